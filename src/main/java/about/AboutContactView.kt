/*
 * A key/value row whose value text, when tapped, reports the contact type and text to a
 * ContactClickListener. init inflates and attaches the row layout, and callers set contactType and
 * contactData afterwards. A tap does nothing when there is no listener or no data.
 */
package about

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.RelativeTextPairBinding

class AboutContactView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    @NonNull
    var keyTextView: AppCompatTextView
    @NonNull
    var valueTextView : AppCompatTextView
    @Nullable
    var aboutListContactViewOnClick: ContactClickListener? = null
    @Nullable
    var contactData: String? = null
        set(value) {
            // A null value is stored, but the text already shown stays in place.
            field = value
            value?.let {
                valueTextView.text = it
            }
        }
    var contactType = -1

    init {
        val binding = RelativeTextPairBinding.inflate(LayoutInflater.from(context), this, true)
        keyTextView = binding.title
        valueTextView = binding.titleUnit
        valueTextView.setOnClickListener { notifyContactClick() }
    }

    private fun notifyContactClick() {
        // Any "+" anywhere in the text skips the prefix: "44 12" with type 1 becomes "+44 12",
        // while the default type -1 passes data unchanged.
        aboutListContactViewOnClick?.let { listener ->
            contactData?.let { data ->
                // Type 1 is a phone number, which gets a leading "+"
                listener.onContactClick(contactType, when {
                    (contactType == 1 && !data.contains("+")) -> "+$data"
                    else -> data
                })
            }
        }
    }

}
