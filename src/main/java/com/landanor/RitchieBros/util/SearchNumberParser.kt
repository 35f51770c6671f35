/*
 * Extracts a lot number from a search query, accepting the lot keyword attached to the number, the
 * keyword as a separate word, or a bare number.
 */
package com.landanor.RitchieBros.util

fun String.parseSearchNumber(configRequireSearchTerm: Boolean = false): String? {
    val lastQuery: String = SearchViewHandler.SearchType.lotKeyword

    // With the flag set, any query not starting with the keyword gives null.
    if (configRequireSearchTerm && !this.startsWith(lastQuery, true)) {
        return null
    }

    // Splits on single spaces, so three or more words give null.
    val split: List<String> = this.split(" ")

    if (split.size == 1) {
        if (split[0].startsWith(lastQuery, true)) {
            return extractNumber(split[0].substring(lastQuery.length))
        } else {
            return extractNumber(split[0])
        }
    } else if (split.size == 2 && split[0].equals(lastQuery, true)) {
        if (extractNumber(split[1]) != null) {
            return extractNumber(split[1])
        }
    }
    return null
}

private fun extractNumber(str: String): String? {
    val value = str.trim()

    if (value.isEmpty()) {
        return null
    }

    // Takes the first run of digits with an optional trailing letter: " 12B7" yields "12B", while
    // "abc" yields null.
    val regEx = Regex("[0-9]+[a-zA-Z]?").find(value)

    if (regEx != null) {
        return regEx.value
    }

    return null
}
