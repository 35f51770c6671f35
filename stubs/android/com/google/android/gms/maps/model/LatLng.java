// Stand-in for Google Maps' LatLng (com.google.android.gms:play-services-maps): maps are not rebuilt.
package com.google.android.gms.maps.model;

public final class LatLng {
  public final double latitude;
  public final double longitude;

  public LatLng(double latitude, double longitude) {
    this.latitude = Math.max(-90.0, Math.min(90.0, latitude));
    this.longitude = longitude >= -180.0 && longitude < 180.0 ? longitude : ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
  }
}
