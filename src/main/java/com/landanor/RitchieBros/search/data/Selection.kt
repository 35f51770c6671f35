/*
 * A labelled group of items from JSON, and both properties throw if read before being set.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName

class Selection {
    @SerializedName("Label")
    lateinit var label: String

    @SerializedName("Items")
    lateinit var items: MutableList<SelectionItem>
}
