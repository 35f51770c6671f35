// Stand-in for the location settings client (com.google.android.gms:play-services-location, which
// needs Play services): the settings always satisfy the request.
package com.google.android.gms.location;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SettingsClient {
  SettingsClient() {
  }

  public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    return Tasks.forResult(new LocationSettingsResponse());
  }
}
