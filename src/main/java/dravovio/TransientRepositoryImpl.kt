/*
 * Reads transient-change data from the instrument over Modbus TCP, running each repository read on
 * Dispatchers.IO through the reader function of the same dravovio file. readWaveformSamples is the
 * shared low-level step: it pulls a fixed block of registers in batches, turns each pair of bytes
 * into a scaled float and throws IOException on a null or short reply.
 */
package dravovio

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.transientchange.model.TransientCalibrationData
import com.example.sa2200.transientchange.model.TransientRepository
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TransientRepositoryImpl(val modbusClient: ModbusTcpClient) : TransientRepository {

    override suspend fun readCalibrationData() = withContext(Dispatchers.IO) { readCalibration() }

    override suspend fun readEventInfo() = withContext(Dispatchers.IO) { readEvent() }

    override suspend fun readWiringInfo() = withContext(Dispatchers.IO) { readVoltageAndCurrentRange() }

    override suspend fun readWaveform(data: TransientCalibrationData) =
        withContext(Dispatchers.IO) { loadTransientData(data) }

    /** The calibration at start; the defaults (all 1) while it cannot be read. */
    override suspend fun loadCalibrationData() =
        try { readCalibrationData() } catch (e: IOException) { TransientCalibrationData() }

    // No start or stop command for the analyser is known: the view model's running flag starts
    // and stops the reading itself.
    override suspend fun startMeasurement() {}

    override suspend fun stopMeasurement() {}

    // Reads 600 samples from unit 1, in batches of at most 125 registers.
    suspend fun readWaveformSamples(
        startAddress: Int,
        scale: Float
    ): FloatArray {
        val totalSamples = 600
        val result = FloatArray(totalSamples)
        var remaining = totalSamples
        var currentAddress = startAddress
        var destinationOffset = 0

        while (remaining > 0) {
            // The last batch takes the remainder: 600 samples give four batches of 125 and one of
            // 100.
            val batchSize = minOf(125, remaining)
            // Unit 1 is fixed, and a null reply aborts the whole read, so a partly filled array is
            // never returned.
            val responseData = modbusClient.readInputRegistersAsync(
                1,
                currentAddress,
                batchSize
            ) ?: throw IOException(
                "\u8bfb\u53d6\u6ce2\u5f62\u6570\u636e\u5931\u8d25: addr=$currentAddress, batch=$batchSize"
            )

            // Each register needs two bytes; any bytes past batchSize * 2 are ignored.
            if (responseData.size < batchSize * 2) {
                throw IOException(
                    "\u6ce2\u5f62\u6570\u636e\u4e0d\u5b8c\u6574: addr=$currentAddress, expected=${batchSize * 2}, actual=${responseData.size}"
                )
            }

            for (i in 0 until batchSize) {
                // Each register is a big-endian signed 16-bit value.
                val value = ((responseData[i * 2].toInt() and 0xFF shl 8) or
                        (responseData[i * 2 + 1].toInt() and 0xFF)).toShort().toFloat()
                // destinationOffset keeps the output in address order, so the second batch fills
                // indexes 125 to 249.
                result[destinationOffset + i] = value * scale
            }

            destinationOffset += batchSize
            currentAddress += batchSize
            remaining -= batchSize
        }

        return result
    }
}
