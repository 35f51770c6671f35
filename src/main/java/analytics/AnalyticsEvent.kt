package analytics

/**
 * Name plus free-form parameters.
 */
class AnalyticsEvent(val eventName: String, val params: Map<String, Any?>)
