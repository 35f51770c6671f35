// Stand-in for the fused location provider's priorities (com.google.android.gms:play-services-location,
// which needs Play services): location is answered plainly here, see LocationServices.
package com.google.android.gms.location;

public final class Priority {
  public static final int PRIORITY_HIGH_ACCURACY = 100;
  public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

  private Priority() {
  }
}
