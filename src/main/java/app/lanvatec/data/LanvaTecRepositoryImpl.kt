/*
 * Reads three floats from input registers starting at 112 on slave 1 over Modbus TCP. It packs
 * them into LanvaTecData together with the caller's running flag, and a null read becomes an
 * exception.
 */
package app.lanvatec.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.lanvatec.model.LanvaTecData
import com.example.sa2200.lanvatec.model.LanvaTecRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * LANVATEC 数据仓库实现
 *
 * 读取输入寄存器地址 112, 长度 12
 * - 地址 0-3: Ustart (起始电压)
 * - 地址 4-7: Istart (起始电流)
 * - 地址 8-11: Iurms (启动结束时的电流)
 */
class LanvaTecRepositoryImpl(
    private val modbusClient: ModbusTcpClient
) : LanvaTecRepository {
    companion object {
        private const val START_ADDRESS = 112
        private const val LENGTH = 12
    }

    /**
     * Switches to the IO dispatcher for the network read. isRunning is passed through unchanged
     * and is never read from the device.
     */
    override suspend fun readData(isRunning: Boolean): LanvaTecData = withContext(Dispatchers.IO) {
        val data = modbusClient.readInputRegistersAsync(
            unitId = 1,
            startAddr = START_ADDRESS,
            quantity = LENGTH
        )

        if (data != null) {
            // The floats are taken at byte offsets 0, 4 and 8 of the returned data, and each is
            // decoded by the client's bytesToFloat.
            val ustart = modbusClient.bytesToFloat(data, 0)
            val istart = modbusClient.bytesToFloat(data, 4)
            val iurms = modbusClient.bytesToFloat(data, 8)
            LanvaTecData(ustart, istart, iurms, isRunning)
        } else {
            // A failed read is thrown rather than replaced by default values, so callers must
            // catch it.
            throw Exception("Modbus read failed")
        }
    }
}
