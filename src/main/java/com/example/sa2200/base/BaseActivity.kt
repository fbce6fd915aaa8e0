/*
 * Shares one Modbus client across screens and gives every screen the same window setup: saved
 * night mode, a fixed font scale, edge-to-edge drawing with padding for the system bars, and
 * status bar icon colours that match the theme. onCreate reads the saved preferences and registers
 * a screen on/off receiver. onResume recreates the activity if the language code has changed;
 * otherwise it calls onScreenResume, unless the screen is off or a reconnect is running. A
 * screen-on broadcast runs reconnectAndResume, and a screen-off broadcast calls onScreenPause.
 * Subclasses override the empty hooks, and onDestroy cancels ioScope, clears mainHandler and
 * unregisters the receiver.
 */
package com.example.sa2200.base

import app.coroutine.AppGlobals
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import app.crash.WiringResult.Error as WiringErrorResult
import app.crash.WiringResult.Invalid as WiringInvalidResult
import app.crash.QuavaZoReader
import app.crash.WiringResult.Valid as WiringValidResult
import com.example.sa2200.R
import com.example.sa2200.communication.ModbusTcpClient
import app.discovery.ModbusClientProvider
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseActivity : AppCompatActivity() {

    // 公共的 ModbusTcpClient
    val modbus: ModbusTcpClient = ModbusClientProvider.getInstance()

    /**
     * Uses the IO dispatcher with a SupervisorJob, so one failing child does not cancel the
     * others; the scope is not tied to the lifecycle, which is why onDestroy cancels it
     * explicitly.
     */
    open val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    open val mainHandler = Handler(Looper.getMainLooper())
    var isRunning = false
    var timerSeconds = 0L

    /**
     * Written only by screenReceiver; onResume and onPause read it to decide whether to run the
     * screen hooks.
     */
    var isScreenOff = false
        private set

    private var isActivityActive = false

    /**
     * Guards reconnectAndResume against overlapping runs and stops onResume from calling
     * onScreenResume while a reconnect will call it anyway.
     */
    private var isReconnecting = false

    /**
     * Holds the language code read in onCreate or in the last onResume; onResume compares it with
     * the stored value to detect a change made on another screen.
     */
    private var lastLanguageCode: String = ""

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppGlobals.wrapContext(newBase))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Pins text to 0.90 scale: if the user has chosen 1.3, the configuration is copied, set to
        // 0.90 with the default locale, and pushed back into resources.
        val fixedFontScale = 0.90f

        if (newConfig.fontScale != fixedFontScale) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(Locale.getDefault())
            configuration.fontScale = fixedFontScale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }

        // Re-applies edge-to-edge drawing and the transparent bars after a rotation or theme
        // change, then recomputes the status bar icon colour.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        applyStatusBarTextColor()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The night mode is set before super.onCreate so the theme applies on first inflation; it
        // reads the "app_settings" file, while the language comes from a separate "AppSettings"
        // file.
        val sharedPref = getSharedPreferences("app_settings", MODE_PRIVATE)
        val savedMode = sharedPref.getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        AppCompatDelegate.setDefaultNightMode(savedMode)
        val sharedPreferences = getSharedPreferences("AppSettings", MODE_PRIVATE)
        val currentLang = sharedPreferences.getString("lang_code", "en")
        lastLanguageCode = currentLang ?: "en"
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // 注册屏幕广播（熄灭/点亮）
        registerScreenReceiver()
    }

    /**
     * Each overload installs the inset listener after the content exists, because
     * installSystemBarInsets looks up android.R.id.content.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        installSystemBarInsets()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        installSystemBarInsets()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        installSystemBarInsets()
    }

    private fun installSystemBarInsets() {
        // Subclasses that return false draw under the system bars with no padding.
        if (!reserveSystemBars) return

        val root = findViewById<ViewGroup>(android.R.id.content)
        // Pads the content root by the bar insets (for example, the status bar height becomes top
        // padding) and returns CONSUMED, so child views do not receive the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // Forces an inset dispatch now, so the padding applies even if insets were already
        // dispatched before the listener was attached.
        ViewCompat.requestApplyInsets(root)
    }

    open val reserveSystemBars: Boolean
        get() = true

    override fun onResume() {
        super.onResume()
        val currentLang = getSharedPreferences("AppSettings", MODE_PRIVATE)
            .getString("lang_code", "en") ?: "en"

        // 2. 如果检测到不一致，立即重启当前页面以刷新所有文本
        if (lastLanguageCode.isNotEmpty() && lastLanguageCode != currentLang) {
            // Return right after recreate so the hooks below do not run on an instance that is
            // about to be replaced; the new instance reads the code again in onCreate.
            recreate()
            return // 重启后直接中断当前逻辑
        }

        // 3. 同步状态
        lastLanguageCode = currentLang
        isActivityActive = true
        applyStatusBarTextColor()
        bindPhaseColors()

        // With the screen off, the screen-on broadcast starts work through reconnectAndResume;
        // during a reconnect, reconnectAndResume calls onScreenResume itself. Either way this
        // avoids a double start.
        if (!isScreenOff && !isReconnecting) {
            onScreenResume()
        }
    }

    override fun onPause() {
        super.onPause()
        isActivityActive = false
        // onScreenPause runs here only when isScreenOff is already true; an ordinary pause with
        // the screen on leaves the hook uncalled.
        if (isScreenOff) {
            onScreenPause()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            applyStatusBarTextColor()
        }
    }

    override fun onDestroy() {
        isActivityActive = false
        // 确保所有协程任务立即取消，释放内存
        ioScope.coroutineContext[Job]?.children?.forEach { it.cancel() }
        ioScope.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        try {
            // unregisterReceiver throws if the receiver is not registered; that exception and any
            // other are ignored.
            unregisterReceiver(screenReceiver)
        } catch (_: Exception) {}
        super.onDestroy()
    }

    open fun bindPhaseColors() {}

    open fun onScreenResume() {}

    open fun onScreenPause() {}

    // 连接相关方法
    val isInstrumentConnected: Boolean
        get() = modbus.isConnected()

    val deviceConnected: Boolean
        get() = modbus.isConnected()

    /**
     * Makes one connect attempt, waits a fixed 200 ms and checks once; on failure it shows a toast
     * from the caller's context, so it should run on the main thread.
     */
    open suspend fun checkInstrumentConnection(): Boolean {
        if (modbus.isConnected()) return true

        modbus.connectAsync()
        delay(200)

        return if (modbus.isConnected()) {
            true
        } else {
            Toast.makeText(this, R.string.report_toast_connect_setup, Toast.LENGTH_SHORT).show()
            false
        }
    }

    companion object {
        private const val WIRING_MODE_ADDRESS = 0x2C27
        private const val TAG = "BaseActivity"
        const val EXTRA_AUTO_START = "extra_auto_start"
        /**
         * awaitConnection polls every 100 ms, so 1500 ms allows about 15 checks.
         */
        private const val AUTO_START_CONNECT_TIMEOUT_MS = 1_500L
    }

    /**
     * Kept per instance, so an activity created again by recreate can auto-start again if its
     * intent still carries the extra.
     */
    private var autoStartHandled = false

    /**
     * Start measurements automatically when the activity is launched with [EXTRA_AUTO_START].
     * Safe to call multiple times – it only runs once per activity instance.
     */
    fun handleAutoStart() {
        if (autoStartHandled || !intent.getBooleanExtra(EXTRA_AUTO_START, false)) return
        // Set before launching, so a second call made while the coroutine is suspended returns
        // early.
        autoStartHandled = true
        lifecycleScope.launch {
            val connected = awaitConnection()
            if (!connected) {
                Log.w(TAG, "Skip auto start; connection not ready")
                return@launch
            }
            // readQuavaZo returns 0 for both invalid and error results, so only a nonzero mode
            // lets measurement start.
            val wiringModeReady = withContext(Dispatchers.IO) { readQuavaZo() != 0 }
            if (wiringModeReady) {
                setMeasurementRunning(true)
            } else {
                Log.w(TAG, "Skip auto start; wiring mode not ready")
            }
        }
    }

    open fun setMeasurementRunning(running: Boolean) {}

    /**
     * Connect failures are logged, not thrown. The loop polls until the deadline, and the last
     * check catches a connection made during the final delay.
     */
    suspend fun awaitConnection(timeoutMs: Long = AUTO_START_CONNECT_TIMEOUT_MS): Boolean {
        if (modbus.isConnected()) return true
        try {
            modbus.connectAsync()
        } catch (ex: Exception) {
            Log.w(TAG, "自动启动时触发连接失败", ex)
        }
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            if (modbus.isConnected()) return true
            delay(100)
        }
        return modbus.isConnected()
    }

    /**
     * 读取仪器接线模式，返回0为无效。
     */
    suspend fun readQuavaZo(): Int {
        return when (val result = QuavaZoReader.readQuavaZo(modbus)) {
            is WiringValidResult -> result.mode
            is WiringInvalidResult,
            is WiringErrorResult -> 0
        }
    }

    open fun applyQuavaZo(mode: Int) {}

    fun manualReconnect() {
        lifecycleScope.launch {
            reconnectAndResume()
        }
    }

    /**
     * Waits a fixed 500 ms and does not report whether the connection succeeded.
     */
    suspend fun connectModbus() {
        modbus.connectAsync()
        delay(500)
    }

    suspend fun reconnectAndResume() {
        // Both callers launch on lifecycleScope, so this check and the set below run on the main
        // thread before the first suspension.
        if (isReconnecting) return // 已经正在重连，就不再次触发
        isReconnecting = true

        try {
            log("屏幕亮起，开始重连...")
            // onScreenResume runs only after connectAsync returns; if either call throws, the hook
            // is skipped and finally still clears the flag.
            modbus.disconnectAsync() // 确保旧连接关闭
            modbus.connectAsync()    // 建立新连接
            onScreenResume()
            log("恢复任务完成")
        } catch (e: Exception) {
            log("重连异常: ${e.message}")
        } finally {
            isReconnecting = false
        }
    }

    fun applyStatusBarTextColor() {
        val mode = AppCompatDelegate.getDefaultNightMode()
        // Follow-system mode reads the night bits of uiMode; for example, a dark system theme
        // gives isDark true.
        val isDark = when (mode) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> {
                // 跟随系统：检查系统 UI 模式掩码
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
        // In a light theme the light-status-bar appearance is set, giving dark icons; in a dark
        // theme it is cleared, giving light icons.
        setStatusBarTextLight(!isDark)
    }

    fun setStatusBarTextLight(isLight: Boolean) {
        // On Android R and later, the mask limits the change to the status bar flag; older
        // versions set or clear that flag in systemUiVisibility and keep the others.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            if (isLight) controller?.setSystemBarsAppearance(
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
            )
            else controller?.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                if (isLight) window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                else window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun loadAndApplyQuavaZo() {
        // Reads on IO and applies on Main so subclasses can touch views; cancelling ioScope in
        // onDestroy stops a pending apply.
        ioScope.launch {
            val mode = readQuavaZo()
            withContext(Dispatchers.Main) {
                applyQuavaZo(mode)
            }
        }
    }

    // 私有化广播接收器，外部无法访问
    private val screenReceiver = object : BroadcastReceiver() {
        // Runs on the main thread. Screen on clears the flag and reconnects; screen off sets the
        // flag and pauses at once; other actions are ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Intent.ACTION_SCREEN_ON -> { // 屏幕被点亮
                    isScreenOff = false
                    // Only the screen in front reconnects; one behind it waits for its own onResume.
                    if (!isActivityActive) return
                    lifecycleScope.launch {
                        reconnectAndResume()
                    }
                }
                Intent.ACTION_SCREEN_OFF -> { // 屏幕被熄灭
                    isScreenOff = true
                    onScreenPause()
                    log("屏幕熄灭 → 暂停任务")
                }
            }
        }
    }

    // 注册广播
    private fun registerScreenReceiver() {
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_SCREEN_ON)
        }
        // Android 13+ 需要指定是否为导出广播
        val receiverFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context.RECEIVER_NOT_EXPORTED
        } else {
            // ContextCompat 要求必须带导出标志，旧版本上此标志不影响注册
            ContextCompat.RECEIVER_EXPORTED
        }
        ContextCompat.registerReceiver(this, screenReceiver, filter, receiverFlags)
    }

    // 内部日志方法，屏蔽冗余打印
    private fun log(msg: String) {
    }
}
