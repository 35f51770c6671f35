package com.landanor.RitchieBros.search.data

import p6.c_2

/**
 * Reading label or value before it is set throws UninitializedPropertyAccessException.
 */
class SelectionItem {
    @c_2("Label")
    lateinit var label: String

    @c_2("Value")
    lateinit var value: String
}
