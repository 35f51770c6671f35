package app.bidding

/**
 * Callback interface for managing session state.
 */
interface SessionCallbacks {
    fun onConnected()
    fun onDisconnected()
    fun onTimeout()
}
