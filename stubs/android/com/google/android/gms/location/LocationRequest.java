// Stand-in for the fused location provider's LocationRequest (com.google.android.gms:play-services-location).
package com.google.android.gms.location;

public final class LocationRequest {
  private long interval = 3600000L;
  private long fastestInterval = 600000L;
  private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
  private float smallestDisplacement;

  private LocationRequest() {
  }

  public static LocationRequest create() {
    return new LocationRequest();
  }

  public long getInterval() { return interval; }
  /**
   * The library also sets the fastest interval to a sixth of this unless it was set; this stub
   * does not.
   */
  public void setInterval(long millis) { interval = millis; }
  public long getFastestInterval() { return fastestInterval; }
  public void setFastestInterval(long millis) { fastestInterval = millis; }
  public int getPriority() { return priority; }
  public void setPriority(int priority) { this.priority = priority; }
  public float getSmallestDisplacement() { return smallestDisplacement; }
  public void setSmallestDisplacement(float meters) { smallestDisplacement = meters; }
}
