/*
 * Talks Modbus TCP to one device over a single raw socket, building 12-byte request frames by hand
 * and reading the replies into one shared 2048-byte buffer. The public suspend methods switch to
 * Dispatchers.IO and take the mutex before calling performRead, performWrite or performWriteCoil.
 * Each of those reconnects on demand, sends its frame, polls the stream until the length named in
 * the MBAP header has arrived, then checks the transaction id and the exception bit. A timeout,
 * short read or socket error closes the socket, so the next call reconnects from scratch. Helper
 * methods decode register bytes, using CDAB word order for 32-bit values, and getInstance hands
 * out one lazily created shared client.
 */
package com.example.sa2200.communication

import android.util.Log
import app.discovery.MeasurementHub
import app.discovery.TrendCollector
import com.example.sa2200.base.App
import com.example.sa2200.util.DevicePreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.atomic.AtomicInteger

class ModbusTcpClient {
    /**
     * Volatile so that isConnected, called from any thread, sees the latest socket. closeSocket
     * and reset always clear the socket together with both streams.
     */
    @Volatile private var socket: Socket? = null
    private var inputStream: InputStream? = null
    private var outputStream: OutputStream? = null
    internal val mutex = Mutex()
    /**
     * Shared by every perform* call and by drainInput, so each exchange has to run under mutex.
     * performRead and performWrite refuse any reply frame longer than this buffer.
     */
    private val receiveBuffer = ByteArray(2048)
    /**
     * Each request uses incrementAndGet masked to 16 bits, with 0 mapped to 1. After 65535
     * requests the counter reaches 65536, which masks to 0 and is sent as 1, so ids cycle through
     * 1..65535.
     */
    private val transactionId = AtomicInteger(0)
    /**
     * Used as the connect timeout and as the socket read timeout. It is also the single deadline
     * for each whole reply loop in the perform* methods.
     */
    private val timeoutMs = 2000
    /**
     * This is the address connect dials. Only the class itself, through the internal ip alias or
     * setDeviceIp, can change it.
     */
    var currentIp: String
        private set
    internal var ip: String
        get() = currentIp
        set(value) { currentIp = value }
    internal val TAG = "ModbusScan"
    private val port = 502

    init {
        currentIp = DevicePreferences.getSavedDevice(App.getAppContext())?.ip ?: "0.0.0.0"
    }

    /**
     * Errors from close are swallowed. The finally block still nulls the socket and streams, so
     * isConnected reports false afterwards.
     */
    fun closeSocket() {
        try {
            socket?.close()
        } catch (_: Exception) {
        } finally {
            inputStream = null
            outputStream = null
            socket = null
        }
    }

    /**
     * Does what closeSocket does, but first cancels MeasurementHub.job and every job in
     * TrendCollector.jobs. It holds that list's monitor while cancelling and clearing it.
     */
    fun reset() {
        MeasurementHub.job?.cancel()
        MeasurementHub.job = null
        synchronized(TrendCollector.jobs) {
            for (job in TrendCollector.jobs) {
                job.cancel()
            }
            TrendCollector.jobs.clear()
        }
        try {
            socket?.close()
        } catch (_: Exception) {
        } finally {
            inputStream = null
            outputStream = null
            socket = null
        }
    }

    /**
     * 从 data[offset..offset+3] 按 CDAB 排列解析 float
     */
    fun bytesToFloat(data: ByteArray, offset: Int): Float {
        return try {
            val bits = ((data[offset + 2].toInt() and 0xFF) shl 24) or
                    ((data[offset + 3].toInt() and 0xFF) shl 16) or
                    ((data[offset].toInt() and 0xFF) shl 8) or
                    (data[offset + 1].toInt() and 0xFF)
            Float.fromBits(bits)
        } catch (e: Exception) {
            Log.w("ModbusScan", "bytesToFloat failed: offset=$offset, dataSize=${data.size}", e)
            Float.NaN
        }
    }

    fun bytesToHex(data: ByteArray, offset: Int, length: Int): String {
        return try {
            buildString {
                for (i in offset until offset + length) {
                    append(String.format("", data[i]))
                }
            }.trim()
        } catch (e: Exception) {
            Log.w("ModbusScan", "bytesToHex failed: offset=$offset, length=$length, dataSize=${data.size}", e)
            ""
        }
    }

    /**
     * Reads two consecutive big-endian u16 values, numerator first, so 00 01 00 64 gives (1, 100).
     * bytesToU16 catches its own index errors, so an out-of-range half comes back as 0 on its own.
     */
    fun bytesToRatio(data: ByteArray, offset: Int): Pair<Int, Int> {
        return try {
            val numerator = bytesToU16(data, offset)
            val denominator = bytesToU16(data, offset + 2)
            Pair(numerator, denominator)
        } catch (e: Exception) {
            Log.w("ModbusScan", "bytesToRatio failed: offset=$offset, dataSize=${data.size}", e)
            Pair(0, 0)
        }
    }

    /**
     * Big-endian and unsigned: 0x12 0x34 gives 4660, and 0xFF 0xFF gives 65535. An out-of-range
     * offset gives 0.
     */
    fun bytesToU16(data: ByteArray, offset: Int): Int {
        return try {
            ((data[offset].toInt() and 0xFF) shl 8) or (data[offset + 1].toInt() and 0xFF)
        } catch (e: Exception) {
            Log.w("ModbusScan", "bytesToU16 failed: offset=$offset, dataSize=${data.size}", e)
            0
        }
    }

    /**
     * 读取 u32 (CDAB 字节序)
     */
    fun bytesToU32CDAB(data: ByteArray, offset: Int): Long {
        return try {
            val b2 = (data[offset + 2].toInt() and 0xFF).toLong()
            val b3 = (data[offset + 3].toInt() and 0xFF).toLong()
            val b0 = (data[offset].toInt() and 0xFF).toLong()
            val b1 = (data[offset + 1].toInt() and 0xFF).toLong()
            (b2 shl 24) or (b3 shl 16) or (b0 shl 8) or b1
        } catch (e: Exception) {
            Log.w("ModbusScan", "$offset, dataSize=${data.size}", e)
            0L
        }
    }

    /**
     * 连接设备
     * @return true: 连接成功，false: 连接失败
     */
    fun connect(): Boolean {
        return try {
            if (isConnected()) {
                MeasurementHub.start(this)
                TrendCollector.ensureSamplingStarted()
                return true
            }
            // 先关闭旧Socket，避免连接泄漏
            reset()
            // 原生TCP连接，设置超时
            socket = Socket()
            socket?.connect(InetSocketAddress(currentIp, port), timeoutMs)
            // The read timeout makes a blocking read throw SocketTimeoutException instead of
            // hanging. The perform* methods catch that exception.
            socket?.soTimeout = timeoutMs
            // 初始化读写流
            inputStream = socket?.getInputStream()
            outputStream = socket?.getOutputStream()

            MeasurementHub.start(this)
            TrendCollector.ensureSamplingStarted()
            true
        } catch (e: SocketTimeoutException) {
            // On any failure the half-open socket is closed and false is returned, so isConnected
            // does not report a dead connection.
            Log.e("ModbusScan", "❌ Socket连接超时！请检查WiFi同局域网", e)
            closeSocket()
            false
        } catch (e: Exception) {
            Log.e("ModbusScan", "", e)
            closeSocket()
            false
        }
    }

    /**
     * 清空 socket 输入中的残留数据
     */
    fun drainInput() {
        try {
            val available = inputStream?.available() ?: 0
            if (available > 0) {
                inputStream?.read(receiveBuffer, 0, minOf(available, receiveBuffer.size))
            }
        } catch (_: Exception) {}
    }

    // ====================== 高级API ======================
    suspend fun connectAsync(): Boolean = withContext(Dispatchers.IO) {
        return@withContext mutex.withLock { connect() }
    }

    /**
     * Only closes the socket. Unlike reset, it leaves the MeasurementHub and TrendCollector jobs
     * running.
     */
    suspend fun disconnectAsync() = withContext(Dispatchers.IO) {
        mutex.withLock {
            closeSocket()
        }
    }

    fun isConnected(): Boolean {
        // Reads the volatile field once, so all three checks apply to the same socket object.
        val current = socket
        return current != null && current.isConnected && !current.isClosed
    }

    /**
     * Uses function 0x01. A failed read gives an empty array rather than null, so callers must
     * check its size.
     */
    suspend fun readCoilsAsync(unitId: Int, startAddr: Int, quantity: Int): BooleanArray = withContext(Dispatchers.IO) {
        return@withContext  mutex.withLock {
            val data = performRead(unitId, startAddr, 0x01, quantity) ?: return@withLock BooleanArray(0)
            data.toBooleanArray(quantity)
        }
    }

    /**
     * Uses function 0x03 and returns the data bytes that follow the byte count. The result is null
     * on any failure.
     */
    suspend fun readHoldingRegistersAsync(unitId: Int, startAddr: Int, quantity: Int): ByteArray? = withContext(Dispatchers.IO) {
        return@withContext  mutex.withLock {
            performRead(unitId, startAddr, 0x03, quantity)
        }
    }

    /**
     * Same as the holding-register read, but with function 0x04.
     */
    suspend fun readInputRegistersAsync(unitId: Int, startAddr: Int, quantity: Int): ByteArray? = withContext(Dispatchers.IO) {
        return@withContext  mutex.withLock {
            performRead(unitId, startAddr, 0x04, quantity)
        }
    }

    suspend fun writeSingleRegisterAsync(unitId: Int, addr: Int, value: Int): Boolean = withContext(Dispatchers.IO) {
        return@withContext  mutex.withLock {
            performWrite(unitId, addr, value)
        }
    }

    suspend fun writeSingleCoilAsync(unitId: Int, addr: Int, on: Boolean): Boolean = withContext(Dispatchers.IO) {
        return@withContext  mutex.withLock {
            performWriteCoil(unitId, addr, on)
        }
    }

    /**
     * 修改设备IP（修改后需立即断开重连）
     * @return 0: 成功，1: 连接失败，2: 超时，3: 写入失败或其他异常
     */
    suspend fun setDeviceIp(newIp: String): Int = withContext(Dispatchers.IO) {
        return@withContext mutex.withLock {
            try {
                if (!isConnected() && !connect()) return@withLock 1

                // SA22能源表写入IP，需要写入0x1270（低字）,0x1271（高字），然后触发刷新0x1280
                val octets = newIp.split(".").map { it.toInt() }
                val ipValue = (octets[0] shl 24) or (octets[1] shl 16) or (octets[2] shl 8) or octets[3]
                val lowWord = ipValue and 0xFFFF
                val highWord = (ipValue ushr 16) and 0xFFFF

                val lowWordWritten = performWrite(1, 0x1270, lowWord)
                val highWordWritten = performWrite(1, 0x1271, highWord)

                if (!lowWordWritten || !highWordWritten) {
                    return@withLock 3
                }

                // 触发刷新
                performWrite(1, 0x1280, 1)
                // 等待2秒，确认
                delay(2000)
                // Only the address is updated here; the open socket still points at the old one.
                // The next connect after a close dials newIp.
                currentIp = newIp
                return@withLock 0
            } catch (e: SocketTimeoutException) {
                return@withLock 2
            } catch (e: Exception) {
                return@withLock 3
            }
        }
    }

    /**
     * 内部实现：发送MODBUS TCP读指令，返回数据体
     * 须在 Mutex.withLock 内调用
     *
     * @return ByteArray 数据体内容
     */
    internal suspend fun performRead(unitId: Int, startAddr: Int, functionCode: Int, quantity: Int): ByteArray? {
        return try {
            // 检测连接，未连接则重连
            if (!isConnected()) {
                Log.w("ModbusScan", "读取前检测到未连接，发起重连")
                val reconnected = connect()
                if (!reconnected) return null
            }
            // Another client call can advance the counter too, but the mutex means only this
            // request's id is outstanding on the socket.
            val txId = (transactionId.incrementAndGet() and 0xFFFF).let { if (it < 1) 1 else it }
            // The MBAP length of 6 counts unit id, function code, address and quantity. Example:
            // unit 1, txId 5, reading 2 registers from 0x0010 with function 0x03 gives 00 05 00 00
            // 00 06 01 03 00 10 00 02.
            val req = byteArrayOf(
                (txId shr 8 and 0xFF).toByte(), (txId and 0xFF).toByte(),
                (0 shr 8 and 0xFF).toByte(), (0 and 0xFF).toByte(),
                (6 shr 8 and 0xFF).toByte(), (6 and 0xFF).toByte(),
                unitId.toByte(), functionCode.toByte(),
                (startAddr shr 8 and 0xFF).toByte(), (startAddr and 0xFF).toByte(),
                (quantity shr 8 and 0xFF).toByte(), (quantity and 0xFF).toByte()
            )

            outputStream!!.write(req)
            outputStream!!.flush()

            val buf = receiveBuffer
            var received = 0
            // One start time serves both loops, so header and body share a single 2000 ms budget.
            val start = System.currentTimeMillis()

            // 读取MBAP头（7字节）
            while (received < 7) {
                if (System.currentTimeMillis() - start > timeoutMs) {
                    Log.w("ModbusScan", "$quantity")
                    closeSocket()
                    return null
                }
                if (inputStream!!.available() > 0) {
                    // A single read can return more than the 7-byte header. Any extra stays in buf
                    // and counts toward received.
                    val n = inputStream!!.read(buf, received, buf.size - received)
                    if (n <= 0) {
                        Log.w("ModbusScan", "$quantity")
                        closeSocket()
                        return null
                    }
                    received += n
                } else {
                    delay(5)
                }
            }

            // 解析整帧长度
            val respLen = ((buf[4].toInt() and 0xFF) shl 8) or (buf[5].toInt() and 0xFF)
            val totalLen = respLen + 6  // MBAP头6字节 + 后续数据

            // Below 8 there is no function code byte to inspect. Above the buffer size the frame
            // cannot be held.
            if (totalLen > buf.size || totalLen < 8) {
                Log.w("ModbusScan", "$quantity: $totalLen 字节，断开连接")
                closeSocket()
                return null
            }

            // 读取完整帧
            while (received < totalLen) {
                if (System.currentTimeMillis() - start > timeoutMs) {
                    Log.w("ModbusScan", "$quantity$totalLen$received")
                    closeSocket()
                    return null
                }
                if (inputStream!!.available() > 0) {
                    val n = inputStream!!.read(buf, received, buf.size - received)
                    if (n <= 0) {
                        Log.w("ModbusScan", "$quantity")
                        closeSocket()
                        return null
                    }
                    received += n
                } else {
                    delay(5)
                }
            }

            // 解析响应帧
            val respTxId = ((buf[0].toInt() and 0xFF) shl 8) or (buf[1].toInt() and 0xFF)
            // A different id means a reply left over from an earlier request. The rest is drained
            // and null returned, but the socket stays open.
            if (respTxId != txId) {
                Log.w("ModbusScan", "$quantity$txId$respTxId")
                drainInput()
                return null
            }

            val functionCodeResp = buf[7].toInt()
            // 检查是否是异常帧（功能码最高位是1）
            if (functionCodeResp and 0x80 != 0) {
                // An exception reply carries its exception code in byte 8 and has no byte count.
                // The data body otherwise starts at index 9.
                val exceptionCode = buf[8].toInt() and 0xFF
                Log.w("ModbusScan", "$quantity${(functionCodeResp and 0x7F).toByte()}$exceptionCode")
                return null
            }

            // 数据体 = 从第10字节到帧末尾（跳过MBAP头6字节 + 设备地址1字节 + 功能码1字节 + 字节数1字节）
            return buf.copyOfRange(9, received)

        } catch (_: SocketTimeoutException) {
            // Every failure branch except cancellation closes the socket and returns null, so the
            // next call starts with a fresh connection.
            Log.e("ModbusScan", "$quantity")
            closeSocket()
            null
        } catch (e: java.net.SocketException) {
            Log.e("ModbusScan", "Socket异常 qty=$quantity${e.message}")
            closeSocket()
            null
        } catch (e: CancellationException) {
            // The cancelled request's answer would be read by the next one: connect afresh.
            closeSocket()
            throw e
        } catch (e: Exception) {
            Log.e("ModbusScan", "$quantity", e)
            closeSocket()
            null
        }
    }

    /**
     * 内部实现：写保持寄存器（功能码 0x06）
     * 须在 Mutex.withLock 内调用
     */
    internal suspend fun performWrite(unitId: Int, address: Int, value: Int): Boolean {
        return try {
            if (!isConnected()) {
                if (!connect()) return false
            }
            val txId = (transactionId.incrementAndGet() and 0xFFFF).let { if (it < 1) 1 else it }

            // toUShort keeps the low 16 bits of value. So -1 is sent as FF FF, and 70000 is sent
            // as 11 70 (70000 - 65536 = 4464 = 0x1170).
            val frame = byteArrayOf(
                (txId shr 8 and 0xFF).toByte(), (txId and 0xFF).toByte(),
                0, 0, 0, 6,                                       // 协议标识=0, 长度=6
                unitId.toByte(),                                   // 设备地址
                0x06,                                             // 功能码 写保持寄存器
                ((address shr 8) and 0xFF).toByte(),               // 寄存器高位
                (address and 0xFF).toByte(),                        // 寄存器低位
                ((value.toUShort().toInt() shr 8) and 0xFF).toByte(),  // 值高位
                (value.toUShort().toInt() and 0xFF).toByte()             // 值低位
            )

            outputStream!!.write(frame)
            outputStream!!.flush()

            val buf = receiveBuffer
            var received = 0
            val start = System.currentTimeMillis()

            // 读取响应头：事务ID(2) + 协议(2) + 长度(2) + 设备地址(1) + 功能码(1) + 地址(2) + 值(2)
            // 回显长度跟请求一样，共12字节
            while (received < 7) {
                if (System.currentTimeMillis() - start > timeoutMs) {
                    Log.w("ModbusScan", "写入响应超时")
                    closeSocket()
                    return false
                }
                if (inputStream!!.available() > 0) {
                    val n = inputStream!!.read(buf, received, buf.size - received)
                    if (n <= 0) { closeSocket(); return false }
                    received += n
                } else {
                    delay(5)
                }
            }

            // 先读MBAP头6字节，拿到剩余长度
            val respLen = ((buf[4].toInt() and 0xFF) shl 8) or (buf[5].toInt() and 0xFF)
            val totalLen = respLen + 6  // MBAP头6字节 + 后续数据

            // The same frame limits as in performRead: at least up to the function code, and no
            // longer than receiveBuffer.
            if (totalLen > buf.size|| totalLen < 8) {
                Log.w("ModbusScan", "响应长度异常: $totalLen 字节，断开连接")
                closeSocket()
                return false
            }

            while (received < totalLen) {
                if (System.currentTimeMillis() - start > timeoutMs) {
                    Log.w("ModbusScan", "写入响应不完整")
                    closeSocket()
                    return false
                }
                if (inputStream!!.available() > 0) {
                    val n = inputStream!!.read(buf, received, buf.size - received)
                    if (n <= 0) { closeSocket(); return false }
                    received += n
                } else {
                    delay(5)
                }
            }

            // 校验事务ID
            val respTxId = ((buf[0].toInt() and 0xFF) shl 8) or (buf[1].toInt() and 0xFF)
            // A stale echo is drained and reported as a failed write, without closing the socket.
            if (respTxId != txId) {
                Log.w("ModbusScan", "事务 ID 不匹配（写入）")
                drainInput()
                return false
            }

            // 检查异常帧：回显功能码最高位是1
            val fc = buf[7].toInt() and 0xFF
            // In an exception reply, byte 8 holds the code. It is only logged.
            if (fc and 0x80 != 0) {
                val errCode = buf[8].toInt() and 0xFF
                Log.w("ModbusScan", "$errCode")
                return false
            }

            true
        } catch (e: SocketTimeoutException) {
            Log.e("ModbusScan", "")
            closeSocket()
            false
        } catch (e: java.net.SocketException) {
            Log.e("ModbusScan", "${e.message}")
            closeSocket()
            false
        } catch (e: CancellationException) {
            closeSocket()
            throw e
        } catch (e: Exception) {
            Log.e("ModbusScan", "$value", e)
            closeSocket()
            false
        }
    }

    /**
     * 内部实现：写线圈（功能码 0x05）
     * 须在 Mutex.withLock 内调用
     */
    internal suspend fun performWriteCoil(unitId: Int, address: Int, on: Boolean): Boolean {
        return try {
            if (!isConnected()) {
                if (!connect()) return false
            }
            val txId = (transactionId.incrementAndGet() and 0xFFFF).let { if (it < 1) 1 else it }

            val coilValue = if (on) 0xFF.toByte() else 0x00.toByte()

            val frame = byteArrayOf(
                (txId shr 8 and 0xFF).toByte(), (txId and 0xFF).toByte(),
                0, 0, 0, 6,
                unitId.toByte(),
                0x05,                                             // 功能码 写单圈
                ((address shr 8) and 0xFF).toByte(),
                (address and 0xFF).toByte(),
                coilValue,                                        // 0xFF00=ON, 0x0000=OFF
                0x00.toByte()
            )

            outputStream!!.write(frame)
            outputStream!!.flush()

            val buf = receiveBuffer
            var received = 0
            val start = System.currentTimeMillis()

            while (received < 7) {
                if (System.currentTimeMillis() - start > timeoutMs) {
                    closeSocket()
                    return false
                }
                if (inputStream!!.available() > 0) {
                    val n = inputStream!!.read(buf, received, buf.size - received)
                    if (n <= 0) { closeSocket(); return false }
                    received += n
                } else {
                    delay(5)
                }
            }

            // 先读MBAP头6字节，拿到剩余长度
            val respLen = ((buf[4].toInt() and 0xFF) shl 8) or (buf[5].toInt() and 0xFF)
            val totalLen = respLen + 6

            while (received < totalLen) {
                if (System.currentTimeMillis() - start > timeoutMs) {
                    closeSocket()
                    return false
                }
                if (inputStream!!.available() > 0) {
                    val n = inputStream!!.read(buf, received, buf.size - received)
                    if (n <= 0) { closeSocket(); return false }
                    received += n
                } else {
                    delay(5)
                }
            }

            val respTxId = ((buf[0].toInt() and 0xFF) shl 8) or (buf[1].toInt() and 0xFF)
            // A mismatched id is drained and reported as false. An exception bit in byte 7 also
            // gives false, with no code logged.
            if (respTxId != txId) {
                drainInput()
                return false
            }

            // 检查异常帧：回显功能码最高位是1
            if (buf[7].toInt() and 0x80 != 0) {
                return false
            }

            true
        } catch (e: CancellationException) {
            closeSocket()
            throw e
        } catch (e: Exception) {
            Log.e("ModbusScan", "" + on, e)
            closeSocket()
            false
        }
    }

    /**
     * Coil i is bit i % 8 of byte i / 8, counted from the least significant bit. With quantity 10
     * and data 05 02, coils 0, 2 and 9 are on. Coils beyond the returned bytes read as false.
     */
    private fun ByteArray.toBooleanArray(quantity: Int) = BooleanArray(quantity) { i ->
        i / 8 < size && (this[i / 8].toInt() and (1 shl (i % 8))) != 0
    }

    companion object {
        /**
         * Created on the first getInstance call. The constructor reads DevicePreferences through
         * App.getAppContext(), so the app context must be available by then.
         */
        private val shared: ModbusTcpClient by lazy { ModbusTcpClient() }

        fun getInstance(): ModbusTcpClient = shared
    }
}
