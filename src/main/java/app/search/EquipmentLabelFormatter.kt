/*
 * Builds the identifier shown for an equipment item: lot plus any modifier when isRBAsset is set,
 * otherwise the equipment id. It then wraps that identifier in a localized label.
 */
package app.search

import android.content.Context
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.util.isNullOrBlank

object EquipmentLabelFormatter {

    private fun isNonBlankId(id: String?): Boolean {
        // Whitespace-only ids and a trimmed "0" count as missing, so " 0 " returns false.
        return id != null && id.trim() != "" && id.trim() != "0"
    }

    fun getLotOrEquipmentId(equipmentItem: ItemDetailsEquipmentItem): String? {
        return if (equipmentItem.isRBAsset)
            // Lot "1234" with modifier "A" gives "1234A"; a blank modifier leaves just "1234".
            if (hasText(equipmentItem.lotNoModifier)) equipmentItem.lot + equipmentItem.lotNoModifier
            else equipmentItem.lot
        else equipmentItem.equipmentId
    }

    fun buildLabel(equipmentItem: ItemDetailsEquipmentItem, context: Context, multiline: Boolean): String {
        val lotOrEquipmentId = getLotOrEquipmentId(equipmentItem)
        var label = ""
        if (!isNullOrBlank(lotOrEquipmentId)) {
            val newline = if (multiline) "\n" else ""
            label = if (equipmentItem.isRBAsset)
                context.getString(R.string.search_lotno, "$newline$lotOrEquipmentId")
            else
                context.getString(R.string.search_equipment_id, "$newline$lotOrEquipmentId")
        }
        return label
    }

    fun hasIdentifier(item: ItemDetailsEquipmentItem?): Boolean {
        // A null item falls to the else branch with a null id, so it returns false.
        return if (item != null && item.isRBAsset)
            isNonBlankId(item.lot)
        else
            isNonBlankId(item?.equipmentId)
    }
}
