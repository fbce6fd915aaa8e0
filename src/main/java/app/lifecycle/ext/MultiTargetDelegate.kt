/*
 * Combines many unrelated callback interfaces in one object. Each constructor records a kind
 * number and a target, and every method casts target to the type it needs, with emit, g and n also
 * branching on kind. Emit collects the UI states of several measurement screens, g applies window
 * insets for three layout types, and n creates instances reflectively. A delegate built from a
 * ClipData holds a ContentInfo.Builder, and build wraps the finished ContentInfo in a new kind 5
 * delegate whose a, d, h and k read it back. Calling a method whose cast does not match the target
 * throws ClassCastException.
 */
package app.lifecycle.ext

import F1.u_2

import I.k_2
import I.l_2
import I.m_2
import I.w_2

import I1.c_2

import H.I0_2
import H.J_2
import H.z_2

import device.DataBlock
import device.DeviceData

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.view.menu.j_2
import androidx.appcompat.view.menu.n_2
import androidx.appcompat.view.menu.p_2
import androidx.appcompat.view.menu.r_2
import androidx.appcompat.widget.K0_2
import androidx.drawerlayout.widget.DrawerLayout
import androidx.emoji2.text.a_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.prirotec.viewmodel.PriroTecUiState
import com.example.sa2200.lanvatec.view.LanvaTecActivity
import com.example.sa2200.lanvatec.viewmodel.LanvaTecUiState
import com.example.sa2200.surge.view.SurgeActivity
import com.example.sa2200.surge.viewmodel.SurgeUiState
import com.example.sa2200.unbalance.view.NotbalanceActivity
import com.example.sa2200.alranix.view.AlraNixActivity
import com.example.sa2200.quavazo.view.QuavaZoActivity
import com.example.sa2200.quavazo.viewmodel.QuavaZoUiState
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationBarView

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.FlowCollector

// Shared implementation of several callbacks; kind selects the behaviour and target holds its object.
class MultiTargetDelegate :
    FlowCollector<Any?>,
    F1.p_2,
    H.f_2,
    H.h_2,
    w_2,
    U.e,
    K0_2,
    androidx.emoji2.text.i_2,
    z_2,
    com.google.android.material.button.a_2,
    com.google.android.material.internal.h_2,
    n_2 {
    /**
     * Fixed at construction. The secondary constructors assign 28, 12, 11, 6, 20, 7, 5 and 4,
     * while the primary one takes any value, such as 0, 1, 8, 13 or 15 for emit and 2 for n.
     */
    val kind: Int
    /**
     * Declared as Any? and cast at each use, so the kind and target passed to the primary
     * constructor must agree or the first cast fails.
     */
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    // 28: Overlay delegate
    constructor(overlay: ViewGroup) {
        kind = 28
        target = overlay.overlay
    }

    // 12: text view
    constructor(textView: TextView) {
        kind = 12
        target = Q.g_2(textView)
    }

    // 11: Edit text
    constructor(editText: EditText) {
        kind = 11
        target = D1.g_2(editText)
    }

    // 6: helper chosen by API level
    constructor() {
        kind = 6
        target = if (Build.VERSION.SDK_INT >= 26) {
            // m_2 is used from API 26 on and l_2 below that, and both receive this delegate.
            m_2(this)
        } else {
            l_2(this)
        }
    }

    // 20: Application context
    constructor(context: Context) {
        kind = 20
        // Only the application context is kept, not the context passed in.
        target = context.applicationContext
    }

    // 7: content URI, description and link URI
    constructor(uri: Uri, clipDescription: ClipDescription, extras: Uri) {
        kind = 7
        target = if (Build.VERSION.SDK_INT >= 25) {
            // K.g_2 is used from API 25 on and K.h_2 below that, each with the same three
            // arguments.
            K.g_2(uri, clipDescription, extras)
        } else {
            K.h_2(uri, clipDescription, extras)
        }
    }

    // 5: wrapped ContentInfo
    constructor(info: ContentInfo) {
        kind = 5
        target = info
    }

    // 4: Builder target
    constructor(clip: ClipData, source: Int) {
        kind = 4
        // Build, j, o and setExtras cast this target to ContentInfo.Builder, so they belong to
        // this kind.
        target = H.e.e(clip, source)
    }

    /**
     * Needs a kind 5 delegate, as d, h and k do, because it reads the wrapped ContentInfo.
     */
    override fun a(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun b(clip: View): Boolean {
        val drawer = target as DrawerLayout
        // Returns true only when both checks on the drawer pass and drawer.b has been called;
        // otherwise the drawer is left untouched.
        if (DrawerLayout.j(clip) && drawer.f(clip) != 2) {
            drawer.b(clip, true)
            return true
        }
        return false
    }

    override fun build(): H.i_2 {
        // The built ContentInfo goes through the ContentInfo constructor, so the wrapped delegate
        // has kind 5.
        return H.i_2(MultiTargetDelegate((target as ContentInfo.Builder).build()))
    }

    override fun c(view: p_2, args: MenuItem) {
        val menuPresenter = target as j_2
        // Removes only entries posted with this object as token. Because e posts with the menu as
        // token, passing the same menu object cancels that pending run.
        menuPresenter.f.removeCallbacksAndMessages(view)
    }

    override fun d(): Int = (target as ContentInfo).flags

    override fun e(menu: p_2, view: r_2) {
        val menuPresenter = target as j_2
        val handler = menuPresenter.f

        // A null token clears every pending callback and message on the handler, not just those
        // for this menu.
        handler.removeCallbacksAndMessages(null)

        val state = menuPresenter.h
        // Matches each entry's b field by identity. If no entry holds this menu, nothing is
        // posted, although the handler has already been cleared.
        val targetIndex = state.indexOfFirst { (it as androidx.appcompat.view.menu.i_2).b === menu }
        if (targetIndex == -1) return

        // For example, with three entries and a match at index 1, next is entry 2, while a match
        // at index 2 gives null.
        val next = if (targetIndex + 1 < state.size) state[targetIndex + 1] as androidx.appcompat.view.menu.i_2 else null
        // Posted with menu as token and due 200 ms after the current uptime, so c or a later call
        // to e can still cancel it.
        handler.postAtTime(
            androidx.appcompat.view.menu.h_2(this, next, view, menu),
            menu,
            SystemClock.uptimeMillis() + 200L
        )
    }

    override suspend fun emit(value: Any?) {
       // Any kind without its own branch reaches the last one, so it must carry a
       // QuavaZoUiState and a QuavaZoActivity.
       when(kind) {
           0 -> {
               val state = value as PriroTecUiState
               val activity = target as PriroTecActivity
               // Timed settings are hidden when recording starts immediately and shown otherwise.
               activity.binding.llTimedSettings.visibility =
                   if (state.isImmediateStart) View.GONE else View.VISIBLE
           }
           1 -> {
               val state = value as LanvaTecUiState
               val activity = target as LanvaTecActivity
               // The full set of updates runs on every emission, even when only one field of the
               // state changed.
               activity.updateTimer(state.elapsedSeconds)
               activity.updateDataUI(state)
               activity.updateCursorZoomUI(state)
               activity.updateEventCount(state)
               activity.updatePageVisibility(state)
               activity.updateRunButton(state.isRunning)
               activity.drawTrendChart(state)
           }
           8 -> {
               val state = value as SurgeUiState
               val activity = target as SurgeActivity
               // The same sequence as kind 1, applied to SurgeActivity and SurgeUiState.
               activity.updateTimer(state.elapsedSeconds)
               activity.updateDataUI(state)
               activity.updateCursorZoomUI(state)
               activity.updateEventCount(state)
               activity.updatePageVisibility(state)
               activity.updateRunButton(state.isRunning)
               activity.drawTrendChart(state)
           }
           13 -> {
               val state = value as DeviceData?
               val activity = target as NotbalanceActivity

               // A null DeviceData or a missing WIRING block skips the update, so both ratios keep
               // their previous values.
               state?.let {
                   val wiringBytes = it.blocks[DataBlock.WIRING] as ByteArray?
                   wiringBytes?.let {

                       // Ratios are read by A.d_2.h0 here, while kind 15 uses the activity's own
                       // readRatio at the same offsets.
                       activity.voltageRatio = A.d_2.h0(it, 0x1E)  // 전압비 (offset 30)
                       activity.currentRatio = A.d_2.h0(it, 0x1C)  // 전류비 (offset 28)
                   }
               }
           }
           15 -> {
               val state = value as DeviceData?
               val activity = target as AlraNixActivity

               // Has the same null handling as kind 13.
               state?.let {
                   val wiringBytes = it.blocks[DataBlock.WIRING] as ByteArray?
                   wiringBytes?.let {

                       activity.voltageRatio = activity.readRatio(it, 0x1E)  // 전압비 (offset 30)
                       activity.currentRatio = activity.readRatio(it, 0x1C)  // 전류비 (offset 28)
                   }
               }
           }
           else -> {
               val state = value as QuavaZoUiState
               val activity = target as QuavaZoActivity

               // Sends the activity's own deviceConnected value along with the state's data.
               activity.updateUI(state.data, activity.deviceConnected)
           }
       }
    }

    override fun f(menu: p_2, item: MenuItem): Boolean {
        val callback = target as NavigationBarView
        // Returns false for every item.
        return false
    }

    override fun g(clip: View, statusBars: I0_2): I0_2 {
        return when (kind) {
            // Kind 23 handles an AppBarLayout, kind 24 a CollapsingToolbarLayout, and any other
            // kind a ScrimInsetsFrameLayout.
            23 -> {
                val appBarLayout = target as AppBarLayout
                // The insets are stored only when J_2.b is true for the layout; otherwise null is
                // stored.
                val adjusted = if (J_2.b(appBarLayout)) statusBars else null
                // The field is replaced and layout requested only when G.b_2.a returns false for
                // the stored and new values.
                if (!G.b_2.a(appBarLayout.g, adjusted)) {
                    appBarLayout.g = adjusted
                    // Drawing stays enabled only while v is set and the top inset is positive.
                    appBarLayout.setWillNotDraw(
                        !(appBarLayout.v != null && appBarLayout.getTopInset() > 0)
                    )
                    appBarLayout.requestLayout()
                }

                // Returned unchanged, unlike the other two branches, which return
                // statusBars.a.c().
                statusBars
            }
            24 -> {
                val collapsingLayout = target as CollapsingToolbarLayout
                val adjusted = if (J_2.b(collapsingLayout)) statusBars else null
                if (!G.b_2.a(collapsingLayout.A_3, adjusted)) {
                    collapsingLayout.A_3 = adjusted
                    collapsingLayout.requestLayout()
                }

                statusBars.a.c()
            }
            else -> {
                val scrimLayout = target as ScrimInsetsFrameLayout

                if (scrimLayout.b == null) {
                    // Created once and reused for all later insets.
                    scrimLayout.b = Rect()
                }

                // Rect.set takes left, top, right and bottom, so b(), d(), c() and a() fill those
                // in that order.
                scrimLayout.b.set(
                    statusBars.b(),
                    statusBars.d(),
                    statusBars.c(),
                    statusBars.a()
                )
                scrimLayout.e(statusBars)

                // Drawing is skipped when the inset data equals z.c_2.e or when a is null.
                scrimLayout.setWillNotDraw(
                    statusBars.a.j().equals(z.c_2.e) || scrimLayout.a == null
                )

                J_2.k(scrimLayout)

                statusBars.a.c()
            }
        }
    }
    override fun h(): ContentInfo {
        return target as ContentInfo
    }

    override fun i(resultCode: Int, data: Any?) {
        // Code 9 and any unlisted value give an empty name.
        val resultName = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only codes 6, 7 and 8 are logged, and for these data must be a Throwable or null for the
        // cast to pass.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", resultName, data as Throwable?)
        }

        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun j(uri: Uri) {
        // J, o and setExtras each pass the builder target to an H.e helper, so they need a kind 4
        // delegate.
        H.e.k(target as ContentInfo.Builder, uri)
    }

    override fun k(): Int {
        return (target as ContentInfo).source
    }

    override fun l(callback: T1.b_2) {
        val handler = a_2("EmojiCompatInitializer")
        // With a core size of 0, at most one thread and an unbounded queue, tasks run one at a
        // time, and a thread is started whenever none is alive.
        val executor = ThreadPoolExecutor(
            0, 1, 15L, TimeUnit.SECONDS,
            LinkedBlockingDeque<Runnable>(), handler
        )
        // Lets the single thread end after 15 seconds without work.
        executor.allowCoreThreadTimeOut(true)

        // The executor itself is handed to the task along with this delegate and the callback.
        executor.execute(androidx.emoji2.text.k_2(this, callback, executor))
    }

    override fun m(view: p_2) {
    }

    override fun n(): Any {
        // Kind 2 expects a Class target, and any other kind expects a Constructor target.
        return when (kind) {
            2 -> {
                val rawType = target as Class<*>

                try {
                    // Any Exception from u_2.a.a is rethrown with a message naming the type, with
                    // the original kept as cause.
                    return u_2.a.a(rawType)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter for this type, " +
                                "or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
            else -> {
                val constructor = target as Constructor<*>
                return try {
                    // Called with no arguments, so the Constructor must take none; an
                    // IllegalArgumentException is not caught here.
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '${c_2.b(constructor)}' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // The exception thrown inside the constructor is unwrapped and becomes the
                    // cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '${c_2.b(constructor)}' with no args",
                        e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.10.1). " +
                                "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. " +
                                "If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
        }
    }

    override fun o(flags: Int) {
        H.e.j(target as ContentInfo.Builder, flags)
    }

    fun onTransact(code: Int, data: Int, reply: Bundle?): Boolean {

        // Returns false for any code.
        return false
    }

    fun getHolderAt(index: Int): k_2? {
      return null
    }

    override fun setExtras(bundle: Bundle?) {
        H.e.l(target as ContentInfo.Builder, bundle)
    }

    fun getHolderFor(index: Int): k_2? {
        return null
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 5 gets this format, showing the wrapped ContentInfo; other kinds use the
            // default object text.
            5 -> "ContentInfoCompat{" + target + "}"
            else -> super.toString()
        }
    }
}
