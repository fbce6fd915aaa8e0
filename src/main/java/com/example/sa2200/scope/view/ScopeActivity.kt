/*
 * Hosts an oscilloscope screen that shows live voltage and current waveforms, RMS readings and a
 * run timer from a ScopeViewModel built over a Modbus TCP repository. Every ScopeUiState the view
 * model emits is passed to updateUI, which refreshes the buttons, the frequency line, the
 * WaveformView and the value grid. Touching the waveform moves the view model's cursor and opens a
 * ValueBubble with the samples under the finger. The wiring mode decides which phase columns
 * appear in both the grid and the bubble. The wiring ratios arrive on a separate flow and choose
 * the unit and number format of each shown value.
 */
package com.example.sa2200.scope.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivityScopeBinding
import com.example.sa2200.scope.viewmodel.ScopeUiState
import com.example.sa2200.scope.viewmodel.ScopeViewModel
import com.example.sa2200.util.GlobalColors
import com.example.sa2200.util.decimalsFor
import com.example.sa2200.util.scaleWithUnit
import app.scope.format.formatValue
import app.scope.launch.setRunning
import app.scope.state.Channel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.scope.data.ScopeRepositoryImpl
import app.crash.ColorEntry
import app.crash.ValueBubble
import app.crash.OptionPickerDialog.showPickerDialog
import app.background.ViewModelFactory

/**
 * Uses the ScopeViewModel to drive measurement, reading and caching. It keeps only view objects,
 * the last error shown and the wiring ratios.
 */
class ScopeActivity : BaseActivity() {

    /**
     * Set in onCreate and again on every configuration change, and cleared in onDestroy. Reading
     * binding while this is null throws, so view code must not run after destroy.
     */
    private var _binding: ActivityScopeBinding? = null
    private val binding: ActivityScopeBinding get() = _binding!!
    lateinit var viewModel: ScopeViewModel
    private lateinit var waveformView: WaveformView
    /**
     * Kept so observeUiState can cancel the old collector before starting a new one after the
     * layout is inflated again.
     */
    private var uiStateJob: Job? = null
    private val valueBubble = ValueBubble()
    /**
     * Last error text that was toasted, so that repeated emissions of the same error show only one
     * toast.
     */
    private var lastErrorMsg: String? = null
    /**
     * Number of samples assumed across the full width of the waveform view. Touch positions are
     * mapped into 0 until this value.
     */
    private val wavePointCount = 409

    /**
     * Written by the wiringRatio collector and read by the formatting code; both start at 1 until
     * the first ratio arrives.
     */
    @Volatile var voltageRatio = 1f
    @Volatile var currentRatio = 1f

    private fun initBarColor() {
        binding.bar1.setBarColor(GlobalColors.l1)
        binding.bar2.setBarColor(GlobalColors.l2)
        binding.bar3.setBarColor(GlobalColors.l3)
        binding.bart.setBarColor(GlobalColors.n)
    }

    /**
     * The background must be a GradientDrawable, or the cast throws. mutate() gives this view its
     * own drawable state, so recoloring one bar does not recolor other views that share the same
     * background resource.
     */
    private fun View.setBarColor(color: Int) {
        val drawable = background as GradientDrawable
        drawable.mutate()
        drawable.setColor(color)
    }

    private fun TextView.setLabelColor(color: Int) {
        setTextColor(color)
    }

    /**
     * Forwards the mode to the view model. The new mode then reaches phaseCols through the next
     * emitted state.
     */
    override fun applyQuavaZo(mode: Int) {
        viewModel.setQuavaZo(mode)
    }

    // ─────────────────────────────────────────────
    // 生命週期
    // ─────────────────────────────────────────────

    override fun onConfigurationChanged(newConfig: Configuration) {
        // The activity is not recreated here, so the view model and the wiring-ratio collector
        // from onCreate stay alive. Only the views are inflated again and rewired, and the bubble
        // is cleared because it belonged to the old waveform view.
        super.onConfigurationChanged(newConfig)
        valueBubble.clear()
        _binding = ActivityScopeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initBarColor()
        setupWaveformView()
        setupListeners()
        observeUiState()
        loadAndApplyQuavaZo()
    }

    /**
     * The order matters: the binding must exist before the bars are colored, and viewModel must be
     * assigned before setup, because the listeners and observers read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityScopeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initBarColor()

        // 建立 repository 與 ViewModel
        val repository = ScopeRepositoryImpl(ModbusTcpClient.getInstance())
        // The factory runs only when no ScopeViewModel exists yet for this owner, so on later
        // calls the repository built above goes unused.
        viewModel = ViewModelProvider(this, ViewModelFactory { ScopeViewModel(repository) })
            .get(ScopeViewModel::class.java)

        setupWaveformView()
        setupListeners()
        observeUiState()
        loadAndApplyQuavaZo()
        observeWiringRatio()
        handleAutoStart()
    }

    /**
     * Dropping the binding after super.onDestroy means any later binding access throws instead of
     * touching dead views.
     */
    override fun onDestroy() {
        super.onDestroy()
        valueBubble.clear()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pauses always save the current data through the view model.
        viewModel.saveDataToCache()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop: reading stops while the screen is hidden and resumes on return only
        // if the view model still counts itself as running.
        viewModel.resumeAutoReadIfRunning()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    // ─────────────────────────────────────────────
    // Setup
    // ─────────────────────────────────────────────

    private fun setupWaveformView() {
        waveformView = binding.waveView
        // A negative touchX, or a view not yet laid out (width 0), clears the cursor and the
        // bubble. Otherwise the cursor is set from the x position relative to the view width.
        waveformView.setOnCursorMove { touchX, touchY ->
            if (touchX >= 0f && waveformView.width > 0) {
                viewModel.setCursorPosition(touchX, waveformView.width)
                showWaveBubble(touchX, touchY)
            } else {
                viewModel.clearCursor()
                // 清除數值標籤
                valueBubble.clear()
            }
        }
    }

    private fun setupListeners() {
        binding.btnView.setOnClickListener {
            viewModel.cycleChannel()
        }
        binding.btnScale.setOnClickListener {
            // Scale picking is only offered while zoom is on, matching the disabled look that
            // updateUI gives the button.
            if (viewModel.uiState.value.zoomEnabled) showScaleDialog()
        }
        binding.btnCursor.setOnClickListener {
            viewModel.toggleCursor()
        }
        binding.btnZoom.setOnClickListener {
            viewModel.toggleZoom()
        }
        binding.btnRun.setOnClickListener {
            // Flips whatever isRunning the current state snapshot holds. Two fast taps can read
            // the same value before the state updates.
            lifecycleScope.launch {
                setMeasurementRunning(!viewModel.uiState.value.isRunning)
            }
        }
        // The ?. skips wiring when the current layout has no btnFinish view. btnHome always exists
        // in the binding.
        findViewById<View>(R.id.btnFinish)?.setOnClickListener { finish() }
        binding.btnHome.setOnClickListener { finish() }
    }

    private fun observeUiState() {
        // Cancelling first means only one collector ever updates the current binding.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            // Each state is drawn first and then checked for an error, so a toast appears only
            // after the screen already shows that state.
            viewModel.uiState.collect { state ->
                updateUI(state)
                showErrorIfNeeded(state)
            }
        }
    }

    private fun observeWiringRatio() {
        lifecycleScope.launch {
            // The flow emits a pair of voltage and current ratios. They are destructured and
            // stored for the next formatting pass.
            viewModel.wiringRatio.collect { (vRatio, iRatio) ->
                voltageRatio = vRatio
                currentRatio = iRatio
            }
        }
    }

    fun showErrorIfNeeded(state: ScopeUiState) {
        // A null errorMessage returns before the dedupe check, so it leaves lastErrorMsg as it
        // was.
        val msg = state.errorMessage ?: return
        if (lastErrorMsg == msg) return
        lastErrorMsg = msg
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    // ─────────────────────────────────────────────
    // UI 更新
    // ─────────────────────────────────────────────

    @SuppressLint("DefaultLocale")
    fun updateUI(state: ScopeUiState) {
        // While calibration loads, only the frequency line changes and every other view keeps its
        // previous content.
        if (state.isCalibrationLoading) {
            binding.tvFreq.text = getString(R.string.status_calibration_loading)
            return
        }

        // channelList is indexed by the enum ordinal, so its entries must follow the Channel
        // declaration order.
        binding.btnView.text = viewModel.channelList[state.currentChannel.ordinal]
        // scaleIndex must be a valid index into scaleList or this throws.
        binding.btnScale.text = viewModel.scaleList[state.scaleIndex]
        binding.btnCursor.text = getString(if (state.cursorEnabled) R.string.button_cursor_enabled else R.string.button_cursor_disabled)
        binding.btnZoom.text = getString(if (state.zoomEnabled) R.string.button_zoom_enabled else R.string.button_zoom_disabled)

        binding.btnScale.isEnabled = state.zoomEnabled
        binding.btnScale.alpha = if (state.zoomEnabled) 1f else 0.6f

        binding.btnRun.text = getString(
            if (state.isRunning) R.string.button_stop else R.string.button_run
        )

        // Splits elapsed seconds into hours, minutes and seconds. For example, 3725 s gives
        // 3725/3600 = 1, (3725%3600)/60 = 2, 3725%60 = 5, shown as ⏲ 01:02:05.
        binding.tvTimer.text = String.format(
            "⏲ %02d:%02d:%02d",
            state.elapsedSeconds / 3600,
            (state.elapsedSeconds % 3600) / 60,
            state.elapsedSeconds % 60
        )

        // 頻率與連線狀態在同一個 TextView
        binding.tvFreq.text = when {
            // When the device is disconnected the frequency shows dashes. Otherwise a missing
            // waveform is shown as 0 Hz.
            !deviceConnected -> "Freq = -- Hz"
            else -> buildString {
                append("Freq = ${formatValue(state.waveformData?.freq ?: 0f, "%.2f")} Hz")
                if (!state.isUnlocked) append(" ")
            }
        }

        // The whole state goes to the view, which takes from it what it draws.
        waveformView.setData(state)
        updateValueDisplay(state)
    }

    // ─────────────────────────────────────────────
    // 數值格子更新
    // ─────────────────────────────────────────────

    @SuppressLint("DefaultLocale")
    private fun updateValueDisplay(state: ScopeUiState) {
        // Grid slots 0..3 are L1, L2, L3 and N, the same indices phaseCols returns.
        val tvLabels = arrayOf(binding.tvLabel1, binding.tvLabel2, binding.tvLabel3, binding.tvLabel4)
        val tvVals   = arrayOf(binding.tvVal1,   binding.tvVal2,   binding.tvVal3,   binding.tvVal4)

        // 裝置未連線 → 顯示 "--"
        if (state.waveformData == null || !deviceConnected) {
            when (state.currentChannel) {
                Channel.U -> {
                    tvLabels[0].text = "L1"; tvVals[0].text = "--"
                    tvLabels[1].text = "L2"; tvVals[1].text = "--"
                    tvLabels[2].text = "L3"; tvVals[2].text = "--"
                    tvLabels[3].text = "N";  tvVals[3].text = "--"
                    setColVisibility(tvLabels, tvVals, phaseCols(state))
                }
                Channel.I -> {
                    tvLabels[0].text = "L1"; tvVals[0].text = "--"
                    tvLabels[1].text = "L2"; tvVals[1].text = "--"
                    tvLabels[2].text = "L3"; tvVals[2].text = "--"
                    tvLabels[3].text = "N";  tvVals[3].text = "--"
                    setColVisibility(tvLabels, tvVals, phaseCols(state))
                }
                // Channels other than the two four-phase ones always use just the first two slots.
                Channel.N -> {
                    tvLabels[0].text = "N"; tvVals[0].text = "--"
                    tvLabels[1].text = "N"; tvVals[1].text = "--"
                    setColVisibility(tvLabels, tvVals, listOf(0, 1))
                }
                Channel.L1 -> {
                    tvLabels[0].text = "L1"; tvVals[0].text = "--"
                    tvLabels[1].text = "L1"; tvVals[1].text = "--"
                    setColVisibility(tvLabels, tvVals, listOf(0, 1))
                }
                Channel.L2 -> {
                    tvLabels[0].text = "L2"; tvVals[0].text = "--"
                    tvLabels[1].text = "L2"; tvVals[1].text = "--"
                    setColVisibility(tvLabels, tvVals, listOf(0, 1))
                }
                Channel.L3 -> {
                    tvLabels[0].text = "L3"; tvVals[0].text = "--"
                    tvLabels[1].text = "L3"; tvVals[1].text = "--"
                    setColVisibility(tvLabels, tvVals, listOf(0, 1))
                }
            }
            return
        }

        // rmsValues may be null. Each reading then falls back to NaN, which is passed to
        // formatValue.
        val rms = state.rmsValues
        // scaleWithUnit gives a divisor and a unit text from the ratio. Every raw reading is divided
        // by the divisor and suffixed with the unit, so the grid and the bubble scale the same
        // way.
        val (vDiv, vUnit) = scaleWithUnit(voltageRatio, "V")
        val (iDiv, iUnit) = scaleWithUnit(currentRatio, "A")
        // Builds a format string from the current ratio. For example, if decimalsFor returns 3,
        // currentFormat is "%.3f". Voltage always uses two decimals.
        val currentFormat = "%." + decimalsFor(currentRatio) + "f"

        // Each branch sets the label text, value and label color, then the column visibility.
        // Two-column channels show voltage in slot 0 and current in slot 1.
        when (state.currentChannel) {
            Channel.U -> {
                tvLabels[0].text = "L1"; tvVals[0].text = formatValue((rms?.uL1 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[1].text = "L2"; tvVals[1].text = formatValue((rms?.uL2 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[2].text = "L3"; tvVals[2].text = formatValue((rms?.uL3 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[3].text = "N";  tvVals[3].text = formatValue((rms?.uL4 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[0].setLabelColor(GlobalColors.l1)
                tvLabels[1].setLabelColor(GlobalColors.l2)
                tvLabels[2].setLabelColor(GlobalColors.l3)
                tvLabels[3].setLabelColor(GlobalColors.n)
                setColVisibility(tvLabels, tvVals, phaseCols(state))
            }
            Channel.I -> {
                tvLabels[0].text = "L1"; tvVals[0].text = formatValue((rms?.iL1 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[1].text = "L2"; tvVals[1].text = formatValue((rms?.iL2 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[2].text = "L3"; tvVals[2].text = formatValue((rms?.iL3 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[3].text = "N";  tvVals[3].text = formatValue((rms?.iL4 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[0].setLabelColor(GlobalColors.l1)
                tvLabels[1].setLabelColor(GlobalColors.l2)
                tvLabels[2].setLabelColor(GlobalColors.l3)
                tvLabels[3].setLabelColor(GlobalColors.n)
                setColVisibility(tvLabels, tvVals, phaseCols(state))
            }
            Channel.N -> {
                tvLabels[0].text = "N"; tvVals[0].text = formatValue((rms?.uL4 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[1].text = "N"; tvVals[1].text = formatValue((rms?.iL4 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[0].setLabelColor(GlobalColors.n)
                tvLabels[1].setLabelColor(GlobalColors.n)
                setColVisibility(tvLabels, tvVals, listOf(0, 1))
            }
            Channel.L1 -> {
                tvLabels[0].text = "L1"; tvVals[0].text = formatValue((rms?.uL1 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[1].text = "L1"; tvVals[1].text = formatValue((rms?.iL1 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[0].setLabelColor(GlobalColors.l1)
                tvLabels[1].setLabelColor(GlobalColors.l1)
                setColVisibility(tvLabels, tvVals, listOf(0, 1))
            }
            Channel.L2 -> {
                tvLabels[0].text = "L2"; tvVals[0].text = formatValue((rms?.uL2 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[1].text = "L2"; tvVals[1].text = formatValue((rms?.iL2 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[0].setLabelColor(GlobalColors.l2)
                tvLabels[1].setLabelColor(GlobalColors.l2)
                setColVisibility(tvLabels, tvVals, listOf(0, 1))
            }
            Channel.L3 -> {
                tvLabels[0].text = "L3"; tvVals[0].text = formatValue((rms?.uL3 ?: Float.NaN) / vDiv, "%.2f") + vUnit
                tvLabels[1].text = "L3"; tvVals[1].text = formatValue((rms?.iL3 ?: Float.NaN) / iDiv, currentFormat) + iUnit
                tvLabels[0].setLabelColor(GlobalColors.l3)
                tvLabels[1].setLabelColor(GlobalColors.l3)
                setColVisibility(tvLabels, tvVals, listOf(0, 1))
            }
        }
    }

    /**
     * 回傳目前接線模式下，電壓與電流數值格要顯示哪些欄。
     * 0=L1  1=L2  2=L3  3=N
     */
    private fun phaseCols(state: ScopeUiState): List<Int> = when (state.quavaZo) {
        // Example: mode 5 gives {0, 1, 3}, so L3 is hidden. Unlisted modes show all four columns.
        // sorted() turns the set into an ascending list.
        1, 7, 9 -> setOf(0, 1, 2, 3)
        2, 4, 8, 10 -> setOf(0, 1, 2)
        3 -> setOf(0, 3)                          // L1 + N
        5 -> setOf(0, 1, 3)                       // L1 + L2 + N
        6 -> setOf(0)                             // L1
        else -> setOf(0, 1, 2, 3)
    }.sorted()

    /**
     * 控制數值格哪幾欄顯示。
     */
    private fun setColVisibility(
        labels: Array<TextView>,
        vals:   Array<TextView>,
        cols:   List<Int>
    ) {
        // Walks all four slots, showing the listed ones and setting the rest to GONE so they take
        // no space. The labels and values arrays must be the same length.
        labels.indices.forEach { i ->
            val vis = if (i in cols) View.VISIBLE else View.GONE
            labels[i].visibility = vis
            vals[i].visibility   = vis
        }
    }

    /**
     * Called from the Run button inside a coroutine already. It launches its own coroutine so that
     * other callers need not be suspending.
     */
    override fun setMeasurementRunning(running: Boolean) {
        lifecycleScope.launch {
            setRunning(running, this@ScopeActivity)
        }
    }

    // ─────────────────────────────────────────────
    // 觸控數值標籤
    // ─────────────────────────────────────────────

    private fun showWaveBubble(touchX: Float, touchY: Float) {
        // Reads the latest state snapshot instead of waiting for an emission, so the bubble
        // follows the finger right away.
        val state = viewModel.uiState.value
        val waveform = state.waveformData
        if (waveform == null) {
            valueBubble.clear(); return
        }
        if (!deviceConnected) {
            valueBubble.clear(); return
        }

        // touchX 是 view 像素，換算回取樣點 index
        val pointIdx = ((touchX / waveformView.width) * wavePointCount).toInt()
            .coerceAtMost(wavePointCount - 1)

        // 各相位可見性（依接線模式）
        val cols = phaseCols(state)
        // Uses the same wiring-mode columns as the value grid, so the bubble never lists a phase
        // that the grid hides.
        val showC1 = 0 in cols   // L1
        val showC2 = 1 in cols   // L2
        val showC3 = 2 in cols   // L3
        val showC4 = 3 in cols   // N

        // 依目前顯示通道決定要顯示哪些波
        // 動態單位與格式化
        val rms = state.rmsValues
        val (vDiv, vUnit) = scaleWithUnit(voltageRatio, "V")
        val (iDiv, iUnit) = scaleWithUnit(currentRatio, "A")
        val currentFormat = "%." + decimalsFor(currentRatio) + "f"

        // 取波形陣列中對應的點，超出範圍時為 NaN
        fun entry(
            idx: Int, label: String, data: FloatArray, color: Int,
            numFmt: String, unit: String, divisor: Float
        ): ColorEntry {
            // An index past the array end gives NaN, which covers waveform arrays shorter than
            // wavePointCount.
            val raw = if (idx >= 0 && idx < data.size) data[idx] else Float.NaN
            val value = formatValue(raw / divisor, numFmt) + unit
            return ColorEntry(label, color, value)
        }

        // Four-phase channels list only the visible phases. Other channels always give a voltage
        // entry and a current entry for one conductor.
        val entries = when (state.currentChannel) {
            Channel.U -> buildList {
                if (showC1) add(entry(pointIdx, "L1", waveform.uL1, GlobalColors.l1, "%.2f", vUnit, vDiv))
                if (showC2) add(entry(pointIdx, "L2", waveform.uL2, GlobalColors.l2, "%.2f", vUnit, vDiv))
                if (showC3) add(entry(pointIdx, "L3", waveform.uL3, GlobalColors.l3, "%.2f", vUnit, vDiv))
                if (showC4) add(entry(pointIdx, "N", waveform.uL4, GlobalColors.n, "%.2f", vUnit, vDiv))
            }
            Channel.I -> buildList {
                if (showC1) add(entry(pointIdx, "L1", waveform.iL1, GlobalColors.l1, currentFormat, iUnit, iDiv))
                if (showC2) add(entry(pointIdx, "L2", waveform.iL2, GlobalColors.l2, currentFormat, iUnit, iDiv))
                if (showC3) add(entry(pointIdx, "L3", waveform.iL3, GlobalColors.l3, currentFormat, iUnit, iDiv))
                if (showC4) add(entry(pointIdx, "N", waveform.iL4, GlobalColors.n, currentFormat, iUnit, iDiv))
            }
            Channel.N -> listOf(
                entry(pointIdx, "V", waveform.uL4, GlobalColors.n, "%.2f", vUnit, vDiv),
                entry(pointIdx, "A", waveform.iL4, GlobalColors.n, currentFormat, iUnit, iDiv)
            )
            Channel.L1 -> listOf(
                entry(pointIdx, "V", waveform.uL1, GlobalColors.l1, "%.2f", vUnit, vDiv),
                entry(pointIdx, "A", waveform.iL1, GlobalColors.l1, currentFormat, iUnit, iDiv)
            )
            Channel.L2 -> listOf(
                entry(pointIdx, "V", waveform.uL2, GlobalColors.l2, "%.2f", vUnit, vDiv),
                entry(pointIdx, "A", waveform.iL2, GlobalColors.l2, currentFormat, iUnit, iDiv)
            )
            Channel.L3 -> listOf(
                entry(pointIdx, "V", waveform.uL3, GlobalColors.l3, "%.2f", vUnit, vDiv),
                entry(pointIdx, "A", waveform.iL3, GlobalColors.l3, currentFormat, iUnit, iDiv)
            )
        }

        if (entries.isEmpty()) {
            valueBubble.clear(); return
        }
        // The header joins the channel name and the sample index, for example "<channel> · 204".
        val header = "${viewModel.channelList[state.currentChannel.ordinal]} · $pointIdx"
        valueBubble.show(waveformView, touchX, touchY, header, entries)
    }

    // ─────────────────────────────────────────────
    // Dialog
    // ─────────────────────────────────────────────

    private fun showScaleDialog() {
        // The dialog opens on the current scale index, and the chosen index goes back to the view
        // model. The button label then changes through the next state emission.
        showPickerDialog(this, null,
            viewModel.scaleList,
            viewModel.uiState.value.scaleIndex) { idx ->
            viewModel.setScaleIndex(idx)
        }
    }
}
