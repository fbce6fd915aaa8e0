/*
 * The abnormal-exit marker and the disk flush of the module caches, used by CrashHandler and App.
 */
package app.io

import android.content.Context
import com.example.sa2200.base.App

private const val PREFS_NAME = "app_state"
private const val KEY_ABNORMAL_EXIT = "abnormal_exit"

private fun prefs() = App.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

fun markAbnormalExit() {
    prefs().edit().putBoolean(KEY_ABNORMAL_EXIT, true).commit()
}

fun readAbnormalExit(): Boolean = prefs().getBoolean(KEY_ABNORMAL_EXIT, false)

fun clearAbnormalExit() {
    prefs().edit().remove(KEY_ABNORMAL_EXIT).apply()
}

/** Writes every registered module cache to disk. */
fun flushToDisk() {
    App.persistentCaches.forEach { it.saveToDisk(true) }
}
