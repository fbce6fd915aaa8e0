/*
 * The back callback: built from MainActivity it is enabled with kind 0 and a back press opens the
 * exit dialog; built from a FragmentManager it is disabled with kind 1.
 */
package app.deviceinfo.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentManager
import com.example.sa2200.ui.MainActivity
import java.util.concurrent.CopyOnWriteArrayList

class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    var owner: (() -> Unit)? = null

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

    constructor(source: FragmentManager) : this(false) {
        kind = 1
        receiver = source
    }

    override fun handleOnBackPressed() {
        if (kind == 0) (receiver as MainActivity).handleExit()
    }
}
