// Stand-in for WebRTC's DefaultVideoEncoderFactory (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

public class DefaultVideoEncoderFactory {
  public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
  }
}
