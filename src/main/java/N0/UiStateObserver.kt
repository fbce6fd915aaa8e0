/*
 * Passes the activity and a UiStateCollector bound to it to P_2.h.
 */
package N0

import androidx.lifecycle.P_2

internal suspend fun TransientChangeActivity.observeUiState() {
    P_2.h(this, UiStateCollector(this))
}
