/*
 * Models one auction lot as an Amplify Model with 21 nullable properties. These include a nested
 * LotListing in listingDetails and an AssetAuction. RESPONSE_KEYS names seven of them.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

/**
 * The constructor is private, so EMPTY_OBJECT is the only instance this code builds. Any other
 * instance has to come through reflection, as a JSON deserializer uses.
 */
class Lot private constructor(
    @ModelField(targetType = "String", isRequired = true)
    val assetGUID: String?,
    @ModelField(targetType = "String")
    val listingGUID: String?,
    @ModelField(targetType = "String")
    val sourceSystem: String?,
    @ModelField(targetType = "Int")
    val siteId: Int?,
    @ModelField(targetType = "AssetAuction")
    val assetAuction: AssetAuction?,
    @ModelField(targetType = "Array<String>")
    val assets: Array<String>?,
    @ModelField(targetType = "String")
    val lotNumberModifier: String?,
    @ModelField(targetType = "Int")
    val lotNumber: Int?,
    @ModelField(targetType = "String")
    val sellingMethod: String?,
    @ModelField(targetType = "LotListing")
    val listingDetails: LotListing?,
    @ModelField(targetType = "ListingStatus")
    val listingStatus: ListingStatus?,
    @ModelField(targetType = "Boolean")
    val sellByUnit: Boolean?,
    @ModelField(targetType = "String")
    val quantity: String?,
    @ModelField(targetType = "String")
    val unitOfMeasure: String?,
    @ModelField(targetType = "Boolean")
    val isDalleLiaEnabled: Boolean?,
    @ModelField(targetType = "Boolean")
    val isDealerDismantler: Boolean?,
    @ModelField(targetType = "String")
    val saleEventGUID: String?,
    @ModelField(targetType = "Int")
    val saleGroupID: Int?,
    @ModelField(targetType = "Int")
    val saleNumber: Int?,
    @ModelField(targetType = "String")
    val lotNumberFull: String?,
    @ModelField(targetType = "Boolean")
    val isOnlineBiddingEnabled: Boolean?
) : Model {
    companion object {
        /**
         * Holds only lot-number and selling flags; identifiers, status and nested objects are not
         * listed.
         */
        const val RESPONSE_KEYS = """lotNumberModifier
 lotNumber
 lotNumberFull
 isDealerDismantler
 isDalleLiaEnabled
 sellByUnit
 sellingMethod
"""
        /**
         * The 21 positional nulls must match constructor order and count; a new property needs a
         * matching null here.
         */
        val EMPTY_OBJECT: Lot = Lot(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
    }
}
