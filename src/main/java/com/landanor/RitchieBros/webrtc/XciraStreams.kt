/*
 * Carries the ac and vc integers and the host and name strings read by Gson, defaulting to -1 and
 * empty strings.
 */
package com.landanor.RitchieBros.webrtc

import com.google.gson.annotations.SerializedName

data class XciraStreams(
        @SerializedName("ac") val ac: Int = -1,
        @SerializedName("vc") val vc: Int = -1,
        @SerializedName("host") val host: String = "",
        @SerializedName("name") val name: String = ""
)
