// Stand-in for WebRTC's DefaultVideoDecoderFactory (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

public class DefaultVideoDecoderFactory {
  public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
  }
}
