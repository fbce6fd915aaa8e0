/*
 * Holds one three-phase reading, voltage or current as isVoltageMode says.
 */
package com.example.sa2200.lanvatec.model

/**
 * Báo Cáo Dữ Liệu Đo - [Model]
 *  Current và Volt
 */

data class LanvaTecData(
    val l12: Float,
    val l23: Float,
    val l31: Float,
    val isVoltageMode: Boolean = true
) {
    companion object {
        /**
         * All zeros, voltage mode by default.
         */
        fun getEmpty() = LanvaTecData(0f, 0f, 0f)
    }
}
