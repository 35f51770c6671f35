package com.landanor.RitchieBros.norrovo

import app.auction.priority.ProductDetailsModel
import app.auction2.BidStatusResult
import app.dalleLia.BidItemType
import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem
import com.landanor.RitchieBros.norrovo.model.LotDalleLiaStatusAuthenticated
import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class BidContext(
    val bidType: BidType?,
    val equipmentItem: ItemDetailsEquipmentItem,
    val pbStatus: LotDalleLiaStatusAuthenticated,
    // Indicate if user needs to be registered
    val shouldRegister: Boolean = false,
    val maxBidAmount: Double = 0.0,
    val termsAndConditions: BidStatusResult? = null,
    val itemType: BidItemType = BidItemType.PBItem,
    var talBidState: ProductDetailsModel? = null
) : JsonModel {

    val saleNo: String
        get() = equipmentItem.saleNo

    /**
     * Read once at construction, while saleNo and lot read equipmentItem on every access.
     */
    val saleEventGUID: String? = equipmentItem.saleEventGUID

    val lot: String?
        get() = equipmentItem.lot

    /**
     * The item's cost per unit, for the timed bid screen's title. None of the item's data (search record, asset, lot,
     * listing) carries one, so it is null and the title shows no per-unit label.
     */
    val costPerUnit: String?
        get() = null

    /**
     * The feature-flag attributes of this item: its sale number.
     */
    val flagAttributes: Map<String, String>
        get() = mapOf("saleNumber" to saleNo)

    fun title(): String? = equipmentItem.name

    /**
     * True while no terms text has been retrieved.
     */
    fun hasValidationErrors(): Boolean = termsAndConditions?.getBidId().isNullOrBlank()

}
