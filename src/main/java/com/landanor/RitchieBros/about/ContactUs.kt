package com.landanor.RitchieBros.about

import p6.c_2

/**
 * contactList can be null as well as empty; check both.
 */
data class ContactUs(
    @c_2("contact_list")
    val contactList: List<ContactElement>?
)
