/*
 * Implements a layout listener selected by kind. Kind 0 keeps a TooltipDrawable's
 * anchor position and visible frame in step with its anchor view; the drawable reads both to
 * compute its horizontal shift.
 */
package app.ui.navigation;

import android.view.View;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                TooltipDrawable tooltipDrawable = (TooltipDrawable) target;
                int[] tooltipAnchorViewLocation = new int[2];
                view.getLocationOnScreen(tooltipAnchorViewLocation);
                // Only the on-screen x coordinate is kept; getHorizontalOffset compares it with
                // the visible frame written just below.
                tooltipDrawable.anchorX = tooltipAnchorViewLocation[0];
                view.getWindowVisibleDisplayFrame(tooltipDrawable.displayFrame);
                break;
            }
        }
    }
}
