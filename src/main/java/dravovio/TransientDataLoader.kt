/*
 * Builds one TransientData record in a fixed order: calibration first, then four calibrated
 * waveform blocks, then event time and frequency.
 */
package dravovio

import android.util.Log
import com.example.sa2200.transientchange.model.TransientCalibrationData
import com.example.sa2200.transientchange.model.TransientData

/**
 * 读取暂态数据（4路波形 + 频率 + 事件时间戳）
 * @param cachedCalibration 校准系数读取失败时使用的缓存校准系数
 * @return 暂态安全监测数据对象
 */
suspend fun TransientRepositoryImpl.loadTransientData(cachedCalibration: TransientCalibrationData): TransientData {
    // 直接读取设备最新校准，失败再回退缓存
    val currentCalibration = try {
        readCalibrationData()
    } catch (e: Exception) {
        // Only calibration has this fallback; failures in the waveform or event reads propagate to
        // the caller.
        Log.w("DravoVio", "⚠️ 校准系数读取失败，使用传入的缓存校准", e)
        cachedCalibration
    }

    // Start addresses are 600 apart, and each block is paired with its own channel's coefficient.
    val rAnalog1 = readWaveformSamples(20022, currentCalibration.KUL1)
    val rAnalog2 = readWaveformSamples(20622, currentCalibration.KUL2)
    val rAnalog3 = readWaveformSamples(21222, currentCalibration.KUL3)
    val rAnalog4 = readWaveformSamples(21822, currentCalibration.KUL4)

    // This runs after the waveforms, so a failure here discards all four waveform blocks already
    // read.
    val (recordTime, recordFrequency) = readEventInfo()

    return TransientData(rAnalog1, rAnalog2, rAnalog3, rAnalog4, recordTime, recordFrequency)
}
