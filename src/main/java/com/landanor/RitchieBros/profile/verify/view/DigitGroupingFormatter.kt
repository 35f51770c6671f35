/*
 * Formats strings of digits into fixed-size groups split by a separator character and checks
 * whether a string already fits that pattern. toDigits yields a fixed-length array padded with
 * zero characters, which format skips, so the two chain directly; isValidFormat lets callers leave
 * text that is already grouped untouched.
 */
package com.landanor.RitchieBros.profile.verify.view

import textwatcher.SimpleTextWatcher

class DigitGroupingFormatter : SimpleTextWatcher() {

    companion object utils {
        /**
         * Appends a separator after every groupSize-th digit, except at array index 0 and in the
         * last slot; e.g. digits 12345 with groupSize 2 and '-' give 12-34-5.
         */
        fun format(digits: CharArray, groupSize: Int, separator: Char): String {
            val sb = StringBuilder()
            for (i in digits.indices) {
                if (digits[i] != 0.toChar()) {
                    sb.append(digits[i])
                    if (i > 0 && i < digits.size - 1 && (i + 1) % groupSize == 0) {
                        sb.append(separator)
                    }
                }
            }

            return sb.toString()
        }

        fun toDigits(s: String, maxLength: Int): CharArray {
            val digits = CharArray(maxLength)
            var digitIndex = 0
            for (i in s.indices) {
                val currentChar = s[i]
                if (digitIndex == maxLength) {
                    break
                }
                if (currentChar.isDigit()) {
                    digits[digitIndex++] = currentChar
                }
            }

            return digits
        }

        fun isValidFormat(
            s: String,
            maxLength: Int,
            groupSize: Int,
            separator: Char
        ): Boolean {
            var validFormat = s.length <= maxLength
            for (i in s.indices) {
                validFormat = validFormat and if (i > 0 && (i + 1) % groupSize == 0) {
                    separator == s[i]
                } else {
                    Character.isDigit(s[i])
                }
            }

            return validFormat
        }
    }
}
