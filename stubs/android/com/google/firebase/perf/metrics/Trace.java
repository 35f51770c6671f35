// Stand-in for Firebase Performance's Trace (com.google.firebase:firebase-perf): a named timer with
// attributes and counters, written to the log when it stops.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Times start to stop and logs name, milliseconds, attributes and metrics at debug level.
 */
public class Trace {
  private final String name;
  private final Map<String, String> attributes = new HashMap<>();
  private final Map<String, Long> metrics = new HashMap<>();
  private long startedAt = -1;

  private Trace(String name) {
    this.name = name;
  }

  public static Trace create(String name) {
    return new Trace(name);
  }

  public void start() {
    startedAt = SystemClock.elapsedRealtime();
  }

  public void stop() {
    if (startedAt >= 0) {
      Log.d("FirebasePerformance", "trace " + name + " " + (SystemClock.elapsedRealtime() - startedAt) + " ms " + attributes + " " + metrics);
      startedAt = -1;
    }
  }

  public void putAttribute(String attribute, String value) {
    attributes.put(attribute, value);
  }

  public void putMetric(String metricName, long value) {
    metrics.put(metricName, value);
  }
}
