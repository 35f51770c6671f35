package analytics

/**
 * Name plus free-form parameters; map values cannot be null.
 */
class AnalyticsEvent(val eventName: String, val params: Map<String, Any>)
