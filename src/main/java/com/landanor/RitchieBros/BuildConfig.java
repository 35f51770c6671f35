package com.landanor.RitchieBros;

/**
 * Build constants, written by hand in place of the one the Android build generates. Only the
 * members the code reads. A release build: the version name has no "-staging" suffix.
 */
public final class BuildConfig {
  public static final String VERSION_NAME = "1.0";
}
