/*
 * Reads raw input registers through client and rejects replies shorter than 64 bytes. It then
 * decodes fixed byte offsets into a QuavaZoData: four unsigned 16-bit counts, two floats, a
 * path choice, three ratio pairs and a printable serial string. Every failure reaches the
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
    // 30 registers × 2 bytes + 4 gives 64 bytes. The last serial byte read is at 47, and the last
    // ratio starts at 60.
    val requiredRegs = maxOf(30, 28)
    val requiredBytes = requiredRegs * 2 + 4
    if (registers.size < requiredBytes) {
        Log.e("QuavaZoRepo", "数据长度不足，期望至少 $requiredBytes 字节，实际 ${registers.size} 字节")
        throw IllegalArgumentException("数据长度不足: ${registers.size} < $requiredBytes")
    }
    // 解析普通寄存器
    val antennaCount = client.bytesToU16(registers, 0)
    val reportCount = client.bytesToU16(registers, 2)
    val maxFreqCount = client.bytesToU16(registers, 4)
    val rfFreqCount = client.bytesToU16(registers, 6)
    // Floats take 4 bytes each, so powerOffset spans bytes 8–11 and maxPower spans 12–15.
    val powerOffset = client.bytesToFloat(registers, 8)
    val maxPower = client.bytesToFloat(registers, 12)
    val pathChoice = client.bytesToU16(registers, 48)
    // 解析比值 (辅助函数返回 Kotlin Pair，再取出值)
    val ratio1 = client.bytesToRatio(registers, 52)
    val ratio1A = ratio1.first
    val ratio1B = ratio1.second
    // ratio2 starts at byte 60 and ratio3 at byte 56, so the pairs are not in offset order.
    val ratio2 = client.bytesToRatio(registers, 60)
    val ratio2A = ratio2.first
    val ratio2B = ratio2.second
    val ratio3 = client.bytesToRatio(
        registers, 56
    )
    val ratio3A = ratio3.first
    val ratio3B = ratio3.second
    // 解析 ASCII 字符串（每个寄存器取低字节）
    val serial = buildString {
        for (i in 0 until 16) {
            // As i runs from 0 to 15, idx takes 17, 19, … 47: the odd byte of each register from
            // byte 16 on.
            val idx = 16 + i * 2 + 1
            if (idx < registers.size) {
                val c = registers[idx].toInt() and 0xFF
                // The first zero byte ends the serial; other non-printable bytes are skipped
                // without stopping.
                if (c == 0) break
                if (c in 32..126) append(c.toChar())
            }
        }
    }.trim()

    return QuavaZoData(
        antennaCount,
        reportCount,
        maxFreqCount,
        rfFreqCount,
        powerOffset,
        maxPower,
        serial,
        pathChoice,
        ratio1A,
        ratio1B,
        ratio2A,
        ratio2B,
        ratio3A,
        ratio3B,
    )
}
