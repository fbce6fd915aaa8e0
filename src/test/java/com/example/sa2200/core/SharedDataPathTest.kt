/*
 * Robolectric tests of the path the screens' data takes. It covers discovery of the stub analyser,
 * the wiring-mode reader, MeasurementHub's poll rounds reaching a BaseViewModel's onFrame, and
 * reconnection on screen-on. SharedDataPathTest runs with the AnalyserRule stub answering.
 * NoAnalyserTest runs without it: it checks that a wiring read then fails. Then, with a
 * hand-written server on the stub's port, it checks that an answer arriving after its request was
 * cancelled is not taken as the answer to the next read.
 */
package com.example.sa2200.core

import android.content.Intent
import app.crash.QuavaZoReader
import app.crash.WiringResult
import app.discovery.MeasurementHub
import app.discovery.RegisterBlock
import com.example.sa2200.base.BaseViewModel
import com.example.sa2200.communication.DeviceDiscovery
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.phasecolor.view.PhaseColorActivity
import com.example.sa2200.stub.AnalyserStub
import com.example.sa2200.testing.AnalyserRule
import com.example.sa2200.testing.waitUntil
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.DataInputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SharedDataPathTest {
    @get:Rule
    val analyser = AnalyserRule()

    private val client get() = ModbusTcpClient.getInstance()

    @Test
    fun discoveryFindsTheAnalyserOnLoopback() {
        // Only the stub runs, so exactly one device is expected, at loopback and with the stub's
        // default name.
        val devices = runBlocking { DeviceDiscovery.discover(1000) }
        assertEquals(1, devices.size)
        assertEquals(AnalyserRule.LOOPBACK, devices[0].ip)
        assertEquals(AnalyserStub.DEFAULT_NAME, devices[0].name)
    }

    @Test
    fun wiringModeIsValidOnlyFromOneToTen() = runBlocking {
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 10)
        // Mode 10 is the top of the valid range and 0 lies below it; both results carry the raw
        // value read.
        assertEquals(WiringResult.Valid(10), QuavaZoReader.readQuavaZo(client))
        analyser.stub.setInputRegister(AnalyserRule.WIRING_MODE_REGISTER, 0)
        assertEquals(WiringResult.Invalid(0), QuavaZoReader.readQuavaZo(client))
    }

    @Test
    fun runningViewModelGetsEachPollRoundInOnFrame() {
        analyser.stub.setInputFloat(0, 50.0f)
        // The FLICKER block's first float is checked below, so that block starts at input register
        // 3000.
        analyser.stub.setInputFloat(3000, 1.25f)
        val viewModel = FrameRecorder()
        // Auto-read is started before connect(); frames then arrive once the client is connected.
        viewModel.updateConnection(true)
        viewModel.startAutoRead()
        assertTrue(client.connect())
        // The first frame may still be the last round of an earlier connection.
        fun zero(frame: MeasurementHub.PollState) = frame.blocks[RegisterBlock.ZERO]?.let { client.bytesToFloat(it, 0) }
        assertTrue(waitUntil { viewModel.frames.value.any { zero(it) == 50.0f } })
        // The blocks are taken from that one round, which carries every RegisterBlock.
        val blocks = viewModel.frames.value.first { zero(it) == 50.0f }.blocks
        assertEquals(RegisterBlock.values().toSet(), blocks.keys)
        assertEquals(1.25f, client.bytesToFloat(blocks.getValue(RegisterBlock.FLICKER), 0))
        // Byte offset 6 of the WIRING block is its fourth register, read as an unsigned 16-bit
        // value.
        assertEquals(1, client.bytesToU16(blocks.getValue(RegisterBlock.WIRING), 6))
        // The connection state reaches the view model through onConnectionChanged.
        assertTrue(waitUntil { viewModel.connected == true })
        viewModel.stopAutoRead()
    }

    @Test
    fun screenOnReconnectsOnlyTheScreenInFront() {
        assertTrue(client.connect())
        // The stand-in counts a connection when its accept loop takes it, which may come after
        // connect() has returned.
        assertTrue(waitUntil { analyser.stub.connectionCount > 0 })
        val connections = analyser.stub.connectionCount
        // A screen built, then paused and stopped, stands behind; a SCREEN_ON broadcast while only
        // it exists must not open a new connection.
        val behind = Robolectric.buildActivity(PhaseColorActivity::class.java).setup().pause().stop()
        val screenOn = Intent(Intent.ACTION_SCREEN_ON)
        RuntimeEnvironment.getApplication().sendBroadcast(screenOn)
        // The condition is always false, so the wait runs its full 500 ms, giving any reconnect
        // time to show in the count.
        waitUntil(500) { false }
        assertEquals(connections, analyser.stub.connectionCount)
        // A resumed screen is in front, so the same broadcast now has to make a new connection.
        val front = Robolectric.buildActivity(PhaseColorActivity::class.java).setup()
        RuntimeEnvironment.getApplication().sendBroadcast(screenOn)
        assertTrue(waitUntil { analyser.stub.connectionCount > connections })
        front.pause().stop().destroy()
        behind.destroy()
    }

    /**
     * A minimal BaseViewModel with auto-read support. It records every frame it gets and the last
     * connection state it was told.
     */
    private class FrameRecorder : BaseViewModel<Int>() {
        override val mutableState = MutableStateFlow(0)
        override val supportsAutoRead = true
        val frames = MutableStateFlow<List<MeasurementHub.PollState>>(emptyList())
        @Volatile var connected: Boolean? = null
        /**
         * Each frame replaces the list with a longer one, so the StateFlow's value changes every
         * time.
         */
        override suspend fun onFrame(frame: MeasurementHub.PollState) { frames.value = frames.value + frame }
        override fun onConnectionChanged(connected: Boolean) { this.connected = connected }
    }
}

@RunWith(RobolectricTestRunner::class)
class NoAnalyserTest {
    @get:Rule
    val analyser = AnalyserRule(running = false)

    @Test
    fun wiringModeReadFailsWithoutAnAnalyser() = runBlocking {
        // No analyser is listening, so the read ends in WiringResult.Error rather than Invalid.
        assertTrue(QuavaZoReader.readQuavaZo(ModbusTcpClient.getInstance()) is WiringResult.Error)
    }

    @Test
    fun readAfterACancelledRequestGetsItsOwnRegisters() = runBlocking {
        // An analyser that answers each register with its address, and the first request, the
        // poll's, only once the poll is cancelled.
        val firstRequest = CountDownLatch(1)
        val pollCancelled = CountDownLatch(1)
        val staleAnswerSent = CountDownLatch(1)
        // Binds the stub's port on loopback, so the client's connect() reaches this server. use
        // closes it at the end, which ends the accept loop through runCatching.
        ServerSocket(AnalyserStub.DEFAULT_PORT, 5, InetAddress.getByName(AnalyserRule.LOOPBACK)).use { server ->
            thread(isDaemon = true) {
                runCatching {
                    while (true) {
                        val socket = server.accept()
                        thread(isDaemon = true) {
                            runCatching {
                                val input = DataInputStream(socket.getInputStream())
                                val request = ByteArray(12)
                                while (true) {
                                    input.readFully(request)
                                    // Only the first request is held: firstRequest counts down
                                    // once, so later requests are answered at once.
                                    val held = firstRequest.count > 0L
                                    // The 5 s limit keeps the thread from hanging if the test
                                    // never releases the request.
                                    if (held) { firstRequest.countDown(); pollCancelled.await(5, TimeUnit.SECONDS) }
                                    // The client may have closed its end already.
                                    try { socket.getOutputStream().write(answer(request)) } finally { if (held) staleAnswerSent.countDown() }
                                }
                            }
                            // Reached when readFully or write throws, as when the client closes
                            // its end.
                            socket.close()
                        }
                    }
                }
            }
            val client = ModbusTcpClient.getInstance()
            assertTrue(client.connect())
            assertTrue(firstRequest.await(5, TimeUnit.SECONDS))
            // The poll is cancelled while its request is still unanswered; only then may the
            // server answer it, so the client receives an answer no caller waits for.
            MeasurementHub.job!!.cancelAndJoin()
            pollCancelled.countDown()
            // The stale answer is already sent before the next read goes out.
            assertTrue(staleAnswerSent.await(5, TimeUnit.SECONDS))
            val registers = client.readInputRegistersAsync(1, 11303, 2)
            // Each register answers with its own address, so 11303 and 11304 show the read got its
            // own reply, not the one held for the poll.
            assertEquals(listOf(11303, 11304), registers?.let { listOf(client.bytesToU16(it, 0), client.bytesToU16(it, 2)) })
        }
    }

    /** A write is echoed; a read of n registers from address a answers a, a+1, ... */
    private fun answer(request: ByteArray): ByteArray {
        // Byte 7 is the Modbus function code after the 7-byte MBAP header. Anything but 3 or 4
        // (read holding or input registers) is echoed unchanged.
        if (request[7].toInt() != 3 && request[7].toInt() != 4) return request
        // Start address and count are big-endian at bytes 8-9 and 10-11.
        val start = ((request[8].toInt() and 0xFF) shl 8) or (request[9].toInt() and 0xFF)
        val count = ((request[10].toInt() and 0xFF) shl 8) or (request[11].toInt() and 0xFF)
        // The reply keeps the transaction and protocol ids and copies unit id and function. Its
        // length field covers unit id, function, byte count and data, 3 + 2n. For n = 2 that is a
        // 13-byte frame with length 7 and byte count 4.
        val frame = ByteBuffer.allocate(9 + 2 * count).put(request, 0, 4).putShort((3 + 2 * count).toShort())
            .put(request, 6, 2).put((2 * count).toByte())
        repeat(count) { frame.putShort((start + it).toShort()) }
        return frame.array()
    }
}
