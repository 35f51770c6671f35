// Stand-in for WebRTC's PeerConnection (org.webrtc, a native library not served here): live video is
// not rebuilt. Signaling runs as in WebRTC (remote offer, answer, local description, each answered
// on a signaling thread), and once the remote offer is set the connection reports one stream with
// an audio track that carries no media; the first remote ICE candidate marks it connected.
package org.webrtc;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The RTCConfiguration passed in is ignored, so no ICE server is contacted, and no local
 * candidates are ever gathered or reported through onIceCandidate, whereas WebRTC gathers them
 * once a local description is set.
 */
public class PeerConnection {
  public enum PeerConnectionState { NEW, CONNECTING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

  public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

  public enum IceGatheringState { NEW, GATHERING, COMPLETE }

  public interface Observer {
    void onSignalingChange(SignalingState newState);

    void onIceConnectionChange(IceConnectionState newState);

    default void onConnectionChange(PeerConnectionState newState) {
    }

    void onIceConnectionReceivingChange(boolean receiving);

    void onIceGatheringChange(IceGatheringState newState);

    void onIceCandidate(IceCandidate candidate);

    void onIceCandidatesRemoved(IceCandidate[] candidates);

    void onAddStream(MediaStream stream);

    void onRemoveStream(MediaStream stream);

    void onDataChannel(DataChannel dataChannel);

    void onRenegotiationNeeded();

    default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
    }

    default void onTrack(RtpTransceiver transceiver) {
    }
  }

  public static class IceServer {
    public final String uri;
    public final String username;
    public final String password;

    IceServer(String uri, String username, String password) {
      this.uri = uri;
      this.username = username;
      this.password = password;
    }

    public static Builder builder(String uri) {
      return new Builder(uri);
    }

    public static class Builder {
      private final String uri;
      private String username = "";
      private String password = "";

      Builder(String uri) {
        this.uri = uri;
      }

      public Builder setUsername(String username) { this.username = username; return this; }
      public Builder setPassword(String password) { this.password = password; return this; }

      public IceServer createIceServer() {
        return new IceServer(uri, username, password);
      }
    }
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;

    public RTCConfiguration(List<IceServer> iceServers) {
      this.iceServers = iceServers;
    }
  }

  private final Observer observer;
  private final ExecutorService signaling = Executors.newSingleThreadExecutor(r -> {
    Thread thread = new Thread(r, "signaling_thread");
    thread.setDaemon(true);
    return thread;
  });
  private SessionDescription remote;
  private boolean connected;
  private boolean closed;

  PeerConnection(RTCConfiguration configuration, Observer observer) {
    this.observer = observer;
  }

  public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    signaling.execute(() -> {
      if (closed) {
        sdpObserver.onSetFailure("The peer connection is closed.");
        return;
      }
      remote = sdp;
      sdpObserver.onSetSuccess();
      // Any remote description leads to HAVE_REMOTE_OFFER here, even an answer, whereas WebRTC
      // moves to STABLE when a remote answer follows a local offer.
      observer.onSignalingChange(SignalingState.HAVE_REMOTE_OFFER);
      MediaStream stream = new MediaStream("stream");
      stream.audioTracks.add(new AudioTrack("audio"));
      observer.onAddStream(stream);
    });
  }

  public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
    signaling.execute(() -> {
      if (closed || remote == null) {
        sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription.");
        return;
      }
      // The answer is this same fixed SDP whatever the offer and constraints hold; WebRTC builds
      // it from the offer and the local tracks.
      sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
          "v=0\r\no=- 0 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\na=recvonly\r\n"));
    });
  }

  public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
    signaling.execute(() -> {
      if (closed) {
        sdpObserver.onSetFailure("The peer connection is closed.");
        return;
      }
      sdpObserver.onSetSuccess();
      observer.onSignalingChange(SignalingState.STABLE);
    });
  }

  public boolean addIceCandidate(IceCandidate candidate) {
    if (closed || remote == null) return false;
    signaling.execute(() -> {
      if (!connected && !closed) {
        connected = true;
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
      }
    });
    return true;
  }

  public void close() {
    signaling.execute(() -> {
      if (!closed) {
        closed = true;
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
        observer.onConnectionChange(PeerConnectionState.CLOSED);
      }
    });
  }

  public void dispose() {
    close();
    signaling.shutdown();
  }
}
