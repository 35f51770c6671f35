// Stand-in for WebRTC's AudioTrack (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
// This track carries no media; it keeps the volume and enabled state the app sets.
package org.webrtc;

public class AudioTrack {
  private final String id;
  private double volume = 1.0;
  private boolean enabled = true;

  AudioTrack(String id) {
    this.id = id;
  }

  public void setVolume(double volume) {
    this.volume = volume;
  }

  public boolean setEnabled(boolean enable) {
    enabled = enable;
    return true;
  }

  @Override
  public String toString() {
    return "AudioTrack(" + id + ", volume " + volume + ", enabled " + enabled + ")";
  }
}
