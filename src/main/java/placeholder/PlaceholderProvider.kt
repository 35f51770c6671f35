package placeholder

import android.content.res.Resources
import android.graphics.drawable.Drawable

/**
 * What an image view shows while its picture loads (placeholder) and when it can't be loaded (fallback).
 */
interface PlaceholderProvider {
    fun createPlaceholderDrawable(resources: Resources): Drawable

    fun createFallbackDrawable(resources: Resources): Drawable

    fun isPlaceholderEnabled(): Boolean
}
