/*
 * Holds one sale group's schedule, selling method and lot ranges, and tells whether its selling
 * method is one of AppConfig.TAL_SELLING_METHODS. SaleEvent.getTalLotRange uses that test to
 * choose which groups' lot ranges count.
 */
package com.landanor.RitchieBros.amplify.models

import app.di.AppConfig
import com.amplifyframework.core.model.annotations.ModelField

class SaleGroup private constructor(
    @ModelField(targetType = "Int") val dayOfSale: Int? = null,
    @ModelField(targetType = "Int") val ringNumber: Int? = null,
    @ModelField(targetType = "Long") val startDateTime: Long? = null,
    @ModelField(targetType = "Long") val endDateTime: Long? = null,
    @ModelField(targetType = "String") val sellingMethod: String? = null,
    @ModelField(targetType = "String") val saleGroupGUID: String? = null,
    @ModelField(targetType = "String") val timeZone: String? = null,
    @ModelField(targetType = "Array<LotRange>") val lotRanges: Array<LotRange>? = null
) {

    companion object {
        const val RESPONSE_KEYS = "dayOfSale\n ringNumber\n startDateTime\n endDateTime\n sellingMethod\n saleGroupGUID\n timeZone\n"
        val EMPTY_OBJECT = SaleGroup()
    }

    fun isInTalSellingMethod(): Boolean {
        AppConfig.TAL_SELLING_METHODS.forEach { talSellingMethod ->
            if (talSellingMethod.trim().toString() == sellingMethod?.trim()?.toString()) {
                return true
            }
        }
        return false
    }
}
