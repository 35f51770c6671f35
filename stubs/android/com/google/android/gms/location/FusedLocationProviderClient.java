// Stand-in for the fused location provider (com.google.android.gms:play-services-location, which needs
// Play services): requests are registered and removed, but there is no location source here, so no
// update arrives.
package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class FusedLocationProviderClient {
  static final Set<LocationCallback> callbacks = new CopyOnWriteArraySet<>();

  FusedLocationProviderClient() {
  }

  public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
    callbacks.add(callback);
    return Tasks.forResult(null);
  }

  public Task<Void> removeLocationUpdates(LocationCallback callback) {
    callbacks.remove(callback);
    return Tasks.forResult(null);
  }
}
