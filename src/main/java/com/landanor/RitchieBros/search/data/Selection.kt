package com.landanor.RitchieBros.search.data

import p6.c_2

/**
 * Reading either lateinit property before it is set throws UninitializedPropertyAccessException.
 */
class Selection {
    @c_2("Label")
    lateinit var label: String

    @c_2("Items")
    lateinit var items: List<SelectionItem>
}
