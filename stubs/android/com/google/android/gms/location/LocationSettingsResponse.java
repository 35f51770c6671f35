// Stand-in for the location settings answer (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public final class LocationSettingsResponse {
  LocationSettingsResponse() {
  }
}
