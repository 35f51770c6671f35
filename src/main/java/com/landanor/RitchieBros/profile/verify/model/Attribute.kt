/*
 * Describes a field's constraints, which Gson fills from JSON keys such as maxlength and
 * data-pattern-key.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName

class Attribute {
    /**
     * Stays at its initializer value of zero when the key is absent.
     */
    @SerializedName("maxlength")
    var maxLength: Int = 0

    var required: Boolean = false

    @SerializedName("data-pattern-key")
    var dataPatternKey: String = ""

    @SerializedName("data-cleanse-key")
    var dataCleanseKey: String = ""

    var value: String = ""
}
