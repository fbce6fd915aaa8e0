/*
 * Drives a screen for setting up a waveform recording: the user steps through sample rates, picks
 * a duration, chooses an immediate or scheduled start and names the file. Each choice is pushed
 * into PriroTecViewModel as it changes. The start button then reads the view model's current
 * uiState back to build a confirmation toast. onCreate and onConfigurationChanged run the same
 * init sequence, so the views are rebound while the view model and currentSampleRateIndex carry
 * over. State is saved to the cache on every pause.
 */
package com.example.sa2200.prirotec.view

import app.background.ViewModelFactory
import app.lifecycle.ext.DurationSpinnerAdapter
import app.prirotec.data.PriroTecRepositoryImpl
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityPriroTecBinding
import com.example.sa2200.prirotec.viewmodel.PriroTecViewModel
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PriroTecActivity : BaseActivity() {

    lateinit var binding: ActivityPriroTecBinding
    lateinit var viewModel: PriroTecViewModel
    private var uiStateJob: Job? = null

    /**
     * Position in viewModel.sampleRates, starting at 2, so that list needs at least three entries.
     * Being a field, it survives the rebuild in onConfigurationChanged instead of resetting.
     */
    private var currentSampleRateIndex = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPriroTecBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 初始化 ViewModel 并注入 Repository
        val repository = PriroTecRepositoryImpl()
        // ViewModelProvider hands back an existing PriroTecViewModel for this activity when
        // there is one, so the factory lambda, and with it this repository, is used only on first
        // creation.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory { PriroTecViewModel(repository) }
        ).get(PriroTecViewModel::class.java)

        initViews()
        initSpinners()
        initTimeSpinners()
        initListeners()
        observeUiState()

        // 启动定时刷新实时信息
        startRealTimeUpdate()
    }

    private fun initViews() {
        // Shows the rate at currentSampleRateIndex and sends the same string to the view model, so
        // the label and the uiState agree from the start.
        val ratesList = viewModel.sampleRates
        binding.tvSamplingRate.text = ratesList[currentSampleRateIndex]
        viewModel.setSamplingRate(ratesList[currentSampleRateIndex])
    }

    private fun initSpinners() {
        val durationList = arrayListOf<String>()
        // Builds 15 labels: 10s, 20s up to 50s, then 1m up to 10m.
        for (i in 10..50 step 10) durationList.add("${i}s")
        for (i in 1..10) durationList.add("${i}m")

        val durationAdapter = DurationSpinnerAdapter(this, durationList)
        binding.spinDuration.adapter = durationAdapter
        binding.spinDuration.setSelection(0)
        // Seeds the view model directly, because the selection listener is only attached later, in
        // initListeners.
        viewModel.setDuration(durationList[0])
    }

    private fun initTimeSpinners() {
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        
        // 年份选择: 当前年份前后5年
        val years = ((currentYear - 5)..(currentYear + 5)).toList()
        binding.spinYear.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, years)
        
        // 月份选择 1-12
        val months = (1..12).toList()
        binding.spinMonth.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, months)
        
        // 日期选择 1-31
        val days = (1..31).toList()
        // Offers 1 to 31 whatever month is selected.
        binding.spinDay.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, days)

        // 小时 0-23
        val hours = (0..23).toList()
        binding.spinHour.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, hours)

        // 分钟 0-59
        val minutes = (0..59).toList()
        binding.spinMinute.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, minutes)

        // 设置默认选中当前年月日时分
        binding.spinYear.setSelection(years.indexOf(currentYear))
        // Calendar.MONTH is zero-based while the list starts at 1, so MONTH is the position as is:
        // MONTH 3 selects position 3, which holds 4. DAY_OF_MONTH is one-based, hence the -1. Hour
        // and minute lists start at 0, so value equals position.
        binding.spinMonth.setSelection(calendar.get(Calendar.MONTH))
        binding.spinDay.setSelection(calendar.get(Calendar.DAY_OF_MONTH) - 1)
        binding.spinHour.setSelection(calendar.get(Calendar.HOUR_OF_DAY))
        binding.spinMinute.setSelection(calendar.get(Calendar.MINUTE))
    }

    private fun initListeners() {
        binding.btnRateLeft.setOnClickListener {
            val ratesList = viewModel.sampleRates
            // Stops at the first rate instead of wrapping. The label and the view model are
            // updated together so they never disagree.
            if (currentSampleRateIndex > 0) {
                currentSampleRateIndex--
                val selectedRate = ratesList[currentSampleRateIndex]
                binding.tvSamplingRate.text = selectedRate
                viewModel.setSamplingRate(selectedRate)
            }
        }

        binding.btnRateRight.setOnClickListener {
            val ratesList = viewModel.sampleRates
            // Stops at the last index, size - 1, with no wrap-around.
            if (currentSampleRateIndex < ratesList.size - 1) {
                currentSampleRateIndex++
                val selectedRate = ratesList[currentSampleRateIndex]
                binding.tvSamplingRate.text = selectedRate
                viewModel.setSamplingRate(selectedRate)
            }
        }

        binding.spinDuration.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val durationStr = binding.spinDuration.adapter.getItem(position).toString()
                viewModel.setDuration(durationStr)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // 监听“立即运行”和“后续时间”
        binding.rgStartMode.setOnCheckedChangeListener { _, checkedId ->
            val isImmediate = checkedId == R.id.rbImmediate
            // Any checked id other than rbImmediate counts as a scheduled start and reveals the
            // date and time spinners.
            viewModel.setIsImmediateStart(isImmediate)
            binding.llTimedSettings.visibility = if (isImmediate) View.GONE else View.VISIBLE
        }
        // A fresh radio group starts on rbImmediate; checking the view model's mode (kept over a
        // rotation) also shows the timed panel again.
        binding.rgStartMode.check(if (viewModel.uiState.value.isImmediateStart) R.id.rbImmediate else R.id.rbTimed)

        binding.btnStart.setOnClickListener {
            val fileName = binding.etFilename.text.toString().trim()
            // The trimmed name is stored before startRecording is called, so the view model
            // already holds it.
            viewModel.setFileName(fileName)
            // A scheduled start hands the picked time, in the form the toast shows, to the view
            // model before startRecording copies its state.
            if (!viewModel.uiState.value.isImmediateStart) with(binding) {
                viewModel.setScheduledTime("${spinYear.selectedItem}-${spinMonth.selectedItem}-${spinDay.selectedItem} ${spinHour.selectedItem}:${spinMinute.selectedItem}")
            }

            // On false, only the failure toast is shown. On true, the start mode is read from
            // uiState to choose between the immediate and the scheduled message.
            if (viewModel.startRecording()) {
                if (viewModel.uiState.value.isImmediateStart) {
                    showRecordingStartedToast(fileName)
                } else {
                    showRecordingScheduledToast(fileName)
                }
            } else {
                Toast.makeText(this, getString(R.string.recorder_toast_invalid_param), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeUiState() {
        // Cancels any earlier collector, so rebinding after a configuration change leaves a single
        // collection. lifecycleScope also cancels the job when the activity is destroyed.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            viewModel.uiState.collect { uiState ->
                // 可以根据需要在此处刷新对应的按钮状态、内存空间等
            }
        }
    }

    private fun startRealTimeUpdate() {
        // Posts a runnable that reposts itself every 1000 ms on mainHandler, so the loop continues
        // until its callbacks are removed from that handler.
        mainHandler.post(object : Runnable {
            override fun run() {
                // 每秒重新调度自身
                mainHandler.postDelayed(this, 1000)
            }
        })
    }

    private fun showRecordingStartedToast(fileName: String) {
        // Rate and duration come from the current uiState snapshot; the file name comes from the
        // caller.
        val state = viewModel.uiState.value
        val message = getString(R.string.recording_started, state.samplingRate, state.duration, fileName)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun showRecordingScheduledToast(fileName: String) {
        val year = binding.spinYear.selectedItem.toString()
        val month = binding.spinMonth.selectedItem.toString()
        val day = binding.spinDay.selectedItem.toString()
        val hour = binding.spinHour.selectedItem.toString()
        val minute = binding.spinMinute.selectedItem.toString()
        
        // Spinner values are joined without zero padding, so minute 5 appears as 5, not 05.
        val scheduledTime = "$year-$month-$day $hour:$minute"
        
        val state = viewModel.uiState.value
        val message = getString(R.string.recording_scheduled, scheduledTime, state.samplingRate, state.duration, fileName)
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onPause() {
        super.onPause()
        // Saves the view model's state each time the screen leaves the foreground.
        viewModel.saveDataToCache()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reinflates the layout and repeats the onCreate setup on the new views. Duration resets
        // to its first entry and the time spinners reset to now, while the sample rate keeps
        // currentSampleRateIndex. Listeners must be reattached because the old views are
        // discarded.
        binding = ActivityPriroTecBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initSpinners()
        initTimeSpinners()
        initListeners()
        observeUiState()
    }
}
