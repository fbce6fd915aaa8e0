/*
 * Reads 50 input registers from slave 1 starting at 0 and decodes eight floats into RmsValues:
 * four voltages, then four currents.
 */
package app.scope.data

suspend fun readRmsValuesSuspend(source: ScopeRepositoryImpl): RmsValues {
    val modbusClient = source.modbusClient
    val registers = modbusClient.readInputRegistersAsync(
        unitId = 1,
        startAddr = 0,
        quantity = 50
    )

    return if (registers != null) {
        // Voltages come from byte offsets 4 to 16 and currents from 52 to 64. Offset 0 and the
        // bytes in between are not used here.
        RmsValues(
            UL1 = modbusClient.bytesToFloat(registers, 4),
            UL2 = modbusClient.bytesToFloat(registers, 8),
            UL3 = modbusClient.bytesToFloat(registers, 12),
            UL4 = modbusClient.bytesToFloat(registers, 16),
            IL1Rms = modbusClient.bytesToFloat(registers, 52),
            IL2Rms = modbusClient.bytesToFloat(registers, 56),
            IL3Rms = modbusClient.bytesToFloat(registers, 60),
            IL4Rms = modbusClient.bytesToFloat(registers, 64)
        )
    } else {
        // A null read yields all zeros instead of an error, so callers cannot tell a failed
        // read from real zero readings.
        RmsValues(
            UL1 = 0f,
            UL2 = 0f,
            UL3 = 0f,
            UL4 = 0f,
            IL1Rms = 0f,
            IL2Rms = 0f,
            IL3Rms = 0f,
            IL4Rms = 0f
        )
    }
}
