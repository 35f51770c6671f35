package session

import analytics3.AnalyticsTracker2

/**
 * The app's analytics session (RBApp.getAppSession()): events with parameter maps and user
 * properties.
 */
interface AppSession : AnalyticsTracker2 {
    fun logEvent(eventName: String, params: Map<String, Any?>)

    fun setUserProperty(key: String, value: String)

    /**
     * core events are always sent with the default parameters.
     */
    fun event(eventName: String, core: Boolean = false, builder: MutableMap<String, Any?>.() -> Unit)

    /**
     * An event that also counts towards the in-app review prompt.
     */
    fun sendReviewEvent(eventName: String, builder: MutableMap<String, Any?>.() -> Unit)
}
