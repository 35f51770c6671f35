/*
 * Provides extension functions that send purchase and place_bid analytics events with the shared
 * bid parameters, adding price, currency and timing fields for TAL items. Both return early and
 * send nothing in the test environment.
 */
package app.bidhistory

import analytics3.AnalyticsTracker2 as BaseAnalytics
import analytics3.TrackingUtil
import app.auth.UserSessionManager
import app.bidding.AddToCartAnalytics
import app.dalleLia.addBidParams
import app.dalleLia.BidItemType
import app.viewmodel.operation.OperationViewModel
import com.landanor.RitchieBros.norrovo.BidContext

fun BaseAnalytics.trackPurchase(loginManager: UserSessionManager, bidContext: BidContext) {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    event("purchase") {
        addBidParams(loginManager, bidContext)
        if (bidContext.itemType == BidItemType.TALItem) {
            this.put("quantity", 1)
            // Multiplies getAddToCartValue() by the current bid, using 0.0 when there is no TAL
            // bid state, so 2 and 500.0 give 1000.0.
            this.put("value", AddToCartAnalytics.getAddToCartValue() * (bidContext.talBidState?.getCurrentBid() ?: 0.0))
            this.put("price", bidContext.talBidState?.getCurrentBid())
            this.put("currency", bidContext.talBidState?.getCurrency())
            this.put("buying_format", "TAL")
            this.put("time_remaining", bidContext.talBidState?.getDisplayPrice())
        }
    }
}

fun BaseAnalytics.trackPlaceBid(loginManager: UserSessionManager, viewModel: OperationViewModel, bidContext: BidContext) {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    event("place_bid") {
        addBidParams(loginManager, bidContext)
        if (bidContext.itemType == BidItemType.TALItem) {
            (viewModel as DaltaNorViewModel).selectedBid?.let {
                this.put("price", it.selectedValue)
                this.put("currency", bidContext.talBidState?.getCurrency())
                this.put("buying_format", "TAL")
                this.put("time_remaining", bidContext.talBidState?.getDisplayPrice())
            }
        }
    }
}
