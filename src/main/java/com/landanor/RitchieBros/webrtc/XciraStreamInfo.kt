package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * Each field defaults to an empty string when not passed to the constructor.
 */
data class XciraStreamInfo(
        @c_2("applicationName") val applicationName: String = "",
        @c_2("streamName") val streamName: String = "",
        @c_2("sessionId") val sessionId: String = ""
)
