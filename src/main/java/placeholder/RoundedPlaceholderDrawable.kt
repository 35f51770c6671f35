/*
 * Draws a filled rectangle in a single resource colour, with corners that can be rounded.
 */
package placeholder

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat

/**
 * A solid rectangle in one colour; withCornerRatio rounds its corners by that share of half its shorter side.
 */
class RoundedPlaceholderDrawable(resources: Resources, private val size: Int, @ColorRes colorRes: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ResourcesCompat.getColor(resources, colorRes, null) }
    private var cornerRatio = 0f
    private val rect = RectF()

    fun withCornerRatio(ratio: Float): RoundedPlaceholderDrawable {
        cornerRatio = ratio
        return this
    }

    override fun draw(canvas: Canvas) {
        rect.set(bounds)
        // For example, ratio 1 with 100×60 bounds gives a radius of 30, which fully rounds the
        // short sides, while ratio 0 gives square corners.
        val radius = cornerRatio * minOf(rect.width(), rect.height()) / 2
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    /**
     * A size of 0 or less reports -1, meaning no intrinsic size, so the drawable fills whatever
     * bounds it is given.
     */
    override fun getIntrinsicWidth(): Int = if (size > 0) size else -1

    override fun getIntrinsicHeight(): Int = if (size > 0) size else -1

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because rounded corners and alpha leave some pixels uncovered.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
