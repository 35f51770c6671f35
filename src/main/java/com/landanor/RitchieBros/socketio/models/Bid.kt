/*
 * Holds one bid's amounts, ids and reject code, and derives a Long creation time and a plain
 * bidder id from its string fields.
 */
package com.landanor.RitchieBros.socketio.models

import com.landanor.RitchieBros.util.DateUtils

class Bid {
    var amount: Int = 0
    var bidCount: Int = 0
    var maxAmount: Int = 0
    var listingId: String = ""
    var creationDate: String = ""
    var bidderId: String = ""
    var rejectCode: String = ""

    fun getCreationDateLong(): Long? = DateUtils.parseDate(creationDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", true)?.time
    /**
     * Keeps only the text before the first underscore, so "u42_7" gives "u42"; an id without an
     * underscore is returned whole.
     */
    fun getPlainBidderId(): String = bidderId.split("_").first()
}
