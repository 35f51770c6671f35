/*
 * Holds one priority bid record read from JSON, where the SerializedName annotations map the raw
 * status keys onto private string fields, and turns it into a WatchItem. The two status strings
 * are stored as received and mapped to BidStatus and LotAvailability on every read, so the public
 * values follow whatever the mapping functions return. toWatchItem fixes the past flag to the
 * closing date compared with today and hands off to buildWatchItem, which copies the fields into
 * the builder. Equality, hashing and text output all cover the same fourteen constructor fields.
 */
package com.landanor.RitchieBros.norrovo.model

import app.auction2.BidStatus
import app.auction2.LotAvailability
import app.auction2.bidStatusFromId
import app.auction2.lotAvailabilityFromId
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.DateFormatter
import com.landanor.RitchieBros.util.hasItems
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.Objects

/**
 * Represents a record of a single priority bid.
 */

class DalleLia(

    /**
     * Returns the customer account identifier of submitter.
     */
    val accountId: String,

    private val auctionURL: String,

    val closingDate: Date,

    private val currency: String,

    private val description: String,

    private val equipment: Equipment?,

    val equipmentId : String,

    @SerializedName("customerPBStatus")
    private val _internalCustomerPBStatus: String,

    @SerializedName("lotPBStatus")
    private val _internalLotPBStatus: String,

    /**
     * Maximum amount of money the [accountId] is willing to spend on
     * this piece of equipment ([equipmentId]).
     */
    val maxBidAmount: Double,

    private val numPhotos: Long,

    private val saleName: String,

    private val name: String,

    val lot: String

) : JsonModel {

    /**
     * Returns the current status of this priority bid.
     */
    val customerPBStatus : BidStatus
        get() = bidStatusFromId(_internalCustomerPBStatus)

    /**
     * Returns the current availability of the lot ([equipmentId]) in terms of the priority bidding eligibility.
     */
    val lotPBStatus : LotAvailability
        get() = lotAvailabilityFromId(_internalLotPBStatus)

    /**
     * The past flag is worked out from closingDate when the item is built, so the same record
     * gives a different WatchItem once its closing date falls before today.
     */
    fun toWatchItem() : WatchItem = buildWatchItem { DateFormatter.isBeforeToday(closingDate) }

    /**
     * Taking the past check as a function lets a caller decide the flag without the current date;
     * it is invoked once, as the last setter before build. When equipment is null, the sale number
     * falls back to 0, name, url and serial number stay null, and the image is an empty string.
     * Only the first asset image is used, and only when hasItems reports a non-empty list. Status
     * values go through the mapped enums and are written back as their ids.
     */
    fun buildWatchItem(isPastProvider: () -> Boolean) : WatchItem {
        // The builder is created as an inner class of a fresh WatchItem.
        return WatchItem().Builder()
                .setPbItem(true)
                .setClosingDate(closingDate)
                .setEquipmentId(equipmentId)
                .setAuction(
                        saleName,
                        closingDate.time,
                        equipment?.event?.saleNo?.toInt() ?: 0
                )
                .setName(equipment?.title)
                .setUrl(equipment?.links?.seo?.url)
                .setImg(if (equipment?.assetImages.hasItems()) equipment?.assetImages!![0].url else "")
                .setLot(lot)
                .setSerialNumber(equipment?.serialNo ?: null)
                .setAccountId(accountId)
                .setCustomerPBStatus(customerPBStatus.id)
                .setLotPBStatus(lotPBStatus.id)
                .setMaxBid(maxBidAmount)
                .setCurrency(currency)
                .setPast(isPastProvider.invoke())
                .build()
    }

    /**
     * Compares all fourteen constructor fields, private ones included, and uses the raw status
     * strings rather than the mapped enums.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DalleLia) return false

        if (accountId != other.accountId) return false
        if (auctionURL != other.auctionURL) return false
        if (closingDate != other.closingDate) return false
        if (currency != other.currency) return false
        if (description != other.description) return false
        if (equipment != other.equipment) return false
        if (equipmentId != other.equipmentId) return false
        if (_internalCustomerPBStatus != other._internalCustomerPBStatus) return false
        if (_internalLotPBStatus != other._internalLotPBStatus) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==, so two
        // records that both hold NaN still match.
        if (maxBidAmount.compareTo(other.maxBidAmount) != 0) return false
        if (numPhotos != other.numPhotos) return false
        if (saleName != other.saleName) return false
        if (name != other.name) return false
        if (lot != other.lot) return false

        return true
    }

    // Field-based hash code, consistent with equality above.
    override fun hashCode(): Int {
        // Uses the same fields in the same order as equals, and the boxed maxBidAmount hashes with
        // Double semantics that agree with the compareTo check.
        return Objects.hash(accountId, auctionURL, closingDate, currency, description, equipment,
                equipmentId, _internalCustomerPBStatus, _internalLotPBStatus, maxBidAmount,
                numPhotos, saleName, name, lot)
    }

    /**
     * Prints every field, private and raw status strings included.
     */
    override fun toString(): String {
        return "DalleLia(accountId=$accountId, auctionURL=$auctionURL, closingDate=$closingDate, currency=$currency, description=$description, equipment=$equipment, equipmentId=$equipmentId, _internalCustomerPBStatus=$_internalCustomerPBStatus, _internalLotPBStatus=$_internalLotPBStatus, maxBidAmount=$maxBidAmount, numPhotos=$numPhotos, saleName=$saleName, name=$name, lot=$lot)"
    }
}
