/*
 * JSON model of an attend request whose fields are all nullable and default to null.
 */
package com.landanor.RitchieBros.auctions.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class XciraAttendRequest(
    val role: String? = null,
    val auction: Int? = null,
    val language: String? = null,
    val ring: Int? = null,
    val isMobile: Boolean? = null,
    val organizationId: String? = null
) : JsonModel
