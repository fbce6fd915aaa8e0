/*
 * Runs one of several unrelated main-thread tasks, chosen by kind, on target, which is cast to the
 * type that kind expects. Some kinds post the same instance again, either after 1000 ms or on the
 * next animation frame, so one object keeps running until its handler callbacks are removed or a
 * stop flag is cleared. The other kinds run once: they reset drag or scroll state, slide a drawer
 * child into a peek, rebuild a panel menu or continue a bottom sheet settle. If target is the
 * wrong type for its kind, the run fails with ClassCastException.
 */
package app.lifecycle.ext

import app.scope.lifecycle.ViewAnimations
import app.scope.lifecycle.ViewRegistry

import android.os.SystemClock
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.animation.AnimationUtils

import androidx.activity.ComponentActivity
import androidx.appcompat.app.M_2
import androidx.appcompat.view.menu.p_2
import androidx.constraintlayout.helper.widget.Carousel
import androidx.core.widget.a_2
import androidx.core.widget.h_2
import androidx.core.widget.i_2

import com.example.sa2200.prirotec.view.PriroTecActivity
import com.example.sa2200.ui.UserActivity

import dragging.DragHelper
import drawer.DrawerDragCallback
import drawer.DrawerParams
import sheet.SettleTracker

import java.util.Date

class TaskRunnable(
    val kind: Int,
    val target: Any
) : Runnable {
    override fun run() {
        when (kind) {
            // This kind only posts itself again every 1000 ms and does no other work.
            0 -> {
                (target as PriroTecActivity).mainHandler.postDelayed(this, 1000L)
            }
            1 -> {
                val dragHelper = target as DragHelper
                dragHelper.setDragState(0)
            }
            2 -> {
                val callback = target as DrawerDragCallback
                val dl = callback.drawer
                val n = callback.dragHelper.edgeSize
                val edgeGravity = callback.gravity
                // Gravity 3 uses the child returned by d(3) and a target n pixels in from the left
                // edge of dl. Any other gravity uses d(5) and a target n pixels in from the right
                // edge.
                val absGravity = edgeGravity == 3
                val childAt: View?
                val targetLeft: Int
                if (absGravity) {
                    childAt = dl.d(3)
                    // For a 300 px wide child and n = 20, targetLeft is -300 + 20 = -280, so 20 px
                    // of the child would show. If there is no child, targetLeft becomes n, but
                    // that value is never used.
                    targetLeft = (if (childAt != null) -childAt.width else 0) + n
                } else {
                    childAt = dl.d(5)
                    // If dl is 1080 px wide and n = 20, targetLeft is 1060.
                    targetLeft = dl.width - n
                }
                if (childAt != null) {
                    // The slide happens only when the child is further out than the target, so a
                    // child that already shows n pixels or more stays where it is. For example, a
                    // left of -300 is below -280, so that child moves.
                    if (absGravity && childAt.left < targetLeft || !absGravity && childAt.left > targetLeft) {
                        // The peek goes ahead only when f returns 0 for this child.
                        if (dl.f(childAt) == 0) {
                            val layoutParams = childAt.layoutParams as DrawerParams
                            callback.dragHelper.smoothSlideViewTo(childAt, targetLeft, childAt.top)
                            layoutParams.peeking = true
                            dl.invalidate()
                            val find3 =
                                dl.d(if (edgeGravity == 3) 5 else 3)
                            if (find3 != null) {
                                dl.b(find3, true)
                            }
                            // A single cancel event (MotionEvent action 3) goes to every child, so
                            // any touch sequence they are tracking ends before the drawer moves.
                            // Setting r afterwards limits this to once while r stays true.
                            if (!dl.r) {
                                val uptimeMillis = SystemClock.uptimeMillis()
                                val obtain =
                                    MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0)
                                val childCount = dl.childCount
                                for (i1 in 0 until childCount) {
                                    dl.getChildAt(i1).dispatchTouchEvent(obtain)
                                }
                                // Events from obtain come from a shared pool, so each one must be
                                // recycled after it is dispatched.
                                obtain.recycle()
                                dl.r = true
                            }
                        }
                    }
                }
            }
            3 -> {
                val userActivity = target as UserActivity
                // The calendar moves forward one second per tick, in step with the 1000 ms repost
                // below. When customCalendar is null, the status updates still run.
                userActivity.customCalendar?.add(java.util.Calendar.SECOND, 1)
                userActivity.updateWifiStatus()
                userActivity.updateScanDeviceStatus()
                // 每秒更新一次
                userActivity.handler.postDelayed(this, 1000)
            }
            4 -> {
                // Only the two exceptions carrying exactly these messages are swallowed. Any other
                // IllegalStateException or NullPointerException, and every other exception type,
                // propagates.
                try {
                    val componentActivity = target as ComponentActivity
                    ComponentActivity.`access$001`(componentActivity)
                } catch (e: IllegalStateException) {
                    if (!TextUtils.equals(
                            e.message,
                            "Can not perform this action after onSaveInstanceState"
                        )
                    ) {
                        throw e
                    }
                } catch (e2: NullPointerException) {
                    if (!TextUtils.equals(
                            e2.message,
                            "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference"
                        )
                    ) {
                        throw e2
                    }
                }
            }
            5 -> {
                val menuHost: M_2 = target as M_2
                val callback: Window.Callback = menuHost.b
                val menu = menuHost.q()
                // When the menu is not a p_2, menuImpl is null and both y and x are skipped.
                val menuImpl = menu as? p_2
                menuImpl?.y()
                try {
                    menu.clear()
                    // The menu is left empty if the callback declines to create it or declines to
                    // prepare it. Preparation is requested only after creation succeeds.
                    if (!callback.onCreatePanelMenu(0, menu)) {
                        menu.clear()
                    } else if (!callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    // Because x sits in the finally block, it always follows y, even when a
                    // callback throws.
                    menuImpl?.x()
                }
            }
            6 -> {
                val helper: h_2 = target as h_2
                val view: View = helper.c
                val scroller: a_2 = helper.a
                // Work happens only while o is set. Each pass either clears o and returns, which
                // ends the frame loop, or posts itself again at the end.
                if (helper.o) {
                    // When m is set, the timing fields are reset to the current time and g becomes
                    // -1. This skips the expiry check below until g is positive again.
                    if (helper.m) {
                        helper.m = false
                        val currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis()
                        scroller.e = currentAnimationTimeMillis
                        scroller.g = -1L
                        scroller.f = currentAnimationTimeMillis
                        scroller.h = 0.5f
                    }
                    if (scroller.g > 0) {
                        // When g is positive, the loop stops once the current time passes g + i.
                        if (AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) {
                            helper.o = false
                            return
                        }
                    }
                    if (!helper.e()) {
                        helper.o = false
                        return
                    }
                    // Only while n is set, the view receives one synthetic cancel event stamped
                    // with the current time. n is cleared first, so the event is sent once.
                    if (helper.n) {
                        helper.n = false
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val obtain =
                            MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0)
                        view.onTouchEvent(obtain)
                        obtain.recycle()
                    }
                    // f is still zero here only if the reset above never ran, and in that case the
                    // time delta below would have no start point.
                    if (scroller.f == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }
                    val currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis()
                    val a2: Float = scroller.a(currentAnimationTimeMillis2)
                    val j = currentAnimationTimeMillis2 - scroller.f
                    scroller.f = currentAnimationTimeMillis2
                    // The factor 4·a2·(1 − a2) is 0 when a2 is 0 or 1 and peaks at 1 when a2 is
                    // 0.5. For example, j = 16 ms, a2 = 0.5 and d = 2 give 16 × 1 × 2 = 32.
                    val interpolation =
                        (j.toFloat() * (a2 * 4.0f + (-4.0f * a2 * a2)) * scroller.d).toInt()
                    i_2.b(helper.q, interpolation)
                    val views = ViewRegistry.views
                    // This schedules the next frame, and the loop continues until one of the
                    // returns above is taken.
                    ViewAnimations.postOnAnimation(view, this)
                }
            }
            7 -> {
                val adapter = target as androidx.viewpager2.adapter.d_2
                adapter.i = false
                adapter.m()
            }
            8 -> {
                val viewPager = target as androidx.viewpager.widget.ViewPager
                viewPager.setScrollState(0)
            }
            9 -> {
                val tracker = target as SettleTracker
                // isPosted is cleared before anything else, so the settle call below sees this
                // tracker as no longer pending.
                tracker.isPosted = false
                val behavior = tracker.behavior as com.google.android.material.bottomsheet.BottomSheetBehavior<*>
                // Settling continues toward the same targetState while M exists and
                // continueSettling reports more work. Otherwise, if L equals 2, J is called with
                // targetState.
                if (behavior.M != null && behavior.M.continueSettling()) {
                    tracker.settle(tracker.targetState)
                    /*
bsb 不为null，且满足scroll条件时
                     */
                } else if (behavior.L == 2) {
                    behavior.J(tracker.targetState)
                }
            }
            10 -> {
                val carousel = target as Carousel
                carousel.o.setProgress(0.0f)
                val index = carousel.n
                throw NullPointerException()
            }
            else -> {
                val recorderActivity = target as com.example.sa2200.recorder.view.RecorderActivity
                // 更新时间显示
                val dateString = String.format(recorderActivity.timeFormat, Date())
                recorderActivity.binding.tvParamTime.text = dateString
                // 每秒更新一次
                recorderActivity.mainHandler.postDelayed(this, 1000)
            }
        }
    }
}
