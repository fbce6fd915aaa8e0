/*
 * Draws a tooltip bubble with centered text and an arrow on its bottom edge, shifting the bubble
 * sideways to stay inside the visible display frame. LayoutChangeListener fills in anchorX and
 * displayFrame. getHorizontalOffset turns them into a shift that moves the bubble in draw and
 * moves the arrow the opposite way, so the arrow keeps pointing at the anchor.
 */
package app.ui.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.internal.TextDrawableHelper.TextDrawableDelegate;

import com.google.android.material.shape.MarkerEdgeTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.OffsetEdgeTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class TooltipDrawable extends MaterialShapeDrawable implements TextDrawableDelegate {
    public int anchorX;
    public int arrowSize;
    public CharSequence text;
    public final Context context;
    /**
     * Holds the visible display frame of the anchor's window, written by the layout listener; this
     * is not the drawable's own getBounds.
     */
    public final Rect displayFrame;
    public final TextDrawableHelper textDrawableHelper;
    public int minWidth;
    public int minHeight;
    public int horizontalPadding;
    public int edgeOffset;
    public final LayoutChangeListener layoutChangeListener;
    public final Paint.FontMetrics fontMetrics;
    public float scaleX;
    public float scaleY;
    public float pivotYRatio;
    public float alpha;

    public TooltipDrawable(Context context, int themeResId) {
        super(context, null, 0, themeResId);
        this.fontMetrics = new Paint.FontMetrics();
        TextDrawableHelper textDrawableHelper = new TextDrawableHelper(this);
        this.textDrawableHelper = textDrawableHelper;
        this.layoutChangeListener = new LayoutChangeListener(0, this);
        this.displayFrame = new Rect();
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.pivotYRatio = 0.5f;
        this.alpha = 1.0f;
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        TextPaint textPaint = textDrawableHelper.getTextPaint();
        textPaint.density = density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        float offset = getHorizontalOffset();
        // Moves the bubble up by (sqrt(2) - 1) times arrowSize; for an arrowSize of 10 that is
        // about 4.14 pixels.
        float lift = (float) (-((Math.sqrt(2.0d) * arrowSize) - (float) arrowSize));
        canvas.scale(scaleX, scaleY, getBounds().left + (getBounds().width() * 0.5f), getBounds().top + (((float) getBounds().height()) * pivotYRatio));
        canvas.translate(offset, lift);
        super.draw(canvas);
        if (text != null) {
            Rect bounds = getBounds();
            float centerY = bounds.centerY();
            TextDrawableHelper helper = textDrawableHelper;
            helper.getTextPaint().getFontMetrics(fontMetrics);
            // Centers the text vertically. For example, centerY 50 with ascent -20 and descent 5
            // gives 50 - (-7.5), which truncates to a baseline of 57.
            int textBaseline = (int) (centerY - ((fontMetrics.descent + fontMetrics.ascent) / 2.0f));
            if (helper.getTextAppearance() != null) {
                TextPaint textPaint = helper.getTextPaint();
                textPaint.drawableState = getState();
                helper.updateTextPaintDrawState(context);
                // Scales the 0 to 255 paint range, so an alpha of 0.5 gives 127.
                textPaint.setAlpha((int) (255.0f * alpha));
            }
            canvas.drawText(text, 0, text.length(), bounds.centerX(), textBaseline, helper.getTextPaint());
        }
        canvas.restore();
    }

    @Override
    public final int getIntrinsicHeight() {
        return (int) Math.max(textDrawableHelper.getTextPaint().getTextSize(), minHeight);
    }

    @Override
    public final int getIntrinsicWidth() {
        float textWidth;
        if (text == null) {
            textWidth = 0.0f;
        } else {
            textWidth = textDrawableHelper.getTextWidth(text.toString());
        }
        // Adds padding on both sides and floors the result at minWidth: text 40 wide with padding
        // 8 and minWidth 48 gives 56.
        return (int) Math.max((horizontalPadding * 2) + textWidth, minWidth);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        ShapeAppearanceModel.Builder shapeAppearanceModel = getShapeAppearanceModel().toBuilder();
        shapeAppearanceModel.setBottomEdge(createArrowShapeModel());
        setShapeAppearanceModel(shapeAppearanceModel.build());
    }

    @Override
    public final void onTextSizeChange() {
        invalidateSelf();
    }

    @Override
    public final boolean onStateChange(int[] state) {
        return super.onStateChange(state);
    }

    // Shift needed to keep the tooltip inside the visible display frame
    public final float getHorizontalOffset() {
        int horizontalOffset;
        // Returns a negative shift (leftward) when the bubble would pass the frame's right edge, a
        // positive one when it would cross the left edge, and 0 otherwise. For example, frame
        // right 1000, bounds right 980, anchorX 30 and edgeOffset 0 give -10.
        if (displayFrame.right - getBounds().right - anchorX - edgeOffset < 0) {
            horizontalOffset = (displayFrame.right - getBounds().right - anchorX) - edgeOffset;
        } else if (displayFrame.left - getBounds().left - anchorX + edgeOffset <= 0) {
            return 0.0f;
        } else {
            horizontalOffset = displayFrame.left - getBounds().left - anchorX + edgeOffset;
        }
        return (float) horizontalOffset;
    }

    public final OffsetEdgeTreatment createArrowShapeModel() {
        float rawOffset = -getHorizontalOffset();
        // Clamps the arrow offset so that the arrow's base, sqrt(2) times arrowSize wide, stays
        // within the bubble; a width of 100 and an arrowSize of 10 give a limit of about 42.9.
        float maxOffset = (float) (getBounds().width() - (arrowSize * Math.sqrt(2.0d))) / 2.0f;
        return new OffsetEdgeTreatment(new MarkerEdgeTreatment(arrowSize), Math.min(Math.max(rawOffset, -maxOffset), maxOffset));
    }
}
