/*
 * Gson model of a socket answer message. It has the same status, direction, command and stream
 * info fields as XciraSocketGetOffer, but carries ICE candidates instead of an SDP.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class XciraSocketSendAnswer (
    @SerializedName("status") val status: Int = 0,
    @SerializedName("statusDescription") val statusDescription: String = "",
    @SerializedName("direction") val direction: String = "",
    @SerializedName("command") val command: String = "",
    @SerializedName("streamInfo") val streamInfo: XciraStreamInfo,
    @SerializedName("iceCandidates") val iceCandidates: ArrayList<IceCandidateResponse>,
)
