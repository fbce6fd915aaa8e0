/*
 * Drag callback that lets a view be swiped sideways and dismissed. onViewCaptured records the
 * dragging pointer and the view's starting left edge. onViewPositionChanged fades the view as it
 * moves away from that edge, and clampViewPositionHorizontal limits travel to one view width in
 * the directions behavior.d allows. onViewReleased picks a dismissal or a return to the start from
 * fling velocity or distance, and posts a DismissRunnable when behavior.a.s accepts the target.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import checks.CoroutineChecks;

import com.google.android.material.behavior.SwipeDismissBehavior;

import dismiss.DismissRunnable;

import java.util.WeakHashMap;

import lifecycle.ViewLayoutDirection;
import lifecycle.ViewPoster;
import lifecycle.ViewPropertyStore;

/**
 * <p>Drag callback for {@link SwipeDismissBehavior}.</p>
 */
public final class SwipeDismissDragCallback extends CoroutineChecks {

    public final SwipeDismissBehavior behavior;
    /**
     * Reset to -1 on release so that the next drag can be captured by any pointer.
     */
    public int activePointerId = -1; // -1 = no active pointer
    /**
     * Left edge at capture; all clamping, fading and dismissal distances are measured from this
     * value.
     */
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        super(10);
        this.behavior = behavior;
    }

    @Override
    public boolean tryCaptureView(int pointerId, View view) {
        // Only one pointer drags at a time. A pointer is accepted when none is active or it is the
        // one already captured, and behavior.w must also accept the view.
        return (activePointerId == -1 || activePointerId == pointerId) && behavior.w(view);
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        return view.getWidth();
    }

    @Override
    public void onViewCaptured(View view, int pointerId) {
        activePointerId = pointerId;
        startLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            // behavior.c is true only while the request is made. The request stops the parent from
            // intercepting the rest of this drag.
            behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Do nothing
    }

    @Override
    public void onViewPositionChanged(View view, int i, int dy) {
        // Alpha stays 1 up to e widths of travel, drops to 0 beyond f widths, and falls linearly
        // in between. Example: width 200, e 0.1 and f 0.6 give bounds 20 and 120, so a travel of
        // 70 yields 1 - 50/100 = 0.5.
        float width = view.getWidth() * behavior.e;
        float width2 = view.getWidth() * behavior.f;
        float abs = Math.abs(i - startLeft);
        if (abs <= width) {
            view.setAlpha(1.0f);
        } else if (abs >= width2) {
            view.setAlpha(0.0f);
        } else {
            // The result is clamped to the range 0 to 1.
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - width) / (width2 - width))), 1.0f));
        }
    }

    @Override
    public void onViewReleased(View view, float xVel, float yVel) {
        int i;
        boolean z;
        activePointerId = -1;
        int width = view.getWidth();
        boolean dismissed = false;
        boolean shouldDismiss = false;
        // A fling decides by direction alone. d == 2 dismisses on any nonzero velocity, d == 0 on
        // motion toward the end side (rightward in LTR, leftward in RTL), d == 1 toward the start
        // side, and any other value never dismisses.
        if (xVel != 0.0f) {
            WeakHashMap viewProperties = ViewPropertyStore.viewProperties;
            boolean isRtl = ViewLayoutDirection.getLayoutDirection(view) == 1;
            int swipeDirection = behavior.d;
            if (swipeDirection == 2) {
                z = true;
            } else if (swipeDirection == 0) {
                if (isRtl) {
                    z = xVel < 0.0f;
                } else {
                    z = xVel > 0.0f;
                }
            } else if (swipeDirection == 1) {
                if (isRtl) {
                    z = xVel > 0.0f;
                } else {
                    z = xVel < 0.0f;
                }
            } else {
                z = false;
            }
            shouldDismiss = z;
        } else {
            // Without a fling, dismissal needs at least half a width of travel in either
            // direction. Example: width 301 gives round(150.5) = 151 pixels.
            int diff = view.getLeft() - startLeft;
            shouldDismiss = Math.abs(diff) >= Math.round(view.getWidth() * 0.5f);
        }
        if (shouldDismiss) {
            // A dismissed view goes one width past the start. A leftward fling sends it left;
            // otherwise the side it has moved to decides, and a tie goes right.
            if (xVel < 0.0f) {
                i = startLeft - width;
            } else if (view.getLeft() >= startLeft) {
                i = startLeft + width;
            } else {
                i = startLeft - width;
            }
            dismissed = true;
        } else {
            i = startLeft;
        }
        // The DismissRunnable is posted only when behavior.a.s returns true for the target; it
        // records whether the target was a dismissal.
        if (behavior.a.s(i, view.getTop())) {
            DismissRunnable dismissRunnable = new DismissRunnable(behavior, view, dismissed);
            WeakHashMap viewProperties2 = ViewPropertyStore.viewProperties;
            ViewPoster.post(view, dismissRunnable);
        }
    }

    @Override
    public int clampViewPositionHorizontal(int i, View view) {
        int min;
        int max;
        WeakHashMap viewProperties = ViewPropertyStore.viewProperties;
        boolean isRtl2 = ViewLayoutDirection.getLayoutDirection(view) == 1;
        int swipeDirection = behavior.d;
        // Travel is limited to one width from startLeft. d == 0 allows only the end side, d == 1
        // only the start side, and any other value allows both. Example, LTR with d == 0,
        // startLeft 0 and width 200: a requested left of -50 becomes 0 and 250 becomes 200.
        if (swipeDirection == 0) {
            if (isRtl2) {
                min = startLeft - view.getWidth();
                max = startLeft;
            } else {
                min = this.startLeft;
                max = view.getWidth();
                max += min;
            }
        } else if (swipeDirection == 1) {
            if (isRtl2) {
                min = this.startLeft;
                max = view.getWidth();
                max += min;
            } else {
                min = startLeft - view.getWidth();
                max = startLeft;
            }
        } else {
            min = startLeft - view.getWidth();
            max = startLeft + view.getWidth();
        }
        return Math.min(Math.max(min, i), max);
    }

    @Override
    public int clampViewPositionVertical(int i, View view) {
        // Vertical movement is never allowed; the view keeps its current top.
        return view.getTop();
    }
}
