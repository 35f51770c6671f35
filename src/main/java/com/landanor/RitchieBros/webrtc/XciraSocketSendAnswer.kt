package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * streamInfo and iceCandidates have no default and must be supplied; status defaults to 0, text
 * fields empty.
 */
data class XciraSocketSendAnswer (
    @c_2("status") val status: Int = 0,
    @c_2("statusDescription") val statusDescription: String = "",
    @c_2("direction") val direction: String = "",
    @c_2("command") val command: String = "",
    @c_2("streamInfo") val streamInfo: XciraStreamInfo,
    @c_2("iceCandidates") val iceCandidates: ArrayList<IceCandidateResponse>,
)
