/*
 * Parses the unbalance screen's data from the poll round: the frequency from the ZERO block
 * (regs 0-1), and from the UNBALANCE block (3500x48) first 4 floats uNeg, uZero, iNeg, iZero
 * (16 bytes), then 20 floats uFund[4], uAng[4], iFund[4], iAng[4], iu[4]. Floats are CDAB.
 */
package app.unbalance.repo

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.unbalance.model.UnbalanceData
import com.example.sa2200.unbalance.model.UnbalanceRepository
import zalbelia.data.Quadruple
import java.io.IOException

class UnbalanceRepositoryImpl(private val client: ModbusTcpClient) : UnbalanceRepository {

    override suspend fun readUnbalanceData(): UnbalanceData {
        val zero = client.readInputRegistersAsync(1, 0, 50) ?: throw IOException("read 0x50 failed")
        val ub = client.readInputRegistersAsync(1, 3500, 48) ?: throw IOException("read 3500x48 failed")
        return parse(zero, ub.copyOfRange(0, 16), ub.copyOfRange(16, ub.size))
    }

    override fun parse(dataFreq: ByteArray, dataUb: ByteArray, data: ByteArray): UnbalanceData {
        fun quad(base: Int) = Quadruple(
            client.bytesToFloat(data, base), client.bytesToFloat(data, base + 4),
            client.bytesToFloat(data, base + 8), client.bytesToFloat(data, base + 12)
        )
        return UnbalanceData(
            freq = client.bytesToFloat(dataFreq, 0),
            uNeg = client.bytesToFloat(dataUb, 0),
            uZero = client.bytesToFloat(dataUb, 4),
            iNeg = client.bytesToFloat(dataUb, 8),
            iZero = client.bytesToFloat(dataUb, 12),
            uFund = quad(0), uAng = quad(16), iFund = quad(32), iAng = quad(48), iu = quad(64)
        )
    }
}
