// Stand-in for Google Analytics v4 (com.google.android.gms:play-services-analytics): the real one sends
// hits to Google's servers; analytics is not rebuilt, so trackers only log their hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
  private static GoogleAnalytics instance;

  private GoogleAnalytics() {
  }

  public static synchronized GoogleAnalytics getInstance(Context context) {
    if (instance == null) {
      instance = new GoogleAnalytics();
    }
    return instance;
  }

  public Tracker newTracker(String trackingId) {
    return new Tracker(trackingId);
  }
}
