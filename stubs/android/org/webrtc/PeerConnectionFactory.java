// Stand-in for WebRTC's PeerConnectionFactory (org.webrtc, a native library not served here): live video is not rebuilt; see PeerConnection.
package org.webrtc;

import android.content.Context;

/**
 * initialize ignores its options, and the initialized check runs only in createPeerConnection,
 * whereas WebRTC makes it when the factory is built.
 */
public class PeerConnectionFactory {
  private static boolean initialized;

  PeerConnectionFactory() {
  }

  public static void initialize(InitializationOptions options) {
    initialized = true;
  }

  public static Builder builder() {
    return new Builder();
  }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
    if (!initialized) {
      throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
    }
    return new PeerConnection(configuration, observer);
  }

  public static class InitializationOptions {
    InitializationOptions() {
    }

    public static Builder builder(Context applicationContext) {
      return new Builder();
    }

    public static class Builder {
      public InitializationOptions createInitializationOptions() {
        return new InitializationOptions();
      }
    }
  }

  public static class Options {
  }

  public static class Builder {
    public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) { return this; }
    public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) { return this; }
    public Builder setOptions(Options options) { return this; }

    public PeerConnectionFactory createPeerConnectionFactory() {
      return new PeerConnectionFactory();
    }
  }
}
