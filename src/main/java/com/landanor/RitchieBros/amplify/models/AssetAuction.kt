/*
 * Holds the auction and sale data of one asset as an Amplify Model whose fields are all nullable
 * and default to null. The constructor is private, so instances come only from the companion:
 * getInstance fills in saleNumber and buyingPlatform, and EMPTY_OBJECT leaves every field null.
 * RESPONSE_KEYS keeps the field names as one newline-separated string, kept apart from the
 * properties themselves.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField
import com.landanor.RitchieBros.details.data.BuyingPlatform

@ModelConfig
class AssetAuction private constructor(
    @ModelField(targetType = "String") val algoPrice: String? = null,
    @ModelField(targetType = "String") val askingPrice: String? = null,
    @ModelField(targetType = "String") val auctionEventGUID: String? = null,
    @ModelField(targetType = "String") val buyingPlatform: BuyingPlatform? = null,
    @ModelField(targetType = "String") val buyNowPrice: String? = null,
    @ModelField(targetType = "String") val channel: String? = null,
    @ModelField(targetType = "String") val checkOutDate: String? = null,
    @ModelField(targetType = "Int") val dayOfSale: Int? = null,
    @ModelField(targetType = "String") val emvPrice: String? = null,
    @ModelField(targetType = "String") val inYardStatus: String? = null,
    @ModelField(targetType = "Boolean") val isAssetRemote: Boolean? = null,
    @ModelField(targetType = "Boolean") val isDutyFree: Boolean? = null,
    @ModelField(targetType = "Boolean") val isInYard: Boolean? = null,
    @ModelField(targetType = "Boolean") val isVSO: Boolean? = null,
    @ModelField(targetType = "String") val makeOfferPrice: String? = null,
    @ModelField(targetType = "String") val marketplace: String? = null,
    @ModelField(targetType = "String") val ownerCode: String? = null,
    @ModelField(targetType = "String") val primaryRealmId: String? = null,
    @ModelField(targetType = "String") val reservePrice: String? = null,
    @ModelField(targetType = "String") val saleGroupGUID: String? = null,
    @ModelField(targetType = "Int") val saleNumber: Int? = null,
    @ModelField(targetType = "String") val salesOrderId: String? = null,
    @ModelField(targetType = "Int") val scheduleNumber: Int? = null,
    @ModelField(targetType = "Int") val scheduleNumberModifier: Int? = null,
    @ModelField(targetType = "String") val shootPrice: String? = null,
    @ModelField(targetType = "Int") val siteId: Int? = null,
    @ModelField(targetType = "String") val visibleInRealmIds: String? = null,
    @ModelField(targetType = "String") val yardDeliveryDate: String? = null
) : Model {

    companion object {
        /**
         * Names are joined by a newline followed by a space, and the string ends with a newline,
         * so the first two entries read "algoPrice\n askingPrice\n". The text is written by hand,
         * separate from the constructor, so a field added above has to be added here too.
         */
        const val RESPONSE_KEYS = "algoPrice\n" +
                " askingPrice\n" +
                " auctionEventGUID\n" +
                " buyingPlatform\n" +
                " buyNowPrice\n" +
                " channel\n" +
                " checkOutDate\n" +
                " dayOfSale\n" +
                " emvPrice\n" +
                " inYardStatus\n" +
                " isAssetRemote\n" +
                " isDutyFree\n" +
                " isInYard\n" +
                " isVSO\n" +
                " makeOfferPrice\n" +
                " marketplace\n" +
                " ownerCode\n" +
                " primaryRealmId\n" +
                " reservePrice\n" +
                " saleGroupGUID\n" +
                " saleNumber\n" +
                " salesOrderId\n" +
                " saleType\n" +
                " scheduleNumber\n" +
                " scheduleNumberModifier\n" +
                " shootPrice\n" +
                " siteId\n" +
                " visibleInRealmIds\n" +
                " yardDeliveryDate\n"

        /**
         * Sets only the two given values and leaves every other field at its null default; calling
         * it with no arguments gives a new instance with the same field values as EMPTY_OBJECT.
         */
        fun getInstance(
            saleNumber: Int? = null,
            buyingPlatform: BuyingPlatform? = null
        ): AssetAuction {
            return AssetAuction(
                saleNumber = saleNumber,
                buyingPlatform = buyingPlatform
            )
        }

        /**
         * One shared instance with every field null; since all properties are val, no caller can
         * change it.
         */
        val EMPTY_OBJECT = AssetAuction()
    }
}
