/*
 * Kinds of bid, each tagged with the value reported to analytics.
 */
package com.landanor.RitchieBros.norrovo

import com.landanor.RitchieBros.profile.verify.model.JsonModel

enum class BidType(val analyticsValue: String) : JsonModel {
    FirstTime("opening"),
    HighBid("increase"),
    Outbid("counter")
}
