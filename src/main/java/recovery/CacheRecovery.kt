/*
 * Notes that a module restored cached state, for the recovery dialog after an abnormal exit.
 */
package recovery

import com.example.sa2200.base.App

fun markCacheRestored() {
    App.cacheRestored = true
}
