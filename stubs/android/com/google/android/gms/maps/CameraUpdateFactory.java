// Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Builds camera updates without any map initialization, unlike Google Maps, whose factory throws
 * until the maps library is initialized.
 */
public final class CameraUpdateFactory {
  private CameraUpdateFactory() {
  }

  public static CameraUpdate newLatLng(LatLng latLng) {
    return new CameraUpdate(latLng, null);
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(null, zoom);
  }
}
