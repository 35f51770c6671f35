/*
 * Groups a category, an industry list and a subcategory. Equality and hashing delegate to each
 * part's own equals and hashCode, so Subcategory is compared field by field, and each lateinit
 * field must be set first.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Taxonomy : JsonModel {
    private lateinit var category : Category

    /**
     * Elements are typed as Any, so list equality relies on whatever equals each element provides,
     * in order.
     */
    private lateinit var industry : List<Any>

    private lateinit var subcategory : Subcategory

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Taxonomy) return false

        if (category != other.category) return false
        if (industry != other.industry) return false
        if (subcategory != other.subcategory) return false

        return true
    }

    override fun hashCode(): Int {
        var result = category.hashCode()
        result = 31 * result + industry.hashCode()
        result = 31 * result + subcategory.hashCode()
        return result
    }

    override fun toString(): String {
        return "Taxonomy(category=$category, industry=$industry, subcategory=$subcategory)"
    }
}
