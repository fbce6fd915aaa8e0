/*
 * Reads the instrument's input registers on the IO dispatcher and turns the returned bytes into a
 * GarvoNorData of four floats: readData does the transfer and hands the bytes to parse, which
 * does no I/O.
 */
package garvonor.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.garvonor.model.GarvoNorData
import com.example.sa2200.garvonor.model.GarvoNorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModbusGarvoNorRepository(
    private val modbusClient: ModbusTcpClient
) : GarvoNorRepository {

    /**
     * A null reply from the client becomes an exception, so callers never get a partial result.
     */
    override suspend fun readData(): GarvoNorData = withContext(Dispatchers.IO) {
        // slave 1, 시작 주소 0x007C 부터 16 레지스터 읽기
        val raw = modbusClient.readInputRegistersAsync(
            1,
            0x007C,
            16
        ) ?: throw Exception("Modbus read failed")
        parse(raw)
    }

    /**
     * data must hold at least 16 bytes, one per float offset read.
     */
    override fun parse(data: ByteArray): GarvoNorData {
        // 4byte float 4개 (offset 0, 4, 8, 12)
        return GarvoNorData(
            modbusClient.bytesToFloat(data, 0),
            modbusClient.bytesToFloat(data, 4),
            modbusClient.bytesToFloat(data, 8),
            modbusClient.bytesToFloat(data, 12)
        )
    }
}
