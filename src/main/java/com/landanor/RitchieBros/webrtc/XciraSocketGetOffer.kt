package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * streamInfo and sdp have no default and must be supplied; other fields default to zero or empty.
 */
data class XciraSocketGetOffer (
    @c_2("status") val status: Int = 0,
    @c_2("statusDescription") val statusDescription: String = "",
    @c_2("direction") val direction: String = "",
    @c_2("command") val command: String = "",
    @c_2("streamInfo") val streamInfo: XciraStreamInfo,
    @c_2("sdp") val sdp: XciraSDP,
    )
