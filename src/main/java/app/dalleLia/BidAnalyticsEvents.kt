/*
 * Sends analytics events for the bidding flow as extensions on AnalyticsTracker2, and each tracker
 * returns without sending in a test environment. addBidParams is the shared base: it copies the
 * asset's cached detail context and adds bidder, lot and bid type, which place_bid, add_to_cart
 * and bid_rejected extend with price and currency.
 */
package app.dalleLia

import analytics3.AnalyticsTracker2
import analytics3.TrackingUtil
import app.auth.UserSessionManager
import app.bidding.AddToCartAnalytics
import app.bidding3.AssetDetailAnalytics
import app.network.errors.ErrorCategory
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.norrovo.BidContext
import com.landanor.RitchieBros.util.hasText

/**
 * Adds nothing when the asset has no GUID, so events built on it then carry only their own fields.
 */
fun MutableMap<String, Any?>.addBidParams(loginManager: UserSessionManager, ctx: BidContext) {
    ctx.equipmentItem.assetGUID?.let { guid ->
        putAll(AssetDetailAnalytics.getCachedContext(guid))
        this["bidder_number"] = loginManager.selectedAccount?.getBidderNumber(ctx.saleNo)
        this["lot_number"] = ctx.lot
        this["bid_type"] = ctx.bidType?.analyticsValue
    }
}

fun AnalyticsTracker2.trackBidRejected(loginManager: UserSessionManager,
    ctx: BidContext,
    selectedBid: DalleLiaViewModel.SelectedBid?,
    result: BidState,
    placeBidError: PlaceBidError) {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    event("bid_rejected") {
        addBidParams(loginManager, ctx)

        // These keys arrive with the cached context copied in above and are removed so
        // bid_rejected does not send them.
        this -= "category_id"
        this -= "industry_id"
        this -= "item_brand"
        this -= "type_id"
        this -= "location_id"
        this -= "item_variant"

        this["buying_format"] = "priority_bid"
        this["rejected_status"] = extractErrorReason(placeBidError, result)
        this["price"] = selectedBid?.selectedValue
        this["currency"] = selectedBid?.currencyCode
    }
}

/**
 * Takes the first available reason: the error's own message if it has text; otherwise, from the
 * state's exception, a server error code, a nonzero HTTP code or a category other than GENERIC;
 * otherwise null. For example, an empty message with a 404 response that is not a server error
 * with code yields "404".
 */
private fun extractErrorReason(placeBidError: PlaceBidError, bidState: BidState): String? {
    return if (placeBidError.getMessage().hasText()) {
        placeBidError.getMessage()
    } else if (bidState.exception != null) {
        val ex = bidState.exception?.toApiException()
        if (ex!!.isServerErrorWithCode()) {
            ex.errorCode.toString()

        } else if (ex.httpCode != 0) {
            ex.httpCode.toString()

        } else if (ex.category !== ErrorCategory.GENERIC) {
            ex.category.name

        } else {
            null
        }

    } else {
        null
    }
}

fun AnalyticsTracker2.trackEnterBidding() {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    event("devl_enter_bidding") {
        this["error_type"] = "registration_failed"
    }
}

fun AnalyticsTracker2.trackInvalidIncrement() {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    trackCustomEvent("devl_pb_invalid_increment", HashMap())
}

fun AnalyticsTracker2.trackPlaceBid(loginManager: UserSessionManager,
    model: DalleLiaViewModel,
    ctx: BidContext) {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    event("place_bid") {
        addBidParams(loginManager, ctx)
        // Throws when nothing is selected, so this must be called only after a bid is chosen.
        val selectedBid = model.selectedBid!!
        this["price"] = selectedBid.selectedValue
        this["currency"] = selectedBid.currencyCode
    }
}

fun AnalyticsTracker2.trackAddToCart(loginManager: UserSessionManager,
    model: DalleLiaViewModel,
    ctx: BidContext,
    result: BidState) {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    event("add_to_cart") {
        addBidParams(loginManager, ctx)
        // The price comes from the result's context and the currency from the model's selection;
        // both must be non-null.
        this["price"] = result.bidContext!!.maxBidAmount
        this["currency"] = model.selectedBid!!.currencyCode
        this["value"] = AddToCartAnalytics.getAddToCartValue()
        this["quantity"] = 1
    }
}

/**
 * Sends priority_bid_start for PB items and bid_start for TAL items; any other item type or a
 * missing asset GUID sends nothing.
 */
fun AnalyticsTracker2.trackBidStart(l: UserSessionManager, ctx: BidContext) {
    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    ctx.equipmentItem.assetGUID?.let { guid ->
        if (ctx.itemType == BidItemType.PBItem) {
            event("priority_bid_start") {
                putAll(AssetDetailAnalytics.getCachedContext(guid))
                this["lot_number"] = ctx.equipmentItem.lot
                this["days_to_go"] = ctx.equipmentItem.daysToGo
            }
        } else if (ctx.itemType == BidItemType.TALItem) {
            event("bid_start") {
                putAll(AssetDetailAnalytics.getCachedContext(guid))
                this["buying_format"] = "TAL"
                this["time_remaining"] = ctx.talBidState?.getDisplayPrice()
                // Falls back to the account's bidder number for the sale when talBidState or its
                // getSellerName result is null.
                this["bidder_number"] = ctx.talBidState?.getSellerName()
                    ?: l.selectedAccount?.getBidderNumber(ctx.saleNo)
            }
        }
    }
}
