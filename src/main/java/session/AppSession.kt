package session

import analytics3.AnalyticsTracker2

/**
 * The app's analytics session (RBApp.getAppSession(), kept by analytics3.AnalyticsTracker): the
 * tracker's calls plus the short forms other code uses for them.
 */
interface AppSession : AnalyticsTracker2 {
    /**
     * Counts the event towards the in-app review prompt without logging it.
     */
    fun trackReview(eventName: String, builder: (MutableMap<String, Any?>) -> Unit)

    override fun trackEventWith(eventName: String, builder: (MutableMap<String, Any?>) -> Unit) = trackEventBlock(eventName, builder)

    fun logEvent(eventName: String, params: Map<String, Any?>) = trackCustomEvent(eventName, HashMap(params))

    fun setUserProperty(key: String, value: String) = trackAction(key, value)

    /**
     * core events are queued and sent with the default parameters.
     */
    fun event(eventName: String, core: Boolean = false, builder: MutableMap<String, Any?>.() -> Unit) =
        trackEventWithDefaults(eventName, core, builder)

    fun sendReviewEvent(eventName: String, builder: MutableMap<String, Any?>.() -> Unit) = trackReview(eventName, builder)
}
