/*
 * Maps a WatchItem to the WatchlistLotStatus that drives its watchlist row. lotStatusFor is the
 * entry point: it tests sale state, the customer's bid status paired with lot availability, the
 * notification type and days to closing, then yard status, in that order. It hands off to one
 * builder per case. Each builder fixes the title, subtitle, colour and icon resources. The shared
 * helpers isSold, isOneWeekClosed and sellingSoonOrNowTextResId supply flags that several builders
 * reuse.
 */
package app.watchlist

import app.auction2.BidStatus
import app.auction2.LotAvailability
import com.landanor.RitchieBros.R.color
import com.landanor.RitchieBros.R.drawable
import com.landanor.RitchieBros.R.string
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.isNullOrBlank

/**
 * today is the DateUtils.daysUntil value for the closing date. Only the two WL_OneWeek branches
 * read it.
 */
fun lotStatusFor(item: WatchItem): WatchlistLotStatus {
    val today = DateUtils.daysUntil(item.closingDate)

    // The first matching branch wins, so order matters. For example, an Outbid lot with a non-null
    // salePriceValue returns soldStatus, because isSold is tested first.
    return when {
        isSold(item) -> soldStatus(item = item)
        item.customerPBStatus == BidStatus.Outed.id && item.lotPBStatus == LotAvailability.Available.id -> outedStatus(
                item = item
        )
        // Removed and Reset also accept a null lotPBStatus. Outbid and HighBid do not, so those
        // items fall through to the notification-type branches.
        item.customerPBStatus == BidStatus.Removed.id && (item.lotPBStatus == null || item.lotPBStatus == LotAvailability.NotAvailable.id || item.lotPBStatus == LotAvailability.Available.id || item.lotPBStatus == LotAvailability.LiveSale.id) -> removedStatus(
                item = item
        )
        item.customerPBStatus == BidStatus.Reset.id && (item.lotPBStatus == null || item.lotPBStatus == LotAvailability.NotAvailable.id || item.lotPBStatus == LotAvailability.Available.id || item.lotPBStatus == LotAvailability.LiveSale.id) -> resetStatus(
                item = item
        )
        item.customerPBStatus == BidStatus.Outbid.id && (item.lotPBStatus == LotAvailability.Available.id || item.lotPBStatus == LotAvailability.LiveSale.id || item.lotPBStatus == LotAvailability.NotAvailable.id) -> outbidStatus(
                item = item
        )
        item.customerPBStatus == BidStatus.HighBid.id && (item.lotPBStatus == LotAvailability.Available.id || item.lotPBStatus == LotAvailability.LiveSale.id || item.lotPBStatus == LotAvailability.NotAvailable.id) -> highBidStatus(
                item = item
        )
        item.notificationType == "WL_InAuction" && isNullOrBlank(
                item.salePriceValue
        ) -> auctionStatus(item = item)
        // With WL_OneWeek and today at 0 or below, auctionStatus gets isOneWeekClosed true. Its
        // subtitle is therefore replaced by the closing-today text.
        item.notificationType == "WL_OneWeek" && today <= 0 -> // In auction once the closing day is reached
            auctionStatus(item = item)
        item.notificationType == "WL_OneWeek" && today > 0 ->
            closingDateStatus(item)
        // This is reached only when no bid or notification rule matched. A yard lot shows the
        // in-yard subtitle, and every other lot shows the available subtitle.
        item.isInYard -> inYardStatus(item)
        else -> availableStatus(item)
    }
}

fun auctionStatus(item: WatchItem) = WatchlistLotStatus(
        sellingSoonOrNowText = sellingSoonOrNowTextResId(item),
        overrideStatusSubTitleToSellingToday = isOneWeekClosed(item),
        titleResId = string.wl_closes_on,
        subTitleResId = string.wl_lot_status_in_auction,
        statusColor = color.brandPrimary
)

/**
 * Outed, reset and removed lots all share the same red removal title, subtitle and mark icon.
 */
fun outedStatus(item: WatchItem) = WatchlistLotStatus(
        sellingSoonOrNowText = sellingSoonOrNowTextResId(item),
        overrideStatusSubTitleToSellingToday = false,
        titleResId = string.remove_from_watchlist_title,
        subTitleResId = string.wl_removed_on,
        statusColor = color.statusRed,
        statusIcon = drawable.ic_mark
)

fun resetStatus(item: WatchItem) = WatchlistLotStatus(
        sellingSoonOrNowText = sellingSoonOrNowTextResId(item),
        overrideStatusSubTitleToSellingToday = false,
        titleResId = string.remove_from_watchlist_title,
        subTitleResId = string.wl_removed_on,
        statusColor = color.statusRed,
        statusIcon = drawable.ic_mark
)

fun removedStatus(item: WatchItem) = WatchlistLotStatus(
        sellingSoonOrNowText = sellingSoonOrNowTextResId(item),
        overrideStatusSubTitleToSellingToday = false,
        titleResId = string.remove_from_watchlist_title,
        subTitleResId = string.wl_removed_on,
        statusColor = color.statusRed,
        statusIcon = drawable.ic_mark
)

/**
 * The subtitle is a formatted amount, not a resource. maxBid is converted to Long and formatted by
 * CurrencyFormatter as minor units in the item's currency.
 */
fun highBidStatus(item: WatchItem) = WatchlistLotStatus(
        subTitleStringValue = CurrencyFormatter.formatMinorUnits(
                item.maxBid.toLong(),
                item.currency
        ),
        sellingSoonOrNowText = sellingSoonOrNowTextResId(item),
        overrideStatusSubTitleToSellingToday = false,
        titleResId = string.wl_your_bid_title,
        statusColor = color.statusGreen,
        statusIcon = drawable.ic_proxy
)

/**
 * Outbid reuses the bid amount from highBidStatus but sets strikeThroughSubtitle. This marks the
 * amount as no longer leading.
 */
fun outbidStatus(item: WatchItem) = WatchlistLotStatus(
        subTitleStringValue = CurrencyFormatter.formatMinorUnits(
                item.maxBid.toLong(),
                item.currency
        ),
        sellingSoonOrNowText = sellingSoonOrNowTextResId(item),
        overrideStatusSubTitleToSellingToday = false,
        titleResId = string.wl_outbid_on,
        statusColor = color.brandPrimaryLight,
        statusIcon = drawable.ic_gavel_small,
        strikeThroughSubtitle = true
)

fun availableStatus(item: WatchItem) = WatchlistLotStatus(
        overrideStatusSubTitleToSellingToday = isOneWeekClosed(item),
        sellingSoonOrNowText = null,
        titleResId = string.wl_closes_on,
        subTitleResId = string.wl_lot_status_available,
        statusColor = color.brandPrimary
)

fun inYardStatus(item: WatchItem) = WatchlistLotStatus(
        overrideStatusSubTitleToSellingToday = isOneWeekClosed(item),
        sellingSoonOrNowText = null,
        titleResId = string.wl_closes_on,
        subTitleResId = string.wl_lot_status_in_yard,
        statusColor = color.brandPrimary
)

/**
 * lotStatusFor sends only WL_OneWeek items with more than 0 days left here. daysLeft is read
 * again, and its number goes in subTitleStringValue.
 */
fun closingDateStatus(item: WatchItem): WatchlistLotStatus {
    val daysLeft = DateUtils.daysUntil(item.closingDate)
    return WatchlistLotStatus(
            overrideStatusSubTitleToSellingToday = isOneWeekClosed(item),
            subTitleStringValue = daysLeft.toString(),
            subTitleResId = if (daysLeft == 1) {
                string.wl_closes_in_one_day
            } else {
                string.wl_closes_in_number_of_days
            },
            titleResId = string.wl_closes_on,
            statusColor = color.brandPrimary,
            sellingSoonOrNowText = null
    )
}

/**
 * soldPrice holds the raw salePriceValue. It may be null when the lot is Sold by availability
 * alone.
 */
fun soldStatus(item: WatchItem) = WatchlistLotStatus(
        statusColor = color.statusSold,
        subTitleStringValue = null,
        soldPrice = item.salePriceValue,
        overrideStatusSubTitleToSellingToday = false,
        titleResId = string.sold_wl
)

/**
 * Sold items get no label. A LiveSale lot gives selling-now even under WL_InAuction, because that
 * branch is tested first.
 */
fun sellingSoonOrNowTextResId(item: WatchItem): Int? =
    if (!isSold(item)) {
        when {
            item.lotPBStatus == LotAvailability.LiveSale.id -> string.wl_selling_now
            item.notificationType == "WL_InAuction" && isNullOrBlank(item.salePriceValue) -> string.wl_selling_soon
            else -> null
        }
    } else {
        null
    }

/**
 * This is true only for WL_OneWeek items whose daysUntil is 0 or less. Every other notification
 * type yields false.
 */
private fun isOneWeekClosed(item: WatchItem) = item.closingDate.let { closingDate ->
    DateUtils.daysUntil(closingDate).let { daysLeft ->
        item.notificationType == "WL_OneWeek" && daysLeft <= 0
    }
}

/**
 * Either the Sold availability id or any non-null salePriceValue, blank included, counts as sold.
 */
fun isSold(item: WatchItem): Boolean {
    return item.lotPBStatus == LotAvailability.Sold.id || item.salePriceValue != null
}
