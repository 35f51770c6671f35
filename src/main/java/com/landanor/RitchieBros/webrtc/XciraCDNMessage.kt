/*
 * Gson model of a CDN message: mpd and hls flags plus a list of XciraStreams.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class XciraCDNMessage (
    @SerializedName("mpd") val mpd: Boolean = false,
    @SerializedName("streams") val streams: ArrayList<XciraStreams> = ArrayList(),
    @SerializedName("hls") val hls: Boolean = false
)
