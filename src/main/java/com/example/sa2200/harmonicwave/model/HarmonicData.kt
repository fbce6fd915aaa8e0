package com.example.sa2200.harmonicwave.model

/**
 * 谐波测量/监控：
 * @property order 谐波次序
 * @property l1 L1相
 * @property l2 L2相
 * @property l3 L3相
 * @property freq 频率
 * @property angL1 L1相角
 * @property angL2 L2相角
 * @property angL3 L3相角
 */
data class HarmonicData(val order: Int, val l1: Float, val l2: Float,
                        val l3: Float, val freq: Float, val angL1: Float,
                        val angL2: Float , val angL3: Float,
                        )
