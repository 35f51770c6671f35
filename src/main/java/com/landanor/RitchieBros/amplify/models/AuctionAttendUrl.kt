/*
 * Holds the result of the getAuctionAttendUrl operation: the attend links, an error text and a
 * success flag. It also provides an all-null placeholder and an emptiness test.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig(pluralName = "AuctionAttendUrls")
class AuctionAttendUrl(
    @ModelField (targetType = "Array<AttendLink>") var attendLinks: List<AttendLink>?,
    @ModelField (targetType = "String") var error: String?,
    @ModelField (targetType = "Boolean") val isSuccess: Boolean?): Model  {
    companion object {
        const val OPERATION_NAME = "getAuctionAttendUrl"
        /**
         * Lists only error and isSuccess; attendLinks is not among the names.
         */
        const val RESPONSE_KEYS = "error, isSuccess"

        val EMPTY_OBJECT = AuctionAttendUrl(null, null, null)
    }
    /**
     * An empty attendLinks list counts as set, so AuctionAttendUrl(emptyList(), null, null) is not
     * empty.
     */
    fun isEmpty(): Boolean {
        return attendLinks == null && error== null && isSuccess == null
    }
}
