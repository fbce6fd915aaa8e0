/*
 * Holds one unbalance measurement: frequency, negative- and zero-sequence voltage and current
 * values, and four-component voltage, current, angle and iu groups, all defaulting to zero.
 */
package com.example.sa2200.unbalance.model

import zalbelia.data.Quadruple

// Unbalance测量数据（使用相位四分量）
data class UnbalanceData(
    val freq: Float = 0f,
    val uNeg: Float = 0f,
    val uZero: Float = 0f,
    val iNeg: Float = 0f,
    val iZero: Float = 0f,
    val uFund: Quadruple<Float, Float, Float, Float> = Quadruple(0f, 0f, 0f, 0f),
    val uAng: Quadruple<Float, Float, Float, Float> = Quadruple(0f, 0f, 0f, 0f),
    val iFund: Quadruple<Float, Float, Float, Float> = Quadruple(0f, 0f, 0f, 0f),
    val iAng: Quadruple<Float, Float, Float, Float> = Quadruple(0f, 0f, 0f, 0f),
    val iu: Quadruple<Float, Float, Float, Float> = Quadruple(0f, 0f, 0f, 0f)
)
