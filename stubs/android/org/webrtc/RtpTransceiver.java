// Stand-in for WebRTC's RtpTransceiver (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

public class RtpTransceiver {
}
