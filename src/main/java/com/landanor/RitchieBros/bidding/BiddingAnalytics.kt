/*
 * Builds and sends live-bidding analytics events through one shared tracker. Each bid event first
 * fills its parameter map with the shared lot, price, auction and bidder fields, then removes or
 * overrides keys for that event type, so the order of steps inside each event block matters.
 * Auction attendance is tracked on its own path: it reads a stored entry timestamp, reports the
 * seconds elapsed since it, then clears it.
 */
package com.landanor.RitchieBros.bidding

import session.AppSession as AnalyticsTracker
import app.bidding.AddToCartAnalytics
import app.di.AppConfig
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.models.bidding.Incoming.Attend
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.util.SharedPrefsUtil
import com.landanor.database.Account
import java.util.concurrent.TimeUnit

class BiddingAnalytics {

    companion object {

        /**
         * Obtained once when the companion is initialized and reused by every event method below.
         */
        val tracker: AnalyticsTracker = RBApp.analyticsTracker()

        // Seconds elapsed since the stored auction entry timestamp
        private val elapsedSeconds: String
            get() = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - SharedPrefsUtil.getCalveLixTimestamp()).toString()

        fun trackPurchase(choice: SetChoiceLotsState.LotChoice, lotDetail: CurrentLotChanged.Inventory, bidValue: Double, currentLot: CurrentLotChanged, transactionId: String, currentAttend: Attend?, currentAccount: Account, includeAdvertisingId: Boolean) {
            val eventName = "purchase"
            // Multiplier for the purchase value; falls back to 1.0 when the configured value is not a number
            val value = if (AppConfig.ecommerceAnalyticsValue.toDoubleOrNull() == null) 1.toDouble() else AppConfig.ecommerceAnalyticsValue.toDouble()
            tracker.event(eventName, includeAdvertisingId) {
                // The shared fields are written first so the put and remove calls that follow can
                // override or drop them.
                addCommonParams(this, choice, lotDetail, bidValue, currentLot, currentAttend, currentAccount)
                put("transaction_id", transactionId)
                put("location", null)
                // Reported value is the bid scaled by the configured multiplier, e.g. a 5000.0 bid
                // with a multiplier of 0.1 gives 500.0, and with a non-numeric setting gives
                // 5000.0.
                put("value", bidValue * value)
            }
        }


        fun trackPlaceBid(choice: SetChoiceLotsState.LotChoice, lotDetail: CurrentLotChanged.Inventory, bidValue: Double, currentLot: CurrentLotChanged, currentAttend: Attend?, currentAccount: Account, includeAdvertisingId: Boolean) {
            val eventName = "place_bid"
            tracker.event(eventName, includeAdvertisingId) {
                addCommonParams(this, choice, lotDetail, bidValue, currentLot, currentAttend, currentAccount)
                // Place-bid events drop the quantity of 1 set by the shared fields but keep price.
                remove("quantity")
                put("location_id", null)
                put("bid_type", null)
            }
        }

        fun trackBidRejected(choice: SetChoiceLotsState.LotChoice, lotDetail: CurrentLotChanged.Inventory, bidValue: Double, currentLot: CurrentLotChanged, currentAttend: Attend?, rejectedStatus: String, currentAccount: Account, includeAdvertisingId: Boolean) {
            val eventName = "bid_rejected"
            tracker.event(eventName, includeAdvertisingId) {
                addCommonParams(this, choice, lotDetail, bidValue, currentLot, currentAttend, currentAccount)
                // Rejection events drop quantity, brand and variant from the shared fields and add
                // the rejection status instead.
                remove("quantity")
                remove("item_brand")
                remove("item_variant")
                put("bid_type", null)
                put("rejected_status", rejectedStatus)

            }
        }

        fun trackAddToCart(choice: SetChoiceLotsState.LotChoice, lotDetail: CurrentLotChanged.Inventory, bidValue: Double, currentLot: CurrentLotChanged, currentAttend: Attend?, currentAccount: Account, includeAdvertisingId: Boolean) {
            val eventName = "add_to_cart"
            // The value comes from AddToCartAnalytics rather than from bidValue, while price still
            // carries the bid.
            val value = AddToCartAnalytics.getAddToCartValue()
            tracker.event(eventName, includeAdvertisingId) {
                addCommonParams(this, choice, lotDetail, bidValue, currentLot, currentAttend, currentAccount)
                put("location_id", null)
                put("value", value)
                put("bid_type", null)
            }
        }

        fun trackAuctionAttend(currentAccount: Account?, currentAttend: Attend?) {
            // Sends nothing and keeps the timestamp unless one is stored (not -1), an attend
            // record exists and its role maps to a known role.
            if (SharedPrefsUtil.getCalveLixTimestamp() != -1L && currentAttend != null && Attend.UserRole.toUserRole(currentAttend.userRole) != Attend.UserRole.UNKNOWN) {
                // Any known role other than BIDDER is reported as a viewer.
                val eventName = if (Attend.UserRole.toUserRole(currentAttend.userRole) == Attend.UserRole.BIDDER) "auction_attend_live_bidder" else "auction_attend_live_viewer"
                // The includeAdvertisingId flag is not passed here, so the tracker's default
                // applies.
                tracker.event(eventName) {
                    put("auction_id", currentAttend.eventId)
                    put("auction_name", currentAttend.saleLocation)
                    put("bidder_number", currentAccount?.getBidderNumber(BiddingViewPlugin.instance.saleNumber))
                    put("auction_state", null)
                    // The elapsed time is computed while the timestamp is still stored, so this
                    // must run before the clear below.
                    put("time", elapsedSeconds)
                }
                // Clearing after sending means later calls skip the event until a new timestamp is
                // stored.
                SharedPrefsUtil.clearCalveLixTimestamp()
            }
        }

        /**
         * Writes into the given map in place; a null attend leaves auction name and id null, and a
         * null account leaves bidder number null.
         */
        private fun addCommonParams(eventParams: MutableMap<String, Any?>, selectedLotChoice: SetChoiceLotsState.LotChoice, lotDetail: CurrentLotChanged.Inventory, bidValue: Double, currentLot: CurrentLotChanged, currentAttend: Attend?, currentAccount: Account?) {
            val lotNumber = selectedLotChoice.lotNumber
            eventParams["asset_GUID"] = lotDetail.assetGuid
            eventParams["item_name"] = lotDetail.short_desc
            eventParams["quantity"] = 1
            eventParams["price"] = bidValue
            eventParams["currency"] = currentLot.auctionCurrency
            eventParams["auction_name"] = currentAttend?.saleLocation
            eventParams["auction_id"] = currentAttend?.eventId
            eventParams["item_brand"] = lotDetail.make
            eventParams["item_variant"] = lotDetail.model
            eventParams["buying_format"] = "live"
            // The bidder number is looked up for the sale number held by the current
            // BiddingViewPlugin instance.
            eventParams["bidder_number"] = currentAccount?.getBidderNumber(BiddingViewPlugin.instance.saleNumber)
            eventParams["lot_number"] = lotNumber
        }

    }

}
