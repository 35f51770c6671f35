/*
 * One label and value pair from JSON, and both stay unset until parsed.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName

class SelectionItem {
    @SerializedName("Label")
    lateinit var label: String

    @SerializedName("Value")
    lateinit var value: String
}
