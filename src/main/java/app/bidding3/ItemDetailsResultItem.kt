/*
 * Wraps an ItemDetailsEquipmentItem so the details screen can start from a search result, a watch
 * item or bare identifiers in one shape. The nullable properties read straight through to the
 * wrapped item. Equality and hashing rest on that item alone, so two wrappers around equal items
 * count as the same key. The companion factories convert the source type and wrap the result.
 */
package app.bidding3

import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.api.datamodel.toItemDetailsEquipmentItem

class ItemDetailsResultItem(val equipmentItem: ItemDetailsEquipmentItem) {

    val assetGuid: String?
        get() = equipmentItem.assetGUID
    val equipmentId: String?
        get() = equipmentItem.equipmentId
    val itemNumber: String?
        get() = equipmentItem.itemNumber
    val origin: Origin?
        get() = equipmentItem.origin
    val url: String?
        get() = equipmentItem.url

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemDetailsResultItem) return false
        if (equipmentItem != other.equipmentItem) return false
        return true
    }

    override fun hashCode(): Int {
        return equipmentItem.hashCode()
    }

    override fun toString(): String {
        return "ItemDetailsResultItem(equipmentItem=$equipmentItem)"
    }

    companion object ItemDetailsFactory {

        fun fromSearchResult(item: SearchResultItem): ItemDetailsResultItem {

            return ItemDetailsResultItem(item.toItemDetailsEquipmentItem())
        }

        @JvmStatic
        fun fromWatchItem(item: WatchItem): ItemDetailsResultItem {
            return ItemDetailsResultItem(item.toItemDetailsEquipmentItem())
        }

        fun create(
            url: String,
            assetGuid: String? = null,
            equipmentId: String? = null,
            itemNumber: String? = null,
        ): ItemDetailsResultItem {
            // Only url is required. The constructor takes equipmentId, itemNumber and assetGuid in
            // a different order than this function's parameters, so callers name the arguments.
            return ItemDetailsResultItem(

                ItemDetailsEquipmentItem(url, equipmentId, itemNumber, assetGuid)
            )
        }
    }
}
