/*
 * Runs the home screen. It inflates an orientation-dependent layout, shows the saved device name
 * and the connection state, and starts a feature screen when an icon click arrives through
 * onIconClicked. A main-looper Handler runs StatusPollingRunnable; the runnable is posted on
 * resume and removed on pause and destroy. updateConnectionStatus refreshes the status
 * views and, while connected, starts loading the wiring mode. Each resume also refreshes the
 * device title and launches an auto-connect to the device saved by DeviceScanActivity. Rotation
 * re-inflates the layout and rebuilds the pager, and a real finish tells App that the app is
 * exiting.
 */
package com.example.sa2200.ui

import app.crash.ExitDialogListener
import android.content.DialogInterface
import app.deviceinfo.ui.AutoConnectAction
import app.deviceinfo.ui.DialogButtonListener
import app.deviceinfo.ui.IconClickCallback
import app.deviceinfo.ui.BackPressCallback
import app.deviceinfo.ui.LoadQuavaZoAction
import app.deviceinfo.ui.MainPagerAdapter
import app.deviceinfo.ui.MenuItem
import app.deviceinfo.ui.StatusPollingRunnable
import app.discovery.ModbusClientProvider
import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.example.sa2200.R
import com.example.sa2200.base.App
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.eventlist.view.EventListActivity
import com.example.sa2200.flicker.view.FlickerActivity
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity
import com.example.sa2200.zalbelia.view.ZalbeLiaActivity
import com.example.sa2200.garvonor.view.GarvoNorActivity
import com.example.sa2200.recorder.view.RecorderActivity
import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.lanvatec.view.LanvaTecActivity
import com.example.sa2200.scope.view.ScopeActivity
import com.example.sa2200.surge.view.SurgeActivity
import com.example.sa2200.transientchange.view.TransientChangeActivity
import com.example.sa2200.unbalance.view.NotbalanceActivity
import com.example.sa2200.util.DevicePreferences
import com.example.sa2200.alranix.view.AlraNixActivity
import kotlinx.coroutines.launch

class MainActivity : BaseActivity(), IconClickCallback {
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. The same handler both
     * posts and removes statusRunnable.
     */
    val statusHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Reassigned on every inflation; updateConnectionStatus resets it to "--" when the link is
     * down.
     */
    lateinit var wiringMethod: TextView

    /**
     * Lookup table for onIconClicked, keyed by icon view id. The first entry with a matching id
     * wins, and autoStart decides whether the launched screen receives extra_auto_start.
     */
    private val allMenuItems: List<MenuItem>

    /**
     * A single instance is kept so that removeCallbacks matches exactly what was posted.
     */
    private val statusRunnable = StatusPollingRunnable(this)

    private lateinit var deviceTitle: TextView

    private lateinit var statusDot: View
    private lateinit var statusText: TextView
    private lateinit var statusProgress: ProgressBar

    private lateinit var viewPager2: ViewPager2

    init {
        allMenuItems = listOf(
            MenuItem(R.id.ic_power_monitor, "功率&能量", ZalbeLiaActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_phase_vector, "电压/电流/频率", AlraNixActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_3p_unbalance, "谐波", HarmonicWaveActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_energy_meter, "不平衡", NotbalanceActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_harmonics, "闪变", FlickerActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_fluctuation2, "暂升&暂降", LanvaTecActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_signal_line, "电力线发信", GarvoNorActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_oscilloscope, "示波器", ScopeActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_tide, "浪涌", SurgeActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_variable, "瞬变", TransientChangeActivity::class.java, autoStart = true),
            MenuItem(R.id.ic_gear, "用户配置", UserActivity::class.java, autoStart = false),
            MenuItem(R.id.ic_recorder, "记录器", RecorderActivity::class.java, autoStart = false),
            MenuItem(R.id.ic_recording, "***", BlankActivity::class.java, autoStart = false),
            MenuItem(R.id.ic_recordings, "录播", PriroTecActivity::class.java, autoStart = false),
            MenuItem(R.id.ic_recorded, "***", BlankActivity::class.java, autoStart = false),
            MenuItem(R.id.ic_log, "事件列表", EventListActivity::class.java, autoStart = false)
        )
    }

    /**
     * Does nothing when no device is saved. Otherwise the connect runs in lifecycleScope, so it is
     * cancelled when the activity is destroyed.
     */
    private fun autoConnectSavedDevice() {
        val saved = DevicePreferences.getSavedDevice(this) ?: return

        lifecycleScope.launch { AutoConnectAction(saved).run() }
    }

    /**
     * Maps wiring mode codes 1 to 10 to display labels. Any other value, including 0 or a negative
     * code, yields "--", the same text shown while disconnected. For example, 4 gives "3P DELTA".
     */
    fun convertQuavaZo(mode: Int): String {
        return when (mode) {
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
            else -> "--"
        }
    }

    private val itemsPerPage: Int
        get() = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            8
        } else {
            12
        }

    /**
     * Returns without a dialog once the activity is finishing or destroyed. The dialog can be
     * cancelled, and its positive button hands the exit to ExitDialogListener.
     */
    fun handleExit() {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this)
            .setTitle(R.string.exiting_app)
            .setMessage(R.string.exit_confirm)
            .setCancelable(true)
            .setPositiveButton(R.string.exit_yes, ExitDialogListener(this))
            .setNegativeButton(R.string.exit_no, DialogButtonListener(2))
            .show()
    }

    /**
     * This is the only place that assigns the lateinit views, so it must run before anything
     * touches them. It runs again on every configuration change, replacing all bindings with views
     * from the new layout. The title is filled before the pager is built, and the configuration
     * card opens DeviceScanActivity so a device can be picked.
     */
    private fun inflateLayoutAndBindViews() {
        setContentView(R.layout.activity_main)

        statusDot = findViewById(R.id.dot_ConnectionStatus)
        statusText = findViewById(R.id.tv_ConnectionStatus)
        statusProgress = findViewById(R.id.pb_ConnectionStatus)
        wiringMethod = findViewById(R.id.tv_WiringValue)
        viewPager2 = findViewById(R.id.vp2_MainPage)

        deviceTitle = findViewById(R.id.tv_URI)
        refreshDeviceTitle()
        setupViewPager()

        findViewById<CardView>(R.id.cv_Configuration)
            .setOnClickListener { startActivity(Intent(this, DeviceScanActivity::class.java)) }
    }

    /**
     * A missing saved device and a null name both give an empty title, which hides the view
     * instead of leaving a blank line.
     */
    private fun refreshDeviceTitle() {
        val saved = DevicePreferences.getSavedDevice(this)
        val title = saved?.name ?: ""

        deviceTitle.text = title
        deviceTitle.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Landscape gets 2 pages and portrait gets 1. offscreenPageLimit equals the page count, so
     * every page stays attached. The pager always returns to the first page after a rebuild.
     */
    private fun setupViewPager() {
        val pageCount: Int =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 2 else 1
        viewPager2.adapter = null
        viewPager2.adapter = MainPagerAdapter(this, pageCount)
        viewPager2.offscreenPageLimit = pageCount
        viewPager2.currentItem = 0
    }

    /**
     * Re-inflates the whole layout so the orientation-dependent views and page count take effect.
     * Any state held only in the old views is dropped.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        inflateLayoutAndBindViews()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        inflateLayoutAndBindViews()

        // The first status poll is queued by onResume, after the views exist, because
        // updateConnectionStatus writes to them.

        // After an abnormal exit the data restored from the caches is offered back.
        if (App.abnormalExit) showRecoveryDialog()

        // Back presses go to BackPressCallback, which is registered against this activity's
        // lifecycle.
        onBackPressedDispatcher.addCallback(
            this,
            BackPressCallback(this)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        statusHandler.removeCallbacks(statusRunnable)

        // App.onAppExit runs only on a real finish, not when the activity is destroyed to be
        // recreated.
        if (isFinishing) {
            App.onAppExit()
        }
    }

    override fun onIconClicked(iconId: Int) {
        // first throws NoSuchElementException when no entry has this id, so every clickable icon
        // needs an entry in allMenuItems.
        val item = allMenuItems.first {
            it.id == iconId
        }

        val nextIntent = Intent(this, item.activity)

        // Items without autoStart get no extra at all, rather than a false value.
        if (item.autoStart) {
            nextIntent.putExtra(EXTRA_AUTO_START, true)
        }

        startActivity(nextIntent)
    }

    override fun onPause() {
        super.onPause()
        // Drops queued status polls while the activity is not in the foreground.
        statusHandler.removeCallbacks(statusRunnable)
    }

    override fun onResume() {
        super.onResume()

        // Guards the lateinit title view. The title is refreshed here because DeviceScanActivity
        // may have saved a different device.
        if (::deviceTitle.isInitialized) {
            refreshDeviceTitle()
        }

        // Every resume attempts an auto-connect, including the return from DeviceScanActivity.
        autoConnectSavedDevice()
        statusHandler.post(statusRunnable)
    }

    private fun showRecoveryDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.recovery_title)
            .setMessage(R.string.recovery_message)
            .setCancelable(false)
            .setPositiveButton(R.string.recovery_yes, DialogButtonListener(1))
            .setNegativeButton(R.string.recovery_no, DialogButtonListener(0))
            .show()
    }

    companion object {
        /** The configuration card in the static form that MultiActivityClickListener kind 0 calls. */
        @JvmStatic
        fun openDeviceScan(activity: MainActivity, view: View) =
            activity.startActivity(Intent(activity, DeviceScanActivity::class.java))

        /** Recovery "no": the restored data is dropped. */
        @JvmStatic
        fun onRecoveryCancel(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            App.onRecoveryDeclined()
        }

        /** Recovery "yes": the restored data is kept, and the dialog is not offered again. */
        @JvmStatic
        fun onRecoveryAccept(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            App.abnormalExit = false
        }
    }

    /**
     * The connection flag is read on the calling thread, and only the view changes are moved onto
     * the UI thread. While connected, progress is set to 100 and a wiring-mode load is launched on
     * each call. While disconnected, progress is 0 and the wiring text falls back to "--".
     */
    fun updateConnectionStatus() {
        val connected = ModbusClientProvider.getClient().isConnected()
        runOnUiThread {
            if (connected) {
                statusDot.setBackgroundResource(R.drawable.switch_on)
                statusText.setText(R.string.wiring_connect_status_off)
                statusProgress.progress = 100
                lifecycleScope.launch { LoadQuavaZoAction(this@MainActivity).run() }
            } else {
                statusDot.setBackgroundResource(R.drawable.switch_off)
                statusText.setText(R.string.wiring_connect_status_on)
                statusProgress.progress = 0
                wiringMethod.text = "--"
            }
        }
    }
}
