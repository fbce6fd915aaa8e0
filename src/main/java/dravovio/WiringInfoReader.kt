package dravovio

/**
 * 读取浮点值（地址11306）和U16值（地址11324），任一读取失败时返回默认值 (398, 50)
 */
suspend fun TransientRepositoryImpl.readVoltageAndCurrentRange(): Pair<Float, Float> {
    // Two sequential reads from unit 1 yield a float and an unsigned 16-bit value returned as
    // floats.
    val voltageRegs = modbusClient.readInputRegistersAsync(
        1, 11306, 2
    )
    if (voltageRegs == null) return Pair(398f,50f)

    val currentRangeReg = modbusClient.readInputRegistersAsync(
        1, 11324, 1
    )
    if (currentRangeReg == null) return Pair(398f,50f)

    // The second value is widened to Float, so a register value of 50 returns 50.0f.
    return Pair(
        modbusClient.bytesToFloat(voltageRegs, 0),
        modbusClient.bytesToU16(currentRangeReg, 0).toFloat()
    )
}
