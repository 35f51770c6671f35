package app.bidding

import org.json.JSONObject

/**
 * Downstream destination for bidding events.
 *
 * `null` payloads are sent on as empty [JSONObject]s.
 */
interface BiddingEventSink {
    /** Starts the transport for the given session index. */
    fun connectSession(index: Int)

    /** Pauses all sessions. */
    fun pauseAll()

    /** Sends an event to the most recently added session. */
    fun sendToLatest(eventName: String, payload: JSONObject?)

    /** Broadcasts an event to every session managed by this sink. */
    fun broadcast(eventName: String, payload: JSONObject?)

    /** Tears down any open transport and clears held resources. */
    fun onDisconnect()
}
