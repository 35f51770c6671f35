/*
 * Ties one vendor to one ImageView and shows whether a text matches that vendor by setting the
 * icon's opacity.
 */
package app.profile.verify

import android.widget.ImageView
import com.landanor.RitchieBros.views.ViewUtils

internal class CardVendorIcon(
    val firebaseName: String,
    private val iconView: ImageView,
    val creditCardVendor: CardVendor
) {
    fun clearIcon() {
        ViewUtils.clear(iconView)
    }

    /**
     * A matching text restores full opacity and anything else dims the icon to half, so only the
     * matching icon stays bright.
     */
    fun updateIconState(creditCard: CharSequence): Boolean {
        val isValid = creditCardVendor.isValid(creditCard)
        if (isValid) {
            iconView.restoreIcon()
        } else {
            iconView.dimIcon()
        }
        return isValid
    }
}
