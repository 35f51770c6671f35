package com.landanor.RitchieBros.webrtc

import p6.c_2

/**
 * Each instance gets its own empty streams list; mpd and hls default to false.
 */
data class XciraCDNMessage (
    @c_2("mpd") val mpd: Boolean = false,
    @c_2("streams") val streams: ArrayList<XciraStreams> = ArrayList(),
    @c_2("hls") val hls: Boolean = false
)
