// Stand-in for WebRTC's RtpReceiver (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

public class RtpReceiver {
}
