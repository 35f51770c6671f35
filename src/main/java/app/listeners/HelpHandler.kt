package app.listeners

/**
 * Tap callback that carries no data to the listener.
 */
interface HelpHandler {
    /**
     * Parameterless tap event for button listeners.
     */
    fun shareAsset()
}
