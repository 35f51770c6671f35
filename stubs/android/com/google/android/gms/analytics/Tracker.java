// Stand-in for Google Analytics v4's Tracker (com.google.android.gms:play-services-analytics): keeps
// the fields that are set and writes each hit to the log instead of sending it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {
  private final Map<String, String> fields = new HashMap<>();

  Tracker(String trackingId) {
    fields.put("&tid", trackingId);
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
  }

  public void set(String key, String value) {
    fields.put(key, value);
  }

  public void send(Map<String, String> params) {
    Map<String, String> hit = new HashMap<>(fields);
    hit.putAll(params);
    Log.d("GoogleAnalytics", "hit " + hit);
  }
}
