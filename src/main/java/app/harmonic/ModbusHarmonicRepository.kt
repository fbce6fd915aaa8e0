/*
 * Reads harmonic spectra and RMS values from the instrument through a ModbusTcpClient.
 * readHarmonicData reads two FFT register blocks with readFftBlock, splitting each into reads of
 * at most 125 registers. It then decodes floats at fixed byte offsets with readFloatAt into 52
 * voltage and 52 current records for orders 0 to 51. readRmsValues reads one 50-register input
 * block and decodes three voltage and three current floats. Both run on Dispatchers.IO, and the
 * client supplies both the reads and the byte-to-float conversion.
 */
package app.harmonic

import android.util.Log
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.harmonicwave.model.HarmonicData
import com.example.sa2200.harmonicwave.model.HarmonicRepository
import com.example.sa2200.harmonicwave.model.IHarmonicData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * 基于 Modbus 的谐波数据实现
 */
class ModbusHarmonicRepository(
    private val client: ModbusTcpClient
) : HarmonicRepository {

    /**
     * 读取完整的FFT数据块（分块读取）
     * @param startAddress 起始地址
     * @param label 数据名称（用于错误信息）
     * @return 完整的FFT字节数组
     */
    private suspend fun readFftBlock(startAddress: Int, label: String): ByteArray {
        // Two bytes per register, so the 612-register block fills 1224 bytes.
        val result = ByteArray(FFT_REGISTER_COUNT * 2)
        var regOffset = 0

        while (regOffset < FFT_REGISTER_COUNT) {
            // For 612 registers this makes five reads of 125, 125, 125, 125 and 112 registers, at
            // offsets 0, 125, 250, 375 and 500.
            val count = minOf(MAX_REGISTERS_PER_READ, FFT_REGISTER_COUNT - regOffset)
            val block = client.readInputRegistersAsync(1, startAddress + regOffset, count)

            // A null or empty chunk aborts the whole block with the failing register address, so
            // no partial array is ever returned.
            if (block == null || block.isEmpty()) {
                throw IOException("读取${label}FFT失败，地址: ${startAddress + regOffset}")
            }

            // A chunk shorter than count*2 bytes leaves the rest of its slice as zero bytes.
            System.arraycopy(block, 0, result, regOffset * 2, block.size)
            // The offset advances by the requested count, not by the bytes actually received.
            regOffset += count
        }

        return result
    }

    /**
     * 安全读取FFT数据中的Float值
     */
    private fun readFloatAt(data: ByteArray, offset: Int): Float {
        return try {
            // A float needs four bytes, so offset+3 must lie inside the array: in a 1224-byte
            // block, 1220 is the last offset accepted and 1221 gives NaN.
            if (data.isEmpty() || offset < 0 || offset + 3 >= data.size) {
                Float.NaN
            } else {
                client.bytesToFloat(data, offset)
            }
        } catch (e: Exception) {
            // Any conversion error is logged and turned into NaN, so one bad value never stops the
            // whole decode.
            Log.e("HarmonicRepository", "bytesToFloat 异常: offset=$offset", e)
            Float.NaN
        }
    }

    override suspend fun readHarmonicData(): Pair<MutableList<HarmonicData>, MutableList<IHarmonicData>> =
        withContext(Dispatchers.IO) {
            // 读取电压和电流FFT数据
            val fftU = readFftBlock(FFT_START_U, "电压")
            // Voltage is read first, so a failed voltage block throws before any current register
            // is requested.
            val fftI = readFftBlock(FFT_START_I, "电流")

            // 安全检查，确保数据有效
            if (fftU.isEmpty() || fftI.isEmpty()) {
                throw IllegalStateException("读取的FFT数据为空")
            }

            val voltageList = mutableListOf<HarmonicData>()
            val currentList = mutableListOf<IHarmonicData>()

            // 最小长度检查
            val minRequiredSize = 624
            if (fftU.size < minRequiredSize || fftI.size < minRequiredSize) {
                throw IllegalStateException(
                    "数据长度不足: fftU=${fftU.size}, fftI=${fftI.size}, 需要≥$minRequiredSize"
                )
            }

            // 索引0
            val uAThd = readFloatAt(fftU, 0)
            // Each phase section is 208 bytes apart (A at 0, B at 208, C at 416); order 0 takes
            // the first float of each, with frequency and phases left at zero.
            val uBThd = readFloatAt(fftU, 208)
            val uCThd = readFloatAt(fftU, 416)
            voltageList.add(
                HarmonicData(
                    order = 0,
                    l1 = uAThd,
                    l2 = uBThd,
                    l3 = uCThd,
                    freq = 0f,
                    angL1 = 0f,
                    angL2 = 0f,
                    angL3 = 0f
                )
            )

            val iAThd = readFloatAt(fftI, 0)
            val iBThd = readFloatAt(fftI, 208)
            val iCThd = readFloatAt(fftI, 416)
            currentList.add(
                IHarmonicData(
                    order = 0,
                    l1 = iAThd,
                    l2 = iBThd,
                    l3 = iCThd,
                    freq = 0f,
                    angL1 = 0f,
                    angL2 = 0f,
                    angL3 = 0f
                )
            )

            // 索引1
            val uADC = readFloatAt(fftU, 4)
            // Order 1 takes the second float of each section, at bytes 4, 212 and 420, again with
            // zero frequency and phases.
            val uBDC = readFloatAt(fftU, 212)
            val uCDC = readFloatAt(fftU, 420)
            voltageList.add(
                HarmonicData(
                    order = 1,
                    l1 = uADC,
                    l2 = uBDC,
                    l3 = uCDC,
                    freq = 0f,
                    angL1 = 0f,
                    angL2 = 0f,
                    angL3 = 0f
                )
            )

            val iADC = readFloatAt(fftI, 4)
            val iBDC = readFloatAt(fftI, 212)
            val iCDC = readFloatAt(fftI, 420)
            currentList.add(
                IHarmonicData(
                    order = 1,
                    l1 = iADC,
                    l2 = iBDC,
                    l3 = iCDC,
                    freq = 0f,
                    angL1 = 0f,
                    angL2 = 0f,
                    angL3 = 0f
                )
            )

            // 2-51次
            for (order in 2..51) {
                // Worked example: order 2 gives idx 1, so the amplitudes are read at bytes 8, 216
                // and 424, the phases at 624, 824 and 1024, and the frequency is 50 Hz. Order 51
                // gives idx 50 and a frequency of 2500 Hz.
                val idx = order - 1  // FFT索引从1开始对应2次谐波

                // 幅值偏移
                val uAmpA = readFloatAt(fftU, 8 + (idx - 1) * 4)
                val uAmpB = readFloatAt(fftU, 216 + (idx - 1) * 4)
                val uAmpC = readFloatAt(fftU, 424 + (idx - 1) * 4)
                val uPhaseA = readFloatAt(fftU, 624 + (idx - 1) * 4)
                val uPhaseB = readFloatAt(fftU, 824 + (idx - 1) * 4)
                val uPhaseC = readFloatAt(fftU, 1024 + (idx - 1) * 4)

                voltageList.add(
                    HarmonicData(
                        order = order,
                        l1 = uAmpA,
                        l2 = uAmpB,
                        l3 = uAmpC,
                        freq = idx * 50f,
                        angL1 = uPhaseA,
                        angL2 = uPhaseB,
                        angL3 = uPhaseC
                    )
                )

                // Current uses exactly the same offsets as voltage, but reads them from the
                // current FFT block.
                val iAmpA = readFloatAt(fftI, 8 + (idx - 1) * 4)
                val iAmpB = readFloatAt(fftI, 216 + (idx - 1) * 4)
                val iAmpC = readFloatAt(fftI, 424 + (idx - 1) * 4)
                val iPhaseA = readFloatAt(fftI, 624 + (idx - 1) * 4)
                val iPhaseB = readFloatAt(fftI, 824 + (idx - 1) * 4)
                val iPhaseC = readFloatAt(fftI, 1024 + (idx - 1) * 4)

                currentList.add(
                    IHarmonicData(
                        order = order,
                        l1 = iAmpA,
                        l2 = iAmpB,
                        l3 = iAmpC,
                        freq = idx * 50f,
                        angL1 = iPhaseA,
                        angL2 = iPhaseB,
                        angL3 = iPhaseC
                    )
                )
            }

            // 返回结果
            Pair(voltageList, currentList)
        }

    override suspend fun readRmsValues(): Pair<Triple<Float, Float, Float>, Triple<Float, Float, Float>> =
        withContext(Dispatchers.IO) {
            // 读取电压电流有效值（各3个）
            val inputRegisters = client.readInputRegistersAsync(1, 0, 50)

            // A null read yields six zeros instead of throwing, unlike readHarmonicData.
            if (inputRegisters == null) {
                Pair(Triple(0f,0f,0f),Triple(0f,0f,0f))
            } else {
                // 电压有效值：索引2, 4, 6
                val uA = client.bytesToFloat(inputRegisters, 4)
                // The byte offset is the register index times two, so registers 2, 4 and 6 map to
                // bytes 4, 8 and 12.
                val uB = client.bytesToFloat(inputRegisters, 8)
                val uC = client.bytesToFloat(inputRegisters, 12)

                // 电流有效值：索引26, 28, 30
                val iA = client.bytesToFloat(inputRegisters, 52)
                // Registers 26, 28 and 30 map to bytes 52, 56 and 60, which lie within the 100
                // bytes that 50 registers return.
                val iB = client.bytesToFloat(inputRegisters, 56)
                val iC = client.bytesToFloat(inputRegisters, 60)

                Pair(Triple(uA,uB,uC),Triple(iA,iB,iC))
            }
        }

    /**
     * Each FFT block spans 612 registers, so the voltage block covers addresses 1000 to 1611 and
     * the current block covers 2000 to 2611, and the two do not overlap.
     */
    private companion object {
        // FFT数据块的寄存器数量
        const val FFT_REGISTER_COUNT = 612
        // 单次读取的最大寄存器数量
        const val MAX_REGISTERS_PER_READ = 125
        // 电压FFT起始地址
        const val FFT_START_U = 1000
        // 电流FFT起始地址
        const val FFT_START_I = 2000
    }
}
