// Stand-in for the fused location provider's entry point (com.google.android.gms:play-services-location,
// which needs Play services): location is not rebuilt; see FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
  private LocationServices() {
  }

  public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
    return new FusedLocationProviderClient();
  }

  public static SettingsClient getSettingsClient(Context context) {
    return new SettingsClient();
  }
}
