/*
 * Reads the device serial number over Modbus TCP. readSerialNumber makes one holding-register read
 * of a fixed block and checks the reply length. It then turns the bytes into unsigned 16-bit
 * registers and formats them in the globally selected DataFormat. Every failure along that path
 * returns null, so callers handle a single outcome for "no serial". The three parse helpers have
 * no side effects and differ only in how each register becomes text.
 */
package com.example.sa2200.deviceinfo.model

import android.util.Log
import com.example.sa2200.communication.ModbusTcpClient
import config.DataFormat
import config.DataFormats
import app.discovery.ModbusClientProvider

/**
 * SA2200 设备信息仓库，封装 ModbusTcpClient。
 *
 * ## SN（序列号）读取说明
 *
 * SN 存放在设备保持寄存器区：
 *
 * | 参数         | 值           | 说明                        |
 * |------------|-------------|---------------------------|
 * | 功能码       | 03（保持寄存器读）|                           |
 * | 起始地址     | 11000        | 十进制 11000               |
 * | 寄存器数量   | 10            | 10 个寄存器 = 20 字节       |
 * | 字节偏移     | 0             | 返回数据第 0 字节起          |
 * | 从机地址     | 1             |                           |
 *
 * 按 [DataFormats.current] 将 10 个寄存器格式化为字符串，
 * 再去掉首尾的空字节（0x00）与空格（0x20），剥除后为空白则返回 `null`。
 */
class DeviceInfoRepository(
    private val modbus: ModbusTcpClient = ModbusClientProvider.get(),
) {

    suspend fun readSerialNumber(): String? {
        // Returns before any I/O when the client reports no connection; no reconnect is attempted
        // here.
        if (!modbus.isConnected()) return null

        val startAddress = SN_START_ADDRESS
        val registerCount = SN_REGISTER_COUNT
        val expectedBytes = registerCount * 2          // 每个寄存器 2 字节
        // With offset 0 and 10 registers this is 0 + 20 = 20, the minimum reply length in bytes.
        val responseMinBytes = SN_BYTE_OFFSET + expectedBytes

        // 读取保持寄存器（功能码 03）；异常时按无返回处理
        val data: ByteArray? = try {
            modbus.readHoldingRegistersAsync(MODBUS_UNIT_ID, startAddress, registerCount)
        } catch (e: Exception) {
            Log.w(TAG, "读取异常 addr=$startAddress n=$registerCount", e)
            null
        }
        if (data == null) {
            Log.w(
                TAG,
                "读取失败：无返回 addr=$startAddress n=$registerCount " +
                    "unit=$MODBUS_UNIT_ID 区=保持寄存器 03",
            )
            return null
        }

        // 校验响应长度
        if (data.size < responseMinBytes) {
            Log.w(TAG, "回复长度不足：收到 ${data.size} 字节，需要取到第 $responseMinBytes 字节（检查 SN_BYTE_OFFSET / SN_REGISTER_COUNT）")
            return null
        }

        // 提取 SN 字节区
        val snBytes = data.copyOfRange(SN_BYTE_OFFSET, SN_BYTE_OFFSET + expectedBytes)
        modbus.bytesToHex(snBytes, 0, snBytes.size)

        val format = DataFormats.current
        // 每个寄存器按无符号 16 位读出
        val registers = IntArray(registerCount) { i -> modbus.bytesToU16(snBytes, i * 2) }

        // 按当前数据格式解析 SN
        val text = when (format) {
            DataFormat.ASCII -> parseAscii(registers)
            DataFormat.BCD -> parseBcd(registers)
            DataFormat.Hex -> parseHex(registers)
        }
        // Only NUL and space are removed, and only at both ends, so inner padding stays. A reply
        // made only of padding becomes empty and returns null.
        val sn = text.trim { it == '\u0000' || it == ' ' }
        return if (sn.isNotBlank()) sn else null
    }

    /**
     * ASCII 解析：每个寄存器的高字节、低字节各作为一个字符。
     */
    private fun parseAscii(registers: IntArray): String {
        return buildString {
            for (value in registers) {
                // The high byte comes first, so 0x4142 yields 'A' then 'B'.
                append(((value shr 8) and 0xFF).toChar())
                append((value and 0xFF).toChar())
            }
        }
    }

    /**
     * 十进制解析：每个寄存器格式化为 4 位十进制数后依次拼接。
     */
    private fun parseBcd(registers: IntArray): String {
        // Each register value is printed in decimal and zero-padded to four digits: 18 gives
        // "0018". A value of 12345 gives "12345", so the total length is not fixed.
        return registers.joinToString("") { value -> String.format("%04d", value) }
    }

    /**
     * Hex 解析：每个寄存器格式化为 4 位大写十六进制数后依次拼接。
     */
    private fun parseHex(registers: IntArray): String {
        // 0x00AB gives "00AB", so ten registers always give 40 characters.
        return registers.joinToString("") { value -> String.format("%04X", value) }
    }

    companion object {
        private const val TAG = "DeviceInfo"
        private const val MODBUS_UNIT_ID = 1   // 从机地址
        private const val SN_START_ADDRESS = 11000
        private const val SN_REGISTER_COUNT = 10
        private const val SN_BYTE_OFFSET = 0
    }
}
