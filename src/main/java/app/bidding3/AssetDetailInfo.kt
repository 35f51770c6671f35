/*
 * Keeps an asset's identifiers in one object that starts with the constructor values and is
 * refreshed from an AssetDetail through updateFrom. updateFrom is the only method that changes the
 * public properties after construction. The placeholder and Rb flags are read from origin, and
 * shareUrl is derived from the object itself.
 */
package app.bidding3

import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.details.data.AssetDetail
import app.di.buildListingUrl

/**
 * Holds the identifiers and display state of an asset.
 */
class AssetDetailInfo(
    val reference: String?,
    equipmentId: String?, itemNumber: String?,
    assetGuid: String?, origin: Origin, val equipment: ItemDetailsEquipmentItem,
) {
    var equipmentId: String? = equipmentId
        private set
    var itemNumber: String? = itemNumber
        private set
    var assetGuid: String? = assetGuid
        private set
    var origin: Origin = origin
        private set
    var lotNumber: String? = null
        private set
    var saleNumber: Int? = null
        private set
    var itemId: String? = null
        private set
    var shareUrl: String? = null
        private set
    private var primaryImage: String? = null
    private var assetTitle: String? = null

    val placeholderId: Int
        get() = origin.placeholderId
    val isNotRb: Boolean
        get() = origin.isNotRb
    val isRb: Boolean
        get() = origin.isRb

    /**
     * Identifier fields keep their old values when the detail lacks them, but lotNumber,
     * primaryImage and assetTitle are overwritten even with null; a null detail clears those three
     * and leaves equipment untouched.
     */
    fun updateFrom(detail: AssetDetail?) {
        lotNumber = detail?.lotNumber
        detail?.saleNumber?.let { saleNumber = it }
        detail?.assetGUID?.let { assetGuid = it }
        detail?.equipmentID?.let { equipmentId = it.toString() }
        detail?.itemNumber?.let { itemNumber = it.toString() }
        detail?.itemID?.let { itemId = it.toString() }
        primaryImage = detail?.primaryImage
        assetTitle = detail?.assetTitle
        detail?.let { equipment.update(it) }
        // Built last, so the listing URL sees the values just assigned; it is rebuilt even for a
        // null detail.
        shareUrl = buildListingUrl(this)

    }
}
