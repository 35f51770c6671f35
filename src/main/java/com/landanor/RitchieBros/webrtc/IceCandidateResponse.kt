package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * All fields have defaults, so IceCandidateResponse() yields empty strings and index 0.
 */
data class IceCandidateResponse (
    @c_2("candidate") val candidate: String = "",
    @c_2("sdpMid") val sdpMid: String = "",
    @c_2("sdpMLineIndex") val sdpMLineIndex: Int = 0
)
