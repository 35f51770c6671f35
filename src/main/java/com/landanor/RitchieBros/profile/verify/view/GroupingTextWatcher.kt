/*
 * Keeps an EditText's text in a two-part grouped layout as the user types. afterTextChanged splits
 * the text at the first part's length and normalizes each part through DigitGroupingFormatter. It
 * then truncates the result to maxLength, writes it back if it differs, and notifies onChanged.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.text.Editable
import android.widget.EditText

import textwatcher.SimpleTextWatcher

class GroupingTextWatcher(
    private val editText: EditText,
    private val firstFormat: FormatSpec,
    private val secondFormat: FormatSpec,
    private val maxLength: Int,
    private val onChanged: ((EditText) -> Unit)?
) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable) {
        val normalText: String = if (s.length <= firstFormat.length) {
            // fill only firstFormat
            formatPart(s.toString(), firstFormat)
        } else {
            // fill firstFormat & secondFormat
            formatPart(
                s.subSequence(0, firstFormat.length).toString(), firstFormat
            ) + formatPart(
                s.subSequence(firstFormat.length, s.length).toString(),
                secondFormat
            )
        }.let { result ->
            // limit maximum possible length
            if (result.length > maxLength) {
                result.substring(0, maxLength)
            } else {
                result
            }
        }
        // Writing back fires this watcher again; the equality check lets that nested pass end
        // without another replace once it finds the text already normalized.
        if (normalText != s.toString()) {
            s.replace(0, s.length, normalText)
        }
        onChanged?.invoke(editText)
    }

    /**
     * groupSize is the spacing of separator positions, counting the separator itself, and length
     * caps the characters in that part.
     */
    class FormatSpec(val groupSize: Int, val separator: Char, val length: Int)

    companion object {
        private fun formatPart(text: String, formatSpec: FormatSpec): String {
            return when {
                !DigitGroupingFormatter.utils.isValidFormat(
                    text,
                    formatSpec.length,
                    formatSpec.groupSize,
                    formatSpec.separator
                ) -> {
                    // An invalid part is rebuilt from its digits with groupSize - 1 digits per
                    // group; e.g. spec (5, ' ', 9) turns 12345 into 1234 5.
                    DigitGroupingFormatter.utils.format(
                        DigitGroupingFormatter.utils.toDigits(text, formatSpec.length),
                        formatSpec.groupSize - 1,
                        formatSpec.separator
                    )
                }
                else -> {
                    text
                }
            }
        }
    }
}
