package app.focus

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import org.greenrobot.eventbus.EventBus

/**
 * id tags every FieldTextEvent this field posts; maxLength caps the typed text before sanitize
 * sees it.
 */
abstract class SyncedEditText(private val id: String, private val maxLength: Int) :
    TextWatcher, TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Set by attach; touching any listener callback before attach throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editText: AppCompatEditText

    /**
     * The `EditText` calls this and expects a *sanitized* value back
     *
     * @param value any input value to be sanitized
     * @return the sanitized input value
     */
    abstract fun sanitize(value: String, preview: Boolean): String

    /**
     * User pressed enter on the `EditText` keyboard
     */
    abstract fun onSubmit()

    /**
     * The `EditText` got/lost focus
     */
    abstract fun onFocusChanged(hasFocus: Boolean)

    fun attach(editText: AppCompatEditText) {
        this.editText = editText
        editText.setOnEditorActionListener(this)
        editText.addTextChangedListener(this)
        editText.onFocusChangeListener = this
    }

    /**
     * Lets exec change the text without re-entering onTextChanged or onEditorAction; the focus
     * listener stays attached. If exec throws, both listeners stay removed.
     */
    fun withoutListeners(exec: () -> Unit) {
        editText.setOnEditorActionListener(null)
        editText.removeTextChangedListener(this)
        exec.invoke()
        editText.setOnEditorActionListener(this)
        editText.addTextChangedListener(this)
    }

    open fun publishValue(newVal: String) {
        val sanitizedInput = sanitize(newVal, false)

        // echo value back to `EditText` if changed
        if (sanitizedInput != editText.text.toString()) {
            // The text watcher is still attached, so this re-enters onTextChanged; the loop ends
            // once sanitize returns the text unchanged.
            editText.setText(sanitizedInput)
            // Keeps the caret at the end of the replaced text rather than where setText leaves it.
            editText.setSelection(sanitizedInput.length)
        }

        // publish the value as a sticky event
        FieldTextEvent(id, sanitizedInput).postSticky()
    }

    // listen for press enter on keyboard
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmit()
        }
        // Returning false keeps the default handling of the action, e.g. the keyboard closing on
        // DONE.
        return false
    }

    // listen for focus gains/losses and publish a sticky event when focus is gained
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            // save the text in the current facet
            val requestedPrices = FieldTextEvent(id, editText.text.toString())
            requestedPrices.postSticky()

            // if a different facet has the sticky value, reset it
            val prevEvent = EventBus.getDefault().getStickyEvent(FieldTextEvent::class.java)
            // Clears only when the stored event belongs to another field's id.
            if (prevEvent != null && prevEvent.id != id) {
                EventBus.getDefault().removeStickyEvent(FieldTextEvent::class.java)
            }
        }

        // Runs on both gain and loss, after any posting above.
        onFocusChanged(hasFocus)
    }

    // listen for the user typing into this `EditText`
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // s is the whole current text, not just the changed span.
        var oldValue = s.toString()

        // With maxLength 5, "abcdefg" becomes "abcde" before publishValue sanitizes it.
        val sanitizedInput = if (oldValue.length > maxLength) {
            oldValue.substring(0, maxLength)
        } else {
            oldValue
        }

        publishValue(sanitizedInput)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
