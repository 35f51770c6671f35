// Stand-in for LaunchDarkly's Android client (com.launchdarkly:launchdarkly-android-client-sdk, not
// served): there is no LaunchDarkly service here, so the client stays offline and every flag read
// answers the default that the caller gives.
package com.launchdarkly.sdk.android;

import android.app.Application;

import com.launchdarkly.sdk.LDContext;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class LDClient {
  private static volatile LDClient instance;
  private final ConnectionInformation connectionInformation = new ConnectionInformation();
  private volatile LDContext context;

  private LDClient(LDContext context) {
    this.context = context;
  }

  public static synchronized LDClient init(Application application, LDConfig config, LDContext context, int startWaitSeconds) {
    if (instance == null) {
      instance = new LDClient(context);
    }
    return instance;
  }

  /** As the real client: only after init. */
  public static LDClient get() throws LaunchDarklyException {
    LDClient client = instance;
    if (client == null) {
      throw new LaunchDarklyException("LDClient.get() was called before init()!");
    }
    return client;
  }

  public Future<Void> identify(LDContext context) {
    this.context = context;
    return CompletableFuture.completedFuture(null);
  }

  public boolean boolVariation(String flagKey, boolean defaultValue) {
    return defaultValue;
  }

  public ConnectionInformation getConnectionInformation() {
    return connectionInformation;
  }
}
