// Stand-in for Firebase Remote Config's settings (com.google.firebase:firebase-config).
package com.google.firebase.remoteconfig;

/**
 * Only carries the minimum fetch interval, twelve hours unless set.
 */
public class FirebaseRemoteConfigSettings {
  private final long minimumFetchIntervalInSeconds;

  private FirebaseRemoteConfigSettings(Builder builder) {
    minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
  }

  public static class Builder {
    private long minimumFetchIntervalInSeconds = 12 * 60 * 60;

    public Builder setMinimumFetchIntervalInSeconds(long seconds) { minimumFetchIntervalInSeconds = seconds; return this; }
    public FirebaseRemoteConfigSettings build() { return new FirebaseRemoteConfigSettings(this); }
  }
}
