// Stand-in for WebRTC's MediaConstraints (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
  public final List<KeyValuePair> mandatory = new ArrayList<>();

  public static class KeyValuePair {
    private final String key;
    private final String value;

    public KeyValuePair(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }
}
