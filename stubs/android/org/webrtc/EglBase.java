// Stand-in for WebRTC's EglBase (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

public interface EglBase {
  interface Context {
  }

  static EglBase create() {
    Context context = new Context() { };
    return () -> context;
  }

  Context getEglBaseContext();
}
