package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * Both fields default to empty strings, so a no-argument constructor exists.
 */
data class XciraSDP (
    @c_2("type") val type: String = "",
    @c_2("sdp") val sdp: String = ""
)
