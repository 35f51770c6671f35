// Stand-in for Google Maps' MarkerOptions (com.google.android.gms:play-services-maps, which needs Play
// services to draw): maps are not rebuilt.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
  LatLng position;
  String title;
  String snippet;

  public MarkerOptions position(LatLng position) { this.position = position; return this; }
  public MarkerOptions anchor(float u, float v) { return this; }
  public MarkerOptions title(String title) { this.title = title; return this; }
  public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
}
