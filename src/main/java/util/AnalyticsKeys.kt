package util

/**
 * Firebase parameter names: at most 40 letters, digits and underscores. Surrounding spaces are
 * dropped and any other character becomes an underscore.
 */
fun <V> Map<String, V>.normalizeKeys(): Map<String, V> =
    mapKeys { (key, _) -> key.trim().replace(Regex("[^A-Za-z0-9_]"), "_").take(40) }
