/*
 * Holds a private code, id and label. Equality and hashing use all three, so each must be set
 * before they are called, or the lateinit access throws.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Subcategory : JsonModel {
    private lateinit var code : String

    private lateinit var id : String

    private lateinit var label : String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Subcategory) return false

        if (code != other.code) return false
        if (id != other.id) return false
        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the field hashes with a multiplier of 31: hashes 1, 2 and 3 give (1*31+2)*31+3 =
        // 1026.
        var result = code.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + label.hashCode()
        return result
    }

    override fun toString(): String {
        return "Subcategory(code=$code, id=$id, label=$label)"
    }
}
