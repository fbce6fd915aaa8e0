/*
 * Shows an unbalance measurement table for the device. Values come from an UnbalanceViewModel that
 * polls a shared ModbusTcpClient through UnbalanceRepositoryImpl. Each emitted UnbalanceUiState is
 * formatted into text cells. Fundamental voltage and current are scaled by the transformer ratios
 * read from the poll round's WIRING block. The wiring mode decides which phase columns, headers and
 * vector-canvas channels are shown. Lifecycle callbacks start and stop the view model's auto-read,
 * and a configuration change rebuilds the whole view.
 */
package com.example.sa2200.unbalance.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.background.ViewModelFactory
import app.unbalance.ui.LaunchCollectAfterStartCoroutine
import app.unbalance.ui.RepeatOnStartCoroutine
import app.unbalance.ui.SetRunningCoroutine
import app.unbalance.ui.ToggleRunningCoroutine
import app.unbalance.repo.UnbalanceRepositoryImpl
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.databinding.ActivityNotbalanceBinding
import com.example.sa2200.unbalance.viewmodel.UnbalanceUiState
import com.example.sa2200.unbalance.viewmodel.UnbalanceViewModel
import com.example.sa2200.util.GlobalColors
import com.example.sa2200.util.activeChannels
import com.example.sa2200.util.applyPhaseVisibility
import com.example.sa2200.util.decimalsFor
import com.example.sa2200.util.formatFloat
import com.example.sa2200.util.phaseLabels
import com.example.sa2200.util.scaleWithUnit
import com.example.sa2200.util.setVisible
import com.example.sa2200.util.tintText
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NotbalanceActivity : BaseActivity() {

    lateinit var binding: ActivityNotbalanceBinding
    lateinit var viewModel: UnbalanceViewModel

    // Job handle for the UI state collector coroutine.
    // Held so it can be cancelled before re-launching, preventing duplicate
    // collectors accumulating when observeUiState() is called again.
    private var uiStateJob: Job? = null
    // Handle for the ratio collector, cancelled before observeWiringRatio() launches a new one.
    private var wiringRatioJob: Job? = null

    // 변압기 비율
    @Volatile var voltageRatio: Float = 1f
    /**
     * Both ratios are 1 until the hub's WIRING block arrives. The observeWiringRatio collector writes
     * them, and updateTableUI reads them on every state emission.
     */
    @Volatile var currentRatio: Float = 1f

    // ── 라이프사이클 ──────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding   = ActivityNotbalanceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ViewModelProvider calls this factory lambda only when no UnbalanceViewModel is stored
        // for this activity yet. An existing instance keeps its original repository.
        val client = ModbusTcpClient.getInstance()
        val repository = UnbalanceRepositoryImpl(client)
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory { createUnbalanceViewModel(repository) }
        )[UnbalanceViewModel::class.java]

        // Listeners are set up before observation starts, so the buttons work as soon as the first
        // state is drawn. handleAutoStart runs last, after the wiring mode and the ratio collector
        // are in place.
        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()
        observeWiringRatio()
        handleAutoStart()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The new binding replaces every view, so listeners, colors, wiring visibility and
        // collectors are set up again on it. The view model and auto-start are not touched here.
        binding   = ActivityNotbalanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        observeUiState()
        bindPhaseColors()
        loadAndApplyQuavaZo()
        observeWiringRatio()
    }

    override fun onStart() {
        super.onStart()
        // Pairs with stopAutoRead in onStop, so polling runs only while the screen is visible and
        // was already running.
        viewModel.resumeAutoReadIfRunning()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    override fun setMeasurementRunning(running: Boolean) {
        // Runs the view model call inside lifecycleScope, so it cannot outlive the activity.
        lifecycleScope.launch {
            SetRunningCoroutine(running, this@NotbalanceActivity)(this)
        }
    }

    // onPause에서는 폴링을 멈추지 않고 데이터만 캐시에 저장한다.
    override fun onPause() {
        super.onPause()
        viewModel.saveDataToCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops polling again here in case the activity is destroyed without a matching onStop.
        viewModel.stopAutoRead()
    }

    // ── 리스너 설정 ───────────────────────────────────────────────────────────

    private fun setupListeners() {
        binding.btnPause.setOnClickListener {
            lifecycleScope.launch {
                ToggleRunningCoroutine(this@NotbalanceActivity)(this)
            }
        }
        binding.btnSwitchMode.setOnClickListener { viewModel.cycleDisplayMode() }
        binding.btnBack.setOnClickListener { finish() }
    }

    // ── UI 상태 관찰 ──────────────────────────────────────────────────────────

    /**
     * UI 상태 관찰 시작.
     *
     * [uiStateJob] 으로 이전 코루틴 수집기를 추적하여 재호출 시 중복 수집기 축적을 방지한다.
     */
    private fun observeUiState() {
        // Cancel any previously launched collector before starting a new one.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            // Collection pauses below STARTED, so the screen is only redrawn while the activity is
            // visible; UnbalanceStateCollector updates the timer, captions, table and vectors.
            RepeatOnStartCoroutine(this@NotbalanceActivity)(this)
        }
    }

    /** 변압기 비율 수집 */
    private fun observeWiringRatio() {
        wiringRatioJob?.cancel()
        wiringRatioJob = lifecycleScope.launch {
            // Each hub round replaces both ratios. Only later state emissions pick up the new
            // scaling, because this block does not redraw the table.
            LaunchCollectAfterStartCoroutine(this@NotbalanceActivity)(this)
        }
    }

    // ── 테이블 UI 업데이트 ────────────────────────────────────────────────────

    @SuppressLint("DefaultLocale")
    fun updateTableUI(state: UnbalanceUiState) {
        val m = state.measurementData

        // The returned divisor and unit label belong together. For example, with a divisor of
        // 1000, a reading of 11000f is shown as 11.00 under that unit.
        val (vDiv, vUnit) = scaleWithUnit(voltageRatio, "V")
        val (aDiv, aUnit) = scaleWithUnit(currentRatio, "A")
        // The current precision follows the ratio. For example, if decimalsFor returns 3, the
        // format is "%.3f".
        val aFmt = "%." + decimalsFor(currentRatio) + "f"

        // Both helpers print "--" whenever deviceConnected is false, so stale values are
        // never shown while disconnected.
        fun fmtOrDash(v: Float, fmt: String): String =
            if (deviceConnected) formatFloat(v, fmt) else "--"
        fun fmtScaled(v: Float, fmt: String, div: Float): String =
            if (deviceConnected) formatFloat(v / div, fmt) else "--"
        // Frequency keeps its "Freq:" prefix and "Hz" suffix even when disconnected, and only the
        // number becomes "--".
        binding.tvFreq.text  = if (deviceConnected) "Freq:${formatFloat(m.freq, "%.2f")} Hz" else "Freq:-- Hz"
        binding.tvTableUneg.text = fmtOrDash(m.uNeg, "%.2f")
        binding.tvTableIneg.text = fmtOrDash(m.iNeg, "%.2f")
        binding.tvTableUzero.text = fmtOrDash(m.uZero, "%.2f")
        binding.tvTableIzero.text = fmtOrDash(m.iZero, "%.2f")

        // Column labels are rewritten on every update, so they follow ratio changes without a
        // layout rebuild.
        binding.tvLabelUfund.text = "Ufund($vUnit)"
        binding.tvLabelIfund.text = "Ifund($aUnit)"

        binding.tvTableU1.text  = fmtScaled(m.uFund.first, "%.2f", vDiv)
        binding.tvTableU2.text = fmtScaled(m.uFund.second, "%.2f", vDiv)
        binding.tvTableU3.text = fmtScaled(m.uFund.third, "%.2f", vDiv)
        binding.tvTableUn.text = fmtScaled(m.uFund.fourth, "%.2f", vDiv)

        binding.tvTableI1.text  = fmtScaled(m.iFund.first, aFmt, aDiv)
        binding.tvTableI2.text = fmtScaled(m.iFund.second, aFmt, aDiv)
        binding.tvTableI3.text = fmtScaled(m.iFund.third, aFmt, aDiv)
        binding.tvTableIn.text = fmtScaled(m.iFund.fourth, aFmt, aDiv)

        // Angles are shown as raw values with one decimal and are never divided by a ratio.
        binding.tvTableAngu1.text  = fmtOrDash(m.uAng.first, "%.1f")
        binding.tvTableAngu2.text = fmtOrDash(m.uAng.second, "%.1f")
        binding.tvTableAngu3.text = fmtOrDash(m.uAng.third, "%.1f")
        binding.tvTableAngun.text = fmtOrDash(m.uAng.fourth, "%.1f")

        binding.tvTableAngi1.text  = fmtOrDash(m.iAng.first, "%.1f")
        binding.tvTableAngi2.text = fmtOrDash(m.iAng.second, "%.1f")
        binding.tvTableAngi3.text = fmtOrDash(m.iAng.third, "%.1f")
        binding.tvTableAngin.text = fmtOrDash(m.iAng.fourth, "%.1f")

        binding.tvTablePhi1.text  = fmtOrDash(m.iu.first, "%.1f")
        binding.tvTablePhi2.text = fmtOrDash(m.iu.second, "%.1f")
        binding.tvTablePhi3.text = fmtOrDash(m.iu.third, "%.1f")
        binding.tvTablePhin.text = fmtOrDash(m.iu.fourth, "%.1f")
    }

    // ── 결선방식 적용 ─────────────────────────────────────────────────────────

    override fun applyQuavaZo(mode: Int) {
        // Channels 0 to 2 are the phase columns and 3 is the neutral. Each cell is shown only if
        // its channel index is in activeChannels(mode).
        applyPhaseVisibility(mode, binding.phaseL1, binding.phaseL2, binding.phaseL3, binding.phaseN)

        val (t1, t2, t3) = phaseLabels(mode)
        binding.phaseL1.text = t1; binding.phaseL2.text = t2; binding.phaseL3.text = t3

        val ch = activeChannels(mode)
        val s1 = ch.contains(0); val s2 = ch.contains(1); val s3 = ch.contains(2); val sN = ch.contains(3)
        // The unbalance values need all three phases. A mode whose active channels contain only 0
        // and 1 hides this row.
        val allActive = activeChannels(mode).let { it.contains(0) && it.contains(1) && it.contains(2) }

        binding.layoutUnbalHeader.visibility = View.VISIBLE
        // INVISIBLE keeps the row's space, so the header and the table below do not shift between
        // modes.
        binding.layoutUnbalValues.visibility = if (allActive) View.VISIBLE else View.INVISIBLE

        // The zero-sequence cells follow the neutral channel, not the three phases.
        setVisible(binding.tvHeaderUzero, sN); setVisible(binding.tvTableUzero, sN)
        setVisible(binding.tvHeaderIzero, sN); setVisible(binding.tvTableIzero, sN)

        setVisible(binding.tvTableU1,    s1); setVisible(binding.tvTableU2,    s2)
        setVisible(binding.tvTableU3,    s3); setVisible(binding.tvTableUn,    sN)
        setVisible(binding.tvTableI1,    s1); setVisible(binding.tvTableI2,    s2)
        setVisible(binding.tvTableI3,    s3); setVisible(binding.tvTableIn,    sN)
        setVisible(binding.tvTableAngu1, s1); setVisible(binding.tvTableAngu2, s2)
        setVisible(binding.tvTableAngu3, s3); setVisible(binding.tvTableAngun, sN)
        setVisible(binding.tvTableAngi1, s1); setVisible(binding.tvTableAngi2, s2)
        setVisible(binding.tvTableAngi3, s3); setVisible(binding.tvTableAngin, sN)

        // 중성선(3)은 벡터도에서 제외
        binding.vectorCanvas.setVisibleChannels((0..3).filter { it in activeChannels(mode) }.filter { it != 3 })

        // These cells use GONE, so they give up their space, unlike the INVISIBLE values row
        // above.
        binding.tvTablePhi1?.visibility = if (s1) View.VISIBLE else View.GONE
        binding.tvTablePhi2?.visibility = if (s2) View.VISIBLE else View.GONE
        binding.tvTablePhi3?.visibility = if (s3) View.VISIBLE else View.GONE
        binding.tvTablePhin?.visibility = if (sN) View.VISIBLE else View.GONE
    }

    // ── 위상 색상 바인딩 ──────────────────────────────────────────────────────

    override fun bindPhaseColors() {
        // Uses the shared GlobalColors for each phase, so these labels match the other screens
        // that read the same colors.
        binding.phaseL1?.let { tintText(it, GlobalColors.l1) }
        binding.phaseL2?.let { tintText(it, GlobalColors.l2) }
        binding.phaseL3?.let { tintText(it, GlobalColors.l3) }
        binding.phaseN?.let { tintText(it, GlobalColors.n) }
    }

    fun formatTime(seconds: Long): String {
        // For example, 3725 seconds gives h = 1, m = 125 / 60 = 2 and s = 5, so the text is
        // 01:02:05 after the leading symbol. Hours are not wrapped at 24.
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return "\u23f2 %02d:%02d:%02d".format(h, m, s)
    }

    companion object {
        @JvmStatic
        fun createUnbalanceViewModel(repository: UnbalanceRepositoryImpl) = UnbalanceViewModel(repository)
    }
}
