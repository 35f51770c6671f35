package session

import android.os.Bundle
import app.search.SearchViewModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.search.data.SearchResponse

/**
 * AppSession on Firebase Analytics.
 */
class DefaultAppSession(
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(RBApp.instance.applicationContext)
) : AppSession {

    override fun logEvent(eventName: String, params: Map<String, Any?>) {
        val bundle = Bundle()
        params.forEach { (key, value) ->
            when (value) {
                null -> Unit
                is Boolean -> bundle.putBoolean(key, value)
                is Int -> bundle.putLong(key, value.toLong())
                is Long -> bundle.putLong(key, value)
                is Number -> bundle.putDouble(key, value.toDouble())
                else -> bundle.putString(key, value.toString())
            }
        }
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun setUserProperty(key: String, value: String) = firebaseAnalytics.setUserProperty(key, value)

    override fun event(eventName: String, core: Boolean, builder: MutableMap<String, Any?>.() -> Unit) =
        logEvent(eventName, HashMap<String, Any?>().apply(builder))

    override fun sendReviewEvent(eventName: String, builder: MutableMap<String, Any?>.() -> Unit) =
        event(eventName, false, builder)

    /**
     * Despite its name this sets the analytics user id (the user token, or "(not set)").
     */
    override fun trackScreen(screenName: String) = firebaseAnalytics.setUserId(screenName)

    override fun trackAction(category: String, action: String) = setUserProperty(category, action)

    override fun onSearchResults(response: SearchResponse, viewModel: SearchViewModel.SearchViewModelArgs) =
        logEvent("view_search_results", mapOf("screen_name" to "search-results", "list_length" to response.totalAmount))

    override fun trackEventWithDefaults(eventName: String, sendDefaultParams: Boolean, builder: (MutableMap<String, Any?>) -> Unit) =
        logEvent(eventName, HashMap<String, Any?>().also(builder))

    override fun trackEventWith(eventName: String, builder: (MutableMap<String, Any?>) -> Unit) =
        logEvent(eventName, HashMap<String, Any?>().also(builder))

    override fun trackEventBlock(eventName: String, builder: (MutableMap<String, Any?>) -> Unit) =
        logEvent(eventName, HashMap<String, Any?>().also(builder))

    override fun trackCustomEvent(eventName: String, params: MutableMap<String, Any?>) = logEvent(eventName, params)
}
