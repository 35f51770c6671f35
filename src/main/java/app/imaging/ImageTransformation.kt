package app.imaging

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/** Builds the drawable an image view shows in place of its picture. */
interface ImageTransformation {
    fun createDrawable(resources: Resources): Drawable
}

/** A transformation of one drawable resource, [source], on the colour [backgroundColor]. */
abstract class BaseImageTransformation(@ColorRes val backgroundColor: Int, @DrawableRes val source: Int) : ImageTransformation

/**
 * Fills its bounds with [colorRes] and draws [source] centred on it, its longer side the given
 * share of the bounds (1 until scaled is called).
 */
class ScaledDrawable(resources: Resources, @DrawableRes source: Int, @ColorRes colorRes: Int) : Drawable() {
    private val image: Drawable? = ResourcesCompat.getDrawable(resources, source, null)
    private val color = ResourcesCompat.getColor(resources, colorRes, null)
    private var factor = 1f

    fun scaled(factor: Float): ScaledDrawable {
        this.factor = factor
        return this
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(color)
        val image = image ?: return
        val w = image.intrinsicWidth.takeIf { it > 0 } ?: bounds.width()
        val h = image.intrinsicHeight.takeIf { it > 0 } ?: bounds.height()
        val scale = factor * minOf(bounds.width().toFloat() / w, bounds.height().toFloat() / h)
        val dw = (w * scale).toInt()
        val dh = (h * scale).toInt()
        image.setBounds(bounds.centerX() - dw / 2, bounds.centerY() - dh / 2, bounds.centerX() + dw / 2, bounds.centerY() + dh / 2)
        image.draw(canvas)
    }

    override fun setAlpha(alpha: Int) {
        image?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
