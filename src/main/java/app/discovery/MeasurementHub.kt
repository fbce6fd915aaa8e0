/*
 * Reads a fixed list of input-register blocks from one Modbus TCP client in a background loop and
 * publishes each round as a snapshot on a state flow. [start] binds the client and launches the
 * loop. Each round sets coil 0, reads every block in order 15 ms apart, clears coil 0 in a finally
 * block, then waits out the rest of the period. A shared cache, locked on itself, supplies the
 * last good bytes for any block whose read fails.
 */
package app.discovery

import android.util.Log
import app.crash.KeepAliveManager
import com.example.sa2200.communication.ModbusTcpClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 统一的测量采集中心。
 *   - 以 ModbusTcpClient 为链路，按分块读取各测量块。
 *   - 结果写入 [latestFlow]。
 *   - 每块之间 delay(15ms)；每轮开始置位线圈 0 获取总线锁，本轮结束后释放；跟随保活 hasSuppressed 降频(2000ms)。
 */
object MeasurementHub {

    private const val TAG = "MeasurementHub"

    /** 一次轮询得到的快照：每个测量块的原始字节（按 [RegisterBlock] 索引）。*/
    data class PollState(
        val cycle: Long,
        val timestamp: Long,
        val allFresh: Boolean,
        val blocks: Map<RegisterBlock, ByteArray>
    )

    /**
     * SupervisorJob keeps a failed polling job from cancelling the scope, so a later [start] can
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    internal var job: Job? = null

    // 当前链路与采集间隔（由 [start] 设置）
    @Volatile private var client: ModbusTcpClient? = null
    @Volatile private var intervalMs: Long = 400
    @Volatile private var slowPolling: Boolean = false

    // 各块缓存：读取失败时沿用上次值
    private val cache = HashMap<RegisterBlock, ByteArray>()

    private val _latest = MutableStateFlow<PollState?>(null)

    /** 最新一轮轮询结果的只读流。*/
    val latestFlow: StateFlow<PollState?> = _latest

    /**
     * A finished or cancelled job reads as not running, which lets [start] launch again.
     */
    val isRunning: Boolean get() = job?.isActive == true

    /**
     * 启动轮询，目标周期为 400ms。
     * 已有任务运行时直接忽略重复调用。
     */
    fun start(newClient: ModbusTcpClient) {
        if (isRunning) {
            Log.w(TAG, "统一采集已在运行，忽略重复启动")
            return
        }
        client = newClient
        intervalMs = 400
        // Clearing here keeps bytes from an earlier client from filling in for failed reads on the
        // new one, and its last round from reaching the view models as the new one's.
        synchronized(cache) { cache.clear() }
        _latest.value = null

        job = scope.launch {
            var cycle = 0L
            while (isActive) {
                // A round without a connected client only waits, and keeps the count.
                if (pollCycle(cycle)) cycle++
            }
        }
    }

    /**
     * One round of the loop started by [start]: reads every block under the coil-0 lock, publishes
     * the snapshot as round [cycle], then waits out the rest of the period. Returns false, after a
     * 500 ms wait, when no client is connected.
     */
    suspend fun pollCycle(cycle: Long): Boolean {
        val active = client
        // Without a connected client the loop waits in 500 ms steps instead of exiting, so
        // a reconnect resumes polling in the same job.
        if (active == null || !active.isConnected()) {
            delay(500)
            return false
        }

        // 跟随保活：hasSuppressed 期间降为 2000ms 周期
        val suppressed = KeepAliveManager.hasSuppressed.value
        if (suppressed != slowPolling) slowPolling = suppressed
        // While suppressed, the period is 2000 ms whatever intervalMs holds; otherwise it
        // is 400 ms.
        val currentIntervalMs = if (suppressed) 2000L else this@MeasurementHub.intervalMs

        val started = System.currentTimeMillis()
        val results = HashMap<RegisterBlock, ByteArray>(blocks.size)
        // 本轮所有块是否都读到新数据
        var allFresh = true
        // 每轮开始时置位线圈 0，获取总线锁
        val locked = try {
            active.writeSingleCoilAsync(1, 0, true)
        } catch (e: Exception) {
            Log.w(TAG, "总线锁获取异常: ${e.message}")
            false
        }
        // A failed or throwing lock write does not stop the round: blocks are still read,
        // and the release step is skipped.
        if (!locked) Log.w(TAG, "总线锁获取失败，本轮继续按无锁读取")
        try {
            for (block in blocks) {
                val data = try {
                    active.readInputRegistersAsync(1, block.start, block.count)
                } catch (e: Exception) {
                    Log.w(TAG, "块 ${block.type} 读取异常: ${e.message}")
                    null
                }
                // Each register is two bytes, so the ZERO block of 50 registers must
                // return at least 100 bytes to count as fresh.
                if (data != null && data.size >= block.count * 2) {
                    synchronized(cache) { cache[block.type] = data }
                    results[block.type] = data
                } else {
                    // 失败沿用上次缓存值
                    synchronized(cache) { cache[block.type] }?.let { results[block.type] = it }
                    allFresh = false
                }
                // 块间间隔 15ms
                delay(15)
            }
        } finally {
            // 本轮无论是否异常结束都释放总线锁
            if (locked) {
                try {
                    active.writeSingleCoilAsync(1, 0, false)
                } catch (e: Exception) {
                    Log.w(TAG, "总线锁释放异常: ${e.message}")
                }
            }
        }
        // allFresh is true only when every block got new data.
        _latest.value = PollState(cycle, System.currentTimeMillis(), allFresh, results.toMap())

        val elapsed = System.currentTimeMillis() - started
        // Example: a 150 ms round at 400 ms leaves a 250 ms delay; a 450 ms round gets no
        // delay and a warning, and the next round starts at once.
        val remain = currentIntervalMs - elapsed
        if (remain > 0) {
            delay(remain)
        } else {
            Log.w(TAG, "第 $cycle 轮耗时 ${elapsed}ms 超过目标周期 ${currentIntervalMs}ms（仪器响应变慢或块增多）")
        }
        return true
    }

    /**
     * List order is the read order within each round.
     */
    private val blocks: List<PollBlock> = listOf(
        PollBlock(RegisterBlock.ZERO, 0, 50),
        PollBlock(RegisterBlock.POWER_ENERGY, 100, 72),
        PollBlock(RegisterBlock.POWER_LINE_TX, 124, 16),
        PollBlock(RegisterBlock.FLICKER, 3000, 24),
        PollBlock(RegisterBlock.UNBALANCE, 3500, 48),
        PollBlock(RegisterBlock.EVENT_LIST, 5000, 100),
        PollBlock(RegisterBlock.WIRING, 11300, 32),
    )

    /** 一个测量块：起始地址与寄存器数量。*/
    private data class PollBlock(val type: RegisterBlock, val start: Int, val count: Int)
}
