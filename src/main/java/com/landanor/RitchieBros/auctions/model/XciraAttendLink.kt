/*
 * JSON model pairing an optional ring number with an optional URL.
 */
package com.landanor.RitchieBros.auctions.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class XciraAttendLink(val ring: Int? = null, val url : String? = null) : JsonModel
