/*
 * Collects viewModel.uiState and redraws the screen on each emission. Success hides the retry
 * controls, binds the wiring panel only when parsedState holds a value, and always binds the
 * static channel table. Error shows the state's message with the retry bar, and any other state
 * leaves the screen unchanged.
 */
package app.quavazo.view

import android.view.View
import com.example.sa2200.quavazo.view.QuavaZoActivity

suspend fun QuavaZoActivity.collectUiState() {
    viewModel.uiState.collect { state ->
        when (state) {
            // 加载成功：只更新接线模式面板，其余面板绑定固定数据
            is QuavaZoUiState.Success -> {
                // Both Success and Error remove the mask overlay, so it stays up until one of them
                // arrives.
                hideMaskOverlay()
                binding.statusText.text = "加载成功"
                binding.retryBar.setVisibility(false)
                binding.retryMessage.visibility = View.GONE

                // 绑定接线模式面板（动态数据，来自获取的配置）
                viewModel.parsedState.value?.let { config ->
                    LayoutQuavaZo.bind(this@collectUiState, config)
                }

                // 绑定静态数据（通道表）
                LayoutChannelTable.bind(this@collectUiState, viewModel.staticChannelConfig)
            }
            // 错误：显示重试按钮
            is QuavaZoUiState.Error -> {
                hideMaskOverlay()
                binding.statusText.text = "加载失败"
                // The message view is made visible first, then filled with the Error state's text.
                binding.retryMessage.visibility = View.VISIBLE
                binding.retryMessage.text = state.message
                binding.retryBar.setVisibility(true)
            }
            else -> {}
        }
    }
}
