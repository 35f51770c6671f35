// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): push
// delivery is not rebuilt, so nothing calls these hooks here; they keep the app's push handler whole.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  public void handleIntent(Intent intent) {
  }

  public void onNewToken(String token) {
  }
}
