/*
 * Sale event of an asset; only saleNo is readable, and startTime is held as a Date.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import java.util.Date

data class Event(
    var saleNo: Long,
    private var salesLoc: String,
    private var startTime: Date,
    private var timezone: String
): JsonModel
