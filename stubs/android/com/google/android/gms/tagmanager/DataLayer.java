// Stand-in for Google Tag Manager v4's DataLayer (play-services-tagmanager, not served): keeps the
// pushed values as the real model does (later pushes overwrite keys); events go nowhere.
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {
  public static final String EVENT_KEY = "event";
  private final Map<String, Object> model = new HashMap<>();

  DataLayer() {
  }

  public synchronized void push(String key, Object value) {
    model.put(key, value);
  }

  public synchronized void push(Map<String, Object> update) {
    model.putAll(update);
  }

  @SuppressWarnings("unchecked")
  public synchronized void pushEvent(String eventName, Map<String, Object> update) {
    Map<String, Object> map = new HashMap<>(update);
    map.put(EVENT_KEY, eventName);
    push(map);
    Log.d("TagManager", "event " + eventName);
  }
}
