/*
 * Declares the contract for recording analytics: screen views, category and action pairs, search
 * results, and named events whose parameters a caller fills into a mutable map. Implementations
 * decide whether default parameters are added and where events are sent.
 */
package analytics3

import app.search.SearchViewModel
import com.landanor.RitchieBros.search.data.SearchResponse

interface AnalyticsTracker2 {
    fun trackScreen(screenName: String)

    fun trackAction(category: String, action: String)

    fun onSearchResults(response: SearchResponse, viewModel: SearchViewModel.SearchViewModelArgs)

    fun trackEventWithDefaults(eventName: String, sendDefaultParams: Boolean, builder: (MutableMap<String, Any?>) -> Unit)
    fun trackEventWith(eventName: String, builder: (MutableMap<String, Any?>) -> Unit)
    fun trackEventBlock(eventName: String, builder: (MutableMap<String, Any?>) -> Unit)
    fun trackCustomEvent(eventName: String, params: MutableMap<String, Any?>)
    /**
     * A lambda with a map receiver can be passed as a plain one-argument function, so callers
     * write this["key"] = value and the call goes straight to trackEventBlock.
     */
    fun event(eventName: String, builder: MutableMap<String, Any?>.() -> Unit) = trackEventBlock(eventName, builder)
}
