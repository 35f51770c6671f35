package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 * Represents the information as defined by the Priority Bidding bracket.
 */
class DalleLiaIncrementList : JsonModel {

    /**
     * Reading this before deserialization or resetPriceBracket assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var priceBracket : List<DalleLiaIncrement>

    fun resetPriceBracket() : DalleLiaIncrementList {
        priceBracket = emptyList()
        return this
    }
}
