/*
 * Reads raw input registers through client and rejects replies shorter than 64 bytes. It then
 * decodes fixed byte offsets into a QuavaZoData: four unsigned 16-bit values, two floats, the
 * current range, three ratio pairs and a printable clamp name. Every failure reaches the
 * suspending caller as an exception.
 */
package app.quavazo.data

import android.util.Log
import com.example.sa2200.quavazo.model.QuavaZoData

/**
 * 读取接线模式数据。
 */
suspend fun QuavaZoRepositoryImpl.readQuavaZo(): QuavaZoData {
    // A null reply becomes a plain Exception.
    val registers = client.readInputRegistersAsync(1, 11300, 32)
        ?: throw Exception("Modbus read failed")
    // 原始数据转十六进制（结果未使用）
    client.bytesToHex(registers, 0, registers.size)
    // 30 registers × 2 bytes + 4 gives 64 bytes. The last clamp name byte read is at 47, and the last
    // ratio starts at 60.
    val requiredRegs = maxOf(30, 28)
    val requiredBytes = requiredRegs * 2 + 4
    if (registers.size < requiredBytes) {
        Log.e("QuavaZoRepo", "数据长度不足，期望至少 $requiredBytes 字节，实际 ${registers.size} 字节")
        throw IllegalArgumentException("数据长度不足: ${registers.size} < $requiredBytes")
    }
    // 解析普通寄存器
    val versionMajor = client.bytesToU16(registers, 0)
    val versionMinor = client.bytesToU16(registers, 2)
    val reversion = client.bytesToU16(registers, 4)
    val quavaZo = client.bytesToU16(registers, 6)
    // Floats take 4 bytes each, so nominalFrequency spans bytes 8–11 and nominalVoltage spans
    // 12–15.
    val nominalFrequency = client.bytesToFloat(registers, 8)
    val nominalVoltage = client.bytesToFloat(registers, 12)
    val currentRange = client.bytesToU16(registers, 48)
    // 解析比值 (辅助函数返回 Kotlin Pair，再取出值)
    val ratio = client.bytesToRatio(registers, 52)
    val ratioNumerator = ratio.first
    val ratioDenominator = ratio.second
    // voltageRatio starts at byte 60 and currentRatio at byte 56, so the pairs are not in offset
    // order.
    val voltageRatio = client.bytesToRatio(registers, 60)
    val voltageRatioNumerator = voltageRatio.first
    val voltageRatioDenominator = voltageRatio.second
    val currentRatio = client.bytesToRatio(
        registers, 56
    )
    val currentRatioNumerator = currentRatio.first
    val currentRatioDenominator = currentRatio.second
    // 解析 ASCII 字符串（每个寄存器取低字节）
    val clampName = buildString {
        for (i in 0 until 16) {
            // As i runs from 0 to 15, idx takes 17, 19, … 47: the odd byte of each register from
            // byte 16 on.
            val idx = 16 + i * 2 + 1
            if (idx < registers.size) {
                val c = registers[idx].toInt() and 0xFF
                // The first zero byte ends the name; other non-printable bytes are skipped
                // without stopping.
                if (c == 0) break
                if (c in 32..126) append(c.toChar())
            }
        }
    }.trim()

    return QuavaZoData(
        versionMajor,
        versionMinor,
        reversion,
        quavaZo,
        nominalFrequency,
        nominalVoltage,
        clampName,
        currentRange,
        ratioNumerator,
        ratioDenominator,
        voltageRatioNumerator,
        voltageRatioDenominator,
        currentRatioNumerator,
        currentRatioDenominator,
    )
}
