/*
 * Hands reconnection entirely to the activity's reconnect-and-resume path.
 */
package app.background

import com.example.sa2200.base.BaseActivity

private suspend fun reconnectActivityTask(activity: BaseActivity) {
        activity.reconnectAndResume()
    }
