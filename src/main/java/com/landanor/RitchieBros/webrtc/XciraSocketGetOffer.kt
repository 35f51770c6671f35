/*
 * Gson model of a socket offer message: status, direction and command strings, plus stream info
 * and a session description, which have no defaults.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class XciraSocketGetOffer (
    @SerializedName("status") val status: Int = 0,
    @SerializedName("statusDescription") val statusDescription: String = "",
    @SerializedName("direction") val direction: String = "",
    @SerializedName("command") val command: String = "",
    @SerializedName("streamInfo") val streamInfo: XciraStreamInfo,
    @SerializedName("sdp") val sdp: XciraSDP,
    )
