/*
 * The SurgeRepository over Modbus TCP (the class the surge screen knows as ModbusDataSource; the
 * flicker screen's class of that name is another one). Each read takes input registers 112..123
 * (12 registers, three CDAB floats at byte offsets 0, 4 and 8 for L12/L23/L31, or L1/L2/L3 in
 * current mode), the block and layout its sister screen's repository reads for the same
 * readData(isVoltageMode) contract; the mode flag is passed through. A failed read throws.
 */
package com.example.sa2200.surge.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.surge.model.SurgeData
import com.example.sa2200.surge.model.SurgeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModbusDataSource(private val modbusClient: ModbusTcpClient) : SurgeRepository {

    override suspend fun readData(isVoltageMode: Boolean): SurgeData = withContext(Dispatchers.IO) {
        val data = modbusClient.readInputRegistersAsync(1, 112, 12) ?: throw Exception("Modbus read failed")
        SurgeData(
            modbusClient.bytesToFloat(data, 0),
            modbusClient.bytesToFloat(data, 4),
            modbusClient.bytesToFloat(data, 8),
            isVoltageMode
        )
    }
}
