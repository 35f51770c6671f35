// Stand-in for WebRTC's SdpObserver (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

public interface SdpObserver {
  void onCreateSuccess(SessionDescription sdp);

  void onSetSuccess();

  void onCreateFailure(String error);

  void onSetFailure(String error);
}
