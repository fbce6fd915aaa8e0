package com.example.sa2200.flicker.model

/**
 * 闪变模块数据层接口。
 */
interface FlickerRepository {
    /** 读取闪变数据 */
    suspend fun readFlickerData(): FlickerData
    /** 解析原始数据 */
    fun parse(data: ByteArray): FlickerData
}
