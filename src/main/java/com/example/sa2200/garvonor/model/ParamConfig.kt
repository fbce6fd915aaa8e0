/*
 * Holds one parameter's label, frequency flag, allowed range and display unit.
 */
package com.example.sa2200.garvonor.model

data class ParamConfig(
    val name: String,
    val isFreq: Boolean = false,
    val min: Float = -10f,
    val max: Float = 10f,
    val unit: String = ""
)
