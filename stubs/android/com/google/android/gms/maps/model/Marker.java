// Stand-in for Google Maps' Marker (com.google.android.gms:play-services-maps): maps are not rebuilt;
// a marker is its position and texts, and whether its info window is open.
package com.google.android.gms.maps.model;

public final class Marker {
  private final LatLng position;
  private final String title;
  private final String snippet;
  private boolean infoWindowShown;

  public Marker(MarkerOptions options) {
    position = options.position;
    title = options.title;
    snippet = options.snippet;
  }

  public LatLng getPosition() { return position; }
  public String getTitle() { return title; }
  public void showInfoWindow() { infoWindowShown = true; }
}
