package com.landanor.RitchieBros.util

import java.text.NumberFormat
import java.text.ParseException

// Orders strings by their parsed numeric value, then by length, then case-insensitively;
// strings that cannot be parsed as numbers are compared case-insensitively.
object NumericStringComparator : Comparator<String?> {
    override fun compare(a: String?, b: String?): Int {
        // Nulls compare equal to each other and sort before every non-null string.
        if (a == null || b == null) return (if (a == null) 0 else 1) - (if (b == null) 0 else 1)

        try {
            // Only a leading number is parsed, and fractions are truncated by toInt, so "12abc"
            // and "12.9" both count as 12.
            val aIntVal = NumberFormat.getInstance().parse(a)?.toInt() ?: 0
            val bIntVal = NumberFormat.getInstance().parse(b)?.toInt() ?: 0
            return when {
                aIntVal == bIntVal -> when {
                    a.length == b.length -> a.compareTo(b, true)
                    else -> a.length.compareTo(b.length)
                }
                else -> aIntVal.compareTo(bIntVal)
            }
        } catch (e: ParseException) {
            // Reached when either string has no leading number.
            return a.compareTo(b, true)
        }
    }
}
