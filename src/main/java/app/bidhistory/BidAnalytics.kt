package app.bidhistory

import analytics3.BaseAnalytics
import analytics3.TrackingUtil
import app.auth.UserSessionManager
import app.bidding.AddToCartAnalytics
import app.dalleLia.BidAnalyticsEvents
import app.dalleLia.BidItemType
import app.viewmodel.operation.OperationViewModel
import com.landanor.RitchieBros.norrovo.BidContext

fun BaseAnalytics.trackPurchase(loginManager: UserSessionManager, bidContext: BidContext) {

    // No purchase event is sent in the test environment.
    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    trackEventBlock("purchase") {
        BidAnalyticsEvents.addBidParams(this, loginManager, bidContext)
        if (bidContext.itemType == BidItemType.TALItem) {
            this.put("quantity", 1)
            // getAddToCartValue() times the current bid; missing product details count as 0.0.
            this.put("value", AddToCartAnalytics.getAddToCartValue() * (bidContext.productDetails?.currentBid ?: 0.0))
            this.put("price", bidContext.productDetails?.currentBid)
            this.put("currency", bidContext.productDetails?.getCurrency())
            this.put("buying_format", "TAL")
            this.put("time_remaining", bidContext.productDetails?.getDisplayPrice())
        }
    }
}

fun BaseAnalytics.trackPlaceBid(loginManager: UserSessionManager, viewModel: OperationViewModel, bidContext: BidContext) {

    if (TrackingUtil.isTestEnvironment()) {
        return
    }

    trackEventBlock("place_bid") {
        BidAnalyticsEvents.addBidParams(this, loginManager, bidContext)
        if (bidContext.itemType == BidItemType.TALItem) {
            (viewModel as DaltaNorViewModel).selectedBid?.let {
                this.put("price", it.selectedValue)
                this.put("currency", bidContext.productDetails?.getCurrency())
                this.put("buying_format", "TAL")
                this.put("time_remaining", bidContext.productDetails?.getDisplayPrice())
            }
        }
    }
}
