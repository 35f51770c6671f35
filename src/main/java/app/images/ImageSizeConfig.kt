/*
 * Builds placeholder drawables: a rounded background in colorRes sized by maxHeight, with the icon
 * layered on top. Only the secondary constructor sets maxHeight, which size also reports.
 * createPlaceholder and createPlaceholderDrawable both hand off to createDrawable.
 */
package app.images

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import placeholder.DefaultPlaceholderProvider
import placeholder.RoundedPlaceholderDrawable

/**
 * Placeholder of an image: the colour fills the view and the icon, centred, takes [ratio] of it.
 * [maxHeight] is the height the placeholder is made for (0: any).
 */
class ImageSizeConfig(@DrawableRes iconRes: Int, val ratio: Float, @ColorRes colorRes: Int) :
    DefaultPlaceholderProvider(colorRes, iconRes) {
    var maxHeight: Int = 0
        private set

    constructor(maxHeight: Int, ratio: Float, @ColorRes colorRes: Int, @DrawableRes iconRes: Int) : this(iconRes, ratio, colorRes) {
        this.maxHeight = maxHeight
    }

    override val size: Int
        get() = maxHeight

    fun createPlaceholder(resources: Resources): Drawable = createDrawable(resources)

    fun createDrawable(resources: Resources): Drawable {
        val background = RoundedPlaceholderDrawable(resources, maxHeight, colorRes)
        // An icon resource of 0, or one that does not resolve to a drawable, returns the
        // background alone.
        val icon = (if (iconRes != 0) ResourcesCompat.getDrawable(resources, iconRes, null) else null)
            ?: return background
        // The inset is a fraction of each side, so the icon keeps ratio of the width and height.
        // For example, ratio 0.6 insets 0.2 on every edge.
        return LayerDrawable(arrayOf(background, InsetDrawable(icon, (1f - ratio) / 2f)))
    }

    override fun createPlaceholderDrawable(resources: Resources): Drawable = createDrawable(resources)
}
