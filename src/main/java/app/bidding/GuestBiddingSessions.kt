/*
 * Guest bidding sink that opens one BiddingWebSession per attend link. joinAuction enables guest
 * mode on the plugin with the bidder credentials and registers the built ring list. It then
 * creates the sessions in attend-link order; only the first connects at once, and the others wait
 * for connectSession(index). Every sink operation either fans out over that list or picks one
 * session from it.
 */
package app.bidding

import app.auction.entry.AttendLauncher
import app.auction.entry.BiddingRequest
import com.landanor.RitchieBros.amplify.models.AttendLink
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfo
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import org.json.JSONException
import org.json.JSONObject

/**
 * Sink for guest bidding: spawns one [BiddingWebSession] per attend link.
 */
class GuestBiddingSessions(
    private val launchBiddingConfiguration: BiddingRequest,
    private val rings: List<RingInfo>?,
) : BiddingEventSink {

    companion object

    private val username: String = launchBiddingConfiguration.bidderNumber
    private val password: String = launchBiddingConfiguration.bidderToken
    private var sessions = ArrayList<BiddingWebSession>()

    override fun connectSession(index: Int) {
        // An index past the end is ignored.
        if (sessions.size > index) {
            sessions[index].connect()
        }
    }

    override fun pauseAll() {
        sessions.forEach { it.pause() }
    }

    override fun sendToLatest(eventName: String, payload: JSONObject?) {
        // last() throws NoSuchElementException when no session exists yet or after onDisconnect.
        sessions.last().sendEvent(eventName, payload ?: JSONObject())
    }

    override fun broadcast(eventName: String, payload: JSONObject?) {
        sessions.forEach { it.sendEvent(eventName, payload ?: JSONObject()) }
    }

    override fun onDisconnect() {
        sessions.forEach { it.disconnect() }
        // A fresh list, so later calls see no sessions until joinAuction runs again.
        sessions = ArrayList()
    }

    @Throws(JSONException::class)
    fun joinAuction(attendLinks: List<AttendLink>) {
        val credentials = JSONObject().apply {
            // Empty credentials become 'a', so a blank bidder number is sent as username a.
            put("username", username.ifEmpty { "a" })
            put("password", password.ifEmpty { "a" })
        }
        BiddingViewPlugin.instance.enableGuest(credentials)
        val activeRings = AttendLauncher.groupActiveRings(rings)
        val ringList = AttendLauncher.buildRings(
            launchBiddingConfiguration.fragment.requireContext(),
            activeRings,
            attendLinks,
        )
        BiddingViewPlugin.instance.addRings(ringList)
        for (index in attendLinks.indices) {
            // Only the first session clears cookies and connects right away.
            val session = BiddingWebSession(
                index == 0,
                launchBiddingConfiguration.fragment,
                attendLinks[index],
                launchBiddingConfiguration.connectivityManager,
            )
            if (index == 0) { session.connect() }
            sessions.add(session)
        }
    }
}
