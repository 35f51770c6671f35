/*
 * Shows the lot-number facet as a single text field in place of a slider: a typed number becomes
 * the range facet's start value, and an empty field resets the facet. MinEditFocusHelper is
 * attached to the min field on every updateView call. On focus changes and on submit it cleans the
 * text, writes it to the facet and posts a sticky ItemFacetEvent. The handler stored under
 * ItemFacetEvent in attachTextInputManager parses the input text into the start value, or resets
 * the facet when the text is empty. A text watcher shows the reset button only while the field
 * holds text.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText
import app.focus.FocusController
import app.focus.ItemFacetEvent
import app.focus.SyncedEditText
import formatting.format
import app.facet.RangeFacet
import app.facet.SliderFacet
import java.lang.ref.WeakReference

class LotNumberSliderFacetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SliderFacetView(context, attrs, defStyleAttr) {
    companion object {
        /**
         * A null or empty sequence gives GONE, because null compared with false counts as not
         * equal; any other text gives VISIBLE.
         */
        private fun textVisibility(s: CharSequence?) = when {
            s?.isEmpty() != false -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun attachTextInputManager(textInputManager: FocusController) {
        // Replaces any handler already stored for ItemFacetEvent; the facet is cast to RangeFacet,
        // so it must be one.
        textInputManager.handlers[ItemFacetEvent::class.java] = { _, textInput, facet ->
            val text = textInput?.text
            facet as RangeFacet
            if (!text.isNullOrEmpty()) {
                facet.onValueChanged(SliderFacet.ValueType.TYPE_START, text.toFloat())
            } else {
                facet.resetValues()
            }
            facet.refresh()
        }
    }

    private val minEdit: AppCompatEditText by lazy { min as AppCompatEditText }

    inner class MinEditFocusHelper :
        SyncedEditText(LotNumberSliderFacetView::class.java.simpleName, 9) {

        override fun onFocusChanged(hasFocus: Boolean) {
            if (hasFocus) {
                // Selecting is posted rather than done at once, so it runs on a later pass of the
                // message loop, after the focus change has been handled.
                this@LotNumberSliderFacetView.post { selectAllText() }
            } else {
                val text = editText.text.toString()
                val sanitized = sanitize(text, false)
                if (sanitized != text) {
                    // Only text that sanitizes differently is written back, for example "1a"
                    // becomes empty, and the write happens inside withoutListeners.
                    withoutListeners { editText.setText(sanitized) }
                }
            }
            // Posted on both gaining and losing focus; the facet is held through a WeakReference.
            ItemFacetEvent(hasFocus, WeakReference(facet)).postSticky()
        }

        // Keeps the text as typed when it parses as a number, otherwise clears it.
        override fun sanitize(newVal: String, validateEmpty: Boolean): String {
            // If the text matches the current start value as formatted, it is kept as it is and
            // not parsed.
            if (newVal == facetValue.format()) return newVal
            if (newVal.isEmpty() && !validateEmpty) return String()
            // Example: "120" parses and is returned unchanged, while "12x" throws and gives an
            // empty string.
            return try {
                newVal.toFloat()
                newVal
            } catch (x: NumberFormatException) {
                x.printStackTrace()
                String()
            }
        }

        override fun onSubmit() {
            val newValue: String = sanitize(editText.text.toString(), false)
            publishValue(newValue)
            ItemFacetEvent(false, WeakReference(facet), true).postSticky()
            minEdit.isEnabled = true
            // Empty text resets the facet, text equal to the current value changes nothing, and
            // any other number is set through setClampedValue.
            when (newValue) {
                String() -> facet.resetValues()
                facetValue.format() -> {}
                else -> facetValue.setClampedValue(newValue.toFloat())
            }
            selectTextLater(minEdit)
        }

        private val facetValue get() = facet.startValue

        private fun selectAllText() = editText.selectAll()

        // Drops the focus for one frame, then makes the field focusable again.
        private fun selectTextLater(minEdit: EditText) = minEdit.post {
            minEdit.setSelection(0)
            minEdit.isFocusable = false
            minEdit.isFocusableInTouchMode = false
            minEdit.clearFocus()
            minEdit.post {
                minEdit.isFocusable = true
                minEdit.isFocusableInTouchMode = true
            }
        }
    }

    /**
     * Created along with the view and attached again to minEdit on each updateView call.
     */
    private val textHelper = MinEditFocusHelper()

    private var minWatcher: TextWatcher? = null

    override fun updateView(facet: SliderFacet) {
        showSlider = false

        textHelper.attach(minEdit)

        super.updateView(facet)

        reset.isEnabled = true

        // Removes the watcher from the previous bind, so repeated updateView calls do not stack
        // watchers on the same field.
        minWatcher?.let { min.removeTextChangedListener(it) }
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                reset.visibility = textVisibility(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
        minWatcher = watcher
        min.addTextChangedListener(watcher)

        // Sets the starting visibility, because the watcher only reacts to later text changes.
        reset.visibility = textVisibility(min.text)
    }

    override fun updateLabels(lowerValue: Float, upperValue: Float) {
        // Labels are shown only when both ends are equal, such as 42 to 42; for any real range the
        // field is cleared.
        if (lowerValue == upperValue) super.updateLabels(lowerValue, upperValue)
        else {
            min.setText("")
        }
    }

    override fun onClick(v: View) {
        // While the view has focus, only the text is cleared; otherwise the facet's values are
        // reset.
        if (hasFocus()) minEdit.setText("") else facet.resetValues()
    }
}
