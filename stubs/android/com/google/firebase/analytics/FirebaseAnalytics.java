// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics): analytics is not rebuilt;
// events and user properties are only written to the log.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Writes events, user id, user properties and screen names to the debug log instead of sending
 * them; the switch silences it.
 */
public final class FirebaseAnalytics {
  private static final String TAG = "FirebaseAnalytics";
  private static FirebaseAnalytics instance;
  private boolean enabled = true;

  public static final class Event {
    public static final String SCREEN_VIEW = "screen_view";
  }

  private FirebaseAnalytics() {
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new FirebaseAnalytics();
    }
    return instance;
  }

  public void setAnalyticsCollectionEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void logEvent(String name, Bundle params) {
    if (enabled) Log.d(TAG, "event " + name + " " + params);
  }

  public void setUserId(String id) {
    if (enabled) Log.d(TAG, "user id " + id);
  }

  public void setUserProperty(String name, String value) {
    if (enabled) Log.d(TAG, "user property " + name + "=" + value);
  }

  public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
    if (enabled) Log.d(TAG, "screen " + screenName);
  }
}
