/*
 * Shows a device's wiring configuration on one screen. On creation it takes the Modbus client,
 * wraps it in a repository, builds the view model through a factory, wires the back button and
 * starts collecting UI state. Each update arrives as data plus a connection flag and is rendered
 * by updateUI. Start and stop hooks switch automatic reading on and off, and a configuration
 * change rebuilds the layout and sets up listeners and collection again.
 */
package com.example.sa2200.quavazo.view

import android.view.View
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.background.ViewModelFactory
import app.discovery.ModbusClientProvider
import app.quavazo.data.QuavaZoRepositoryImpl
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.databinding.ActivityQuavaZoBinding
import com.example.sa2200.quavazo.model.QuavaZoData
import com.example.sa2200.quavazo.viewmodel.QuavaZoViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class QuavaZoActivity : BaseActivity() {
    
    private lateinit var binding: ActivityQuavaZoBinding
    lateinit var viewModel: QuavaZoViewModel
    /**
     * Handle to the running UI-state collection, kept so that a repeated observeUiState can cancel
     * the old one first.
     */
    private var uiStateJob: Job? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        binding = ActivityQuavaZoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // 获取Modbus客户端
        val modbusClient = ModbusClientProvider.getClient() ?: run {
            finish()
            return
        }
        
        // 初始化ViewModel
        val repository = QuavaZoRepositoryImpl(modbusClient)
        // The factory lambda runs only when the provider has no stored instance, so a retained
        // view model keeps the repository it was first built with.
        viewModel = ViewModelProvider(this, 
            ViewModelFactory { QuavaZoViewModel(repository) }
        )[QuavaZoViewModel::class.java]
        
        setupListeners()
        observeUiState()
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 重新初始化UI，使用新的布局资源
        binding = ActivityQuavaZoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupListeners()
        observeUiState()
    }
    
    private fun setupListeners() {
        // 返回按钮
        binding.btnWiringBack.setOnClickListener {
            finish()
        }
    }
    
    /**
     * Maps the numeric mode code to its label; 0, or any code outside 1 to 10, shows UNKNOWN.
     */
    private fun convertQuavaZo(mode: Int): String = when (mode) {
        1 -> "3P WYE"
        2 -> "3P IT"
        3 -> "1P + NEUTRAL"
        4 -> "3P DELTA"
        5 -> "1P Split Phase"
        6 -> "1P IT NO NEUTRAL"
        7 -> "3P HIGH LEG"
        8 -> "3P OPEN LEG"
        9 -> "2.5-ELEMENT"
        10 -> "2-ELEMENT"
        else -> "UNKNOWN"
    }
    
    /**
     * Formats to two decimals, so 50f shows 50.00; zero is written out directly as 0.00.
     */
    private fun formatFloat(value: Float): String {
        return if (value == 0f) "0.00" else String.format("%.2f", value)
    }
    
    private fun observeUiState() {
        // Cancelling first keeps a single collector alive after configuration changes.
        uiStateJob?.cancel()
        uiStateJob = lifecycleScope.launch {
            // Rendering and starting or stopping automatic reading are driven by the view model
            // through these callbacks.
            viewModel.startUiCollection(
                onUiStateUpdate = { data, isConnected ->
                    updateUI(data, isConnected)
                },
                onAutoReadStart = {
                    viewModel.startAutoRead()
                },
                onAutoReadStop = {
                    viewModel.stopAutoRead()
                }
            )
        }
    }
    
    private fun setAllTextTo(text: String) {
        binding.tvQuavaZo.text = text
        binding.tvNominalFrequency.text = text
        binding.tvNominalVoltage.text = text
        binding.tvMonitoringLimit.text = text
        binding.tvClampModel.text = text
        binding.tvCurrentRange.text = text
        binding.tvVoltageRatio.text = text
        binding.tvCurrentRatio.text = text
    }
    
    @SuppressLint("SetTextI18n")
    fun updateUI(data: QuavaZoData, isConnected: Boolean) {
        // While disconnected, every field shows -- rather than keeping older values.
        if (!isConnected) {
            setAllTextTo("--")
            return
        }
        
        // 接线模式
        binding.tvQuavaZo.text = convertQuavaZo(data.quavaZo)
        
        // 值为0时显示为0.00
        binding.tvNominalFrequency.text = "${formatFloat(data.nominalFrequency)} Hz"
        binding.tvNominalVoltage.text = "${formatFloat(data.nominalVoltage)} V"
        
        // 监测限值（固定显示EN50160）
        binding.tvMonitoringLimit.text = "EN50160"
        
        // 钳型号
        binding.tvClampModel.text = data.clampName.ifEmpty { "未知型号" }
        
        // 电流量程
        binding.tvCurrentRange.text = "${data.currentRange} A"
        
        // 电压变比
        binding.tvVoltageRatio.text = if (data.voltageRatioDenominator != 0) 
            "${data.voltageRatioNumerator}:${data.voltageRatioDenominator}" else "--"
        
        // 电流变比
        binding.tvCurrentRatio.text = if (data.currentRatioDenominator != 0) 
            "${data.currentRatioNumerator}:${data.currentRatioDenominator}" else "--"
    }
    
    override fun onStart() {
        super.onStart()
        // Paired with onStop, so automatic reading pauses while the screen is hidden and is asked
        // to resume when it becomes visible again.
        viewModel.resumeAutoReadIfRunning()
    }
    
    override fun onResume() {
        super.onResume()
    }
    
    override fun onPause() {
        super.onPause()
    }
    
    override fun onStop() {
        super.onStop()
        viewModel.stopAutoRead()
    }

    companion object {
        /** The back button in the static form that MultiActivityClickListener kind 1 calls. */
        @JvmStatic
        fun handleBackClick(activity: QuavaZoActivity, view: View) = activity.finish()
    }
}
