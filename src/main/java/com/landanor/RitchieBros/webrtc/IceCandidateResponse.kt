/*
 * Gson model of one ICE candidate: the candidate line, its media id and m-line index.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class IceCandidateResponse (
    @SerializedName("candidate") val candidate: String = "",
    @SerializedName("sdpMid") val sdpMid: String = "",
    @SerializedName("sdpMLineIndex") val sdpMLineIndex: Int = 0
)
