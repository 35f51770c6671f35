package analytics2

import analytics3.TrackingUtil

/**
 * Firebase keeps parameter values of at most 100 characters.
 */
private const val MAX_VALUE_LENGTH = 100

/**
 * A parameter value as text: "(not set)" for null or blank, cut to the length Firebase keeps.
 */
fun Any?.sanitizeValue(): String = TrackingUtil.displayOrNotSet(this).take(MAX_VALUE_LENGTH)

/**
 * The list's values joined with commas; when they don't fit, the list ends with "...".
 */
fun List<*>.joinSanitized(): String =
    TrackingUtil.joinTruncated(this, MAX_VALUE_LENGTH, ",", "...") { it.sanitizeValue() }
