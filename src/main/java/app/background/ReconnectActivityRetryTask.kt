/*
 * Retries by calling the same reconnect-and-resume path on the activity.
 */
package app.background

import com.example.sa2200.base.BaseActivity

private suspend fun reconnectActivityRetryTask(activity: BaseActivity) {
        activity.reconnectAndResume()
    }
