package serialization

import aws.smithy.kotlin.runtime.time.TimestampFormat
import aws.smithy.kotlin.runtime.time.Instant

/**
 * Only a String input parses; null or any other type fails the cast. A non-numeric or out-of-range
 * Int value throws too, and mapCatching returns every such throw as a failure. An incoming failure
 * passes through unchanged.
 */
internal fun Result<Any?>.parseIntResult(): Result<Any?> = mapCatching {
    (it as String).toInt()
}

internal fun Result<Any?>.parseResult(format: TimestampFormat) = mapCatching {
    parseDate(it as String, format)
}

/**
 * The when is exhaustive over TimestampFormat, so a new format will not compile until it is mapped
 * here.
 */
private fun parseDate(s: String, format: TimestampFormat) = when (format) {
    // All four ISO 8601 variants share one parser.
    TimestampFormat.ISO_8601,
    TimestampFormat.ISO_8601_CONDENSED,
    TimestampFormat.ISO_8601_CONDENSED_DATE,
    TimestampFormat.ISO_8601_FULL,
    -> Instant.fromIso8601(s)

    TimestampFormat.RFC_5322 -> Instant.fromRfc5322(s)
    TimestampFormat.EPOCH_SECONDS -> Instant.fromEpochSeconds(s)
}
