/*
 * Covers the user settings screen. Each test builds UserActivity lazily on first use, after
 * AnalyserRule has started the stub, and calls idle() after clicks so that dialogs and toasts
 * posted to the main looper exist before the assertions run. Option dialogs are answered by
 * pick(), which taps a row in the latest dialog's optionDialogList. The checks cover username,
 * language, theme, date and time, the analyser address dialog, the serial number read from holding
 * registers, the about and update dialogs and the navigation buttons. Night mode is static in
 * AppCompatDelegate, so it is reset after every test.
 */
package com.example.sa2200.ui

import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import com.example.sa2200.R
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.phasecolor.view.PhaseColorActivity
import com.example.sa2200.quavazo.view.QuavaZoActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.util.DevicePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UserScreenTest {
    @get:Rule
    val analyser = AnalyserRule()

    /**
     * Lazy, so the activity is built inside the test after the rule's setup, and at most once per
     * test.
     */
    private val controller by lazy { Robolectric.buildActivity(UserActivity::class.java).setup() }
    private val a get() = controller.get()
    private fun text(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun click(id: Int) { a.findViewById<View>(id).performClick(); idle() }
    private fun pick(index: Int) {
        val list = ShadowDialog.getLatestDialog().findViewById<LinearLayout>(R.id.optionDialogList)
        list.getChildAt(index).performClick(); idle()
    }

    @After
    fun resetNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @Test
    fun usernameIsSavedAndShownAgain() {
        a.findViewById<EditText>(R.id.et_username).setText(" Ann ")
        click(R.id.btnSaveUser)
        // The toast echoes the text as typed, spaces included, while the reopened screen below
        // shows it trimmed.
        assertEquals(a.getString(R.string.username_saved) + ":  Ann ", ShadowToast.getTextOfLatestToast())
        val again = Robolectric.buildActivity(UserActivity::class.java).setup().get()
        assertEquals("Ann", again.findViewById<TextView>(R.id.et_username).text.toString())
    }

    @Test
    fun languageIsSavedAndTheScreenComesBackInIt() {
        click(R.id.btnLanguage)
        pick(1)
        idle()
        // After the second language is picked the screen comes back in it, so even the activity's
        // own resources now resolve to the Chinese strings.
        assertEquals("简体中文", text(R.id.tvLanguage))
        assertEquals("语言", a.getString(R.string.language))
    }

    @Test
    fun themeIsSavedAndApplied() {
        click(R.id.btnTheme)
        pick(1)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(a.getString(R.string.theme_dark), text(R.id.tvThemeStatus))
    }

    @Test
    fun pickedDateAndTimeRunTheClock() {
        // DatePickerDialog months count from 0, so month 2 shows as 03; confirming the date opens
        // the time picker next.
        click(R.id.btnDatetime)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2025, 2, 4) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(5, 6) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The clock text adds the UTC offset in brackets after the picked time.
        assertEquals("2025-03-04 05:06 (UTC+08)", text(R.id.tvDatetime))
    }

    @Test
    fun ipDialogWritesTheAddressThenSavesItAndSaysSo() {
        assertTrue(ModbusTcpClient.getInstance().connect())
        click(R.id.btnWifiConfig)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etIp).setText("127.0.0.1")
        // Cleared after the dialog is open, so the final check proves that this confirm saved the
        // address.
        DevicePreferences.clearDevice(a)
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        // Nothing is shown right after the click: the write runs in the background, and the toast
        // follows once it is done.
        assertNull(ShadowToast.getTextOfLatestToast())
        val done = "Analyser address set to 127.0.0.1"
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == done })
        // These are the holding-register values the stub must hold after the write, which happens
        // before the address is saved.
        assertEquals(1, analyser.stub.getHoldingRegister(0x1270))
        assertEquals(0x7F00, analyser.stub.getHoldingRegister(0x1271))
        assertEquals(1, analyser.stub.getHoldingRegister(0x1280))
        assertEquals("127.0.0.1", DevicePreferences.getSavedDevice(a)!!.ip)
    }

    @Test
    fun ipDialogSaysNothingAndKeepsTheAddressWhenTheAnalyserIsGone() {
        analyser.stub.close()
        click(R.id.btnWifiConfig)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etIp).setText("127.0.0.2")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        waitUntil(1000) { false }
        // With the write failing no toast appears, and the saved address stays at the loopback
        // address it held before.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals("127.0.0.1", DevicePreferences.getSavedDevice(a)!!.ip)
    }

    @Test
    fun emptyIpShowsTheInvalidIpToast() {
        click(R.id.btnWifiConfig)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.etIp).setText("")
        dialog.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals(a.getString(R.string.wifi_config_error_invalid_ip), ShadowToast.getTextOfLatestToast())
        // Invalid input is rejected before anything is sent, so register 0x1280 stays 0.
        assertEquals(0, analyser.stub.getHoldingRegister(0x1280))
    }

    /**
     * The serial is padded with NUL to 20 characters and packed two per register, high byte first,
     * into 11000 to 11009; for example, the first word is ('S'.code shl 8) or 'A'.code. The screen
     * drops the padding.
     */
    @Test
    fun serialNumberIsReadFromTheAnalyser() {
        "SA22-0042".padEnd(20, '\u0000').chunked(2).forEachIndexed { i, p ->
            analyser.stub.setHoldingRegister(11000 + i, (p[0].code shl 8) or p[1].code)
        }
        assertTrue(ModbusTcpClient.getInstance().connect())
        assertTrue(waitUntil { text(R.id.tvSnValue) == "SA22-0042" })
        // The address of the connected analyser is shown as the Wi-Fi status.
        assertEquals("127.0.0.1", text(R.id.tvWifiStatus))
    }

    @Test
    fun aboutLeadsToTheUpdateDialog() {
        click(R.id.tvAbout)
        val about = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(a.getString(R.string.about_message), about.findViewById<TextView>(android.R.id.message)!!.text.toString())
        about.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val update = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // The update dialog's message must contain the version; the message itself is passed as
        // the failure text.
        assertTrue(update, update.contains("2.2.17"))
    }

    @Test
    fun buttonsOpenScanWiringAndPhaseColourScreens() {
        listOf(R.id.btnDeviceScan to DeviceScanActivity::class.java, R.id.btnQuavaZo to QuavaZoActivity::class.java,
            R.id.btnPhaseColor to PhaseColorActivity::class.java).forEach { (id, screen) ->
            click(id)
            // Each click must start exactly the paired screen, taken off the started-activity
            // queue in order.
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
        click(R.id.btnFinish)
        assertTrue(a.isFinishing)
    }
}
