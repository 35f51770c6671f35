package app.listeners

/**
 * Callback for submitted text; implementations must accept a null value.
 */
interface WatchHandler {
    /**
     * Event triggered when a user submits text
     *
     * @param text The submitted text
     */
    fun copyAssetGuid(text: String?)
}
