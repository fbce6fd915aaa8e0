/*
 * Reads and decodes the voltage/current/frequency values of the ZERO block (input registers 0..49,
 * 25 floats in CDAB order): the frequency at register 0, then twelve voltage values from register
 * 2 and twelve current values from register 26, each group as rms L1-L3 and total, peak L1-L3 and
 * total, then dc L1-L3. The crest factor of each line is its peak over its rms.
 */
package com.example.sa2200.voltagecurrentfreq.data

import com.example.sa2200.alranix.model.AlraNixData
import com.example.sa2200.alranix.model.AlraNixRepository
import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VoltageRepository(private val modbus: ModbusTcpClient) : AlraNixRepository {

    override suspend fun readData(): AlraNixData = withContext(Dispatchers.IO) {
        val data = modbus.readInputRegistersAsync(1, 0, 50) ?: throw Exception("Modbus read failed")
        parse(data)
    }

    override fun parse(data: ByteArray): AlraNixData {
        fun floatAt(offset: Int) = modbus.bytesToFloat(data, offset)
        val u = FloatArray(11) { floatAt(4 + it * 4) }
        val i = FloatArray(11) { floatAt(52 + it * 4) }
        return AlraNixData(
            urms1 = u[0], urms2 = u[1], urms3 = u[2], urmst = u[3],
            upk1 = u[4], upk2 = u[5], upk3 = u[6], upkt = u[7],
            udc1 = u[8], udc2 = u[9], udc3 = u[10],
            ucf1 = u[4] / u[0], ucf2 = u[5] / u[1], ucf3 = u[6] / u[2], ucft = u[7] / u[3],
            irms1 = i[0], irms2 = i[1], irms3 = i[2], irmst = i[3],
            ipk1 = i[4], ipk2 = i[5], ipk3 = i[6], ipkt = i[7],
            idc1 = i[8], idc2 = i[9], idc3 = i[10],
            icf1 = i[4] / i[0], icf2 = i[5] / i[1], icf3 = i[6] / i[2], icft = i[7] / i[3],
            freq = floatAt(0)
        )
    }
}
