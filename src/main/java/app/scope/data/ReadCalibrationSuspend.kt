/*
 * Reads eight calibration coefficients from input registers at 12000 and the frequency from
 * register 0, both on slave 1, and returns them as a Result of CalibrationData. A NaN coefficient
 * becomes 1.0 and a missing frequency falls back to 50. A null or short coefficient read, or any
 * thrown exception, becomes a failure, while cancellation is rethrown so the coroutine stops.
 */
package app.scope.data

import android.util.Log
import com.example.sa2200.scope.model.CalibrationData
import java.util.concurrent.CancellationException

suspend fun readCalibrationSuspend(source: ScopeRepositoryImpl): Result<CalibrationData> {
    val modbusClient = source.modbusClient
    return try {
        val registers = modbusClient.readInputRegistersAsync(
            unitId = 1,
            startAddr = 12000,
            quantity = 16
        )

        // A null result, or one with fewer than 16 entries, returns failure before the
        // frequency read is attempted.
        if (registers == null || registers.size < 16) {
            return Result.failure(Exception("读取校准系数失败: 数据不完整"))
        }

        // 读取频率
        val frequencyRegisters = modbusClient.readInputRegistersAsync(
            unitId = 1,
            startAddr = 0,
            quantity = 2
        )
        // Frequency is optional: a null read uses 50 instead of failing the whole calibration.
        val freq = if (frequencyRegisters != null) {
            modbusClient.bytesToFloat(frequencyRegisters, 0)
        } else {
            50f
        }

        // Coefficients are decoded at byte offsets 0 through 28 in steps of 4, and any NaN is
        // replaced by 1.0. For example, a NaN at offset 8 makes the third coefficient 1.0.
        val calibration = CalibrationData(
            modbusClient.bytesToFloat(registers, 0).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 4).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 8).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 12).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 16).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 20).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 24).let { if (it.isNaN()) 1.0f else it },
            modbusClient.bytesToFloat(registers, 28).let { if (it.isNaN()) 1.0f else it },
            freq
        )

        // Hex dump of bytes 4 to 7, the ones decoded for the second coefficient, used only in
        // the debug log.
        val ulCal = registers.copyOfRange(1 * 4, 2 * 4).joinToString(" ") { java.lang.String.format("%02X", it) }

        Log.d("ScopeRepository", """
                    读取校准系数成功:
                      ${ulCal} -> ${calibration.kUL2},
                      ${calibration.kUL1},
                      ${calibration.kUL2},
                      ${calibration.kUL3},
                      ${calibration.kUL4},
                      ${calibration.kIL1},
                      ${calibration.kIL2},
                      ${calibration.kIL3},
                      ${calibration.kIL4},
                      ${calibration.kUL1},
                      frequency=${freq}
                """)

        Result.success(calibration)
    } catch (e: CancellationException) {
        // Cancellation is rethrown before the general catch, so it is not turned into a
        // failure Result.
        throw e
    } catch (e: Exception) {
        Log.e("ScopeRepository", "读取校准系数失败", e)
        Result.failure(e)
    }
}
