package com.landanor.RitchieBros.about

import p6.c_2

/**
 * Every field is nullable; callers must handle null for each.
 */
data class ContactElement(
    @c_2("type")
    val type: Int?,
    @c_2("contact_key")
    val contactKey: String?,
    @c_2("contact_value")
    val contactValue: String?
)
