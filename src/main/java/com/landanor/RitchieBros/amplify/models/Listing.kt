/*
 * Holds one listing as an Amplify Model whose properties are all nullable and default to null, so
 * a listing can be built with any subset of values. Gson reads the JSON names getListingState and
 * getBidLog into listingState and bidLog. RESPONSE_KEYS names only the scalar fields; the nested
 * listingState, bidLog and getSaleEvent are not in it. isEmpty tells a blank listing from a filled
 * one, and analyticsValue turns a ListingStatus into a label string.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField
import com.google.gson.annotations.SerializedName

@ModelConfig(pluralName = "Listings")
class Listing(
    @ModelField(targetType = "String", isRequired = true)
    val listingGUID: String? = null,
    @ModelField(targetType = "Long")
    val openEndTime: Long? = null,
    @ModelField(targetType = "String")
    val currency: String? = null,
    @ModelField(targetType = "ListingStatus")
    val listingStatus: ListingStatus? = null,
    @SerializedName("getListingState")
    @ModelField(targetType = "ListingState")
    val listingState: ListingState? = null,
    @SerializedName("getBidLog")
    @ModelField(targetType = "BidLog")
    val bidLog: List<BidLog>? = null,
    @ModelField(targetType = "Boolean")
    val isAvailableForOnlineBidding: Boolean? = null,
    @ModelField(targetType = "Boolean")
    val isCurrent: Boolean? = null,
    @ModelField(targetType = "String")
    val soldPrice: String? = null,
    @ModelField(targetType = "SaleEvent")
    val getSaleEvent: SaleEvent? = null,
    @ModelField(targetType = "String")
    val buyNowPrice: String? = null,
    @ModelField(targetType = "String")
    val saleFormatId: String? = null,
    @ModelField(targetType = "String")
    val saleGroupGUID: String? = null
) : Model {
    companion object {
        const val OPERATION_NAME = "getListing"
        /**
         * Newline-separated field names, each after a leading space; the three nested objects are
         * left out.
         */
        const val RESPONSE_KEYS = """listingGUID
 openEndTime
 currency
 listingStatus
 isAvailableForOnlineBidding
 isCurrent
 soldPrice
 buyNowPrice
 saleFormatId
 saleGroupGUID
"""
        /**
         * One shared all-null instance; because every property is a val, holders cannot change it.
         */
        val EMPTY_OBJECT: Listing = Listing()
    }

    /**
     * True when every checked property is null, so EMPTY_OBJECT reports true; saleGroupGUID is not
     * among those checked.
     */
    val isEmpty: Boolean
        get() = this.listingGUID == null
                && this.openEndTime == null
                && this.currency == null
                && this.listingStatus == null
                && this.listingState == null
                && this.bidLog == null
                && this.isAvailableForOnlineBidding == null
                && this.isCurrent == null
                && this.soldPrice == null
                && this.getSaleEvent == null
                && this.buyNowPrice == null
                && this.saleFormatId == null
}

/**
 * Exhaustive when over all eight constants, so adding a constant to ListingStatus fails to compile
 * until it gets a label here; for example PREVIEW gives "available" and WITHDRAWN gives "outed".
 */
val ListingStatus.analyticsValue
    get() =
        when (this) {
            ListingStatus.OPEN,
            ListingStatus.PREVIEW -> "available"
            ListingStatus.SOLD,
            ListingStatus.CLOSED -> "sold"
            ListingStatus.NEW,
            ListingStatus.PENDING -> "not_available"
            ListingStatus.PAUSED -> "paused"
            ListingStatus.WITHDRAWN -> "outed"
        }
