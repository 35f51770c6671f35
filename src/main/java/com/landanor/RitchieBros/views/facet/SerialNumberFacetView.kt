/*
 * Shows and edits the search term of a SearchTermFacet, with a button that clears it. setFacet
 * stores the facet, adds the view to the facet manager's listeners and writes the term into the
 * field. On its first call it also attaches the input handler and the clear listener. On submit
 * the handler sanitizes and publishes the text, then stores it in the facet. On focus changes it
 * posts ListFacetEvents, and attachTextInputManager routes those events to FacetTextUpdater. A
 * clear records its time, so a focus loss within 300 ms takes focus back instead of hiding the
 * keyboard.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import app.facet.SearchTermFacet
import app.focus.FocusController
import app.focus.ListFacetEvent
import app.focus.SyncedEditText
import com.landanor.RitchieBros.R
import org.greenrobot.eventbus.EventBus
import facet.FacetView
import java.lang.ref.WeakReference

class SerialNumberFacetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FacetView(
    context, attrs, defStyle
), View.OnClickListener {

    private lateinit var facet: SearchTermFacet

    private val editText: AppCompatEditText by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.facet_search)
    }

    private val clearText: AppCompatImageButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.clear_text)
    }

    private val inputHandler = object : SyncedEditText(SerialNumberFacetView::class.java.simpleName, 256) {

        override fun sanitize(newVal: String, hasFocus: Boolean): String = newVal

        // Publishes the sanitized text and posts a sticky unfocused event that asks for refocus.
        // It writes the term only when it differs from the facet's current term.
        override fun onSubmit() {
            var text = editText.text.toString()
            text = SearchTermFacet.sanitize(text)
            publishValue(text)
            ListFacetEvent(focused = false, facetRef = WeakReference(facet), refocus = true).postSticky()
            if (text != facet.searchTerm) {
                facet.searchTerm = text
            }
        }

        override fun onFocusChanged(gainFocus: Boolean) {
            if (gainFocus) {
                ListFacetEvent(focused = true, facetRef = WeakReference(facet)).postSticky()
            } else {
                // The sticky focused event is removed before the unfocused event is posted as a
                // plain event.
                EventBus.getDefault().removeStickyEvent(ListFacetEvent::class.java)
                // Example: a clear at time t followed by a focus loss at t+120 ms is under 300 ms,
                // so focus is requested again 100 ms later.
                if ((System.currentTimeMillis() - lastClearTime) < 300) {
                    // The field lost focus right after being cleared: take the focus back
                    this@SerialNumberFacetView.postDelayed({ editText.requestFocus() }, 100)
                } else {
                    val methodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    methodManager.hideSoftInputFromWindow(this@SerialNumberFacetView.windowToken, 0)
                }
                ListFacetEvent(focused = false, facetRef = WeakReference(facet)).postToDefault()
            }
        }

        override fun onTextChanged(
            s: CharSequence, start: Int, before: Int, count: Int
        ) {
            super.onTextChanged(s, start, before, count)
            // The clear button is visible only while the field has text.
            clearText.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }
    private var lastClearTime = 0L
    private var initialized = false

    override fun attachTextInputManager(textInputManager: FocusController) {
        textInputManager.handlers[ListFacetEvent::class.java] = FacetTextUpdater
    }

    /**
     * Must run before any input or click reaches the handler, because facet is lateinit.
     */
    fun setFacet(facet: SearchTermFacet) {
        this.facet = facet
        facet.manager.listeners.add(this)
        updateText(facet)
    }

    private fun updateText(facet: SearchTermFacet) {
        editText.setText(facet.searchTerm)
        clearText.visibility = if (facet.searchTerm.isNotEmpty()) View.VISIBLE else View.GONE

        // Later calls to setFacet only refresh the text and do not attach the handler or listener
        // a second time.
        if (!initialized) {
            inputHandler.attach(editText)
            clearText.setOnClickListener(this)
            initialized = true
        }
    }

    override fun onClick(v: View) {
        editText.setText("")
        facet.searchTerm = ""
        // Read by onFocusChanged to tell a focus loss caused by the clear apart from a normal one.
        lastClearTime = System.currentTimeMillis()
    }
}
