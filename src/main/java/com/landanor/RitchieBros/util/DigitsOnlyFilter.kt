/*
 * Strips a string down to the characters that can appear in a signed decimal number.
 */
package com.landanor.RitchieBros.util

object DigitsOnlyFilter {

    fun extractDigits(s: String?): String {
        if (s == null) return ""
        // Digits, minus signs and dots are kept and everything else is dropped, so "$-1,234.50"
        // gives "-1234.50"; a null input gives an empty string.
        return s.filter { it.isDigit() || it == '-' || it == '.' }
    }
}
