/*
 * Describes a labeled element whose JSON type string is mapped to Type on each read.
 */
package com.landanor.RitchieBros.profile.verify.model

import com.google.gson.annotations.SerializedName

class Element {

    var label: String = ""
    var name: String = ""
    var dataName: String = ""
    @SerializedName("type")
    var _type: String = ""
    /**
     * Recomputed on every access; any string besides text or select, including the default, yields
     * UNKNOWN.
     */
    val type get() = when (_type) {
        "text" -> Type.TEXT
        "select" -> Type.SELECT
        else -> Type.UNKNOWN
    }
    var options: List<Option>? = null
    lateinit var attributes: Attribute
}
