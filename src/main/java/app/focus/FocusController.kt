package app.focus

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import app.facet.AbstractFacet
import org.greenrobot.eventbus.EventBus

// helps `Fragment`s mediate and manage focus among child `Facet`s
class FocusController {

    /**
     * Keys are cast to FacetRefEvent when read, so each must be a FacetRefEvent subclass. HashMap
     * order is unspecified, so which pending key wins is not fixed.
     */
    val handlers: MutableMap<Class<*>, (FacetRefEvent<*>, FieldTextEvent?, AbstractFacet<*>) -> Unit> =
        hashMapOf()

    lateinit var fragment: Fragment

    lateinit var focusStealer: View

    /**
     * Must be focusable before requestFocus, or the request is refused.
     */
    private fun enableFocus() {
        focusStealer.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            clearFocus()
            requestFocus()
        }
    }

    /**
     * Stops the stealer taking focus back from the facet.
     */
    private fun disableFocus() {
        focusStealer.apply {
            isFocusable = false
            isFocusableInTouchMode = false
        }
    }

    /**
     * Handles at most one pending event per call; true if one was dispatched.
     */
    fun dispatchPending(): Boolean {

        // look for a pending focus request for a viewtype (with or without sticky data)
        for (focusEventType in handlers.entries) {
            val focusEvent = EventBus.getDefault().getStickyEvent(focusEventType.key) as FacetRefEvent<*>?

            if (focusEvent != null && focusEvent.focused()) {

                // close the keyboard once the posted action runs
                focusStealer.post { hideSoftKeyboard(fragment.requireContext(), focusStealer) }

                // the facet who wants focus
                val focusRequester = focusEvent.facetRef.get() ?: continue

                // consume and dispatch the focus request
                focusEventType.value(
                    focusEvent,
                    EventBus.getDefault().getStickyEvent(FieldTextEvent::class.java),
                    focusRequester
                )

                // Reached only for a live facet; a collected one skips via continue, leaving its
                // key as it was.
                EventBus.getDefault().removeStickyEvent(focusEventType.key)
                return true
            }
        }

        // we didn't find a pending dispatch
        return false
    }

    fun handleFocusChange(
        event: FacetRefEvent<*>,
        onFocus: () -> Unit,
        onLoseFocus: (AbstractFacet<*>?, FieldTextEvent?) -> Unit // current facet, prev requested values
    ) {

        if (event.focused()) {
            // the focus stealer stops taking focus while a facet holds it
            onFocus.invoke()
            disableFocus()
        } else {
            // if refocus, swallow focus from the edittext if requested so keyboard will hide
            if (event.refocus()) {
                // The stealer takes focus from the EditText before the keyboard is hidden with its
                // window token.
                enableFocus()
                hideSoftKeyboard(fragment.requireContext(), focusStealer)
            }

            // pass back the facet and the last field text
            onLoseFocus.invoke(event.facetRef.get(), EventBus.getDefault().getStickyEvent(FieldTextEvent::class.java))
            // javaClass is the runtime subclass, matching the key used in handlers.
            EventBus.getDefault().removeStickyEvent(event.javaClass)
        }
    }


    fun register() {
        // Guard keeps repeated register calls from calling s twice.
        if (!EventBus.getDefault().isRegistered(fragment)) {
            EventBus.getDefault().register(fragment)
        }
    }

    fun unregister() {
        EventBus.getDefault().unregister(fragment)
    }

    companion object FocusKeyboard {
        fun hideSoftKeyboard(context: Context, view: View) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
