/*
 * Collects stream details for one auction and sends them as a devl_media analytics event. The
 * controller fills the fields before report() is called.
 */
package app.webrtc

import com.landanor.RitchieBros.RBApp

class MediaEvent(val auctionId: String) {
  var url = ""
  var streamHost = ""
  var streamName = ""
  var streamAudioCodec = -1

  fun report() {
    RBApp.instance.getAppSession().event("devl_media") {
      put("media_type", "WebRTC")
      put("auction_id", auctionId)
      put("url", url)
      put("stream_host", streamHost)
      put("stream_name", streamName)
      put(
        "stream_audio_codec", when (streamAudioCodec) {
          7 -> "WEBRTC_OK_PCMA"
          8 -> "WEBRTC_OK_PCMU"
          12 -> "WEBRTC_OK_OPUS"
          else -> streamAudioCodec.toString()
        }
      )
    }
  }
}
