/*
 * Reads one block of event registers from a Modbus device on the IO dispatcher and turns each
 * valid 20-byte record into a display-ready EventItem. Raw fields are decoded through the client's
 * helpers, then formatted to strings, and the collected list is sorted before being returned.
 */
package app.eventlist.data

import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.eventlist.model.EventListRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository implementation for reading event list from Modbus device.
 *
 * Implements [EventListRepository] interface.
 */
class EventListRepositoryImpl(
    private val modbusClient: ModbusTcpClient,
) : EventListRepository {

    /**
     * Maps event type codes to short labels, where codes 1 to 24 stand for harmonic orders 2 to
     * 25.
     */
    companion object {
        /**
         * Event type code to name mapping.
         */
        private val typeNames = mapOf(
            // THD (0)
            0 to "THD",

            // Individual Harmonics H2-H25 (1-24)
            1 to "H2", 2 to "H3", 3 to "H4", 4 to "H5", 5 to "H6",
            6 to "H7", 7 to "H8", 8 to "H9", 9 to "H10", 10 to "H11",
            11 to "H12", 12 to "H13", 13 to "H14", 14 to "H15", 15 to "H16",
            16 to "H17", 17 to "H18", 18 to "H19", 19 to "H20", 20 to "H21",
            21 to "H22", 22 to "H23", 23 to "H24", 24 to "H25",

            // Other event types (25-33)
            25 to "RMS",
            26 to "FLK",
            27 to "DIP",
            28 to "SWL",
            29 to "INT",
            30 to "RVC",
            31 to "UNBAL",
            32 to "Hz",
            33 to "INRUSH",
        )
    }

    /**
     * Uses the default locale and time zone, so the same timestamp can read differently on
     * different devices.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    override suspend fun readAllEvents(): List<EventItem> = withContext(Dispatchers.IO) {
        // A null result is turned into an exception, so callers get either a parsed list or a
        // failure.
        val eventRegData = modbusClient.readInputRegistersAsync(
            1,
            5000,
            100,
        ) ?: throw Exception("Event register read failed")

        val events = mutableListOf<EventItem>()
        // The data is raw bytes, two per register: 200 bytes give 100 registers and so 10 records
        // of 20 bytes.
        val regCount = eventRegData.size / 2

        // Parse all valid events (10 registers each)
        for (j in 0 until regCount / 10) {
            val baseOffset = j * 20
            // Stops at a truncated final record instead of reading past the end of the array.
            if (baseOffset + 20 > eventRegData.size) break

            val valid = modbusClient.bytesToU16(eventRegData, baseOffset)
            // Only records whose first register equals 1 are kept.
            if (valid != 1) continue

            val durationEnabled = modbusClient.bytesToU16(eventRegData, baseOffset + 2)
            val typeCode = modbusClient.bytesToU16(eventRegData, baseOffset + 4)
            val phaseCode = modbusClient.bytesToU16(eventRegData, baseOffset + 6)
            // Record layout in bytes: valid, duration flag, type and phase at 0 to 7, timestamp at
            // 8, extreme float at 12 and duration at 16. Both 32-bit values use CDAB word order.
            val timestamp = modbusClient.bytesToU32CDAB(eventRegData, baseOffset + 8)
            val extremeVal = modbusClient.bytesToFloat(eventRegData, baseOffset + 12)
            val durationMs = if (durationEnabled == 1) {
                modbusClient.bytesToU32CDAB(eventRegData, baseOffset + 16)
            } else {
                null
            }

            // Format time string
            val timeStr = try {
                // Seconds are scaled to milliseconds for Date, and if formatting throws, the raw
                // seconds are shown instead. The screen's two reads can format at once, and a
                // SimpleDateFormat shared between threads mixes up their dates: one at a time.
                synchronized(dateFormat) { dateFormat.format(Date(timestamp * 1000L)) }
            } catch (e: Exception) {
                timestamp.toString()
            }

            // Format type string (e.g., "L1 H2", "L2 RVC")
            val phaseNum = phaseCode + 1
            // Phase codes count from zero, so phase 0 is shown as L1. Unknown type codes become
            // TYPE plus the number, so 40 gives TYPE40.
            val eventTypeName = typeNames[typeCode] ?: "TYPE$typeCode"
            val typeStr = "L$phaseNum $eventTypeName"

            // Format extreme as raw number with 3 decimals
            val extremeStr = "%.3f".format(Locale.US, extremeVal)

            // Format duration Human Readable String
            val durationStr = if (durationMs != null) {
                // For example, 61500 ms splits into 61 s and 500 ms, then into 1 minute and 1
                // second, giving 1m1s500ms. 120000 ms gives 2m.
                if (durationMs <= 0L) {
                    "0ms"
                } else if (durationMs < 1000L) {
                    "${durationMs}ms"
                } else {
                    val seconds = durationMs / 1000L
                    val ms = durationMs % 1000L
                    when {
                        seconds < 60L -> {
                            if (ms == 0L) {
                                "${seconds}s"
                            } else {
                                "${seconds}s${ms}ms"
                            }
                        }
                        else -> {
                            val minutes = seconds / 60L
                            val remSeconds = seconds % 60L
                            if (ms != 0L) {
                                "${minutes}m${remSeconds}s${ms}ms"
                            } else if (remSeconds != 0L) {
                                "${minutes}m${remSeconds}s"
                            } else {
                                "${minutes}m"
                            }
                        }
                    }
                }
            } else {
                ""
            }

            events.add(
                EventItem(
                    time = timeStr,
                    type = typeStr,
                    extreme = extremeStr,
                    duration = durationStr,
                    rawTimestamp = timestamp,
                ),
            )
        }

        // Sort events
        events.sortedWith(
            EventComparator(4),
        )
    }
}
