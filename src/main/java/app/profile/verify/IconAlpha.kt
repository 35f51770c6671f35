/*
 * Dims or restores an ImageView by setting its alpha to half or full opacity.
 */
package app.profile.verify

import android.widget.ImageView

private const val ICON_ALPHA_DISABLED = 0.5f
private const val ICON_ALPHA_ENABLED = 1f

internal fun ImageView.dimIcon() {
    alpha = ICON_ALPHA_DISABLED
}

internal fun ImageView.restoreIcon() {
    alpha = ICON_ALPHA_ENABLED
}
