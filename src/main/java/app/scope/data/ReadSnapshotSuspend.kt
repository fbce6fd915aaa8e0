/*
 * Reads 50 input registers from slave 1 starting at 0 and decodes eight floats into RmsValues:
 * four voltages, then four currents.
 */
package app.scope.data

suspend fun readSnapshotSuspend(source: ScopeRepositoryImpl): RmsValues {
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
                uL1 = modbusClient.bytesToFloat(registers, 4),
                uL2 = modbusClient.bytesToFloat(registers, 8),
                uL3 = modbusClient.bytesToFloat(registers, 12),
                uL4 = modbusClient.bytesToFloat(registers, 16),
                iL1 = modbusClient.bytesToFloat(registers, 52),
                iL2 = modbusClient.bytesToFloat(registers, 56),
                iL3 = modbusClient.bytesToFloat(registers, 60),
                iL4 = modbusClient.bytesToFloat(registers, 64)
            )
        } else {
            // A null read yields all zeros instead of an error, so callers cannot tell a failed
            // read from real zero readings.
            RmsValues(
                uL1 = 0f,
                uL2 = 0f,
                uL3 = 0f,
                uL4 = 0f,
                iL1 = 0f,
                iL2 = 0f,
                iL3 = 0f,
                iL4 = 0f
            )
        }
    }
