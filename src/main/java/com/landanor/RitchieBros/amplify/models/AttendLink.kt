/*
 * Describes one attend link for a sale ring and sale format. Its isEmpty check tells an all-null
 * placeholder apart from a filled entry.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "AttendLinks")
class AttendLink(@ModelField(targetType = "String")  var attendLink: String?,
                      @ModelField(targetType = "String")  var ringNumber: String?,
                      @ModelField(targetType = "SaleFormat")  var saleFormat: SaleFormatType?,
                      @ModelField(targetType = "Int") val saleNumber: Int?) : Model{
    companion object {
            const val RESPONSE_KEYS = "attendLink, ringNumber, saleFormat, saleNumber"
            /**
             * A single mutable list shared by all callers, so adding to it changes it everywhere
             * it is used.
             */
            val EMPTY_LIST = ArrayList<AttendLink>()
            /**
             * Shared instance whose fields are var, so writing to one changes it for every holder.
             */
            val EMPTY_OBJECT = AttendLink(null, null, null, null)
    }

    /**
     * True only when all four fields are null. For example, AttendLink(null, null, null, 0) is not
     * empty because 0 is not null.
     */
    fun isEmpty(): Boolean {
        return attendLink == null && ringNumber == null && saleFormat == null && saleNumber== null
    }

}
