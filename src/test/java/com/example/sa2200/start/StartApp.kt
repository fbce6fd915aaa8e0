/*
 * The start: runs the app in its host, Robolectric, against the stand-in analyser on 127.0.0.1
 * (`mvn -o -q test -Dtest=StartApp`). It opens the launcher activity named in the manifest, lets
 * the splash hand over to the home screen, picks the stand-in on the device scan screen as a user
 * would, prints what the home screen shows and draws its window to target/home.png.
 */
package com.example.sa2200.start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.sa2200.R
import com.example.sa2200.communication.DeviceDiscovery
import com.example.sa2200.communication.ModbusTcpClient
import com.example.sa2200.stub.AnalyserStub
import com.example.sa2200.ui.DeviceScanActivity
import com.example.sa2200.ui.MainActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    /**
     * Moves the main looper's clock on by d and runs everything that falls due in that span.
     */
    private fun run(d: Duration) = shadowOf(Looper.getMainLooper()).idleFor(d)

    /**
     * Takes the Intent that the activity last started, checks that it targets type, and builds
     * that activity from it, so each screen starts from the Intent the app actually sent. check
     * throws IllegalStateException with the message if the target differs.
     */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): ActivityController<T> {
        val intent: Intent = shadowOf(from).nextStartedActivity
        check(intent.component!!.className == type.name) { "expected ${type.name}, got $intent" }
        return Robolectric.buildActivity(type, intent).setup()
    }

    @Test
    fun start() {
        AnalyserStub().use { analyser ->
            analyser.setInputRegister(11303, 1) // wiring mode 3P WYE
            analyser.start()
            // Discovery is aimed at loopback, so the scan screen can find the stub listening
            // there.
            DeviceDiscovery.targetAddress = "127.0.0.1"

            val app = RuntimeEnvironment.getApplication()
            // The launcher activity comes from the package manager, not a fixed class, so the run
            // opens whatever the manifest names; the !! fails if there is none.
            val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className)
                .asSubclass(android.app.Activity::class.java), launch).setup().get()
            // Two seconds of looper time let the splash start its next activity, which next must
            // find to be MainActivity.
            run(Duration.ofSeconds(2))
            val homeController = next(splash, MainActivity::class.java)
            val home = homeController.get()
            show("Home screen as started", home)

            home.findViewById<View>(R.id.cv_Configuration).performClick()
            // Home is paused as the scan screen comes to the front, and resumed after the pick so
            // that it runs onResume again.
            homeController.pause()
            val scan = next(home, DeviceScanActivity::class.java).get()
            val list = scan.findViewById<RecyclerView>(R.id.rvDeviceList)
            // Up to 100 rounds of 100 ms looper time plus 40 ms real time, until the list has an
            // entry; once it has one, the remaining rounds do nothing.
            repeat(100) { if (list.adapter!!.itemCount == 0) { run(Duration.ofMillis(100)); Thread.sleep(40) } }
            println("Device scan: " + scan.findViewById<TextView>(R.id.tvScanStatus).text)
            // Measures and lays out the list at 1080x1920 so RecyclerView creates child views;
            // without this, getChildAt(0) would have nothing to return.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.getChildAt(0).performClick()
            // Waits for up to 50 rounds for the scan screen to finish after the pick.
            repeat(50) { if (!scan.isFinishing) { run(Duration.ofMillis(100)); Thread.sleep(20) } }

            homeController.resume()
            // Three rounds of two seconds of looper time and 300 ms of real time give home time to
            // read the stub; the final 10 ms runs whatever those reads posted.
            repeat(3) { run(Duration.ofSeconds(2)); Thread.sleep(300) }
            run(Duration.ofMillis(10))
            show("Home screen after choosing the analyser", home)

            val root = home.window.decorView
            // The bitmap matches the decor view's size, which the qualifiers fix at 400x800 dp;
            // NATIVE graphics mode makes the draw produce real pixels.
            val png = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(png))
            // A relative path, so the file lands under the working directory's target folder.
            val file = File("target/home.png")
            file.outputStream().use { png.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Window drawn to ${file.absolutePath} (${root.width}x${root.height})")
            // Resets the shared client before use closes the stub, so it does not keep a
            // connection to a closed port.
            ModbusTcpClient.getInstance().reset()
        }
    }

    private fun show(title: String, home: MainActivity) {
        fun t(id: Int) = home.findViewById<TextView>(id).text
        println("== $title")
        println("Analyser:   " + t(R.id.tv_URI))
        println("Connection: " + t(R.id.tv_ConnectionStatus))
        println("Wiring:     " + t(R.id.tv_WiringValue))
        val grid = home.findViewById<View>(R.id.vp2_MainPage)
        val labels = mutableListOf<String>()
        fun walk(v: View) {
            // Only TextViews that are shown are collected, so hidden pages and gone views are
            // skipped; walk recurses through every ViewGroup.
            if (v is TextView && v.isShown) labels += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(grid)
        println("Icons:      " + labels.joinToString(" | "))
    }
}
