/*
 * Sends bid analytics events through four AnalyticsTracker2 extensions, each of which does nothing
 * when TrackingUtil reports a test environment. Each one builds its parameters inside
 * trackEventBlock. It starts from addBidParams for the session and bid context, then adds TAL
 * fields read from bidContext.talBidState. Rejection and place-bid events also read the selected
 * bid from the view model. Rejection and add-to-cart events are sent only for TAL items. Purchase
 * and place-bid events are sent for any item and gain the TAL fields only for TAL items.
 */
package com.landanor.RitchieBros.taltss

import analytics3.AnalyticsTracker2
import analytics3.TrackingUtil
import app.auth.UserSessionManager
import app.bidding.AddToCartAnalytics
import com.landanor.RitchieBros.norrovo.BidContext
import app.dalleLia.addBidParams
import app.dalleLia.BidItemType
import app.viewmodel.operation.OperationViewModel

/**
 * Logs the event when a TAL bid is rejected.
 */
fun AnalyticsTracker2.trackBidRejected(loginManager: UserSessionManager, viewModel: OperationViewModel, bidContext: BidContext) {
    if (!TrackingUtil.isTestEnvironment()) {
        // Non-TAL items produce no rejection event at all.
        if (bidContext.itemType == BidItemType.TALItem) {
            trackEventBlock("bid_rejected_attempt") { param ->
                param.addBidParams(loginManager, bidContext)
                // Any of these keys set by addBidParams are removed from this event only.
                param.remove("category_id")
                param.remove("industry_id")
                param.remove("item_brand")
                param.remove("type_id")
                param.remove("location_id")
                param.remove("item_variant")
                param["buying_format"] = "TAL"
                // The status is always OUTBID, whatever reject code caused the rejection.
                param["rejected_status"] = "OUTBID"
                (viewModel as TalTssBidDataSource).selectedBid?.let {
                    // Price is the amount the user chose and is omitted when nothing is selected;
                    // viewModel must be a TalTssBidDataSource or the cast throws.
                    param["price"] = it.getValue()
                }
                // Each of these three values is null when the context has no talBidState.
                param["currency"] = bidContext.talBidState?.getCurrency()
                param["time_remaining"] = bidContext.talBidState?.getDisplayPrice()
                param["curBidCount"] = bidContext.talBidState?.getBidCount()
            }
        }
    }
}

/**
 * Logs the event when the buyer buys the item.
 */
fun AnalyticsTracker2.trackPurchase(loginManager: UserSessionManager, bidContext: BidContext) {
    if (!TrackingUtil.isTestEnvironment()) {
        trackEventBlock("purchase") { param ->
            param.addBidParams(loginManager, bidContext)
            // Other item types still send a purchase event, only without these fields.
            if (bidContext.itemType == BidItemType.TALItem) {
                param["quantity"] = 1
                // With no bid state the price falls back to 0.0, so value becomes zero; for
                // example, an add-to-cart value of 2 and a current bid of 1500.0 give 3000.0.
                val addToCartPrice = bidContext.talBidState?.getCurrentBid() ?: 0.0
                param["value"] = AddToCartAnalytics.getAddToCartValue() * addToCartPrice
                // Unlike the computed value, price stays null when there is no bid state.
                param["price"] = bidContext.talBidState?.getCurrentBid()
                param["currency"] = bidContext.talBidState?.getCurrency()
                param["buying_format"] = "TAL"
                param["time_remaining"] = bidContext.talBidState?.getDisplayPrice()
            }
        }
    }
}

/**
 * Logs the event when the buyer places a bid.
 */
fun AnalyticsTracker2.trackPlaceBid(loginManager: UserSessionManager, viewModel: OperationViewModel, bidContext: BidContext) {
    if (!TrackingUtil.isTestEnvironment()) {
        trackEventBlock("place_bid") { param ->
            param.addBidParams(loginManager, bidContext)
            // For non-TAL items the event carries only the addBidParams fields.
            if (bidContext.itemType == BidItemType.TALItem) {
                (viewModel as TalTssBidDataSource).selectedBid?.let {
                    // TAL fields are sent only when a bid is selected; viewModel must be a
                    // TalTssBidDataSource.
                    param["price"] = it.getValue()
                    param["currency"] = bidContext.talBidState?.getCurrency()
                    param["buying_format"] = "TAL"
                    param["time_remaining"] = bidContext.talBidState?.getDisplayPrice()
                }
            }
        }
    }
}

/**
 * Logs the event when the bidder clicked on Add to cart options.
 */
fun AnalyticsTracker2.trackAddToCart(loginManager: UserSessionManager, bidContext: BidContext) {
    if (!TrackingUtil.isTestEnvironment()) {
        // Non-TAL items produce no add-to-cart event.
        if (bidContext.itemType == BidItemType.TALItem) {
            trackEventBlock("add_to_cart_attempt") { param ->
                param.addBidParams(loginManager, bidContext)
                param["price"] = bidContext.talBidState?.getCurrentBid()
                param["currency"] = bidContext.talBidState?.getCurrency()
                // Here value is the add-to-cart value alone, not multiplied by the price as in
                // trackPurchase.
                param["value"] = AddToCartAnalytics.getAddToCartValue()
                param["quantity"] = 1
                param["buying_format"] = "TAL"
                param["time_remaining"] = bidContext.talBidState?.getDisplayPrice()
                param["curBidCount"] = bidContext.talBidState?.getBidCount()
            }
        }
    }
}
