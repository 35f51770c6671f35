/*
 * Static helpers: one converts dp to pixels, and two load a drawable resource, wrap it with
 * DrawableCompat and tint it with a color resource.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

@SuppressWarnings("ConstantConditions")
public class ResourceUtils {
    /**
     * Scale factor is the logical density dpi over DENSITY_DEFAULT (160). For example, densityDpi
     * 320 turns 10 dp into 20 px. The result is rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The float division keeps fractional ratios. For example, 240 / 160 gives 1.5 instead of
        // the 1 that integer division would give.
        return Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
    }

    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableResource, @ColorRes int colorResource) {
        Drawable buttonIcon = androidx.core.content.ContextCompat.getDrawable(context, drawableResource);
        // Callers must use the returned wrapper: the tint is applied to it, not to the drawable
        // loaded on the line above.
        Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(buttonIcon);
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, androidx.core.content.ContextCompat.getColor(context, colorResource));
        return wrapped;
    }

    /**
     * Unlike getTintedDrawable, this takes the drawable id before the context.
     */
    public static Drawable getTintedVectorDrawable(int drawableResource, Context context, @ColorRes int color) {
        // Loads a vector resource without a theme, then wraps and tints it the same way as
        // getTintedDrawable.
        Drawable buttonIcon = androidx.vectordrawable.graphics.drawable.VectorDrawableCompat.create(context.getResources(), drawableResource, null);
        Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(buttonIcon);
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, androidx.core.content.ContextCompat.getColor(context, color));
        return wrapped;
    }
}
