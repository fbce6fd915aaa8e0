/*
 * Runs the device-scan screen against the stub analyser. The first class connects the shared
 * ModbusTcpClient and waits for the scan to report exactly one device. It then lays out the list
 * to reach the first row and taps it. It checks that the screen finishes, the device is saved and
 * the client points at it, while the stub's address registers stay 0. The second class starts the
 * rule with no analyser running and checks the no-device message, the reset on rescan and
 * cancelling.
 */
package com.example.sa2200.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.sa2200.R
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.stub.AnalyserStub
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import com.example.sa2200.util.DevicePreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DeviceScanTest {
    @get:Rule
    val analyser = AnalyserRule()

    @Test
    fun scanListsTheAnalyserAndChoosingItPointsTheClientAtIt() {
        // The saved device is cleared so that the getSavedDevice assertion can only pass if
        // choosing the row saves it.
        DevicePreferences.clearDevice(RuntimeEnvironment.getApplication())
        val client = ModbusTcpClient.getInstance()
        assertTrue(client.connect())
        val a = Robolectric.buildActivity(DeviceScanActivity::class.java).setup().get()
        val status = a.findViewById<TextView>(R.id.tvScanStatus)
        // The 8 s limit gives the scan time to finish; the status text then carries the count 1.
        assertTrue(waitUntil(8000) { status.text.toString() == a.getString(R.string.scan_result_count, 1) })
        val list = a.findViewById<RecyclerView>(R.id.rvDeviceList)
        // RecyclerView creates its rows only during layout; without this step getChildAt(0) has no
        // row to return.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        val row = list.getChildAt(0)
        assertEquals(AnalyserStub.DEFAULT_NAME, row.findViewById<TextView>(R.id.item_NameEdit).text.toString())
        assertEquals(AnalyserRule.LOOPBACK, row.findViewById<TextView>(R.id.item_DetailEdit).text.toString())
        // The client is pointed elsewhere so that currentIp can only read loopback again if
        // choosing the row sets it.
        client.ip = "127.0.0.2"
        row.performClick()
        assertTrue(waitUntil { a.isFinishing })
        assertEquals(AnalyserRule.LOOPBACK, DevicePreferences.getSavedDevice(a)!!.ip)
        assertEquals(AnalyserRule.LOOPBACK, client.currentIp)
        // Choosing a device does not rewrite any analyser's address registers.
        assertEquals(0, analyser.stub.getHoldingRegister(0x1280))
        assertEquals(0, analyser.stub.getHoldingRegister(0x1270))
    }
}

@RunWith(RobolectricTestRunner::class)
class DeviceScanNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun noDeviceFoundThenRescanAndCancel() {
        val a = Robolectric.buildActivity(DeviceScanActivity::class.java).setup().get()
        val status = a.findViewById<TextView>(R.id.tvScanStatus)
        assertTrue(waitUntil(8000) { status.text.toString() == a.getString(R.string.scan_no_device) })
        a.findViewById<TextView>(R.id.tv_ReScan).performClick()
        // Rescan resets the status to the searching text at once, so it is checked without
        // waiting.
        assertEquals(a.getString(R.string.search_device), status.text.toString())
        a.findViewById<TextView>(R.id.tv_Cancel).performClick()
        assertTrue(a.isFinishing)
    }
}
