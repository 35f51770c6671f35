// Stand-in for LaunchDarkly's ConnectionInformation (com.launchdarkly:launchdarkly-android-client-sdk,
// not served): the stand-in client never connects, so it is offline with no connection times.
package com.launchdarkly.sdk.android;

public class ConnectionInformation {
  public enum ConnectionMode { STREAMING, POLLING, BACKGROUND_POLLING, BACKGROUND_DISABLED, OFFLINE, SET_OFFLINE, SHUTDOWN }

  ConnectionInformation() {
  }

  public ConnectionMode getConnectionMode() {
    return ConnectionMode.OFFLINE;
  }

  public LaunchDarklyException getLastFailure() {
    return null;
  }

  public Long getLastSuccessfulConnection() {
    return null;
  }

  public Long getLastFailedConnection() {
    return null;
  }
}
