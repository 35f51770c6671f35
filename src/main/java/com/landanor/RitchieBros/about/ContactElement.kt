/*
 * Gson model for one contact entry; every field is nullable, so absent JSON keys become null.
 */
package com.landanor.RitchieBros.about

import com.google.gson.annotations.SerializedName

data class ContactElement(
    @SerializedName("type")
    val type: Int?,
    @SerializedName("contact_key")
    val contactKey: String?,
    @SerializedName("contact_value")
    val contactValue: String?
)
