/*
 * Holds the bidder number returned after a bidder registration request.
 */
package com.landanor.RitchieBros.api.datamodel

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class BidderRegistrationResponse(
    val bidder_number: String
):JsonModel
