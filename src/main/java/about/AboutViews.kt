/*
 * Sets a label's text with a trailing colon, so "Phone" becomes "Phone:".
 */
package about

import androidx.appcompat.widget.AppCompatTextView

fun AppCompatTextView.setColonText(textInString: String) {
    text = "$textInString:"
}
