// Stand-in for WebRTC's MediaStream (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
  public final List<AudioTrack> audioTracks = new ArrayList<>();
  public final List<VideoTrack> videoTracks = new ArrayList<>();
  private final String id;

  MediaStream(String id) {
    this.id = id;
  }
}
