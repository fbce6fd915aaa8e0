package com.example.sa2200.quavazo.model

// 接线模式数据
data class QuavaZoData(
    val versionMajor: Int = 0,
    val versionMinor: Int = 0,
    val reversion: Int = 0,
    val quavaZo: Int = 0,
    val nominalFrequency: Float = 0f,
    val nominalVoltage: Float = 0f,
    val clampName: String = "",
    val currentRange: Int = 0,
    val ratioNumerator: Int = 0,
    val ratioDenominator: Int = 0,
    val voltageRatioNumerator: Int = 0,
    val voltageRatioDenominator: Int = 0,
    val currentRatioNumerator: Int = 0,
    val currentRatioDenominator: Int = 0
)
