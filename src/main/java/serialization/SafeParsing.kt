package serialization

import datetime.DateTimeFormat
import datetime.DateTimeValue

/**
 * Only a String input parses; null or any other type fails the cast. A non-numeric or out-of-range
 * Int value throws too, and mapCatching returns every such throw as a failure. An incoming failure
 * passes through unchanged.
 */
internal fun Result<Any?>.parseIntResult(): Result<Any?> = mapCatching {
    (it as String).toInt()
}

internal fun Result<Any?>.parseResult(format: DateTimeFormat) = mapCatching {
    parseDate(it as String, format)
}

/**
 * The when is exhaustive over DateTimeFormat, so a new format will not compile until it is mapped
 * here.
 */
private fun parseDate(s: String, format: DateTimeFormat) = when (format) {
    // All four ISO 8601 variants share one parser.
    DateTimeFormat.ISO_8601,
    DateTimeFormat.ISO_8601_CONDENSED,
    DateTimeFormat.ISO_8601_CONDENSED_DATE,
    DateTimeFormat.ISO_8601_FULL,
    -> DateTimeValue.parseIso8601(s)

    DateTimeFormat.RFC_5322 -> DateTimeValue.parseRfc5322(s)
    DateTimeFormat.EPOCH_SECONDS -> DateTimeValue.parseEpochSeconds(s)
}
