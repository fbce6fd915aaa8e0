/*
 * Fills its bounds with two vertical halves, the left in one color and the right in the other.
 * Both halves are clipped either to a plain rectangle or to a shape rounded by half its shorter
 * side. The clip path is rebuilt on every bounds change, and draw reuses it together with one
 * shared Paint.
 */
package app.crash

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

class SplitColorDrawable(
    private val leftColor: Int,
    private val rightColor: Int,
    private val circular: Boolean
) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipPath = Path()
    private val tempRect = RectF()
    private var drawAlpha = 255

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        clipPath.reset()
        tempRect.set(bounds)
        if (circular) {
            // Half the shorter side turns a square into a circle and a 100×40 rectangle into a
            // pill with 20 px rounded ends.
            val radius = min(bounds.width(), bounds.height()) / 2f
            clipPath.addRoundRect(tempRect, radius, radius, Path.Direction.CW)
        } else {
            clipPath.addRect(tempRect, Path.Direction.CW)
        }
    }

    override fun draw(canvas: Canvas) {
        val b = bounds
        if (b.isEmpty) return
        val left = b.left.toFloat()
        // The split is at the horizontal center, so bounds from 10 to 110 split at 60.
        val middle = left + b.width() / 2f

        // save and restore limit the clip to this drawable, so later drawing on the canvas is not
        // clipped.
        canvas.save()
        canvas.clipPath(clipPath)
        paint.color = leftColor
        paint.alpha = Color.alpha(leftColor) * drawAlpha / 255
        canvas.drawRect(b.left.toFloat(), b.top.toFloat(), middle, b.bottom.toFloat(), paint)
        paint.color = rightColor
        paint.alpha = Color.alpha(rightColor) * drawAlpha / 255
        canvas.drawRect(middle, b.top.toFloat(), b.right.toFloat(), b.bottom.toFloat(), paint)
        canvas.restore()
    }

    /**
     * Alpha and the color filter are set on the shared Paint, so they apply to both halves.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        drawAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
