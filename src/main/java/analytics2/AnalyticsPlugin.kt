package analytics2

import android.app.Activity

/**
 * An analytics back end: user id and properties, allow-listed event names, events with their
 * parameters and the current screen.
 */
interface AnalyticsPlugin {
    fun setUserId(userId: String)

    fun setUserProperty(key: String, value: String)

    fun getEventName(eventKey: String): String?

    fun logEvent(eventName: String, data: Map<String, Any?>)

    fun setCurrentScreen(screenName: String, activity: Activity?)
}
