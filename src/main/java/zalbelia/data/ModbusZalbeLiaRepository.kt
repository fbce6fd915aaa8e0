/*
 * Builds ZalbeLiaData from two input-register blocks read through ModbusTcpClient. readData
 * switches to the IO dispatcher, fetches both blocks, fails if either is missing, then hands the
 * raw bytes to parse. parse turns fixed byte offsets into floats with the client's bytesToFloat
 * and groups them into Quadruple and Triple values.
 */
package zalbelia.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.zalbelia.model.ZalbeLiaData
import com.example.sa2200.zalbelia.model.ZalbeLiaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 从 ModbusTcpClient 读取两段数据并拼装为 ZalbeLiaData
 */
class ModbusZalbeLiaRepository(
    private val modbus: ModbusTcpClient
) : ZalbeLiaRepository {

    override fun parse(dataVC: ByteArray, dataPE: ByteArray): ZalbeLiaData {
        // Every reading is a float taken at a byte offset, and the offsets step by four.
        fun f(array: ByteArray, offset: Int) = modbus.bytesToFloat(array, offset)
        // ---- VC 基础与能量（直接取）----
        val u1 = f(dataVC, 4)
        val u2 = f(dataVC, 8)
        // The frequency sits at offset 0, ahead of U1 at 4 and U2 at 8, while offset
        // 12 fills the voltage Triple's third slot.
        val frequency = f(dataVC, 0)
        val i1 = f(dataVC, 52)
        val i2 = f(dataVC, 56)
        val i3 = f(dataVC, 60)

        // 其余三组 PE 数据按位置传入
        return ZalbeLiaData(
            p = Quadruple(f(dataPE, 0),f(dataPE, 4),f(dataPE, 8),f(dataPE, 12)),
            q = Quadruple(f(dataPE, 16),f(dataPE, 20),f(dataPE, 24),f(dataPE, 28)),
            s = Quadruple(f(dataPE, 32),f(dataPE, 36),f(dataPE, 40),f(dataPE, 44)),
            pf = Quadruple(f(dataPE, 48),f(dataPE, 52),f(dataPE, 56),f(dataPE, 60)),
            cos = Quadruple(f(dataPE, 64),f(dataPE, 68),f(dataPE, 72),f(dataPE, 76)),
            tan = Quadruple(f(dataPE, 80),f(dataPE, 84),f(dataPE, 88),f(dataPE, 92)),
            u = Triple(u1, u2, f(dataVC, 12)),
            i = Triple(i1, i2, i3),
            frequency = frequency,
            activeEnergy = Quadruple(f(dataPE, 96), f(dataPE, 100), f(dataPE, 104), f(dataPE, 108)),
            reactiveEnergy = Quadruple(f(dataPE, 128), f(dataPE, 132), f(dataPE, 136), f(dataPE, 140)),
            apparentEnergy = Quadruple(f(dataPE, 112), f(dataPE, 116), f(dataPE, 120), f(dataPE, 124)),
        )
    }

    override suspend fun readData(): ZalbeLiaData = withContext(Dispatchers.IO) {
        // 读取两段寄存器数据
        val dataVC = modbus.readInputRegistersAsync(1, 0, 48)
        val dataPE = modbus.readInputRegistersAsync(1, 100, 72)

        // Both blocks are required, so a partial read throws instead of parsing half the data.
        if (dataVC == null || dataPE == null) {
            // 任一段读取失败时抛出异常
            throw Exception("Modbus read failed")
        }

        parse(dataVC, dataPE)
    }
}
