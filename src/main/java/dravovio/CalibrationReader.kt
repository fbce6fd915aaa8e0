/*
 * Reads the four channel calibration coefficients from unit 1 over Modbus and packs them into a
 * TransientCalibrationData. The reads run strictly one after another, so a null on an early
 * channel throws before any later channel is requested. Each two-register block is decoded as a
 * float from byte offset 0.
 */
package dravovio

import com.example.sa2200.transientchange.model.TransientCalibrationData
import java.io.IOException

/**
 * 从设备读取当前校准系数（KUL1-KUL4）
 * 任何一个读取失败则抛出 IOException；解析结果为 NaN 时默认使用1（表示无需校准）
 * @receiver 暂态仪表仓库实例
 * @return 校准系数数据对象
 */
suspend fun TransientRepositoryImpl.readCalibration(): TransientCalibrationData {
    // 通道1：地址20006
    val kul1Registers = modbusClient.readInputRegistersAsync(
        1, 20006, 2
    ) ?: throw IOException("读取 kUL1 校准系数失败")
    
    // 通道2：地址20008
    val kul2Registers = modbusClient.readInputRegistersAsync(
        1, 20008, 2
    ) ?: throw IOException("读取 kUL2 校准系数失败")
    
    // 通道3：地址20010
    val kul3Registers = modbusClient.readInputRegistersAsync(
        1, 20010, 2
    ) ?: throw IOException("读取 kUL3 校准系数失败")
    
    // 通道4：地址20012
    val kul4Registers = modbusClient.readInputRegistersAsync(
        1, 20012, 2
    ) ?: throw IOException("读取 kUL4 校准系数失败")
    
    // 解析模拟量波形校准系数（浮点数）
    val fKul1 = modbusClient.bytesToFloat(kul1Registers, 0).takeUnless { it.isNaN() } ?: 1.0f
    // Only NaN is replaced with 1; infinities, zero or negative values pass through unchanged as
    // coefficients.
    val fKul2 = modbusClient.bytesToFloat(kul2Registers, 0).takeUnless { it.isNaN() } ?: 1.0f
    val fKul3 = modbusClient.bytesToFloat(kul3Registers, 0).takeUnless { it.isNaN() } ?: 1.0f
    val fKul4 = modbusClient.bytesToFloat(kul4Registers, 0).takeUnless { it.isNaN() } ?: 1.0f

    // Constructor arguments follow channel order, so the first read becomes KUL1 and the fourth
    // becomes KUL4.
    return TransientCalibrationData(fKul1, fKul2, fKul3, fKul4)
}
