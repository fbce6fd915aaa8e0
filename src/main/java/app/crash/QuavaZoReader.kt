/*
 * Reads the device's wiring-mode code over Modbus TCP. readQuavaZo calls readWiringOnce up to
 * three times, 300 ms apart, and retries only on communication errors. A value that was read but
 * lies outside 1..10 is returned at once as Invalid. Each attempt writes coil 0 on unit 1 true
 * before reading and writes it back false only when that first write succeeded.
 */
package app.crash

import android.util.Log
import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.delay

object QuavaZoReader {

    /**
     * 按序号对 count 个点做递减偏移：每级偏移 value/599，value 不为正时不偏移。
     */
    fun staggeredValue(value: Float, index: Int, count: Int): Float {
        if (count <= 1) return value
        // For example, value 599 with count 3 gives a step of 1, so index 0 yields 597 and the
        // last index keeps 599.
        return value - (count - 1 - index) * (if (!(value <= 0f)) value / 599 else 0f)
    }

    /**
     * 锁定线圈1后读取输入寄存器 0x2C27（1 寄存器）得到接线方式数值。
     * 通信失败时最多尝试 3 次。
     */
    suspend fun readQuavaZo(client: ModbusTcpClient): WiringResult {
        var lastReason = "未知原因"
        // The unit id passed to the client is always 1, whatever the attempt.
        for (attempt in 1..3) {
            when (val r = readWiringOnce(client)) {
                is WiringResult.Valid -> return r
                is WiringResult.Invalid -> {
                    Log.w("QuavaZoReader", "接线方式读取成功但值非法（不在 1~10）—— raw=${r.value} (0x${"%04X".format(r.value)}) (第 $attempt 次尝试)")
                    return r
                }
                is WiringResult.Error -> {
                    lastReason = r.reason
                    Log.w("QuavaZoReader", "接线方式读取失败 (第 $attempt/3 次): ${r.reason}")
                    if (attempt < 3) delay(300)
                }
            }
        }
        Log.e("QuavaZoReader", "接线方式读取最终失败：$lastReason")
        return WiringResult.Error(lastReason)
    }

    private suspend fun readWiringOnce(client: ModbusTcpClient): WiringResult {
        var coilLocked = false
        try {
            // 锁定线圈1，读取结束后释放
            coilLocked = client.writeSingleCoilAsync(1, 0, true)
            if (!coilLocked) Log.w("QuavaZoReader", "锁线圈写 1 失败，仍尝试读取")

            val resp = client.readInputRegistersAsync(1, 0x2C27, 1)
            if (resp == null) return WiringResult.Error("读取返回空（连接未就绪或设备未响应）")
            if (resp.size < 2) {
                return WiringResult.Error("返回数据长度不足：${resp.size} 字节")
            }
            // Only the first two bytes of the response are decoded into the result.
            val code = client.bytesToU16(resp, 0)

            return if (code in 1..10) WiringResult.Valid(code)
            else WiringResult.Invalid(code)
        } catch (e: Exception) {
            // Any exception becomes an Error, which readQuavaZo treats as retryable.
            return WiringResult.Error("通信异常：${e.message}")
        } finally {
            if (coilLocked) {
                // A failure to release the coil is swallowed so it cannot replace the attempt's
                // result.
                try { client.writeSingleCoilAsync(1, 0, false) } catch (_: Exception) {}
            }
        }
    }
}
