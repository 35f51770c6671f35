package com.landanor.RitchieBros.util

fun hasText(value: CharSequence?): Boolean {
    return !value.isNullOrBlank()
}

fun hasItems(value: List<*>?): Boolean {
    return !value.isNullOrEmpty()
}

fun hasEntries(value: Map<*, *>?): Boolean {
    return !value.isNullOrEmpty()
}

/**
 * Kotlin's trim() drops the same whitespace isBlank checks, so this is always the inverse of
 * hasText.
 */
fun lacksText(value: CharSequence?): Boolean {
    return value == null || value.trim().isEmpty()
}

fun lacksItems(value: List<*>?): Boolean {
    return value.isNullOrEmpty()
}

// Null-safe equality: two nulls are considered equal.
fun areEqual(first: Any?, second: Any?): Boolean {
    return (first != null && first == second) || (first == null && second == null)
}

/**
 * Null only for null input; blank input yields an empty sequence.
 */
fun trimmedOrNull(value: CharSequence?): CharSequence? {
    return value?.trim()
}

/**
 * The same checks in extension form.
 */
@JvmName("hasTextExtension")
fun CharSequence?.hasText(): Boolean = hasText(this)

@JvmName("hasItemsExtension")
fun List<*>?.hasItems(): Boolean = hasItems(this)

@JvmName("hasEntriesExtension")
fun Map<*, *>?.hasEntries(): Boolean = hasEntries(this)

/**
 * Same size and equal elements in the same order; two nulls count as equal.
 */
fun List<*>?.elementsEqual(other: List<*>?): Boolean = this == other

fun isNullOrBlank(value: CharSequence?): Boolean = lacksText(value)

fun isNullOrEmpty(value: Collection<*>?): Boolean = value.isNullOrEmpty()

fun trimOrNull(value: String?): String? = value?.trim()
