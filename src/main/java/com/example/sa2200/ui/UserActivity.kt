/*
 * Runs the user settings screen: it builds the layout, fills status rows from shared preferences
 * and the Modbus client, and wires buttons to dialogs or other screens. setupViews alone inflates
 * and binds the views, and it runs again on every configuration change, so every view field and
 * listener is rebound each time. A clock row ticks once per second from customCalendar through a
 * main-thread Handler, starting at the current time and restarting from whatever the date and time
 * pickers return. Theme and language choices are written to preferences, and then the activity is
 * recreated.
 */
package com.example.sa2200.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.example.sa2200.R
import com.example.sa2200.base.BaseActivity
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.deviceinfo.model.DeviceInfoRepository
import com.example.sa2200.phasecolor.view.PhaseColorActivity
import com.example.sa2200.util.DevicePreferences
import com.example.sa2200.quavazo.view.QuavaZoActivity
import app.crash.OptionPickerDialog
import app.deviceinfo.ui.SwitchIpAction
import java.util.Calendar
import kotlinx.coroutines.launch

class UserActivity : BaseActivity() {
    private lateinit var etUsername: EditText
    /**
     * Unlike the other views this field is not private; setupViews rebinds it and loadSerialNumber
     * fills it asynchronously.
     */
    lateinit var tvSnValue: TextView
    /**
     * Bound to the main looper so the clock runnable updates views on the UI thread; onDestroy
     * removes its callbacks.
     */
    internal val handler = Handler(Looper.getMainLooper())
    /**
     * The clock source, advanced one second per tick; while it is null, ticks skip the text update
     * but still reschedule.
     */
    internal var customCalendar: Calendar? = null
    private val deviceInfoRepository = DeviceInfoRepository()
    
    private lateinit var tvDatetime: TextView
    private lateinit var tvWifiStatus: TextView
    private lateinit var tvScanDeviceStatus: TextView
    private lateinit var tvThemeStatus: TextView
    private lateinit var tvLanguage: TextView
    
    /**
     * Assigned in startRealTimeUpdate; it reposts itself, forming a one-second loop until
     * onDestroy removes it.
     */
    private lateinit var timeRunnable: Runnable

    private fun loadSavedTheme() {
        AppCompatDelegate.setDefaultNightMode(getCurrentThemeMode())
    }

    /**
     * Reads the stored night mode, defaulting to follow-system when nothing is saved; startup, the
     * status row and the picker's preselection all use it.
     */
    private fun getCurrentThemeMode(): Int =
        getSharedPreferences("app_settings", MODE_PRIVATE)
            .getInt("theme_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /**
     * Persists the mode, applies it globally, refreshes the row and status bar, then recreates;
     * apply() writes to disk later, but the in-memory preferences already hold the new value, so
     * the rebuilt screen reads it.
     */
    private fun applyTheme(mode: Int) {
        getSharedPreferences("app_settings", MODE_PRIVATE).edit()
            .putInt("theme_mode", mode)
            .apply()
        AppCompatDelegate.setDefaultNightMode(mode)
        updateThemeStatus()
        applyStatusBarTextColor()
        recreate()
    }

    /**
     * Shows the client's current IP only while isInstrumentConnected() is true, otherwise a dash
     * placeholder.
     */
    fun updateWifiStatus() {
        tvWifiStatus.text = if (isInstrumentConnected) ModbusTcpClient.getInstance().currentIp else "--"
    }

    fun updateScanDeviceStatus() {
        tvScanDeviceStatus.text = if (isInstrumentConnected) {
            // When connected, the saved device name is preferred, falling back to the generic
            // device label if nothing is saved.
            val savedDevice = DevicePreferences.getSavedDevice(this)
            savedDevice?.name ?: getString(R.string.device)
        } else {
            "--"
        }
    }

    private fun loadSerialNumber() {
        // The serial number is read only when the row's parent is a visible View; otherwise the
        // text stays as the layout set it.
        if (tvSnValue.parent is View && (tvSnValue.parent as View).visibility == View.VISIBLE) {
            lifecycleScope.launch { 
                // A null result leaves the text unchanged.
                deviceInfoRepository.readSerialNumber()?.let { tvSnValue.text = it }
            }
        }
    }

    private fun updateThemeStatus() {
        // Any stored value other than follow-system or dark, including MODE_NIGHT_NO, shows the
        // light label.
        tvThemeStatus.text = when (getCurrentThemeMode()) {
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> getString(R.string.theme_system)
            AppCompatDelegate.MODE_NIGHT_YES -> getString(R.string.theme_dark)
            else -> getString(R.string.theme_light)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-inflates with the new configuration's resources, reloading preferences and statuses;
        // the running clock runnable reads the tvDatetime field on each tick, so it writes to the
        // newly bound view.
        setupViews()
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the stored night mode is in place before any views are
        // created.
        loadSavedTheme()
        super.onCreate(savedInstanceState)

        setupViews()
        // The clock starts from now, and the first tick adds a second at once: opened at
        // 10:00:59.5, it shows 10:01.
        customCalendar = Calendar.getInstance()

        startRealTimeUpdate()
    }

    private fun getCurrentLanguageLabel(): String {
        // Uses the AppSettings file, not app_settings as the theme does, with the same key
        // showLanguageDialog writes; a missing value becomes en, and a code outside the table
        // shows the Simplified Chinese label.
        val rawLang = getSharedPreferences("AppSettings", MODE_PRIVATE).getString("lang_code", "en") ?: "en"
        return when (rawLang) {
            "zh" -> "简体中文"
            "en" -> "English"
            "pl" -> "Polski"
            "pt" -> "Português"
            "ko" -> "한국어"
            "tr" -> "Türkçe"
            "fr" -> "Français"
            "es" -> "Español"
            "de" -> "Deutsch"
            "ru" -> "Русский"
            "ja" -> "日本語"
            "it" -> "Italiano"
            else -> "简体中文"
        }
    }

    private fun setupViews() {
        // Each call replaces the whole content view, so every field and click listener below has
        // to be bound again after it.
        setContentView(R.layout.activity_user)

        etUsername = findViewById(R.id.et_username)
        val prefs = getSharedPreferences("user_config", MODE_PRIVATE)
        etUsername.setText(prefs.getString("username", ""))

        tvLanguage = findViewById(R.id.tvLanguage)
        tvDatetime = findViewById(R.id.tvDatetime)
        tvWifiStatus = findViewById(R.id.tvWifiStatus)
        tvThemeStatus = findViewById(R.id.tvThemeStatus)
        tvScanDeviceStatus = findViewById(R.id.tvScanDeviceStatus)
        tvSnValue = findViewById(R.id.tvSnValue)
        // Must follow the binding of tvSnValue because it inspects that view's parent.
        loadSerialNumber()

        tvLanguage.text = getCurrentLanguageLabel()

        updateWifiStatus()
        updateScanDeviceStatus()
        updateThemeStatus()

        findViewById<View>(R.id.btnFinish).setOnClickListener { finish() }
        findViewById<View>(R.id.btnDeviceScan).setOnClickListener {
            startActivity(Intent(this, DeviceScanActivity::class.java))
        }
        findViewById<View>(R.id.btnQuavaZo).setOnClickListener {
            startActivity(Intent(this, QuavaZoActivity::class.java))
        }
        findViewById<View>(R.id.btnPhaseColor).setOnClickListener {
            startActivity(Intent(this, PhaseColorActivity::class.java))
        }

        findViewById<View>(R.id.btnDatetime).setOnClickListener { showDateTimeDialog() }
        findViewById<View>(R.id.btnLanguage).setOnClickListener { showLanguageDialog() }
        findViewById<View>(R.id.tvAbout).setOnClickListener { showAboutDialog() }
        findViewById<View>(R.id.btnUpdate).setOnClickListener { showUpdateDialog() }
        findViewById<View>(R.id.btnSaveUser).setOnClickListener {
            onSaveUsernameClick(this, it)
        }

        findViewById<View>(R.id.btnWifiConfig).setOnClickListener { showWifiConfigDialog() }
        
        findViewById<LinearLayout>(R.id.btnTheme).setOnClickListener { showThemePickerDialog() }
    }

    @SuppressLint("DefaultLocale")
    private fun showDateTimeDialog() {
        val calendar = Calendar.getInstance()

        // A date must be confirmed first, which then opens a 24-hour time picker seeded with the
        // current time; only confirming both changes anything.
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                val dateStr = String.format("%04d-%02d-%02d %02d:%02d (%s)", year, month + 1, day, hour, minute, selectedZone)
                tvDatetime.text = dateStr

                // Restarts the clock at the chosen minute with zero seconds; the next tick shows
                // that same minute.
                setCustomTime(year, month + 1, day, hour, minute)

            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()

        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).apply {
            setTitle(R.string.datetime)
        }.show()
    }

    /**
     * Appended to every formatted time as a label only; it is never reassigned and is not applied
     * to the Calendar's time zone.
     */
    private var selectedZone = "UTC+08"

    private fun setCustomTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        // Takes a one-based month and converts it back to Calendar's zero-based MONTH; SECOND is
        // zeroed while MILLISECOND keeps the value from getInstance.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.DAY_OF_MONTH, day)
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        customCalendar = calendar
    }

    private fun startRealTimeUpdate() {
        // Advances the shown time once per second
        timeRunnable = Runnable {
            // The calendar is changed in place, so ticks accumulate from the last picked time; the
            // display counts ticks rather than reading the system clock.
            customCalendar?.let { calendar ->
                calendar.add(Calendar.SECOND, 1)
                tvDatetime.text = String.format(
                    "%04d-%02d-%02d %02d:%02d (%s)",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    selectedZone,
                )
            }
            // Reschedules after every tick, including ticks where customCalendar is null.
            handler.postDelayed(timeRunnable, 1000)
        }
        // The first tick runs as soon as the main looper reaches it, not a second later.
        handler.post(timeRunnable)
    }

    private fun showLanguageDialog() {
        val languages = arrayOf("English", "简体中文", "Polski", "Português", "한국어", "Türkçe", "Français", "Español", "Deutsch", "Русский", "日本語", "Italiano")
        // Parallel to languages: the label at an index belongs to the code at the same index, so
        // the two arrays must change together.
        val langCodes = arrayOf("en", "zh", "pl", "pt", "ko", "tr", "fr", "es", "de", "ru", "ja", "it")

        val prefs = getSharedPreferences("AppSettings", MODE_PRIVATE)
        val currentCode = prefs.getString("lang_code", "en")
        // An unknown stored code gives index -1, which falls back to the first entry, English.
        val checkedItem = langCodes.indexOf(currentCode ?: "en").takeIf { it >= 0 } ?: 0

        showOptionDialog(
            title = getString(R.string.language),
            options = languages.toList(),
            selectedIndex = checkedItem
        ) { which ->
            val language = langCodes[which]
            prefs.edit().putString("lang_code", language).apply()
            // The rebuilt screen reads the new code through getCurrentLanguageLabel.
            recreate()
        }
    }

    private fun showOptionDialog(
        title: String,
        options: List<String>,
        selectedIndex: Int,
        onSelected: (Int) -> Unit,
    ) {
        // Both pickers go through OptionPickerDialog here; onSelected receives the chosen index.
        OptionPickerDialog.showPickerDialog(this, title, options, selectedIndex, onSelected)
    }

    private fun showThemePickerDialog() {
        // Option order: light, dark, follow system
        val options = listOf(
            getString(R.string.theme_light),
            getString(R.string.theme_dark),
            getString(R.string.theme_system),
        )
        // An unrecognised stored mode preselects light.
        val selectedIndex =
            when (getCurrentThemeMode()) {
                AppCompatDelegate.MODE_NIGHT_NO -> 0
                AppCompatDelegate.MODE_NIGHT_YES -> 1
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> 2
                else -> 0
            }

        showOptionDialog(
            title = getString(R.string.theme_mode),
            options = options,
            selectedIndex = selectedIndex,
        ) { which ->
            onThemeChosen(this, which)
        }
    }

    /**
     * Shows a custom dialog prefilled with the client's current IP; confirming non-empty text
     * starts SwitchIpAction in a coroutine and closes the dialog without waiting; the success toast
     * follows once the address is written and saved.
     */
    private fun showWifiConfigDialog() {
        val dialog = Dialog(this)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_wifi_config, null)
        dialog.setContentView(view)

        val etIp = view.findViewById<EditText>(R.id.etIp)
        etIp.setText(ModbusTcpClient.getInstance().currentIp)
        etIp.hint = getString(R.string.wifi_config_dialog_hint)

        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        view.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            val ip = etIp.text.toString().trim()
            // Only emptiness is checked; the text is not parsed as an address.
            if (ip.isNotEmpty()) {
                lifecycleScope.launch {
                    if (SwitchIpAction(ip, this@UserActivity).run()) {
                        updateWifiStatus()
                        Toast.makeText(this@UserActivity, getString(R.string.wifi_config_success_prefix) + ip, Toast.LENGTH_SHORT).show()
                    }
                }
                dialog.dismiss()
            } else {
                Toast.makeText(this, getString(R.string.wifi_config_error_invalid_ip), Toast.LENGTH_SHORT).show()
            }
        }

        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            // The dialog takes 80% of the screen width, e.g. 1080 px becomes 864 px.
            params.width = (resources.displayMetrics.widthPixels * 0.8f).toInt()
            attributes = params
        }
        dialog.show()
    }

    private fun showAboutDialog() {
        // Returns early so no dialog is attached to an activity that is finishing or already
        // destroyed.
        if (isFinishing || isDestroyed) return

        androidx.appcompat.app.AlertDialog.Builder(this).apply {
            setTitle(R.string.details)
            setMessage(R.string.about_message)
            setCancelable(true)
            // Confirming chains to the update dialog.
            setPositiveButton(R.string.confirm) { _, _ -> showUpdateDialog() }
            setNegativeButton(R.string.dialog_close) { dialog, _ -> dialog.dismiss() }
            create().apply { show() }
        }
    }

    private fun showUpdateDialog() {
        // The version is a constant and nothing is fetched, so this always reports the latest
        // version.
        val currentVersion = "2.2.17"
        val message = getString(R.string.current_version) + "：$currentVersion\n" + getString(R.string.already_latest_version)

        AlertDialog.Builder(this)
            .setTitle(R.string.update)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Refreshed whenever the screen returns to the foreground, so a device saved while another
        // screen was on top shows here.
        updateScanDeviceStatus()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the self-reposting clock so it no longer runs for this destroyed activity.
        handler.removeCallbacks(timeRunnable)
    }

    /**
     * The screen's click handlers and the theme picker's choice in the static form that
     * UserActivityClickListener, DialogClickListener and StateUpdater kind 8 call; the views'
     * lambdas do the same.
     */
    companion object {
        @JvmStatic
        fun onFinishClick(activity: UserActivity, view: View) = activity.finish()

        @JvmStatic
        fun onSaveUsernameClick(activity: UserActivity, view: View) {
            val prefs = activity.getSharedPreferences("user_config", Context.MODE_PRIVATE)
            // The saved name is trimmed, while the toast echoes the field text as typed.
            val name = activity.etUsername.text.toString().trim()
            prefs.edit { putString("username", name) }
            Toast.makeText(
                activity,
                activity.getString(R.string.username_saved) + ": " + activity.etUsername.text,
                Toast.LENGTH_SHORT,
            ).show()
        }

        @JvmStatic
        fun onUpdateClick(activity: UserActivity, view: View) = activity.showUpdateDialog()

        @JvmStatic
        fun onAboutClick(activity: UserActivity, view: View) = activity.showAboutDialog()

        @JvmStatic
        fun onPhaseColorClick(activity: UserActivity, view: View) =
            activity.startActivity(Intent(activity, PhaseColorActivity::class.java))

        @JvmStatic
        fun onQuavaZoClick(activity: UserActivity, view: View) =
            activity.startActivity(Intent(activity, QuavaZoActivity::class.java))

        @JvmStatic
        fun onLanguageClick(activity: UserActivity, view: View) = activity.showLanguageDialog()

        @JvmStatic
        fun onThemeClick(activity: UserActivity, view: View) = activity.showThemePickerDialog()

        @JvmStatic
        fun onWifiConfigClick(activity: UserActivity, view: View) = activity.showWifiConfigDialog()

        @JvmStatic
        fun onDeviceScanClick(activity: UserActivity, view: View) =
            activity.startActivity(Intent(activity, DeviceScanActivity::class.java))

        @JvmStatic
        fun onDateTimeClick(activity: UserActivity, view: View) = activity.showDateTimeDialog()

        @JvmStatic
        fun onDialogDismissClick(dialog: Dialog, view: View) = dialog.dismiss()

        /** Applies the theme chosen in the picker: 0 light, 1 dark, anything else follows the system. */
        @JvmStatic
        fun onThemeChosen(activity: UserActivity, which: Int) {
            val mode =
                when (which) {
                    // The inverse of the preselection mapping; the indexes must match the order of
                    // the options list.
                    0 -> AppCompatDelegate.MODE_NIGHT_NO
                    1 -> AppCompatDelegate.MODE_NIGHT_YES
                    else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                }
            activity.applyTheme(mode)
        }
    }
}
