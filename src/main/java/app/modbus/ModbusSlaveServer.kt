/*
 * Count of Modbus requests made to the current device; the scan screen sets it back to 0 when a
 * device is chosen.
 */
package app.modbus

object ModbusSlaveServer {
    @Volatile
    var requestCounter: Int = 0
}
