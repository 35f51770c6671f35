package com.landanor.RitchieBros.util

/**
 * Strips HTML tags from a string.
 */
fun String.stripHtml(): String {
    // Replace a tag with a space
    val text: String = Regex("<[^>]*>").replace(this, " ")
    // Collapse runs of whitespace into one space
    return Regex("\\s{2,}").replace(text, " ").trim()
}
