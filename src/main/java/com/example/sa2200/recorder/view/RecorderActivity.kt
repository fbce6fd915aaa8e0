/*
 * Hosts the recorder setup screen and forwards every control change to a RecorderViewModel: the
 * interval stepper, the duration and start-time spinners, the start-mode radio group, the
 * parameter checkboxes and the navigation and start buttons. The screen is built in a fixed order:
 * the binding is inflated first, then the view model is obtained, then adapters are set, and
 * finally the listeners are attached. The view model holds the recording settings. The activity
 * keeps only the interval index and the binding. On a configuration change the activity is not
 * recreated, so the same order is replayed on a fresh binding. Data is saved to cache whenever the
 * screen pauses.
 */
package com.example.sa2200.recorder.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityRecorderBinding
import com.example.sa2200.recorder.viewmodel.RecorderViewModel
import app.background.ViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import recorder.RecorderPage as Page
import recorder.view.RecorderSpinnerAdapter
import recorder.RecorderRepositoryImpl
import recorder.view.launchRecorderUiCollect
import com.example.sa2200.recorder.viewmodel.RecorderUiState
import java.util.Calendar
import java.util.Date

class RecorderActivity : BaseActivity() {
    lateinit var binding: ActivityRecorderBinding
    private val intervalList = arrayOf("1m", "2m", "5m", "10m", "15m", "30m", "60m")
    /**
     * Index into intervalList. The arrow buttons keep it within 0..intervalList.size - 1.
     */
    private var currentIntervalIndex = 6 // 默认60m
    lateinit var viewModel: RecorderViewModel
    /**
     * The clock's format pattern ("yyyy-MM-dd HH:mm:ss"), applied to a new Date on every tick.
     */
    val timeFormat = "%1\$tY-%1\$tm-%1\$td %1\$tH:%1\$tM:%1\$tS"
    private var uiStateJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRecorderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化 ViewModel
        val repo = RecorderRepositoryImpl()
        // ViewModelProvider stores the instance in the activity's ViewModelStore and calls the
        // factory only when the store has none.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory { RecorderViewModel(repo) } // 将 builder lambda 添加到 ViewModelFactory 中
        )[RecorderViewModel::class.java]

        // initView must run after viewModel is assigned because it calls setInterval. The spinner
        // adapters are set before setupListeners attaches the duration listener.
        initView()
        initDurationSpinner()
        initDateTimeSpinner()
        initParam()
        setupListeners()
        observeUiState()
        startUpdateTime() // 启动时间更新
    }
    /**
     * Because the activity survives this change, currentIntervalIndex keeps its value, and initView
     * shows it again on the new binding. startUpdateTime is not repeated here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recreate binding for new orientation
        binding = ActivityRecorderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Re-initialize UI components
        initView()
        initDurationSpinner()
        // Keeps the chosen duration, which the new spinner would otherwise reset to its first entry.
        binding.spinDurationRecorder.setSelection((binding.spinDurationRecorder.adapter as RecorderSpinnerAdapter).getPosition(viewModel.uiState.value.duration))
        initDateTimeSpinner()
        initParam()
        setupListeners()
        observeUiState()
    }

    /**
     * The view model's settings are written to cache on every pause, not only when recording
     * starts.
     */
    override fun onPause() {
        super.onPause()
        // Save data to cache when activity is paused
        viewModel.saveDataToCache()
    }

    private fun initDateTimeSpinner() {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)

        // 年份 spinner（当前年份前后5年）
        val yearList = (currentYear - 5..currentYear + 5).toList()
        binding.spinYearRecorder.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, yearList)

        // 月份
        val monthList = (1..12).toList()
        binding.spinMonthRecorder.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, monthList)

        // 日期
        val dayList = (1..31).toList()
        binding.spinDayRecorder.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, dayList)

        // 小时
        val hourList = (0..23).toList()
        binding.spinHourRecorder.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, hourList)

        // 分钟
        val minuteList = (0..59).toList()
        binding.spinMinuteRecorder.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, minuteList)

        // 设默认值
        binding.spinYearRecorder.setSelection(5) // 默认当前年
        // Calendar.MONTH is zero-based and monthList starts at 1, so the index matches directly.
        // For example, March is MONTH 2, which selects entry 3.
        binding.spinMonthRecorder.setSelection(calendar.get(Calendar.MONTH))
        // Day 15 of the month maps to index 14, because dayList starts at 1.
        binding.spinDayRecorder.setSelection(calendar.get(Calendar.DAY_OF_MONTH)-1)
        // hourList and minuteList start at 0, so each index equals its value.
        binding.spinHourRecorder.setSelection(calendar.get(Calendar.HOUR_OF_DAY))
        binding.spinMinuteRecorder.setSelection(calendar.get(Calendar.MINUTE))
    }

    /**
     * Seven hour entries are followed by "1d" through "100d", for 107 entries in all. The selected
     * string is passed to setDuration as-is.
     */
    private fun initDurationSpinner() {
        val durationList = arrayListOf<String>("1h", "2h", "4h", "6h", "8h", "10h", "12h")
        for (d in 1..100) {
            durationList.add("${d}d")
        }
        val adapter = RecorderSpinnerAdapter(this, durationList)
        binding.spinDurationRecorder.adapter = adapter
    }

    private fun initView() {
        viewModel.setInterval(intervalList[currentIntervalIndex])
        binding.tvInterval.text = intervalList[currentIntervalIndex]
    }

    /**
     * Each key here must match a key in paramNames so that select-all and per-box toggling refer
     * to the same parameters.
     */
    private fun initParam() {
        val checkboxes = listOf(
            binding.cbFreq10s to "cb_freq_10s",
            binding.cbFreq to "cb_freq",
            binding.cbCommon to "cb_common",
            binding.cbPower to "cb_power",
            binding.cbUharm150 to "cb_uharm_1_50",
            binding.cbUharm51100 to "cb_uharm_51_100",
            binding.cbEnergy to "cb_energy",
            binding.cbIharm150 to "cb_iharm_1_50",
            binding.cbIharm51100 to "cb_iharm_51_100",
            binding.cbFlicker to "cb_flicker",
            binding.cbUinharm049 to "cb_uinharm_0_49",
            binding.cbUinharm5099 to "cb_uinharm_50_99",
            binding.cbUnbalance to "cb_unbalance",
            binding.cbIinharm049 to "cb_iinharm_0_49",
            binding.cbIinharm5099 to "cb_iinharm_50_99",
            binding.cbMainsSignaling to "cb_mains_signaling"
        )

        // A check adds the key and an uncheck removes it, each only when the view model does not
        // already agree, so select-all and deselect-all are not undone box by box.
        checkboxes.forEach { (checkbox, key) ->
            // Fresh boxes (after a rotation or on reopen) show what the view model already holds.
            checkbox.isChecked = key in viewModel.uiState.value.selectedParams
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (key !in viewModel.uiState.value.selectedParams) viewModel.toggleParam(key)
                } else {
                    if (key in viewModel.uiState.value.selectedParams) viewModel.toggleParam(key)
                }
            }
        }
    }

    /**
     * These are the same sixteen keys as in initParam, in the same order. They are handed to
     * selectAllParams.
     */
    private val paramNames = listOf(
        "cb_freq_10s", "cb_freq", "cb_common", "cb_power", "cb_uharm_1_50",
        "cb_uharm_51_100", "cb_energy", "cb_iharm_1_50", "cb_iharm_51_100",
        "cb_flicker", "cb_uinharm_0_49", "cb_uinharm_50_99", "cb_unbalance",
        "cb_iinharm_0_49", "cb_iinharm_50_99", "cb_mains_signaling"
    )

    /**
     * Setting isChecked makes CompoundButton call the listener from initParam, but only for boxes
     * whose state actually changes.
     */
    private fun updateParamCheckboxes(selectAll: Boolean) {
        val checkboxes = listOf(
            binding.cbFreq10s, binding.cbFreq, binding.cbCommon, binding.cbPower,
            binding.cbUharm150, binding.cbUharm51100, binding.cbEnergy,
            binding.cbIharm150, binding.cbIharm51100, binding.cbFlicker,
            binding.cbUinharm049, binding.cbUinharm5099, binding.cbUnbalance,
            binding.cbIinharm049, binding.cbIinharm5099, binding.cbMainsSignaling
        )
        checkboxes.forEach { it.isChecked = selectAll }
    }

    private fun setupListeners() {
        // At index 0 ("1m") the left button does nothing. The label and the view model are updated
        // together.
        binding.btnIntervalLeft.setOnClickListener {
            if (currentIntervalIndex > 0) {
                currentIntervalIndex--
                binding.tvInterval.text = intervalList[currentIntervalIndex]
                viewModel.setInterval(intervalList[currentIntervalIndex])
            }
        }
        binding.btnIntervalRight.setOnClickListener {
            // At the last index ("60m") the right button does nothing.
            if (currentIntervalIndex < intervalList.size - 1) {
                currentIntervalIndex++
                binding.tvInterval.text = intervalList[currentIntervalIndex]
                viewModel.setInterval(intervalList[currentIntervalIndex])
            }
        }
        // Any checked button other than rb_immediate_recorder counts as a timed start, which shows
        // the timed settings row.
        binding.rgStartModeRecorder.setOnCheckedChangeListener { _, checkedId ->
            val isImmediate = checkedId == R.id.rb_immediate_recorder
            viewModel.setIsImmediateStart(isImmediate)
            binding.llTimedSettingsRecorder.visibility = if (isImmediate) View.GONE else View.VISIBLE
        }
        // A fresh radio group starts on rb_immediate_recorder; checking the view model's mode (kept
        // over a rotation, restored from the cache on reopen) also shows the timed row again.
        binding.rgStartModeRecorder.check(if (viewModel.uiState.value.isImmediateStart) R.id.rb_immediate_recorder else R.id.rb_timed_recorder)
        binding.btnParam.setOnClickListener {
            viewModel.setCurrentPage(Page.PARAM)
        }
        // The trimmed file name is set before startRecording. If startRecording returns false, an
        // invalid-parameter toast is shown and the success toast is skipped.
        binding.btnStartRecorder.setOnClickListener {
            viewModel.setFileName(binding.etFilenameRecorder.text.toString().trim())
            // A scheduled start hands the picked time to the view model before startRecording
            // copies its state.
            if (!viewModel.uiState.value.isImmediateStart) with(binding) {
                viewModel.setScheduledTime("${spinYearRecorder.selectedItem}-${spinMonthRecorder.selectedItem}-${spinDayRecorder.selectedItem} ${spinHourRecorder.selectedItem}:${spinMinuteRecorder.selectedItem}")
            }
            val success = viewModel.startRecording()
            if (!success) {
                Toast.makeText(this, getString(R.string.recorder_toast_invalid_param), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // This message uses the untrimmed text from the field.
            Toast.makeText(this, getString(R.string.recorder_toast_start_recording, binding.etFilenameRecorder.text.toString()), Toast.LENGTH_LONG).show()
        }
        binding.btnSelectAll.setOnClickListener {
            viewModel.selectAllParams(paramNames)
            updateParamCheckboxes(true)
        }
        binding.btnDeselectAll.setOnClickListener {
            viewModel.clearAllParams()
            updateParamCheckboxes(false)
        }
        // Confirm and cancel both return to Page.MAIN.
        binding.btnConfirm.setOnClickListener {
            viewModel.setCurrentPage(Page.MAIN)
        }
        binding.btnCancel.setOnClickListener {
            viewModel.setCurrentPage(Page.MAIN)
        }
        binding.spinDurationRecorder.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {
                // If parent is null or the item is not a String, as? yields null and the handler
                // returns without calling setDuration.
                val selected = parent?.getItemAtPosition(position) as? String ?: return
                viewModel.setDuration(selected)
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }
    }

    /**
     * This runs from onCreate and again on each configuration change. Cancelling the previous job
     * leaves only one collector on uiState. lifecycleScope ends the job when the activity is
     * destroyed.
     */
    private fun observeUiState() {
        // Cancel existing job if any
        uiStateJob?.cancel()

        // Launch a coroutine to collect the UI state
        uiStateJob = lifecycleScope.launch {
            launchRecorderUiCollect(this@RecorderActivity)
        }
    }

    /** Shows the page the state names: the settings (MAIN) or the parameter checklist (PARAM). */
    fun renderState(state: RecorderUiState) {
        // Exactly one layout shows for MAIN or PARAM; any other page hides both.
        binding.layoutMain.visibility = if (state.currentPage == Page.MAIN) View.VISIBLE else View.GONE
        binding.layoutParam.visibility = if (state.currentPage == Page.PARAM) View.VISIBLE else View.GONE
    }

    private fun startUpdateTime() {
        // Posts the clock to mainHandler; it shows the time and reposts itself every second. It is
        // called only from onCreate, so a configuration change does not post another one.
        mainHandler.post(object : Runnable {
            override fun run() {
                binding.tvParamTime.text = String.format(timeFormat, Date())
                mainHandler.postDelayed(this, 1000)
            }
        })
    }
}
