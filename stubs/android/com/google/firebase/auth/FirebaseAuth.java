// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): sign-in is
// not rebuilt. Anonymous sign-in makes a local anonymous user and tells the state listeners on the
// main thread, as Firebase does.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
  private static final FirebaseAuth instance = new FirebaseAuth();
  private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
  private final Handler main = new Handler(Looper.getMainLooper());
  private FirebaseUser currentUser;

  public interface AuthStateListener {
    void onAuthStateChanged(FirebaseAuth auth);
  }

  public static FirebaseAuth getInstance() {
    return instance;
  }

  public FirebaseUser getCurrentUser() {
    return currentUser;
  }

  public void addAuthStateListener(AuthStateListener listener) {
    listeners.add(listener);
    main.post(() -> listener.onAuthStateChanged(this));
  }

  public Task<AuthResult> signInAnonymously() {
    if (currentUser == null) {
      currentUser = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
      for (AuthStateListener listener : listeners) {
        main.post(() -> listener.onAuthStateChanged(this));
      }
    }
    final FirebaseUser user = currentUser;
    return Tasks.forResult(() -> user);
  }
}
