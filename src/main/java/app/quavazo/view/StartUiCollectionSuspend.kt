/*
 * Runs collectUiState inside the block passed to P_2.h with this activity.
 */
package app.quavazo.view

import androidx.lifecycle.P_2
import com.example.sa2200.quavazo.view.QuavaZoActivity

/** 启动 UI 状态收集 */
suspend fun QuavaZoActivity.startUiCollection() {
    P_2.h(this) {
        collectUiState()
    }
}
