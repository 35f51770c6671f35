// Stand-in for Firebase Performance's URL connection wrapper (com.google.firebase:firebase-perf):
// connections are returned as they are, unmeasured.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
  public static Object instrument(Object connection) {
    return connection;
  }
}
