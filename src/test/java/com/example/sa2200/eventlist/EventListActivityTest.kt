/*
 * Drives the event list screen against the AnalyserRule stub and reads back the text of each row
 * and of the count label. Event records are written into input registers, some before the screen
 * opens and some while it is open. Each record fills ten registers from 5000 + 10·n, so a test
 * sets validity, type, phase, time, extreme value and duration for each slot. The event cache is
 * cleared before each test. In the second test the new row shows only after the controller is
 * paused and resumed. A second class opens the screen with the rule's analyser not running and
 * expects an empty list.
 */
package com.example.sa2200.eventlist

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import com.example.sa2200.R
import com.example.sa2200.eventlist.model.EventListDataCache
import com.example.sa2200.eventlist.view.EventListActivity
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Opens the event list as the home grid does and reads what its rows show. */
@RunWith(RobolectricTestRunner::class)
class EventListActivityTest {
    @get:Rule
    val analyser = AnalyserRule()

    @Before
    fun clearCache() = EventListDataCache.clear()

    @Test
    fun validRecordsAreShownNewestFirstWithTheirFields() {
        // record 0: DIP on L2, duration 61.5 s; record 1 is not valid; record 2: INRUSH on L1, no
        // duration, newer; record 3: H25 on L3, oldest. Timestamps use both words (low word first).
        record(0, valid = 1, hasDuration = 1, type = 27, phase = 1, seconds = 0x0002_0001, extreme = 1.5f, durationMs = 61_500)
        // A valid word of 2 keeps this record off the list, even though its time of 0x7000_0000 is
        // the largest of the four.
        record(1, valid = 2, hasDuration = 0, type = 0, phase = 0, seconds = 0x7000_0000, extreme = 9f, durationMs = 0)
        record(2, valid = 1, hasDuration = 0, type = 33, phase = 0, seconds = 0x0003_0000, extreme = 2.25f, durationMs = 5)
        record(3, valid = 1, hasDuration = 1, type = 24, phase = 2, seconds = 0x0001_0002, extreme = -3f, durationMs = 120_000)
        val activity = open().get()
        // Rows are filled once the reads finish, so the test waits for all three instead of
        // asserting straight after setup.
        waitUntil { rows(activity).size == 3 }
        // Rows are ordered by time, newest first: 0x0003_0000 > 0x0002_0001 > 0x0001_0002,
        // whatever slot each record sits in. A duration shows as minutes, seconds and milliseconds
        // with zero parts left out: 61 500 ms gives 1m1s500ms and 120 000 ms gives 2m. A record
        // with hasDuration 0 gives an empty cell even though its duration words hold 5.
        assertEquals(listOf(
            listOf(time(0x0003_0000), "L1 INRUSH", "2.250", ""),
            listOf(time(0x0002_0001), "L2 DIP", "1.500", "1m1s500ms"),
            listOf(time(0x0001_0002), "L3 H25", "-3.000", "2m"),
        ), rows(activity))
        assertEquals("EVENTS: 3", activity.findViewById<TextView>(R.id.tvEventCount).text.toString())
    }

    @Test
    fun noValidRecordsLeavesTheListEmptyUntilTheScreenComesBack() {
        val controller = open()
        val activity = controller.get()
        // With no record written yet, the count settles at EVENTS: 0 and the container has no
        // children.
        assertEquals(true, waitUntil { count(activity) == "EVENTS: 0" })
        assertEquals(emptyList<List<String>>(), rows(activity))
        // Record 5 is written after the first load, and the controller is then paused and resumed
        // so the screen reads again and shows the new row.
        record(5, valid = 1, hasDuration = 0, type = 32, phase = 0, seconds = 100, extreme = 50f, durationMs = 0)
        controller.pause().resume()
        assertEquals(true, waitUntil { rows(activity).size == 1 })
        assertEquals("L1 Hz", rows(activity)[0][1])
    }

    private fun open(): ActivityController<EventListActivity> =
        Robolectric.buildActivity(EventListActivity::class.java, Intent()).setup()

    private fun count(activity: EventListActivity) = activity.findViewById<TextView>(R.id.tvEventCount).text.toString()

    /**
     * Returns one list of strings per row, each entry the text of one child in order; a row that
     * is not a LinearLayout, or a cell that is not a TextView, makes the cast throw.
     */
    private fun rows(activity: EventListActivity): List<List<String>> {
        val container = activity.findViewById<LinearLayout>(R.id.eventContainer)
        return (0 until container.childCount).map { i ->
            val row = container.getChildAt(i) as LinearLayout
            (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() }
        }
    }

    /**
     * Formats seconds since the epoch with the JVM's default locale and time zone, so the rows
     * must use this same pattern for the assertions to match.
     */
    private fun time(seconds: Long) =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(seconds * 1000L))

    private fun record(n: Int, valid: Int, hasDuration: Int, type: Int, phase: Int, seconds: Long, extreme: Float, durationMs: Long) {
        // Each record takes ten registers: base to base+5 hold valid, hasDuration, type, phase and
        // the two time words, base+6 carries the float extreme and base+8 and base+9 the duration.
        // Record 3, for example, starts at 5030.
        val base = 5000 + n * 10
        // The time is split low word first: 0x0002_0001 is written as 0x0001, then 0x0002.
        analyser.stub.setInputRegisters(base, valid, hasDuration, type, phase,
            (seconds and 0xFFFF).toInt(), (seconds shr 16).toInt())
        analyser.stub.setInputFloat(base + 6, extreme)
        // The duration splits the same way: 120 000 ms becomes 54 464 in the low word and 1 in the
        // high word.
        analyser.stub.setInputRegisters(base + 8, (durationMs and 0xFFFF).toInt(), (durationMs shr 16).toInt())
    }
}

@RunWith(RobolectricTestRunner::class)
class EventListNoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun withoutAnAnalyserTheListStaysEmpty() {
        EventListDataCache.clear()
        val activity = Robolectric.buildActivity(EventListActivity::class.java, Intent()).setup().get()
        val count = activity.findViewById<TextView>(R.id.tvEventCount)
        // With the rule's analyser not running, the screen still settles on EVENTS: 0 and adds no
        // row views.
        assertEquals(true, waitUntil { count.text.toString() == "EVENTS: 0" })
        assertEquals(0, activity.findViewById<LinearLayout>(R.id.eventContainer).childCount)
    }
}
