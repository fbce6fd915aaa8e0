package com.example.sa2200.zalbelia.viewmodel

import com.example.sa2200.zalbelia.model.ZalbeLiaData
import com.example.sa2200.zalbelia.model.TrendsData
import zalbelia.ZalbeLiaPage
import zalbelia.data.Quadruple

/**
 * 功率能量模块的 UI 状态数据类
 */
data class ZalbeLiaUiState(
    val isConnected: Boolean = false,           // 是否已连接
    val isRunning: Boolean = false,             // 是否正在运行（启动按钮/停止按钮）
    val elapsedSeconds: Long = 0,               // 运行时长（秒）
    val currentPage: ZalbeLiaPage = ZalbeLiaPage.MEASURE,  // 当前页
    val currentParamIndex: Int = 0,             // 当前曲线参数索引
    val selectedChartIndex: Int = -1,           // 选中的图表索引
    val measurementData: ZalbeLiaData = ZalbeLiaData(
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f),
        Triple(0f, 0f, 0f),
        Triple(0f, 0f, 0f),
        0f,
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f),
        Quadruple(0f, 0f, 0f, 0f)
    ), // 测量数据
    val trends: TrendsData = TrendsData(),      // 当前参数的趋势数据
    val allTrends: Map<Int, TrendsData> = emptyMap()  // 所有参数的趋势数据
)
