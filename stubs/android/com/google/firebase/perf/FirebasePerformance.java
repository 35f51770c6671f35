// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf): traces are timed
// locally and written to the log; nothing is sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {
  private static final FirebasePerformance instance = new FirebasePerformance();
  private boolean enabled = true;

  public static FirebasePerformance getInstance() {
    return instance;
  }

  public void setPerformanceCollectionEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isPerformanceCollectionEnabled() {
    return enabled;
  }

  public Trace newTrace(String traceName) {
    return Trace.create(traceName);
  }
}
