/*
 * Passes the activity and an EventCollector bound to it to P_2.h.
 */
package N0

import androidx.lifecycle.P_2

internal suspend fun TransientChangeActivity.observeEvent() {
    P_2.h(this, EventCollector(this))
}
