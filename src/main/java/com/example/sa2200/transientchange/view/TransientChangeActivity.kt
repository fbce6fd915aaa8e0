/*
 * Shows a captured voltage transient for L1, L2, L3 and N, and lets the user start or stop
 * capture, toggle the cursor and zoom, and pick a scale. onCreate builds the view model over a
 * repository on the shared Modbus TCP client, then wires the waveform view, the buttons and two
 * flow collectors. Every redraw starts from the view model's uiState, which feeds updateUI, which
 * then feeds the waveform view and the value rows. Cursor touches go back to the view model and
 * open a floating value bubble. Every voltage shown is divided by voltageRatio, which its own
 * collector keeps current.
 */
package com.example.sa2200.transientchange.view

import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivityTransientChangeBinding
import com.example.sa2200.transientchange.model.TransientData
import com.example.sa2200.transientchange.viewmodel.TransientUiState
import com.example.sa2200.transientchange.viewmodel.TransientViewModel
import com.example.sa2200.util.GlobalColors
import app.background.ViewModelFactory
import app.coroutine.AppGlobals
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import dravovio.TransientRepositoryImpl
import app.crash.ColorEntry
import app.crash.OptionPickerDialog
import app.crash.ValueBubble
import androidx.lifecycle.ViewModelProvider

class TransientChangeActivity : BaseActivity() {

    private lateinit var binding: ActivityTransientChangeBinding
    private var uiStateJob: Job? = null
    lateinit var viewModel: TransientViewModel
    private lateinit var waveformView: TransientWaveformView
    /**
     * Starts at 1, so values show undivided until the first ratio arrives. A ratio of 0 would turn
     * every displayed value into Infinity or NaN.
     */
    @Volatile
    var voltageRatio = 1f
    private val valueBubble = ValueBubble()
    /**
     * Sample count that touch positions are mapped onto. A touch halfway across the view maps to
     * sample 300.
     */
    private val wavePointCount = 600

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTransientChangeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bar1.setBarColor(GlobalColors.l1)
        binding.bar2.setBarColor(GlobalColors.l2)
        binding.bar3.setBarColor(GlobalColors.l3)
        binding.bar4.setBarColor(GlobalColors.n)

        val client = ModbusTcpClient.getInstance()
        val repo = TransientRepositoryImpl(client)
        val factory = ViewModelFactory { TransientViewModel(repo) }
        // The factory is only invoked when no TransientViewModel is already stored for this
        // activity.
        viewModel = ViewModelProvider(this, factory)[TransientViewModel::class.java]

        // setupWaveformView must run before observeUiState. updateUI reads the lateinit
        // waveformView, and the collector can deliver the current state at once.
        setupWaveformView()
        setupListeners()
        observeUiState()
        loadAndApplyQuavaZo()
        // This collector is not tied to the binding, so onConfigurationChanged does not start it
        // again.
        observeWiringRatio()
        handleAutoStart()
    }

    /** Keeps the voltage ratio used to scale displayed voltages up to date */
    private fun observeWiringRatio() {
        lifecycleScope.launch {
            viewModel.wiringRatio.collectLatest { ratio ->
                voltageRatio = ratio
                // The rows are redrawn here too, as the state may not change again while stopped.
                updateValueDisplay(viewModel.uiState.value)
            }
        }
    }

    private fun observeUiState() {
        // Cancelling first leaves only one collector, and after a re-inflate that collector writes
        // to the new binding.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            viewModel.uiState.collectLatest { state -> updateUI(state) }
        }
    }

    /**
     * The cast throws if the background is not a GradientDrawable. mutate() keeps the colour
     * change from reaching other views that share the same drawable state.
     */
    private fun View.setBarColor(color: Int) {
        val drawable = this.background as GradientDrawable
        drawable.mutate()
        drawable.setColor(color)
    }

    private fun setupWaveformView() {
        waveformView = binding.waveView
        // A negative x or an unmeasured view clears the cursor and hides the bubble. Any other
        // touch moves the cursor and refreshes the bubble.
        waveformView.setOnCursorMove { x, y ->
            if (x >= 0f && waveformView.width > 0) {
                viewModel.setCursorPosition(x, waveformView.width)
                showWaveBubble(x, y)
            } else {
                viewModel.clearCursor()
                valueBubble.dismiss()
            }
        }
    }

    private fun setupListeners() {
        binding.btnHome.setOnClickListener {
            finish()
        }
        binding.btnScale.setOnClickListener {
            // The dialog opens only while zoom is on, which matches the button updateUI disables
            // when zoom is off.
            if (viewModel.uiState.value.zoomEnabled) {
                showScaleDialog()
            }
        }
        binding.btnCursor.setOnClickListener {
            viewModel.toggleCursor()
        }
        binding.btnZoom.setOnClickListener {
            viewModel.toggleZoom()
        }
        binding.btnRun.setOnClickListener {
            lifecycleScope.launch {
                viewModel.toggleRunning()
            }
        }
    }

    private fun showScaleDialog() {
        val options = viewModel.scaleList
        val current = viewModel.uiState.value.scaleIndex

        OptionPickerDialog.showPickerDialog(
            this,
            null,
            options,
            current
        ) { selected ->
            viewModel.setScaleIndex(selected)
        }
    }

    private fun showWaveBubble(touchX: Float, touchY: Float) {
        val state = viewModel.uiState.value
        val wave = state.waveformData

        // Without a connection or a capture there is nothing to read, so the bubble is hidden.
        if (!deviceConnected || wave == TransientData.EMPTY) {
            valueBubble.dismiss()
            return
        }

        // Touch x is scaled to a sample index. On a 1200-pixel view, x = 900 gives 450, and x =
        // 1200 gives 600, which is clamped to 599.
        val pointIdx = ((touchX / waveformView.width) * wavePointCount).toInt()
            .coerceAtMost(wavePointCount - 1)

        // Wiring mode picks the phases to show, indexed 0 = L1, 1 = L2, 2 = L3, 3 = N. For
        // example, mode 3 shows L1 and N, and unknown modes show all four.
        val visiblePhases = when (state.quavaZo) {
            1, 7, 9  -> setOf(0, 1, 2, 3)
            2, 4, 8, 10  -> setOf(0, 1, 2)
            3        -> setOf(0, 3)
            5        -> setOf(0, 1, 3)
            6        -> setOf(0)
            else     -> setOf(0, 1, 2, 3)
        }
        val showL1 = 0 in visiblePhases
        val showL2 = 1 in visiblePhases
        val showL3 = 2 in visiblePhases
        val showN  = 3 in visiblePhases

        val (divisor, unit) = voltageRatio to "V"
        // An index past the array end yields NaN, so the bubble shows NaN instead of throwing.
        fun entry(label: String, arr: FloatArray, color: Int) = ColorEntry(
            label, color,
            "${arr.getOrElse(pointIdx) { Float.NaN }.div(divisor).format("%.2f")} $unit"
        )
        // Ordinal 0 lists every phase the wiring allows. Ordinals 1 to 4 show one fixed phase
        // whatever the wiring.
        val entries: List<ColorEntry> = when (state.currentChannel.ordinal) {
            0 -> buildList {
                if (showL1) add(entry("L1", wave.uL1, GlobalColors.l1))
                if (showL2) add(entry("L2", wave.uL2, GlobalColors.l2))
                if (showL3) add(entry("L3", wave.uL3, GlobalColors.l3))
                if (showN)  add(entry("N",  wave.n,  GlobalColors.n))
            }
            1 -> listOf(entry("L1", wave.uL1, GlobalColors.l1))
            2 -> listOf(entry("L2", wave.uL2, GlobalColors.l2))
            3 -> listOf(entry("L3", wave.uL3, GlobalColors.l3))
            4 -> listOf(entry("N", wave.n, GlobalColors.n))
            else -> throw NoWhenBranchMatchedException()
        }

        if (entries.isEmpty()) { valueBubble.dismiss(); return }

        // channelList is indexed by the same ordinal. The header reads as the channel label
        // followed by the sample index.
        val channelLabel = viewModel.channelList[state.currentChannel.ordinal]
        valueBubble.show(waveformView, touchX, touchY, "$channelLabel \u00b7 $pointIdx", entries)
    }

    fun updateUI(state: TransientUiState) {
        binding.btnScale.text = viewModel.scaleList[state.scaleIndex]
        binding.btnCursor.text = getString(if (state.cursorEnabled) R.string.cursor_oN else R.string.curso_rOFF)
        binding.btnZoom.text = getString(if (state.zoomEnabled) R.string.zoom_on else R.string.zoom_off)
        // With zoom off, the scale button is disabled and dimmed to 0.6 alpha.
        binding.btnScale.isEnabled = state.zoomEnabled
        binding.btnScale.alpha = if (state.zoomEnabled) 1f else 0.6f
        binding.btnRun.text = getString(if (state.isRunning) R.string.STOP else R.string.START)

        // ── Freq and event time ────────────────
        if (!deviceConnected || state.waveformData == TransientData.EMPTY) {
            // Disconnected shows "--". Connected with no capture shows the Freq_NA string.
            binding.tvFreq.text = if (!deviceConnected) "--" else getString(R.string.Freq_NA)
            binding.tvEventTime.text = "--"
        } else {
            binding.tvFreq.text = "Freq = ${state.waveformData.eventFreq.format("%.2f")} Hz"
            val ts = state.waveformData.eventTimeStamp
            // The timestamp is read as milliseconds since the epoch. Zero or negative values show
            // "--".
            if (ts > 0) {
                val sdf = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault())
                binding.tvEventTime.text = sdf.format(java.util.Date(ts))
            } else {
                binding.tvEventTime.text = "--"
            }
        }

        waveformView.setData(state)
        updateValueDisplay(state)
    }


    private fun updateValueDisplay(state: TransientUiState) {
        val data = state.waveformData
        // With the cursor off or unset, the rows read sample 408. An index outside an array reads
        // as 0.
        val cursorIdx = if (state.cursorEnabled && state.cursorPosition.index >= 0) state.cursorPosition.index else 408

        // Row visibility is set before the connection check, so hidden phases stay hidden even
        // while disconnected.
        val visible = state.quavaZo.toVisiblePhases()
        binding.val1.setRowVisible(visible.contains(0))
        binding.val2.setRowVisible(visible.contains(1))
        binding.val3.setRowVisible(visible.contains(2))
        binding.valN.setRowVisible(visible.contains(3))

        if (!deviceConnected) {
            binding.tvL1.text = "--"
            binding.tvL2.text = "--"
            binding.tvL3.text = "--"
            binding.tvN.text  = "--"
            return
        }

        val (divisor, unit) = voltageRatio to "V"

        // Each row divides the sample by the ratio. A sample of 2300 with a ratio of 10 prints
        // "230.00 V".
        binding.tvL1.text = "${(data.uL1.getOrElse(cursorIdx) { 0f } / divisor).format("%.2f")} $unit"
        binding.tvL2.text = "${(data.uL2.getOrElse(cursorIdx) { 0f } / divisor).format("%.2f")} $unit"
        binding.tvL3.text = "${(data.uL3.getOrElse(cursorIdx) { 0f } / divisor).format("%.2f")} $unit"
        binding.tvN.text  = "${(data.n  .getOrElse(cursorIdx) { 0f } / divisor).format("%.2f")} $unit"
    }

    /**
     * Stores the mode in the view model so the bubble and the value rows follow it, and hides the
     * bars of phases the mode leaves out.
     */
    override fun applyQuavaZo(mode: Int) {
        viewModel.setQuavaZo(mode)
        val visible = mode.toVisiblePhases()
        binding.bar1.setRowVisible(visible.contains(0))
        binding.bar2.setRowVisible(visible.contains(1))
        binding.bar3.setRowVisible(visible.contains(2))
        binding.bar4.setRowVisible(visible.contains(3))
    }

    override fun setMeasurementRunning(running: Boolean){
        // The call runs in lifecycleScope, so it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            if (running) viewModel.startRunning() else viewModel.stopRunning()
        }
    }

    /**
     * The activity rebuilds its own layout here. The bubble is dismissed because it is anchored to
     * the old waveform view. Listeners, the UI collector and the wiring mode are then reapplied to
     * the new binding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        valueBubble.dismiss()
        binding = ActivityTransientChangeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bar1.setBarColor(GlobalColors.l1)
        binding.bar2.setBarColor(GlobalColors.l2)
        binding.bar3.setBarColor(GlobalColors.l3)
        binding.bar4.setBarColor(GlobalColors.n)

        setupWaveformView()
        setupListeners()
        observeUiState()
        loadAndApplyQuavaZo()
    }

    override fun onPause() {
        super.onPause()
        // Captured data is cached whenever the activity leaves the foreground.
        viewModel.saveDataToCache()
    }

    override fun onStop() {
        super.onStop()
        // Automatic reading stops while the activity is not visible. onStart resumes it.
        viewModel.stopAutoRead()
    }

    override fun onStart() {
        super.onStart()
        viewModel.resumeAutoReadIfRunning()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the bubble from outliving the activity's window.
        valueBubble.dismiss()
    }
}

/** The phases (0 = L1, 1 = L2, 2 = L3, 3 = N) the wiring mode shows. */
private fun Int.toVisiblePhases(): Set<Int> =
    AppGlobals.wiringChannels(this).map { listOf("L1", "L2", "L3", "N").indexOf(it) }.toSet()

private fun View.setRowVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

private fun Float.format(pattern: String) = String.format(pattern, this)
