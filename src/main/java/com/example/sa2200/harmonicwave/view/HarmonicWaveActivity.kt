/*
 * The harmonics screen: a bar chart of the selected quantity (U or I) and phase, the detail of the
 * tapped order, and a table of all orders. HarmonicViewModel reads the spectra while running;
 * app/harmonic/ui holds the state collector, the axis formatter and the run/toggle steps.
 */
package com.example.sa2200.harmonicwave.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.background.ViewModelFactory
import app.harmonic.ModbusHarmonicRepository
import app.harmonic.ui.HarmonicAxisFormatter
import app.harmonic.ui.applyRunningState
import app.harmonic.ui.repeatUiStateObserver
import app.harmonic.ui.toggleRunningIfConnected
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityHarmonicWaveBinding
import com.example.sa2200.harmonicwave.viewmodel.HarmonicUiState
import com.example.sa2200.harmonicwave.viewmodel.HarmonicViewModel
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Drives the harmonics screen from a HarmonicViewModel. onCreate inflates the binding and builds
 * the view model over a Modbus repository through a factory. It then sets up the chart and the
 * buttons, launches the UI-state collector, and finally calls loadAndApplyQuavaZo and
 * handleAutoStart. The public update functions each take a HarmonicUiState but fetch chart
 * entries, detail and table rows from the view model. In the lifecycle, onStart resumes
 * auto-reading if a measurement is running, onStop stops it, and onPause saves the data to the
 * cache.
 */
class HarmonicWaveActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or collector starts; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHarmonicWaveBinding
    lateinit var viewModel: HarmonicViewModel

    /** Button captions for the phase indices 0 L1, 1 L2, 2 L3 and 3 (the three together). */
    val phaseList: List<String> by lazy { buildPhaseList(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHarmonicWaveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A new repository is built on every onCreate, but the factory only uses it when the
        // provider has no retained view model. After a rotation, the existing view model keeps its
        // first repository.
        val repository = ModbusHarmonicRepository(modbus)
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory { createViewModel(repository) }
        )[HarmonicViewModel::class.java]

        setupChart()
        setupListeners()
        // Runs in lifecycleScope, so the collector is cancelled when the activity is destroyed.
        lifecycleScope.launch { repeatUiStateObserver(this@HarmonicWaveActivity) }
        loadAndApplyQuavaZo()
        handleAutoStart()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so auto-reading runs only while the screen is visible.
        viewModel.resumeAutoReadIfRunning()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    override fun onPause() {
        super.onPause()
        // onPause comes before onStop, so the cache is written while reading may still be active.
        viewModel.saveDataToCache()
    }

    override fun setMeasurementRunning(running: Boolean) {
        applyRunningState(running, this)
    }

    override fun applyQuavaZo(mode: Int) {
        viewModel.setQuavaZo(mode)
    }

    private fun setupChart() {
        binding.barChartHarmonic.xAxis.valueFormatter = HarmonicAxisFormatter(this)
        binding.barChartHarmonic.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                // A null or non-bar entry returns without selecting anything.
                val bar = entry as? BarEntry ?: return
                // Rounds, so the side bars of the three-phase view (x-0.15, x+0.15) select x.
                viewModel.setSelectedIndex(bar.x.roundToInt())
            }

            // The last selected index stays in the view model.
            override fun onNothingSelected() = Unit
        })
    }

    private fun setupListeners() {
        binding.btnUiSwitch.setOnClickListener { viewModel.toggleVoltageCurrent() }
        binding.btnPhaseSwitch.setOnClickListener { viewModel.cyclePhase() }
        binding.btnIharmSwitch.setOnClickListener { viewModel.toggleIharm() }
        binding.btnModeTable.setOnClickListener { viewModel.togglePercentMode() }
        binding.btnRunChart.setOnClickListener {
            lifecycleScope.launch { toggleRunningIfConnected(this@HarmonicWaveActivity) }
        }
        binding.btnHome.setOnClickListener { finish() }
    }

    /**
     * Example: 3725 s gives 3725/3600 = 1 h, 125/60 = 2 min and 5 s, shown as 01:02:05. Hours are
     * not wrapped, so 360000 s shows 100:00:00.
     */
    @SuppressLint("DefaultLocale")
    fun formatTime(seconds: Long): String =
        String.format("\u23f2 %02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)

    /** One bar set per phase colour, in the order the view model lists the bars. */
    fun updateChartData(state: HarmonicUiState) {
        val entries = viewModel.getChartEntries()
        // groupBy keeps the order in which colours first appear, giving one coloured data set per
        // colour; the labels are empty.
        val sets = entries.groupBy { it.color }.map { (color, bars) ->
            BarDataSet(bars.map { BarEntry(it.x, it.y) }, "").apply { setColor(color) }
        }
        val data = BarData(*sets.toTypedArray())
        // In the three-phase view the side bars sit 0.15 from centre. A width of 0.15 makes them
        // just touch: the left bar spans x-0.225 to x-0.075 and the middle one x-0.075 to x+0.075.
        data.barWidth = if (state.currentPhaseIndex in 0..2) 0.8f else 0.15f
        binding.barChartHarmonic.data = data
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    fun updateHarmonicDetail(state: HarmonicUiState) {
        val detail = viewModel.getSelectedHarmonicDetail()
        binding.tvHarmonicDetail1.text = detail.title
        binding.tvHarmonicDetail2.text = String.format("%.3f %s", detail.value, detail.unit)
        binding.tvHarmonicDetail3.text = String.format("%.2f %%", detail.percent)
        // Example: freq 150 and angle -12.34 show as "150 Hz -12.3°". The default locale picks the
        // decimal separator.
        binding.tvHarmonicDetail4.text = String.format("%.0f Hz %.1f°", detail.freq, detail.angle)
    }

    /**
     * Table rows 0-103 as HarmonicViewModel.getTableRowData numbers them (U THD, U DC, I THD, I DC,
     * U H1-H50, I H1-H50), one column per visible phase.
     */
    @SuppressLint("DefaultLocale")
    fun syncTableData(state: HarmonicUiState) {
        val phases = viewModel.visibleTablePhases()
        val header = binding.harmonicPhaseHeader
        // The header holds an empty corner cell plus one cell per phase, hence the +1. Going from
        // one phase to three compares 2 with 4 and rebuilds. The body is cleared too, because its
        // rows carry the old column count.
        if (header.childCount != phases.size + 1) {
            header.removeAllViews()
            header.addView(tableCell(""))
            phases.forEach { header.addView(tableCell(phaseList[it])) }
            binding.tableContent.removeAllViews()
        }
        for (row in 0 until TABLE_ROWS) {
            val values = viewModel.getTableRowData(row)
            // Rows are reused by index. A missing row is created with its label and one empty cell
            // per value, then filled in below.
            val line = binding.tableContent.getChildAt(row) as LinearLayout?
                ?: LinearLayout(this).also { l ->
                    l.addView(tableCell(rowLabel(row)))
                    values.forEach { _ -> l.addView(tableCell("")) }
                    binding.tableContent.addView(l)
                }
            // Cell i+1 is used because cell 0 is the row label.
            values.forEachIndexed { i, v -> (line.getChildAt(i + 1) as TextView).text = String.format("%.2f", v) }
        }
    }

    private fun rowLabel(row: Int): String {
        val quantity = if (row in 0..1 || row in 4..53) "U" else "I"
        val order = when (row) {
            0, 2 -> getString(R.string.big1)
            1, 3 -> getString(R.string.big2)
            in 4..53 -> getString(R.string.indexnormal, row - 3)
            else -> getString(R.string.indexnormal, row - 53)
        }
        return "$quantity $order"
    }

    private fun tableCell(text: String) = TextView(this).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(getColor(R.color.harmonic_text))
        // Zero width with weight 1 splits the row equally, so a label plus three phases gives four
        // quarter-width cells.
        layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
    }

    companion object {
        /**
         * 4 summary rows plus 50 orders each for U and I.
         */
        private const val TABLE_ROWS = 104

        @JvmStatic
        fun createViewModel(repository: ModbusHarmonicRepository) = HarmonicViewModel(repository)

        /**
         * The list order must match the phase indices 0 to 3 that the view model uses. phaseList
         * builds it lazily on first use, after the activity's resources are available.
         */
        @JvmStatic
        fun buildPhaseList(activity: HarmonicWaveActivity): List<String> = listOf(
            activity.getString(R.string.harmonic_phase_l1),
            activity.getString(R.string.harmonic_phase_l2),
            activity.getString(R.string.harmonic_phase_l3),
            activity.getString(R.string.harmonic_phase_all)
        )
    }
}
