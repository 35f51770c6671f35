/*
 * Builds and sends analytics events for an asset detail screen through three channels: key-value
 * events on an AnalyticsTracker2, Google Tag Manager pushes, and a Google Analytics ecommerce hit.
 * The AnalyticsTracker2 methods fill the event map inside the event block from AssetDetail fields,
 * and several keys are sent explicitly as null. The Context-based methods build a string map and
 * hand it to pushEvent, which appends device, network, view-mode, equipment, auction and
 * marketplace keys before pushing. A per-asset context cache lets one caller store a
 * priority-bidding parameter map and another fetch or clear it by asset GUID. Every GTM and
 * ecommerce path returns without sending when running under Robolectric.
 */
package app.bidding3

import android.content.Context
import android.os.Build
import app.auction.priority.DalleLiaDisplayBuilder
import app.auction.priority.ProductDetailsModel
import app.di.NetworkInfo2
import app.push.SearchFilterKey
import app.search.SearchResultsFragment
import analytics3.AnalyticsTracker2
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.ecommerce.Product
import com.google.android.gms.analytics.ecommerce.ProductAction
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.models.analyticsValue
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.details.data.BuyingPlatform
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusUnauthenticated
import com.landanor.RitchieBros.util.DeviceInfo
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.hasText
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object AssetDetailAnalytics {
    /**
     * True when Build.FINGERPRINT equals "robolectric". pushEvent, pushProductDetailView and
     * trackExternalLink use it to detect a Robolectric test run and skip sending. It is evaluated
     * once, when the object is first loaded.
     */
    val IS_ROBOLECTRIC = "robolectric" == Build.FINGERPRINT

    /**
     * Maps an asset GUID to a stored event context. An entry stays until clearCachedContext
     * removes it, and caching the same GUID again replaces the earlier map.
     */
    private val contextCache = HashMap<String, Map<String, Any?>>()

    /** Builds the asset detail context used by priority bidding events. */
    fun buildDalleLiaParams(assetDetail: AssetDetail?): Map<String, Any?> {
        // Every key is always present, so consumers see a fixed shape. Type, industry, category,
        // brand and variant are always null here, and each AssetDetail-derived value becomes null
        // when assetDetail is null. buying_format is fixed to "priority_bid" whatever the asset's
        // own sale format is.
        return HashMap<String, Any?>().apply {
            put("item_id", assetDetail?.itemID)
            put("asset_GUID", assetDetail?.assetGUID)
            put("item_name", assetDetail?.assetTitle)
            put("location_id", assetDetail?.locationIdForAnalytics)
            put("type_id", null)
            put("industry_id", null)
            put("category_id", null)
            put("auction_name", assetDetail?.auctionLocationForAnalytics)
            put("auction_id", assetDetail?.saleNumber)
            put("item_brand", null)
            put("item_variant", null)
            put("buying_format", "priority_bid")
        }
    }

    /** Caches an event context for the given asset. */
    fun cacheContext(assetGUID: String, context: Map<String, Any?>) {
        contextCache[assetGUID] = context
    }

    /**
     * Throws NullPointerException when nothing is cached for the GUID, including after
     * clearCachedContext, so a context must be cached before it is read.
     */
    fun getCachedContext(assetGUID: String): Map<String, Any?> = contextCache[assetGUID]!!

    fun clearCachedContext(assetGUID: String) {
        contextCache.remove(assetGUID)
    }

    /** Days until the auction date; "0" when the date is empty, "(not set)" when missing or unparsable. */
    fun daysToGo(assetDetail: AssetDetail?): String =
        parseDaysToGo(assetDetail?.auctionDate)

    /**
     * Writes the item keys used by the wishlist event. When assetDetail is null, item_name,
     * auction_id and auction_name are left out of the map entirely, while the other six keys are
     * still written, as null where their source is null.
     */
    private fun MutableMap<String, Any?>.putItemParams(
        assetDetail: AssetDetail?,
        typeId: String?,
        brand: String?,
        variant: String?
    ) {
        if (assetDetail != null) {
            put("item_name", assetDetail.assetTitle)
            put("auction_id", assetDetail.saleNumber)
            put("auction_name", assetDetail.auctionLocationForAnalytics)
        }
        put("item_id", assetDetail?.itemID)
        put("asset_GUID", assetDetail?.assetGUID)
        put("location_id", assetDetail?.locationIdForAnalytics)
        put("type_id", typeId)
        put("item_brand", brand)
        put("item_variant", variant)
    }

    fun trackAddToWishlist(
        analytics: AnalyticsTracker2,
        assetDetail: AssetDetail?,
        typeId: String? = null,
        industryId: String? = null,
        categoryId: String? = null,
        brand: String? = null,
        variant: String? = null,
        quantity: Int = 1,
        talBidState: ProductDetailsModel? = null,
    ) {
        analytics.event(
            "add_to_wishlist"
        ) {
            // Item keys go in first, and none of the keys added after them share a name with them.
            putItemParams(assetDetail, typeId, brand, variant)
            if (assetDetail != null) {
                put("sold", assetDetail.isSold)
                put("days_to_go", daysToGo(assetDetail))
                put("tal_item", assetDetail.isTalItem)
                put(
                    "time_remaining",
                    assetDetail.remainingTimeFromListingForAnalytics,
                )
                // For TAL items the remaining time is the end time minus now in milliseconds, so
                // an end time 90,000 ms ahead gives 90000. It is null when talBidState or its end
                // time is null, and negative once the end has passed.
                if (assetDetail.isTalItem) {
                    put(
                        "time_remaining_in_millis",
                        talBidState?.getAuctionEndTime()?.let { it - System.currentTimeMillis() },
                    )
                }
            }
            // Marketplace and format are written as null for a null assetDetail rather than
            // omitted. quantity defaults to 1.
            put("marketplace_id", assetDetail?.buyingPlatform?.value)
            put("buying_format", assetDetail?.saleFormatForAnalytics)
            put("industry_id", industryId)
            put("category_id", categoryId)
            put("quantity", quantity)
        }
    }

    /** Parses the auction date and returns the number of days until it. */
    private fun parseDaysToGo(saleDate: String?): String {
        // A null date gives "(not set)" and an empty one gives "0", both without parsing or error
        // reporting.
        if (saleDate == null) return "(not set)"
        if (saleDate.isEmpty()) return "0"
        return try {
            // Month names are tried first in the device locale, then in English. A date with
            // English month abbreviations on a device with another default locale fails the first
            // parse and succeeds on the second. Only when both parses throw is the date reported
            // to ErrorReporter and "(not set)" returned.
            daysUntil(saleDate, SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()))
        } catch (e: Exception) {
            // Fall back to English month names
            try {
                daysUntil(saleDate, SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH))
            } catch (e: Exception) {
                ErrorReporter.report(IllegalStateException("Date returned from item details is un-parsable: $saleDate"))
                "(not set)"
            }
        }
    }

    private fun daysUntil(saleDate: String, simpleDateFormat: SimpleDateFormat): String {
        val saleDateTime = simpleDateFormat.parse(saleDate)
        return if (saleDateTime == null) {
            "(not set)"
        } else {
            // The parsed date falls at midnight local time, and toDays truncates toward zero. A
            // sale 36 hours ahead is 129,600,000 ms and gives "1". Partway through the sale day
            // the difference is negative but under a day, which gives "0". A sale 36 hours past
            // gives "-1".
            val millis = saleDateTime.time - System.currentTimeMillis()
            TimeUnit.MILLISECONDS.toDays(millis).toString()
        }
    }

    private fun marketplaceNameForOrigin(origin: Origin): String {
        // ORIGIN_UNSET is reported under the same name as ORIGIN_RB. ORIGIN_UNKNOWN yields an
        // empty string, which pushEvent still writes as the marketplace value.
        return when (origin) {
            Origin.ORIGIN_RB, Origin.ORIGIN_UNSET -> "Northgate Bidding Co"
            Origin.ORIGIN_IRON_PLANET -> "Steel Orbit"
            Origin.ORIGIN_MARKETPLACE_E -> "TradeHubE"
            Origin.ORIGIN_GOV_PLANET -> "Civic Orbit"
            Origin.ORIGIN_SALVAGE -> "Wreck Exchange"
            Origin.ORIGIN_TRUCK_PLANET -> "Hauler Orbit"
            Origin.ORIGIN_KRUSE -> "Vance Classics"
            Origin.ORIGIN_UNKNOWN -> ""
        }
    }

    private fun marketplaceNameForPlatform(buyingPlatform: BuyingPlatform): String {
        // Two platforms share one name, and any platform not listed falls to the else branch and
        // yields an empty string.
        return when (buyingPlatform) {
            BuyingPlatform.IRON_PLANET -> "Steel Orbit"
            BuyingPlatform.SALVAGE -> "Wreck Exchange"
            BuyingPlatform.KRUSE -> "Vance Classics"
            BuyingPlatform.RB -> "Northgate Bidding Co"
            BuyingPlatform.GOV_PLANET -> "Civic Orbit"
            BuyingPlatform.MARKETPLACE_E, BuyingPlatform.MARKETPLACE_M -> "TradeHubE"
            BuyingPlatform.TRUCK_PLANET -> "Hauler Orbit"
            else -> ""
        }
    }

    /**
     * Mutates the receiver map. Caller-supplied keys are kept unless a key set here has the same
     * name, in which case it is overwritten. Null fields of equipment or auction are skipped, so
     * those keys are absent rather than empty.
     */
    private fun HashMap<String, String>.pushEvent(
        eventName: String,
        screenName: String?,
        context: Context,
        equipment: Triple<String?, String?, String?>?,
        auction: Pair<String?, String?>?,
        buyingPlatform: BuyingPlatform? = null,
        origin: Origin? = null,
    ) {
        if (IS_ROBOLECTRIC) {
            return
        }
        screenName?.let { this["screenName"] = it }
        val networkInfo = NetworkInfo2.getNetworkType(context).lowercase(Locale.getDefault())
        this["rb_connection_type"] = networkInfo
        // Spaces become underscores before lowercasing, so a device name "Model X 2" is sent as
        // "model_x_2".
        val deviceModel = DeviceInfo.getDeviceName().replace(" ", "_").lowercase(Locale.getDefault())
        this["rb_device_model"] = deviceModel
        this["searchViewMode"] = SearchResultsFragment.resolveViewType(context).gaName
        equipment?.let {
            it.first?.let { itemId -> this["equipmentId"] = itemId }
            it.second?.let { assetGuid -> this["asset_GUID"] = assetGuid }
            it.third?.let { itemName -> this["equipmentName"] = itemName }
        }
        auction?.let {
            it.first?.let { auctionId -> this["auctionID"] = auctionId }
            it.second?.let { auctionName -> this["auctionName"] = auctionName }
        }
        // A non-null buyingPlatform wins over origin. With neither given, no marketplace key is
        // sent.
        if (buyingPlatform != null) {
            this["marketplace"] = marketplaceNameForPlatform(buyingPlatform)
        } else if (origin != null) {
            this["marketplace"] = marketplaceNameForOrigin(origin)
        }
        // The push happens only after every key has been added, so all of them reach the tag
        // manager in one event.
        GoogleTagManagerPlugin.instance.pushEventWithDefaults(
            eventName,
            this
        )
    }

    /** Sends an ecommerce product detail view hit to the analytics tracker. */
    private fun pushProductDetailView(
        equipment: Triple<String?, String?, String?>,
        auction: Pair<String?, String?>
    ) {
        if (IS_ROBOLECTRIC) {
            return
        }
        // The product id prefers the item id over the asset GUID, and no id is set when both are
        // null. A missing name, auction id or auction name is sent as "(not set)" through
        // orNotSet.
        val product = Product().apply {
            val itemId = equipment.first
            val assetGuid = equipment.second
            if (itemId != null) {
                setId(itemId)
            } else if (assetGuid != null) {
                setId(assetGuid)
            }
            setName(orNotSet(equipment.third))
        }
        val action = ProductAction(ProductAction.ACTION_DETAIL)
            .setProductActionList("details")
        val event = HitBuilders.EventBuilder()
            .setCategory("eCommerce")
            .setAction("product detail view")
            .setLabel(orNotSet(equipment.third))
            .setCustomDimension(
                SearchFilterKey.AUCTION_ID.id,
                orNotSet(auction.first)
            )
            .setCustomDimension(
                SearchFilterKey.AUCTION_NAME.id,
                orNotSet(auction.second)
            )
            .addProduct(product)
            .setProductAction(action)
        RBApp.tracker.send(event.build())
    }

    /**
     * Substitutes the same "(not set)" placeholder that the date parser returns.
     */
    private fun orNotSet(value: String?): String = value ?: "(not set)"

    fun trackViewItem(
        analyticsManager: AnalyticsTracker2,
        assetDetail: AssetDetail,
        dalleLiaState: DalleLiaDisplayBuilder,
    ) {
        analyticsManager.event(
            "view_item"
        ) {
            // Mirrors the item keys of buildDalleLiaParams, but assetDetail is non-null here, and
            // buying_format comes from the asset's own sale format instead of being fixed.
            put("item_id", assetDetail.itemID)
            put("asset_GUID", assetDetail.assetGUID)
            put("item_name", assetDetail.assetTitle)
            put("location_id", assetDetail.locationIdForAnalytics)
            put("type_id", null)
            put("industry_id", null)
            put("category_id", null)
            put("auction_name", assetDetail.auctionLocationForAnalytics)
            put("auction_id", assetDetail.saleNumber)
            put("item_brand", null)
            put("item_variant", null)
            put("days_to_go", daysToGo(assetDetail))
            put("sold", assetDetail.isSold)
            put("marketplace_id", assetDetail.buyingPlatform?.value)
            put("buying_format", assetDetail.saleFormatForAnalytics)
            put("spin_360", assetDetail.hasSpin())
            val statusUnauthenticated: LotDalleLiaStatusUnauthenticated? =
                dalleLiaState.unauthenticatedStatus
            // A missing unauthenticated status counts as not failing. The lot status code is sent
            // only when the status is not a failure state, so a failed status sends null for it.
            val isFailureState = statusUnauthenticated?.isFailureState ?: false
            put(
                "priority_bid_lot_status",
                statusUnauthenticated?.getLotPBStatusCode().takeIf { !isFailureState })
            // The user status is read only when the status object is the authenticated subtype;
            // otherwise null is sent.
            put(
                "priority_bid_user_status",
                (statusUnauthenticated as? LotDalleLiaStatusAuthenticated)
                    ?.getCustomerPBStatus())
        }
    }

    fun trackAssetDetailsView(
        context: Context,
        equipment: Triple<String?, String?, String?>,
        auction: Pair<String?, String?>,
        buyingPlatform: BuyingPlatform? = null,
        origin: Origin? = null,
    ) {
        // Sends two hits in order: a GTM "screenView" for the screen "asset-details", then the
        // ecommerce product detail view. Each of them returns early on its own under Robolectric.
        HashMap<String, String>().pushEvent(
            "screenView",
            "asset-details",
            context,
            equipment,
            auction,
            buyingPlatform,
            origin,
        )
        pushProductDetailView(equipment, auction)
    }

    fun trackAddToWatchlist(
        context: Context,
        equipment: Triple<String?, String?, String?>,
        auction: Pair<String?, String?>,
        buyingPlatform: BuyingPlatform?
    ) {
        // No screen name is passed, so screenName is absent from this event. Origin is not passed
        // either, so only buyingPlatform can set the marketplace.
        HashMap<String, String>().pushEvent(
            "addToWatchlist",
            null,
            context,
            equipment,
            auction,
            buyingPlatform,
        )
    }

    fun trackShare(
        context: Context,
        equipment: Triple<String?, String?, String?>,
        auction: Pair<String?, String?>,
        destinationUrl: String?,
        buyingPlatform: BuyingPlatform?
    ) {
        // The url key is added only when destinationUrl is non-null, and it goes in before
        // pushEvent adds its own keys.
        HashMap<String, String>().apply {
            destinationUrl?.let {
                this["url"] = it
            }
        }.pushEvent(
            "share",
            "asset-details",
            context,
            equipment,
            auction,
            buyingPlatform,
        )
    }

    fun trackInspectionSectionToggle(
        context: Context,
        label: String?,
        equipment: Triple<String?, String?, String?>?,
        auction: Pair<String?, String?>?,
        buyingPlatform: BuyingPlatform?
    ) {
        // The label is sent even when it is null
        @Suppress("UNCHECKED_CAST")
        val eventData = HashMap<String, String?>().apply {
            this["eventAction"] = "inspection section open"
            this["eventLabel"] = label
        } as HashMap<String, String>
        // equipment and auction may be null here, and pushEvent then adds none of their keys.
        eventData.pushEvent(
            "inspectionSectionToggle",
            "asset-details",
            context,
            equipment,
            auction,
            buyingPlatform,
        )
    }

    fun trackExternalLink(
        context: Context,
        equipment: Triple<String?, String?, String?>,
        buyingPlatform: BuyingPlatform?
    ) {
        // Returning here means the map is never built under Robolectric; pushEvent makes the same
        // check again.
        if (IS_ROBOLECTRIC) {
            return
        }
        // No auction is passed, so auctionID and auctionName never appear in this event.
        HashMap<String, String>().apply {
            this["action"] = "Steel Orbit Item Details"
            this["eventLabel"] = "asset-details"
        }.pushEvent(
            "externalLink",
            "asset-details",
            context,
            equipment,
            null,
            buyingPlatform,
        )
    }

    fun trackSpinView(
        analyticsManager: AnalyticsTracker2,
        assetDetail: AssetDetail,
    ) {
        // Unlike view_item, this event carries no asset_GUID, days_to_go or marketplace keys, and
        // it adds lot_number and time_remaining.
        analyticsManager.event("view_spin") {
            put("item_id", assetDetail.itemID)
            put("item_name", assetDetail.assetTitle)
            put("industry_id", null)
            put("category_id", null)
            put("type_id", null)
            put("location_id", assetDetail.locationIdForAnalytics)
            put("auction_name", assetDetail.auctionLocationForAnalytics)
            put("auction_id", assetDetail.saleNumber)
            put("item_brand", null)
            put("item_variant", null)
            put("lot_number", assetDetail.lotNumber)
            put("time_remaining", assetDetail.remainingTimeFromListingForAnalytics)
        }
    }

    fun trackBiddingState(
        analyticsManager: AnalyticsTracker2,
        assetDetail: AssetDetail,
        talBidState: ProductDetailsModel,
    ) {
        analyticsManager.event("view_item_bidding_state") {
            put("item_id", assetDetail.itemID)
            put("auction_id", assetDetail.saleNumber)
            put("auction_name", assetDetail.auctionLocationForAnalytics)
            put("lot_number", assetDetail.lotNumber)
            put("marketplace_id", assetDetail.buyingPlatform?.value)
            put("sold", assetDetail.isSold)
            put("buying_format", assetDetail.saleFormatForAnalytics)
            put("asset_GUID", assetDetail.assetGUID)
            put("time_remaining", assetDetail.remainingTimeFromListingForAnalytics)
            // For TAL items "sold" is written a second time from talBidState.isEnded(), replacing
            // the AssetDetail value put above. Price, currency, listing status and user bidding
            // status also come from talBidState, and only for TAL items.
            if (assetDetail.isTalItem) {
                put("from_my_bids_list", null)
                put("sold", talBidState.isEnded())
                put("listing_status", talBidState.getListingStatus()?.analyticsValue)
                put("user_bidding_status", talBidState.getListingTitle())
                put("price", talBidState.getCurrentBid())
                put("currency", talBidState.getCurrency())
            }
        }
    }

    fun trackLoyaltyClick(analyticsManager: AnalyticsTracker2, loyalty_Type: String) {
        analyticsManager.event(
            "vip_card_click"
        ) {
            // The loyalty type is sent as given only when hasText accepts it; otherwise
            // loyalty_type is sent as null.
            val loyaltyTitle =
                if (hasText(loyalty_Type)) loyalty_Type else null
            put("loyalty_type", loyaltyTitle)
        }
    }
}
