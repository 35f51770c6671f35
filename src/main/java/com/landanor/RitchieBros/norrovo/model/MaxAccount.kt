/*
 * Max-account id, bid limit and max bid amount; the limit is private.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class MaxAccount(
    var maxAccountId: String,
    private var maxAccountBidLimit: Double,
    var maxBidAmount: Double
): JsonModel
