/*
 * Text before the first underscore: "distance_km" gives "distance"; keys without one come back
 * whole.
 */
package app.facet

fun unitKeyPrefix(key: String): String = key.split("_")[0]
