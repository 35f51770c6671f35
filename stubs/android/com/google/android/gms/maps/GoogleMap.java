// Stand-in for Google Maps' GoogleMap (com.google.android.gms:play-services-maps, which needs Play
// services to draw): maps are not rebuilt. The map keeps its markers and camera, draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
  private final List<Marker> markers = new ArrayList<>();
  private LatLng cameraTarget = new LatLng(0, 0);
  private float zoom = 2f;
  private OnMarkerClickListener markerClickListener;

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  GoogleMap() {
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }

  public void moveCamera(CameraUpdate update) {
    if (update.target != null) cameraTarget = update.target;
    if (update.zoom != null) zoom = update.zoom;
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  /** The markers as a user sees them (stand-in only: the map draws nothing). */
  public List<Marker> getMarkers() {
    return markers;
  }

  /** A user's tap on a marker (stand-in only): the click listener hears of it; unless it consumes it, the info window opens. */
  public void tap(Marker marker) {
    if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
  }
}
