package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * The counts default to -1 and the strings to empty when not passed.
 */
data class XciraStreams(
        @c_2("ac") val ac: Int = -1,
        @c_2("vc") val vc: Int = -1,
        @c_2("host") val host: String = "",
        @c_2("name") val name: String = ""
)
