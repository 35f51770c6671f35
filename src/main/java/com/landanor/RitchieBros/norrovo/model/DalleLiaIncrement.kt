package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

/**
 * Represents the price information as defined by the Priority Bidding bracket.
 */
open class DalleLiaIncrement(

    var fromPrice: Double = 0.0,

    var toPrice: Double = 0.0,

    var bidIncrement : Double = 0.00

) : JsonModel {

    /**
     * For example, 0.0, 1000.0 and 25.0 print "price range = (0.0 - 1000.0), increment = 25.0".
     */
    override fun toString(): String {
        return "price range = (${fromPrice} - ${toPrice}), increment = $bidIncrement"
    }
}
