package placeholder

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * Placeholder in one colour; the fallback is the icon. [size] is the placeholder's intrinsic size in pixels
 * (0: it takes the view's size).
 */
open class DefaultPlaceholderProvider(@ColorRes val colorRes: Int, @DrawableRes val iconRes: Int) : PlaceholderProvider {
    open val size: Int
        get() = 0

    override fun createPlaceholderDrawable(resources: Resources): Drawable =
        RoundedPlaceholderDrawable(resources, size, colorRes)

    override fun createFallbackDrawable(resources: Resources): Drawable =
        ResourcesCompat.getDrawable(resources, iconRes, null) ?: createPlaceholderDrawable(resources)

    override fun isPlaceholderEnabled(): Boolean = true
}
