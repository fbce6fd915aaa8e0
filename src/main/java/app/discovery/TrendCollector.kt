/*
 * Keeps rolling trend data for four measurement groups, fed by four coroutines that poll
 * MeasurementHub's latest snapshot. ensureSamplingStarted launches one TrendCollectLoop per kind.
 * Each loop calls runSampling with its interval and a SampleFunction, and that function writes
 * into the maps and field below under lock. Readers get copies through the snapshot methods, and
 * reset empties everything under the same lock.
 */
package app.discovery

import android.util.Log
import app.crash.KeepAliveManager
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.flicker.viewmodel.FlickerTrendsData
import com.example.sa2200.zalbelia.model.TrendsData
import com.example.sa2200.garvonor.model.GarvoNorTrendData
import com.example.sa2200.alranix.viewmodel.VoltageTrendsData
import com.example.sa2200.flicker.data.ModbusDataSource
import com.example.sa2200.voltagecurrentfreq.data.VoltageRepository
import zalbelia.data.ModbusZalbeLiaRepository
import garvonor.data.ModbusGarvoNorRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 趋势数据独立采集器：每个维度各启动一个循环，按各自的 500ms/1 秒间隔
 * 从 MeasurementHub 的最新快照采样。
 */
object TrendCollector {
    private const val TAG = "TrendCollector"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Only touched inside synchronized(jobs), so concurrent callers of ensureSamplingStarted
     * cannot launch a second set of loops.
     */
    internal val jobs = mutableListOf<Job>()

    // 保护趋势数据的锁
    @PublishedApi
    internal val lock = Any()
    
    @PublishedApi internal var cleared = false
    // 三相趋势数据（读写均加锁）
    internal val powerTrends = HashMap<Int, TrendsData>()
    internal val voltageTrends = HashMap<Int, VoltageTrendsData>()
    internal val flickerTrends = HashMap<Int, FlickerTrendsData>()
    internal var garvoNorTrend = GarvoNorTrendData()

    internal val zalbeLiaParser = ModbusZalbeLiaRepository(ModbusTcpClient.getInstance())
    internal val alraNixParser = VoltageRepository(ModbusTcpClient.getInstance())
    internal val flickerParser = ModbusDataSource(ModbusTcpClient.getInstance())
    internal val garvoNorParser = ModbusGarvoNorRepository(ModbusTcpClient.getInstance())

    @PublishedApi
    internal suspend fun runSampling(intervalMs: Long, block: (MeasurementHub.PollState) -> Unit) {
        var lastSampleTime: Long = -1L
        delay(intervalMs)
        while (true) {
            // While this flag is false the loop only waits and keeps lastSampleTime, so a snapshot
            // that was already sampled is not repeated when the flag turns true again.
            if (KeepAliveManager.hasModules.value) {
                // 从 MeasurementHub 统一共享数据源获取最新快照
                val snapshot = MeasurementHub.latestFlow.value
                if (snapshot != null) {
                    // 测量未运行时重置上次采样时间，不采样
                    if (!MeasurementHub.isRunning) {
                        // Forgetting the last timestamp means that once measurement resumes, the
                        // first snapshot is sampled even if its timestamp equals the one taken
                        // before the pause.
                        lastSampleTime = -1L
                        delay(intervalMs)
                        continue
                    }

                    // 按采样时间判断是否为新数据
                    val currentSampleTime = snapshot.timestamp
                    // Snapshot timestamp, not wall time, decides what is new: with a 500 ms
                    // interval and a snapshot that stays unchanged for three ticks, block runs
                    // once.
                    val isNewData = currentSampleTime != lastSampleTime

                    if (isNewData) {
                        try {
                            block(snapshot)
                        } catch (e: Exception) {
                            Log.w(TAG, "趋势采样失败，跳过本轮: ${e.message}")
                        }
                        // Recorded even after a failure, so a snapshot that throws is skipped
                        // rather than retried on every interval.
                        lastSampleTime = currentSampleTime
                    }
                }
            }
            delay(intervalMs)
        }
    }

    /**
     * 重置所有趋势数据并设置清除标志
     */
    fun reset() = synchronized(lock) {
        voltageTrends.clear()
        powerTrends.clear()
        flickerTrends.clear()
        garvoNorTrend = GarvoNorTrendData()
        cleared = true  // ✅ 设置标志
    }

    /**
     * 读取闪变趋势快照（读前加锁）
     */
    fun snapshotFlickerTrends(): Map<Int, FlickerTrendsData> = synchronized(lock) {
        // toMap copies the map under the lock so callers can iterate without holding it; the trend
        // objects inside are the same ones, not copies.
        flickerTrends.toMap()
    }

    fun snapshotPowerTrends(): Map<Int, TrendsData> = synchronized(lock) {
        powerTrends.toMap()
    }

    fun ensureSamplingStarted() {
        synchronized(jobs) {
            // Returns if any loop is still active, even if others have ended; only when all are
            // inactive are the old jobs dropped and four new loops launched.
            if (jobs.any { it.isActive }) {
                return
            }
            jobs.clear()
            jobs += scope.launch {
                TrendCollectLoop(0).run()
            }
            jobs += scope.launch {
                TrendCollectLoop(1).run()
            }
            jobs += scope.launch {
                TrendCollectLoop(2).run()
            }
            jobs += scope.launch {
                TrendCollectLoop(3).run()
            }
        }
    }
}
