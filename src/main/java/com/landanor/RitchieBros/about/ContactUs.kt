/*
 * Gson model for the contact_list array, which is null when the key is absent.
 */
package com.landanor.RitchieBros.about

import com.google.gson.annotations.SerializedName

data class ContactUs(
    @SerializedName("contact_list")
    val contactList: List<ContactElement>?
)
