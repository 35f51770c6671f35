// Stand-in for Firebase Installations (com.google.firebase:firebase-installations): the installation
// id is made on this device and kept in its preferences instead of being registered with Firebase.
package com.google.firebase.installations;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

/**
 * Makes a 22-character hex id once and keeps it in private preferences; delete drops it, so later
 * calls make another.
 */
public class FirebaseInstallations {
  private static final String KEY = "fid";
  private static FirebaseInstallations instance;
  private final SharedPreferences prefs;

  private FirebaseInstallations(Context context) {
    prefs = context.getSharedPreferences("firebase_installations", Context.MODE_PRIVATE);
  }

  public static synchronized FirebaseInstallations getInstance() {
    if (instance == null) {
      instance = new FirebaseInstallations(FirebaseApp.getInstance().getApplicationContext());
    }
    return instance;
  }

  public synchronized Task<String> getId() {
    String id = prefs.getString(KEY, null);
    if (id == null) {
      id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
      prefs.edit().putString(KEY, id).apply();
    }
    return Tasks.forResult(id);
  }

  public synchronized Task<Void> delete() {
    prefs.edit().remove(KEY).apply();
    return Tasks.forResult(null);
  }
}
