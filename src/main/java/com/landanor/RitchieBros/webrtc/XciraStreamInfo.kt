/*
 * Holds a stream's application name, stream name and session id as read by Gson, with empty
 * strings as defaults.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class XciraStreamInfo(
        @SerializedName("applicationName") val applicationName: String = "",
        @SerializedName("streamName") val streamName: String = "",
        @SerializedName("sessionId") val sessionId: String = ""
)
