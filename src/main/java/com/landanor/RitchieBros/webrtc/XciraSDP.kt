/*
 * Gson model of a session description: its type and SDP text.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class XciraSDP (
    @SerializedName("type") val type: String = "",
    @SerializedName("sdp") val sdp: String = ""
)
