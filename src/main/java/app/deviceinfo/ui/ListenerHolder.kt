/*
 * Holds a receiver tagged by kind: built from MainActivity it is enabled with kind 0, from H_2
 * disabled with kind 1.
 */
package app.deviceinfo.ui

import androidx.fragment.app.H_2
import com.example.sa2200.ui.MainActivity
import java.util.concurrent.CopyOnWriteArrayList

class ListenerHolder(var enabled: Boolean) {
    var owner: kotlin.jvm.internal.h_2? = null

    var kind: Int = 0

    var receiver: Any? = null

    /**
     * Copy-on-write, so iterating it never throws ConcurrentModificationException while listeners
     * change.
     */
    val listeners: CopyOnWriteArrayList<Any> = CopyOnWriteArrayList()

    constructor(activity: MainActivity) : this(true) {
        kind = 0
        receiver = activity
    }

    constructor(source: H_2) : this(false) {
        kind = 1
        receiver = source
    }
}
