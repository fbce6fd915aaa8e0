/*
 * The wiring-info repository over the shared Modbus client; readData is readQuavaZo (the WIRING
 * block, input registers 11300x32).
 */
package app.quavazo.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.quavazo.model.QuavaZoData
import com.example.sa2200.quavazo.model.QuavaZoRepository

class QuavaZoRepositoryImpl(val client: ModbusTcpClient) : QuavaZoRepository {
    override suspend fun readData(): QuavaZoData = readQuavaZo()
}
