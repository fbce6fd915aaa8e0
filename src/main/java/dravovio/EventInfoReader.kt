/*
 * Reads the last event's timestamp and frequency from unit 1 as a pair. Both reads run before any
 * check, so a null from either throws IOException.
 */
package dravovio

import java.io.IOException

/**
 * 读取事件信息：时间戳（ms，U64/32-bit CDAB）、频率（Hz）
 */
suspend fun TransientRepositoryImpl.readEvent(): Pair<Long, Float> {
    val timestampRegisters = modbusClient.readInputRegistersAsync(
        1, 20000, 4
    ) ?: throw IOException("读取事件时间戳失败")
    
    val frequencyRegisters = modbusClient.readInputRegistersAsync(
        1, 20004, 2
    ) ?: throw IOException("读取事件频率失败")
    
    if (timestampRegisters.size < 4){
        throw IOException("事件时间戳数据不完整: size=${timestampRegisters.size}")
    }

    // The low word comes from bytes 0–3 and the high word from bytes 4–7; for example hi=1 and
    // lo=5 give 4294967301 ms.
    val lo = modbusClient.bytesToU32CDAB(timestampRegisters, 0)
    val hi = modbusClient.bytesToU32CDAB(timestampRegisters, 4)
    val timestampMs = (hi shl 32) or lo
    val frequencyHz = modbusClient.bytesToFloat(frequencyRegisters, 0)

    return Pair(timestampMs, frequencyHz)
}
