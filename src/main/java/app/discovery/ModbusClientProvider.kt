/*
 * Hands out the one ModbusTcpClient of the process under each name its callers use.
 */
package app.discovery

import com.example.sa2200.communication.ModbusTcpClient

object ModbusClientProvider {
    fun get(): ModbusTcpClient = ModbusTcpClient.getInstance()
    fun getClient(): ModbusTcpClient = get()
    fun getInstance(): ModbusTcpClient = get()
    fun requireClient(): ModbusTcpClient = get()
}
