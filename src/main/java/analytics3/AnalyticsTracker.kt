/*
 * Collects app analytics events, adds shared context values to them and sends them to Firebase. It
 * also passes selected events to the review prompt logic. Most entry points build a parameter map,
 * fill it through putCommonParams, then hand it to rbFb.logEvent and trackReviewEvent. Events
 * marked core go onto AnalyticsQueue instead; when the queue reports a connection,
 * scheduleQueueFlush drains it one event per main-thread post through trackCustomEvent. The screen
 * name stored by trackScreenView becomes the screen_name of later events.
 */
package analytics3

import analytics.AnalyticsEvent
import analytics.AnalyticsQueue
import analytics2.FirebaseAnalyticsTracker
import app.di.NetworkInfo2
import app.di.ScreenNameListener
import app.di.ScreenStateMonitor
import app.review.ReviewModalManager
import app.review.ReviewTracker
import app.search.SearchViewModel
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.RitchieBros.util.DeviceInfo
import session.AppSession
import java.util.Locale

class AnalyticsTracker(

    private val rbFb: FirebaseAnalyticsTracker = FirebaseAnalyticsTracker(),

    private val reviewModel: ReviewTracker = ReviewModalManager(),

    private val appContext: Context = RBApp.instance.applicationContext) : AppSession, ScreenNameListener {

    private val screenClassName = AnalyticsTracker::class.java.simpleName

    /**
     * Backs the screen_name and nearest_site values that putCommonParams reads; putCustomParam
     * writes into it.
     */
    private val valueResolver = SharedPrefsStore()

    /**
     * Uses the main looper, so queue flush runs, and the events they log, happen on the main
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the latest flush runnable so a new schedule can cancel the pending one; it stays
     * uninitialised until the first flush.
     */
    private lateinit var analyticsQueueJob: Runnable

    /**
     * Read once on first use from the first system locale, so a later locale change is not seen by
     * this instance.
     */
    private val deviceLocale: String by lazy {
        Resources.getSystem().configuration.locales[0].toLanguageTag()
    }

    init {
        ScreenStateMonitor.visibilityListeners.add(this)
        // Each time the queue reports true, a flush is scheduled; false leaves pending events
        // where they are.
        AnalyticsQueue.observeForever { connected ->
            if (connected) {
                scheduleQueueFlush()
            }
        }
    }

    /**
     * Recomputed on every read: "wifi" on Wi-Fi, otherwise the lowercased network type from
     * NetworkInfo2.
     */
    val connectionType: String
        get() = if (!DeviceInfo.isWifi()) {
            NetworkInfo2.getNetworkType(appContext).lowercase(Locale.getDefault())
        } else {
            "wifi"
        }

    override fun trackScreen(userId: String) {
        this.rbFb.setUserId(userId)
    }

    override fun trackAction(key: String, value: String) {
        this.rbFb.setUserProperty(key, value)
    }

    override fun onSearchResults(searchResponse: SearchResponse, environment: SearchViewModel.SearchViewModelArgs) {
        event("view_search_results") {
            val eventIds = arrayListOf<Any?>()
            val eventNames = arrayListOf<Any?>()
            put("screen_name", "search-results")

            // Search-specific fields are added only when the response has search params; otherwise
            // only screen name, list mode and list length are sent.
            searchResponse.searchParams?.also {
                put("search_term", it.freeText)
                put("facet_count", it.countActiveFilters())
                put("location", it.collectAllFilterValues())

                // Sale event IDs with no matching event in searchEvents are skipped, so
                // auction_name and auction_id can be shorter than product_id, which lists every
                // ID.
                it.filters.saleEventIDs?.forEach { eventId ->
                    searchResponse.searchEvents?.findEventById(eventId)?.let {
                        eventNames.add(it.eventAdvertisedName)
                        eventIds.add(it.saleNumber)
                    }
                }
                put("auction_name", eventNames)
                put("auction_id", eventIds)
                put("product_id", it.filters.saleEventIDs)
            }
            put("list_mode", environment.searchResultViewModelType.gaName)
            put("list_length", searchResponse.totalAmount)
        }
    }

    /**
     * Core events get their common params now, are queued, and are logged later by the flush;
     * other events go straight to Firebase and the review logic.
     */
    override fun trackEventWithDefaults(event: String, core: Boolean, paramsExec: (MutableMap<String, Any?>) -> Unit) {
        val params = hashMapOf<String, Any?>()
        putCommonParams(params)
        if (core) {
            paramsExec(params)
            AnalyticsQueue.enqueue(AnalyticsEvent(event, params))
            return
        }
        rbFb.logEvent(event, params.also(paramsExec))
        trackReviewEvent(event, params.also(paramsExec))
    }

    override fun trackScreenName(screenName: String) {
        trackScreenView(screenName)
    }

    override fun trackReview(event: String, paramsExec: (MutableMap<String, Any?>) -> Unit) {
        val params = hashMapOf<String, Any?>()
        paramsExec(params)
        trackReviewEvent(event, params)
    }

    override fun trackEventBlock(event: String, paramsExec: (MutableMap<String, Any?>) -> Unit) {
        val params = hashMapOf<String, Any?>()
        putCommonParams(params)
        rbFb.logEvent(event, params.also(paramsExec))
        trackReviewEvent(event, params.also(paramsExec))
    }

    fun trackScreenView(screenName: String) {
        // Stored before the params are built, so this event and every later event report this
        // screen in their common params.
        putCustomParam("screen_name", screenName)
        val params = LinkedHashMap<String, Any?>().also {
            putScreenName(screenName, it)
        }
        rbFb.logScreen(params)
        // No defaults are added here, because putScreenName already filled each common key.
        trackCustomEvent("rb_screen_view", params)
    }

    fun putCustomParam(key: String, value: String) {
        valueResolver.putString(key, value)
    }

    fun putCommonParams(params: MutableMap<String, Any?>) {
        params["screen_name"] = valueResolver.getString("screen_name")
        params["user_local_time"] = TrackingUtil.currentTimeLabel()
        params["connection_type"] = connectionType
        putResolved(params, "nearest_site")
        params["device_locale"] = deviceLocale
    }

    /**
     * Common values only fill keys the caller left out; for example, params with screen_name
     * "home" keep "home" rather than the stored screen name.
     */
    override fun trackCustomEvent(event: String, params: MutableMap<String, Any?>) {
        val defaults = hashMapOf<String, Any?>().also { putCommonParams(it) }
        defaults.forEach { (key, value) -> if (!params.containsKey(key)) params[key] = value }
        rbFb.logEvent(event, params)
        trackReviewEvent(event, params)
    }

    private fun putResolved(params: MutableMap<String, Any?>, key: String) {
        params[key] = valueResolver.getString(key)
    }

    private fun putScreenName(screenName: String, params: MutableMap<String, Any?>) {
        putCommonParams(params)
        params["screen_name"] = TrackingUtil.displayOrNotSet(screenName)
    }

    /**
     * Runs two separate checks. First, listed modal events are counted on reviewModel. Second, if
     * isTrackable allows it, the prompt is tried on the current activity, or skipped when there is
     * none.
     */
    private fun trackReviewEvent(name: String, params: MutableMap<String, Any?>) {
        val screenName = TrackingUtil.displayOrNotSet(params["screen_name"])
        if (ReviewModalManager.modalEvents.contains(name)) {
            // wishlist additions only count when made from the item details screen
            if (name != "add_to_wishlist"
                || screenName == "item-details") {
                reviewModel.trackEvent(name)
            }
        }

        if (isTrackable(name, params)) {
            RBApp.currentActivity?.apply {
                reviewModel.tryShowReview(this)
            }
        }

    }

    // Decides whether this event may bring up the review prompt
    private fun isTrackable(name: String, params: MutableMap<String, Any?>): Boolean {
        // Only names in wishlistEvents can qualify; every other name returns false here.
        var shouldTryShowReview: Boolean = ReviewModalManager.wishlistEvents.contains(name)
        if (!shouldTryShowReview) return false
        val isExponentialBiddingAbTest = !BiddingViewPlugin.isBiddingShowing()
        // When present, tal_item must be a Boolean, since the cast throws otherwise; an absent
        // value means not a timed-auction item.
        val isTimeAuctionItem = (params["tal_item"]?.let { it as Boolean }) ?: false
        // && binds tighter than ||, so this matches priority_bid_dismiss, or add_to_wishlist on a
        // non-timed item. Both need days_to_go of at least 2: "1" or an unparsable value blocks,
        // "3" passes.
        if (name == "priority_bid_dismiss" || name == "add_to_wishlist" && !isTimeAuctionItem) {
            val daysToGo = TrackingUtil.displayOrNotSet(params["days_to_go"]).toIntOrNull()
            if (daysToGo == null || daysToGo < 2)
                shouldTryShowReview = false
        }

        // Timed-auction wishlist adds need more than 120 seconds left: 90000 ms gives 90 s and
        // blocks, 121000 ms passes. A missing or unparsable value counts as 0.
        if ((name == "add_to_wishlist") && isTimeAuctionItem) {
            val timeRemaining =
                (TrackingUtil.displayOrNotSet(params["time_remaining_in_millis"]).toLongOrNull()) ?: 0L //in millis
            if ((timeRemaining / 1000) <= 120L)
                shouldTryShowReview = false
        }

        // A qualifying event still shows the prompt only while BiddingViewPlugin reports that
        // bidding is not showing.
        return shouldTryShowReview && (isExponentialBiddingAbTest)
    }

    /**
     * Drains the queue one event per 10 ms post. Each run logs one polled event and calls this
     * again, so once nothing is pending the chain stops and the queue is reset.
     */
    private fun scheduleQueueFlush() {
        if (AnalyticsQueue.pendingEvents.peek() == null) {
            AnalyticsQueue.reset()
        } else {
            // A repeated connection signal replaces the pending run instead of starting a second
            // chain.
            if (this::analyticsQueueJob.isInitialized) {
                handler.removeCallbacks(analyticsQueueJob)
            }
            analyticsQueueJob = Runnable {
                // The queued params are copied into a mutable map; they already hold common params
                // from enqueue time, so trackCustomEvent keeps those values.
                AnalyticsQueue.pendingEvents.poll()?.let { trackCustomEvent(it.eventName, it.params.toMutableMap()) }
                scheduleQueueFlush()
            }
            handler.postDelayed(analyticsQueueJob, 10)
        }
    }
}
