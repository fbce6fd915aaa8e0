/*
 * Reads oscilloscope data from Modbus slave 1 over TCP and turns the raw input registers into
 * calibrated floats for the ScopeRepository interface. Every public method runs on Dispatchers.IO.
 * readWaveform first re-reads the nine calibration floats, then pulls the whole waveform block
 * through readRegistersInBatches, then splits it into eight channels with decodeChannel. Each
 * sample is scaled by its channel's coefficient. Read failures become Result.failure or default
 * values, but cancellation is rethrown so it still reaches the caller.
 */
package app.scope.data

import android.util.Log
import app.crash.QuavaZoReader
import app.crash.WiringResult
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.scope.model.CalibrationData
import com.example.sa2200.scope.model.ScopeRepository
import com.example.sa2200.scope.model.WaveformData
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * ScopeRepositoryImpl — 示波器仓库实现
 */
class ScopeRepositoryImpl(val modbusClient: ModbusTcpClient) : ScopeRepository {

    override suspend fun readCalibrationData(): Result<CalibrationData> = withContext(Dispatchers.IO) {
        runCatching {
            // The 18 registers give 36 bytes, read as nine 4-byte floats at offsets 0 to 32: four
            // voltage coefficients, then four current coefficients, then frequency. A null reply
            // throws inside runCatching and so becomes a failure Result.
            val regs = modbusClient.readInputRegistersAsync(1, 12000, 18) ?: error("读取校准数据")
            val kul1 = modbusClient.bytesToFloat(regs, 0)
            val kul2 = modbusClient.bytesToFloat(regs, 4)
            val kul3 = modbusClient.bytesToFloat(regs, 8)
            val kul4 = modbusClient.bytesToFloat(regs, 12)
            val kil1 = modbusClient.bytesToFloat(regs, 16)
            val kil2 = modbusClient.bytesToFloat(regs, 20)
            val kil3 = modbusClient.bytesToFloat(regs, 24)
            val kil4 = modbusClient.bytesToFloat(regs, 28)
            val freq = modbusClient.bytesToFloat(regs, 32)
            CalibrationData(kul1, kul2, kul3, kul4, kil1, kil2, kil3, kil4, freq)
        }
    }

    override suspend fun readRmsValues(): RmsValues = withContext(Dispatchers.IO) {
        readRmsValuesSuspend(this@ScopeRepositoryImpl)
    }

    /** The wiring mode (input register 11303) as BaseActivity.readQuavaZo gives it: 0 unless 1..10. */
    override suspend fun readQuavaZo(): Int =
        (QuavaZoReader.readQuavaZo(modbusClient) as? WiringResult.Valid)?.mode ?: 0

    override suspend fun readWaveform(calibration: CalibrationData): Result<WaveformData> = withContext(Dispatchers.IO) {
        try {
            // Fresh coefficients from the device take priority, and the caller's calibration is
            // used only when that read fails.
            val actualCal = readCalibrationSuspend(this@ScopeRepositoryImpl).getOrElse {
                Log.w("ScopeRepository", "⚠️ 校准系数读取失败，使用传入的校准系数")
                calibration
            }

            val regs = readRegistersInBatches(WAVEFORM_ADDR, WAVEFORM_REGS)
                ?: return@withContext Result.failure(Exception("波形数据批量读取失败"))

            // Channels 0 to 3 are voltages and 4 to 7 are currents, and each one is paired with
            // its own coefficient.
            val ul1 = decodeChannel(regs, 0, actualCal.kUL1)
            val ul2 = decodeChannel(regs, 1, actualCal.kUL2)
            val ul3 = decodeChannel(regs, 2, actualCal.kUL3)
            val ul4 = decodeChannel(regs, 3, actualCal.kUL4)
            val il1 = decodeChannel(regs, 4, actualCal.kIL1)
            val il2 = decodeChannel(regs, 5, actualCal.kIL2)
            val il3 = decodeChannel(regs, 6, actualCal.kIL3)
            val il4 = decodeChannel(regs, 7, actualCal.kIL4)

            Result.success(WaveformData(ul1, ul2, ul3, ul4, il1, il2, il3, il4, actualCal.freq))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ScopeRepository", "读取波形数据失败", e)
            Result.failure(e)
        }
    }

    /**
     * 读取接线信息：从从站 1（仪表）读取
     *
     * 地址映射：
     *   11306=Voltage(F32), 11324=CurrentRange(U16)
     *
     * 读取失败时使用默认值：电压 398V，电流量程 50A
     */
    override suspend fun readWiringInfo(): Pair<Float, Float> = withContext(Dispatchers.IO) {
        // If either read returns null, the default pair comes back, so callers never see an error
        // from this method.
        val voltageRegs = modbusClient.readInputRegistersAsync(1, 11306, 2) ?: return@withContext Pair(398f, 50f)
        val currentRangeRegs = modbusClient.readInputRegistersAsync(1, 11324, 1) ?: return@withContext Pair(398f, 50f)
        val voltage = modbusClient.bytesToFloat(voltageRegs, 0)
        // The unsigned 16-bit register value is returned as the current range, converted to Float
        // with no scaling applied.
        val currentRange = modbusClient.bytesToU16(currentRangeRegs, 0)
        Pair(voltage, currentRange.toFloat())
    }

    override suspend fun reconnect(): Boolean = withContext(Dispatchers.IO) {
        try {
            modbusClient.disconnectAsync()
            // A true result means only that disconnectAsync returned without throwing.
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ScopeRepository", "断开连接异常", e)
            false
        }
    }

    /**
     * Reads totalRegs registers starting at startAddr in chunks of at most 250 bytes (125
     * registers) and joins them into one array. It returns null if any chunk fails. For the
     * waveform, 3272 registers are 6544 bytes, which makes 26 batches of 125 registers followed by
     * one of 22.
     */
    private suspend fun readRegistersInBatches(startAddr: Int, totalRegs: Int): ByteArray? {
        val totalBytesExpected = totalRegs * 2
        val result = ByteArray(totalBytesExpected)

        var bytesRead = 0
        var addr = startAddr
        var batchIndex = 0

        while (bytesRead < totalBytesExpected) {
            val remainingBytes = totalBytesExpected - bytesRead
            val thisBytes = minOf(250, remainingBytes)
            val thisRegs = thisBytes / 2

            // 每批最多尝试 3 次，失败后间隔 50ms 重试
            var batchData: ByteArray? = null
            var attempt = 0
            // Each batch gets up to three reads, with a 50 ms pause after each failure except the
            // last, so there are at most two delays.
            while (true) {
                batchData = modbusClient.readInputRegistersAsync(1, addr, thisRegs)
                if (batchData != null || ++attempt >= 3) break
                Log.w("ScopeRepository", "批量读取重试 #$attempt (batch=$batchIndex, addr=$addr, regs=$thisRegs)")
                delay(50)
            }

            // A short reply aborts the whole read, while a longer reply is trimmed to the expected
            // bytes by the copy below.
            if (batchData == null || batchData.size < thisBytes) {
                Log.e("ScopeRepository", "批量读取失败 batch=$batchIndex addr=$addr expected=${thisBytes} bytes got=${batchData?.size ?: 0}")
                return null
            }

            System.arraycopy(batchData, 0, result, bytesRead, thisBytes)
            bytesRead += thisBytes
            // The address advances in registers while bytesRead advances in bytes, so bytesRead
            // grows twice as fast.
            addr += thisRegs
            batchIndex++
        }

        return result
    }

    /**
     * Each channel holds 409 big-endian signed 16-bit samples in 818 bytes, so channel ch starts
     * at byte ch × 818; channel 2, for example, starts at byte 1636. The bytes 0xFF 0x38 decode to
     * -200, which is then multiplied by cal. If data ends early, the remaining samples stay 0f.
     */
    private fun decodeChannel(data: ByteArray, ch: Int, cal: Float): FloatArray {
        val samples = 409
        val stride = 818
        val channelOffset = ch * stride
        val result = FloatArray(samples)

        for (i in 0 until samples) {
            val byteOffset = channelOffset + i * 2
            if (byteOffset + 1 >= data.size) break
            val b1 = data[byteOffset].toInt() and 0xFF
            val b2 = data[byteOffset + 1].toInt() and 0xFF
            val rawInt16 = ((b1 shl 8) or b2).toShort().toInt()
            result[i] = rawInt16 * cal
        }
        return result
    }

    companion object {
        private const val WAVEFORM_ADDR    = 12016
        /**
         * 3272 registers equal 8 channels × 818 bytes ÷ 2.
         */
        private const val WAVEFORM_REGS    = 3272
    }
}
