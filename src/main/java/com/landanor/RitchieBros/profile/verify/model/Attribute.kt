package com.landanor.RitchieBros.profile.verify.model

import p6.c_2

/**
 * Fields default to 0, false or an empty string, never null.
 */
class Attribute {
    @c_2("maxlength")
    var maxLength: Int = 0

    var required: Boolean = false

    @c_2("data-pattern-key")
    var dataPatternKey: String = ""

    @c_2("data-cleanse-key")
    var dataCleanseKey: String = ""

    var value: String = ""
}
