/*
 * Reads and decodes the FLICKER block (input registers 3000..3023, 12 floats in CDAB order):
 * Pinst, Pst and Plt, four floats each, of which the first three are L12, L23 and L31.
 */
package com.example.sa2200.flicker.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.flicker.model.FlickerData
import com.example.sa2200.flicker.model.FlickerRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ModbusDataSource(private val modbus: ModbusTcpClient) : FlickerRepository {

    override suspend fun readFlickerData(): FlickerData = withContext(Dispatchers.IO) {
        val data = modbus.readInputRegistersAsync(1, 3000, 24) ?: throw Exception("Modbus read failed")
        parse(data)
    }

    override fun parse(data: ByteArray): FlickerData {
        fun triple(offset: Int) = Triple(
            modbus.bytesToFloat(data, offset),
            modbus.bytesToFloat(data, offset + 4),
            modbus.bytesToFloat(data, offset + 8)
        )
        return FlickerData(pinst = triple(0), pst = triple(16), plt = triple(32))
    }
}
