/*
 * One class implements several unrelated callbacks, and each one casts target to the object it
 * serves: flow collection dispatched by kind, window-inset handling for a NavigationRailView and a
 * CoordinatorLayout, a swipe-dismiss check, menu callbacks and bar-chart selection. A callback
 * whose cast does not match the target throws, so an instance serves only its matching callback.
 */
package com.google.android.material.navigation

import H.I0_2
import H.J_2
import H.K_2
import H.z_2
import I.w_2
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.n_2
import androidx.appcompat.view.menu.p_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.discovery.BlockType
import app.discovery.DeviceState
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
import com.google.android.material.internal.H_2
import com.google.android.material.internal.I_2
import com.google.android.material.navigationrail.NavigationRailView
import kotlinx.coroutines.flow.FlowCollector
import garvonor.PageType
import recorder.RecorderPage
import v.e

// Shared listener; what emit does depends on [kind], the other callbacks on the type of [target].
class l_2
/**
 * A kind-only constructor leaves target null, so any callback then fails at its cast.
 */
@JvmOverloads
constructor(
    private val kind: Int,
    private var target: Any? = null,
) : n_2,
    H_2,
    FlowCollector<Any?>,
    w_2,
    OnChartValueSelectedListener,
    z_2 {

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
                // Exactly one layout shows for MAIN or PARAM; any other page hides both.
                act.binding.layoutMain.visibility = if (state.currentPage == RecorderPage.MAIN) View.VISIBLE else View.GONE
                act.binding.layoutParam.visibility = if (state.currentPage == RecorderPage.PARAM) View.VISIBLE else View.GONE
            }
        }
    }

    override fun f(menuBuilder: p_2, menuItem: MenuItem): Boolean {
        val view = target as NavigationView
        return false
    }
    override fun c(v: View, originalInsets: I0_2, initialPadding: I_2): I0_2 {
        val insets = originalInsets.a.f(7)
        val view = target as NavigationRailView
        // h, i and j are nullable, and null defers to J_2.b(view), so all three sides resolve
        // alike unless set explicitly.
        val shouldApplyTopPadding = view.h
        val resolvedShouldApplyTopPadding: Boolean = shouldApplyTopPadding ?: J_2.b(view)
        if (resolvedShouldApplyTopPadding) {
            // Insets add to the incoming padding: a top of 8 plus insets.b of 24 gives 32.
            initialPadding.b += insets.b
        }
        val shouldApplyBottomPadding = view.i
        val resolvedShouldApplyBottomPadding: Boolean = shouldApplyBottomPadding ?: J_2.b(view)
        if (resolvedShouldApplyBottomPadding) {
            initialPadding.d += insets.d
        }
        val shouldApplyHorizontalPadding =view. j
        val resolvedShouldApplyHorizontalPadding: Boolean = shouldApplyHorizontalPadding ?: J_2.b(view)
        if (resolvedShouldApplyHorizontalPadding) {
            // Only a grows here, by insets.c or insets.a depending on J_2.e(v); c passes through
            // unchanged.
            initialPadding.a += if (com.google.android.material.internal.J_2.e(v)) insets.c else insets.a
        }
        K_2.k(v, initialPadding.a, initialPadding.b, initialPadding.c, initialPadding.d)
        // The original insets go back, not the f(7) result.
        return originalInsets
    }
    override fun g(
        view: View,
        insets: I0_2,
    ): I0_2 {
        val inset = insets.a
        val coordinatorLayout = target as CoordinatorLayout
        // Runs only when G.b_2.a(n, insets) is false; the new insets are then stored in n for the
        // next comparison.
        if (!G.b_2.a(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets
            val hasTopInset = insets.d() > 0
            coordinatorLayout.o = hasTopInset
            // The view's own drawing stays enabled when o is true or a background exists.
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
            if (!inset.m()) {
                var i = 0
                val childCount = coordinatorLayout.childCount
                while (true) {
                    if (i >= childCount) break
                    val child = coordinatorLayout.getChildAt(i)
                    if (J_2.b(child) && (child.layoutParams as e).a != null && inset.m()) {
                        break
                    }
                    i++
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    override fun b(view: View): Boolean {
        val swipeGestureDetector = target as com.google.android.material.behavior.SwipeDismissBehavior<*>
        // If w(view) is false, the view is left untouched and false is returned.
        if (swipeGestureDetector.w(view)){
            val isLayoutRtl = K_2.d(view) == 1
            val swipeDirectionPosition = swipeGestureDetector.d
            val isLeftSwipe = swipeDirectionPosition == 0
            val isRightSwipe = swipeDirectionPosition == 1
            // Width 300 with d of 1 and K_2.d(view) not 1 gives -300; any d other than 0 or 1
            // gives +300.
            val shouldSwipeRightOffScreen = (isLeftSwipe && isLayoutRtl) || (isRightSwipe && !isLayoutRtl)
            val horizontalOffset = if (shouldSwipeRightOffScreen) -view.width else view.width
            view.offsetLeftAndRight(horizontalOffset)
            // Once shifted a full width and made fully transparent, the view is reported as
            // handled with true.
            view.alpha = 0f
            return true
        }
        return false
    }

    override fun m(menuBuilder: p_2) {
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
