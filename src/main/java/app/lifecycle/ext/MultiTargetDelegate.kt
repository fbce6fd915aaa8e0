/*
 * Combines several unrelated callback interfaces in one object. Each constructor records a kind
 * number and a target, and every method casts target to the type it needs, with emit and
 * construct also branching on kind. Emit collects the UI states of several measurement screens,
 * and construct creates instances reflectively. A kind 5 delegate wraps a ContentInfo that clip,
 * flags, contentInfo and source read back. Calling a method whose cast does not match the target
 * throws ClassCastException.
 */
package app.lifecycle.ext

import app.discovery.RegisterBlock
import app.discovery.MeasurementHub.PollState

import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.menu.MenuBuilder
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.profileinstaller.ProfileInstaller

import com.google.android.material.navigation.NavigationBarView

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
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.google.gson.internal.reflect.ReflectionHelper

import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.flow.FlowCollector

// Shared implementation of several callbacks; kind selects the behaviour and target holds its object.
class MultiTargetDelegate :
    FlowCollector<Any?>,
    ObjectConstructor<Any>,
    ProfileInstaller.DiagnosticsCallback,
    MenuBuilder.Callback {
    /**
     * Fixed at construction. The secondary constructors assign 28, 20, 5 and 4,
     * while the primary one takes any value, such as 0, 1, 8, 13 or 15 for emit and 2 for construct.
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

    // 20: Application context
    constructor(context: Context) {
        kind = 20
        // Only the application context is kept, not the context passed in.
        target = context.applicationContext
    }

    // 5: wrapped ContentInfo
    constructor(info: ContentInfo) {
        kind = 5
        target = info
    }

    // 4: Builder target
    constructor(clip: ClipData, source: Int) {
        kind = 4
        // The target is a ContentInfo.Builder for this clip and source.
        target = ContentInfo.Builder(clip, source)
    }

    /**
     * Needs a kind 5 delegate, as flags, contentInfo and source do, because it reads the wrapped
     * ContentInfo.
     */
    fun clip(): ClipData? {
        return (target as ContentInfo).clip
    }

    fun flags(): Int = (target as ContentInfo).flags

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
                val state = value as PollState?
                val activity = target as NotbalanceActivity

                // A null PollState or a missing WIRING block skips the update, so both ratios keep
                // their previous values.
                state?.let {
                    val wiringBytes = it.blocks[RegisterBlock.WIRING]
                    wiringBytes?.let {

                        // Ratios are read by this file's readRatio here, while kind 15 uses the
                        // activity's own readRatio at the same offsets.
                        activity.voltageRatio = readRatio(it, 0x1E)  // 전압비 (offset 30)
                        activity.currentRatio = readRatio(it, 0x1C)  // 전류비 (offset 28)
                    }
                }
            }
            15 -> {
                val state = value as PollState?
                val activity = target as AlraNixActivity

                // Has the same null handling as kind 13.
                state?.let {
                    val wiringBytes = it.blocks[RegisterBlock.WIRING]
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

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val callback = target as NavigationBarView
        // Returns false for every item.
        return false
    }

    fun contentInfo(): ContentInfo {
        return target as ContentInfo
    }

    override fun onResultReceived(resultCode: Int, data: Any?) {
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

    override fun onDiagnosticReceived(code: Int, data: Any?) {
    }

    fun source(): Int {
        return (target as ContentInfo).source
    }

    override fun onMenuModeChange(view: MenuBuilder) {
    }

    override fun construct(): Any {
        // Kind 2 expects a Class target, and any other kind expects a Constructor target.
        return when (kind) {
            2 -> {
                val rawType = target as Class<*>

                try {
                    // Any Exception from newInstance is rethrown with a message naming the type, with
                    // the original kept as cause.
                    return UnsafeAllocator.INSTANCE.newInstance(rawType)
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
                        "Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args",
                        e
                    )
                } catch (e: InvocationTargetException) {
                    // The exception thrown inside the constructor is unwrapped and becomes the
                    // cause.
                    throw RuntimeException(
                        "Failed to invoke constructor '${ReflectionHelper.constructorToString(constructor)}' with no args",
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

    fun onTransact(code: Int, data: Int, reply: Bundle?): Boolean {

        // Returns false for any code.
        return false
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

/**
 * Ratio from two big-endian registers at regOffset of a WIRING block (numerator, denominator); 1
 * when the block is short or either register is 0.
 */
private fun readRatio(block: ByteArray, regOffset: Int): Float {
    val i = regOffset * 2
    if (i + 3 >= block.size) return 1f
    val num = ((block[i].toInt() and 0xFF) shl 8) or (block[i + 1].toInt() and 0xFF)
    val den = ((block[i + 2].toInt() and 0xFF) shl 8) or (block[i + 3].toInt() and 0xFF)
    return if (num > 0 && den > 0) num.toFloat() / den else 1f
}
