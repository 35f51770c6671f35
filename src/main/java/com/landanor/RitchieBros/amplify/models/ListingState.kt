/*
 * Holds a listing's bidding state as an Amplify Model, with Gson mapping bidEngineListingStatus to
 * listingStatus and _version to version. maxBidAmount and leadUserId are var, so they can change
 * after construction while every other value stays fixed. formattedRejectCode turns the raw reject
 * code into readable text, and isDisplayableRejectCode narrows that result further. isEmpty checks
 * all thirteen properties.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField
import com.google.gson.annotations.SerializedName
import java.util.Locale

@ModelConfig(pluralName = "ListingStates")
class ListingState(
    @ModelField(targetType = "String", isRequired = true)
    val listingGUID: String?,
    @ModelField(targetType = "Double")
    val leadBidAmount: Double?,
    @ModelField(targetType = "Double")
    var maxBidAmount: Double?,
    @ModelField(targetType = "String")
    var leadUserId: String?,
    @ModelField(targetType = "Long")
    val endDate: Long?,
    @SerializedName("bidEngineListingStatus")
    @ModelField(targetType = "ListingStatus")
    val listingStatus: ListingStatus?,
    @ModelField(targetType = "String")
    val customerId: String?,
    @ModelField(targetType = "String")
    val listingGroupId: String?,
    @ModelField(targetType = "String")
    val listingId: String?,
    @ModelField(targetType = "String")
    val bidderNumber: String?,
    @ModelField(targetType = "Int")
    val curBidCount: Int?,
    @ModelField(targetType = "String")
    val rejectCode: String?,
    @SerializedName("_version")
    @ModelField(targetType = "Long")
    val version: Long?
) : Model {
    companion object {
        const val OPERATION_NAME = "getListingState"
        const val RESPONSE_KEYS = """listingGUID
 leadBidAmount
 maxBidAmount
 leadUserId
 endDate
 bidEngineListingStatus
 customerId
 listingGroupId
 listingId
 rejectCode
 bidderNumber
 curBidCount
 _version
"""
        /**
         * The thirteen positional nulls follow constructor order, so adding a property means
         * adding a null here too.
         */
        val EMPTY_OBJECT: ListingState = ListingState(null, null, null, null, null, null, null, null, null, null, null, null, null)
    }

    /**
     * Returns null for a null or blank code and for USER_IS_OUTBID. Otherwise it swaps underscores
     * for spaces and lowercases with the device's default locale, so "BID_TOO_LOW" becomes "bid
     * too low". The smart cast to String after isNullOrBlank works because rejectCode is a val.
     */
    fun formattedRejectCode() : String? {
        return if (rejectCode.isNullOrBlank() || rejectCode == "USER_IS_OUTBID") {
            null
        } else {
            rejectCode.replace("_", " ").lowercase(Locale.getDefault())
        }
    }

    /**
     * LISTING_TIME_ENDED formats to "listing time ended" but still returns false here; all other
     * non-null formatted codes return true.
     */
    fun isDisplayableRejectCode() : Boolean {
        return formattedRejectCode() != null && rejectCode != "LISTING_TIME_ENDED"
    }

    val isEmpty: Boolean
        get() = this.listingGUID == null
                && this.leadBidAmount == null
                && this.maxBidAmount == null
                && this.leadUserId == null
                && this.endDate == null
                && this.listingStatus == null
                && this.customerId == null
                && this.listingGroupId == null
                && this.listingId == null
                && this.rejectCode == null
                && this.bidderNumber == null
                && this.curBidCount == null
                && this.version == null
}
