// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common): Firebase needs Google's
// servers and Play services, so here the default app only holds the application context.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one default app with only the application context: no options are read, and getApps lists
 * at most that app.
 */
public class FirebaseApp {
  public static final String DEFAULT_APP_NAME = "[DEFAULT]";
  private static FirebaseApp defaultApp;

  private final Context context;

  private FirebaseApp(Context context) {
    this.context = context;
  }

  public static synchronized List<FirebaseApp> getApps(Context context) {
    List<FirebaseApp> apps = new ArrayList<>();
    if (defaultApp != null) apps.add(defaultApp);
    return apps;
  }

  public static synchronized FirebaseApp initializeApp(Context context) {
    if (defaultApp == null) {
      defaultApp = new FirebaseApp(context.getApplicationContext());
    }
    return defaultApp;
  }

  public static synchronized FirebaseApp getInstance() {
    if (defaultApp == null) {
      throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
    }
    return defaultApp;
  }

  public Context getApplicationContext() {
    return context;
  }

  public String getName() {
    return DEFAULT_APP_NAME;
  }
}
