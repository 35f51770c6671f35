/*
 * Models a JSON error payload for an item request, with nullable url, errorType, itemId and msg
 * fields, and turns a numeric error code into a text label.
 */
package com.landanor.RitchieBros.api.datamodel.details

import com.google.gson.annotations.SerializedName

data class ItemDetailErrorResponse constructor(

        @SerializedName("url")
        val url: String?,

        @SerializedName("errorType")
        val errorType: Int?,

        @SerializedName("itemId")
        val itemId: String?,

        @SerializedName("msg")
        val msg: String?
) {

    companion object {

        // Error Types:
        private const val REDIRECT = "REDIRECT"
        private const val TIMEOUT = "TIMEOUT"
        private const val NETWORK = "NETWORK"
        private const val HTMLMALFORMED = "HTMLMALFORMED"
        private const val UNKNOWN = "UNKNOWN"
    }

    /**
     * Codes 0 to 3 map to their labels, and any other value, including negatives, gives UNKNOWN.
     * The code is passed in rather than read from the errorType field. For example, 2 gives
     * NETWORK.
     */
    fun showErrorTypeAsString(errorType: Int): String =
            when (errorType) {
                0 -> REDIRECT
                1 -> TIMEOUT
                2 -> NETWORK
                3 -> HTMLMALFORMED
                else -> UNKNOWN
            }

}
