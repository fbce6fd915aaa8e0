/*
 * Lets the user search for devices and pick one. onCreate binds the views, then startScan resets
 * the screen and launches ScanDevicesAction in lifecycleScope. Rescan repeats startScan, and
 * Cancel finishes the screen. Choosing a row saves the device to DevicePreferences and clears
 * keep-alive, trend and Modbus request-count state. It then launches ConnectDeviceAction for that
 * device.
 */
package com.example.sa2200.ui

import app.crash.KeepAliveManager
import app.deviceinfo.ui.ConnectDeviceAction
import app.deviceinfo.ui.ScanDevicesAction
import app.discovery.DiscoveredDevice
import app.discovery.TrendCollector
import app.modbus.ModbusSlaveServer
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.util.DevicePreferences
import kotlinx.coroutines.launch

class DeviceScanActivity : BaseActivity() {
    /**
     * The adapter's callback routes a row selection to onDeviceSelected.
     */
    val deviceAdapter: DeviceAdapter = DeviceAdapter { device -> onDeviceSelected(device) }

    lateinit var scanStatusLayout: View
    lateinit var scanProgress: ProgressBar
    lateinit var tvScanStatus: TextView

    private lateinit var rvDeviceList: RecyclerView
    private lateinit var tvEmptyHint: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_scan)

        // initViews must run before startScan, because startScan writes to the lateinit views and
        // would throw if they were still unassigned.
        initViews()
        startScan()
    }

    private fun initViews() {
        rvDeviceList = findViewById(R.id.rvDeviceList)
        scanProgress = findViewById(R.id.scanProgress)
        tvScanStatus = findViewById(R.id.tvScanStatus)
        tvEmptyHint = findViewById(R.id.tvEmptyHint)
        scanStatusLayout = findViewById(R.id.scanStatusLayout)

        rvDeviceList.layoutManager = LinearLayoutManager(this)
        rvDeviceList.adapter = deviceAdapter

        findViewById<TextView>(R.id.tv_Cancel).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_ReScan).setOnClickListener { startScan() }
    }

    /**
     * Resets the screen to its searching state on every call, clearing rows from any earlier scan,
     * before the scan coroutine starts.
     */
    private fun startScan() {
        scanStatusLayout.visibility = View.VISIBLE
        scanProgress.visibility = View.VISIBLE
        tvScanStatus.text = getString(R.string.search_device)
        tvEmptyHint.visibility = View.GONE
        rvDeviceList.visibility = View.VISIBLE
        deviceAdapter.submitList(emptyList())

        lifecycleScope.launch { ScanDevicesAction(this@DeviceScanActivity).run() }
    }

    /**
     * The device is saved before connecting, so MainActivity reads it on resume. Keep-alive, trend
     * and request-count state restart from zero for the new device.
     */
    private fun onDeviceSelected(device: DiscoveredDevice) {
        DevicePreferences.saveDevice(this, device)
        KeepAliveManager.reset(false)
        TrendCollector.reset()
        ModbusSlaveServer.requestCounter = 0

        lifecycleScope.launch { ConnectDeviceAction(device, this@DeviceScanActivity).run() }
    }

    /**
     * The row choice and the two buttons in the static form that StateUpdater kind 7 and
     * DeviceScanClickListener call; the adapter and button lambdas do the same.
     */
    companion object {
        @JvmStatic
        fun onDeviceChosen(activity: DeviceScanActivity, device: DiscoveredDevice) = activity.onDeviceSelected(device)

        @JvmStatic
        fun onCancelClick(activity: DeviceScanActivity, view: View) = activity.finish()

        @JvmStatic
        fun onScanClick(activity: DeviceScanActivity, view: View) = activity.startScan()
    }
}
