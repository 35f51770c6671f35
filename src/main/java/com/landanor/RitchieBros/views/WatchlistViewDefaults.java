/*
 * Declares an empty final class with no members.
 */
package com.landanor.RitchieBros.views;

public final class WatchlistViewDefaults {
}
