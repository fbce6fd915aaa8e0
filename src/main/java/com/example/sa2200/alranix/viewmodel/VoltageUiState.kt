package com.example.sa2200.alranix.viewmodel

import com.example.sa2200.alranix.model.AlraNixData
import ui.Page

/**
 * UI 状态
 */
data class VoltageUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val elapsedSeconds: Long = 0,
    val currentPage: Page = Page.MEASURE,
    val currentParamIndex: Int = 0,           // 趋势图表显示的参数索引
    val selectedChartIndex: Int = -1,        // 选中的图表索引，默认 -1
    val measurementData: AlraNixData = AlraNixData(
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
        0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
        0f
    ),
    val trends: VoltageTrendsData = VoltageTrendsData(),
    val allTrends: Map<Int, VoltageTrendsData> = emptyMap()
)
