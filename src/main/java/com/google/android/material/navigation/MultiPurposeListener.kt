/*
 * One class implements several unrelated callbacks, and each one casts target to the object it
 * serves: flow collection dispatched by kind, menu callbacks and bar-chart selection. A callback whose cast does
 * not match the target throws, so an instance serves only its matching callback.
 */
package com.google.android.material.navigation

import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import app.discovery.RegisterBlock as BlockType
import app.discovery.MeasurementHub.PollState as DeviceState
import com.example.sa2200.harmonicwave.view.HarmonicWaveActivity
import com.example.sa2200.zalbelia.view.ZalbeLiaActivity
import com.example.sa2200.garvonor.view.GarvoNorActivity
import com.example.sa2200.garvonor.viewmodel.GarvoNorUiState
import com.example.sa2200.recorder.view.RecorderActivity
import com.example.sa2200.recorder.viewmodel.RecorderUiState
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.coroutines.flow.FlowCollector
import recorder.RecorderPage

// Shared listener; what emit does depends on [kind], the other callbacks on the type of [target].
class MultiPurposeListener
/**
 * A kind-only constructor leaves target null, so any callback then fails at its cast.
 */
@JvmOverloads
constructor(
    private val kind: Int,
    private var target: Any? = null,
) : MenuBuilder.Callback,
    FlowCollector<Any?>,
    OnChartValueSelectedListener {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Any kind not listed falls to the recorder branch.
        when (kind) {
            // toLong truncates, so a value of 3.9 reaches the function as 3.
            2 -> {
                (target as (Long) -> Unit).invoke((value as Number).toLong())
            }

            7 -> {
                val data = value as DeviceState?
                val act = target as ZalbeLiaActivity
                // A null state or a missing WIRING block keeps both previous ratios.
                val wiring = data?.blocks?.get(BlockType.WIRING)
                if (wiring != null) {
                    act.voltageRatio = act.readRatio(wiring, 30)
                    act.currentRatio = act.readRatio(wiring, 28)
                }
            }

            9 -> (target as GarvoNorActivity).renderState(value as GarvoNorUiState)

            else -> {
                val state = value as RecorderUiState
                val act = target as RecorderActivity
                act.renderState(state)
            }
        }
    }

    override fun onMenuItemSelected(menuBuilder: MenuBuilder, menuItem: MenuItem): Boolean {
        val view = target as NavigationView
        return false
    }

    override fun onMenuModeChange(menuBuilder: MenuBuilder) {
        // nothing to do
    }

    override fun onValueSelected(
        entry: Entry?,
        highlight: Highlight?,
    ) {
        val act = target as HarmonicWaveActivity
        // A null or non-bar entry returns without selecting anything.
        val bar = entry as? BarEntry ?: return
        if (act.viewModel == null) return
        // toInt truncates, so a bar at x 2.7 selects index 2.
        act.viewModel.setSelectedIndex(bar.x.toInt())
    }

    // The last selected index stays in the view model.
    override fun onNothingSelected() = Unit

}
