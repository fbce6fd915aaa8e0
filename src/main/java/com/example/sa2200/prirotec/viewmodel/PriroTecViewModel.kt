/*
 * Holds the recording-waves form state in one StateFlow that the base class reads through
 * mutableState. Each setter replaces a single field by copy inside update, so the other fields
 * keep their current values. On creation the cached state is restored first, then a command is
 * sent whose second callback resets the state to defaults. startRecording checks a snapshot of the
 * current state and, when it names a file, hands it to the repository.
 */
package com.example.sa2200.prirotec.viewmodel

import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.cache.ModuleDataCache
import com.example.sa2200.prirotec.model.PriroTecConfig
import com.example.sa2200.prirotec.model.PriroTecDataCache
import com.example.sa2200.prirotec.model.PriroTecRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * [MVVM] ViewModel
 */
class PriroTecViewModel(
    private val repository: PriroTecRepository
) : BaseViewModel<PriroTecUiState>() {

    /**
     * Declared before the init block, so it already holds defaults when restoreFromCache runs.
     */
    private val _uiState = MutableStateFlow(PriroTecUiState())

    // UI tự động vẽ lại dựa trên việc có thông tin mới từ StateFlow hay không
    override val mutableState: MutableStateFlow<PriroTecUiState>
        get() = _uiState

    override fun emptyUiState(): PriroTecUiState = PriroTecUiState()

    // Cache của module
    override val cache: ModuleDataCache<*> = PriroTecDataCache

    /**
     * Choices for samplingRate; the state's default "20 k" is the last entry.
     */
    val sampleRates = arrayOf("5 k", "10 k", "20 k")

    init {
        restoreFromCache()

        sendCommand({ }, { _uiState.value = emptyUiState() })
    }

    /**
     * Returns false only when fileName is empty; a blank name such as " " still returns true, and
     * the other copied fields never change the result.
     */
    fun startRecording(): Boolean {
        val current = _uiState.value
        val config = PriroTecConfig(
            current.samplingRate,
            current.duration,
            current.fileName,
            current.isImmediateStart,
            current.scheduledTime
        )

        // Bắt người dùng buộc phải điền tên file trước khi nhấn Thiết lập
        if (config.fileName.isEmpty()) {
            return false
        }

        startRead { repository.startRecording(config) }
        return true
    }

    fun setSamplingRate(rate: String) {
        _uiState.update { it.copy(samplingRate = rate) }
    }

    fun setDuration(duration: String) {
        _uiState.update { it.copy(duration = duration) }
    }

    fun setFileName(fileName: String) {
        _uiState.update { it.copy(fileName = fileName) }
    }

    fun setIsImmediateStart(isImmediate: Boolean) {
        _uiState.update { it.copy(isImmediateStart = isImmediate) }
    }

    fun setScheduledTime(time: String) {
        _uiState.update { it.copy(scheduledTime = time) }
    }
}
