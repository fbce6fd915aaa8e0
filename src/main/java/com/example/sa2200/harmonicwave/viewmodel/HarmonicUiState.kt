package com.example.sa2200.harmonicwave.viewmodel

import com.example.sa2200.harmonicwave.model.HarmonicData
import com.example.sa2200.harmonicwave.model.IHarmonicData

/**
 * 不可变的界面状态结构体
 */
data class HarmonicUiState(
    val isConnected: Boolean = false,
    val isRunning: Boolean = false,
    val elapsedSeconds: Long = 0L,
    val isVoltageMode: Boolean = true,      // UI层直接可见的当前选定模式
    val currentPhaseIndex: Int = 3,
    val isIharmOn: Boolean = false,
    val isShowTable: Boolean = false,       // 决定图表模式与表格模式的切换
    val isPercentF: Boolean = true,         // 决定构图百分比还是绝对值展示
    val showRawData: Boolean = false,       // 展示原始数据
    val selectedIndex: Int = 2,
    val harmonicDataList: List<HarmonicData> = emptyList(),
    val iharmonicDataList: List<IHarmonicData> = emptyList(),
    val baseU: Triple<Float, Float, Float> = Triple(0f, 0f, 0f),
    val baseI: Triple<Float, Float, Float> = Triple(0f, 0f, 0f),
    val urms: Triple<Float, Float, Float> = Triple(0f, 0f, 0f),
    val irms: Triple<Float, Float, Float> = Triple(0f, 0f, 0f),
    val hasError: Boolean = false,
    val errorMessage: String = "",
    val quavaZo: Int = 0
)
