// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): push delivery is not
// rebuilt. The registration token is a local one made from the installation id, so the app's own
// device registration with its back end runs.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallations;

public class FirebaseMessaging {
  private static final FirebaseMessaging instance = new FirebaseMessaging();

  public static FirebaseMessaging getInstance() {
    return instance;
  }

  public Task<String> getToken() {
    return FirebaseInstallations.getInstance().getId().onSuccessTask(id -> com.google.android.gms.tasks.Tasks.forResult("local-fcm-token-" + id));
  }

  public Task<Void> deleteToken() {
    return FirebaseInstallations.getInstance().delete();
  }
}
