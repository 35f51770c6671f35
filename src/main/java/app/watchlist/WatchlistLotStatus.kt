/*
 * Describes one watchlist lot's status row. The init block keeps one rule: when
 * overrideStatusSubTitleToSellingToday is set, the closing-today resource replaces whatever
 * subtitle was passed in.
 */
package app.watchlist

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.landanor.RitchieBros.R.string

data class WatchlistLotStatus(
    val overrideStatusSubTitleToSellingToday: Boolean,
    @StringRes val titleResId: Int? = null,
    val titleStringValue: String? = null,
    @StringRes var subTitleResId: Int? = null,
    var subTitleStringValue: String? = null,
    @ColorRes val statusColor: Int,
    @StringRes val sellingSoonOrNowText: Int? = null,
    @DrawableRes val statusIcon: Int? = null,
    val strikeThroughSubtitle: Boolean = false,
    val soldPrice: String? = null
) {
    /**
     * This runs after the constructor stores its arguments, so it beats any subtitle a caller
     * passed. Both mutable subtitle fields are reset so no string value remains.
     */
    init {
        if (overrideStatusSubTitleToSellingToday) {
            subTitleResId = string.wl_closing_today
            subTitleStringValue = null
        }
    }
}
