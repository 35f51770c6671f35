/*
 * Sends app analytics to Firebase Analytics. User ids and user properties pass straight through,
 * getEventName checks event keys against a fixed list, and logEvent or logScreen turns a data map
 * into a Bundle with fillBundle and hands it to sendEvent. fillBundle keeps only the keys that
 * getParamKey recognises, runs them through normalizeKeys, and writes each value as a Double,
 * Float, Int, Long or String. Every sendEvent call logs to Firebase, then calls postToDefault on a
 * new FirebaseAnalyticsSuccessEvent, then writes a debug line. Screens are recorded either as a
 * screen_view event through logScreen or through setCurrentScreen, which needs a non-null
 * Activity.
 */
package analytics2

import android.app.Activity
import android.os.Bundle

import util.normalizeKeys

import com.google.firebase.analytics.FirebaseAnalytics
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.event.FirebaseAnalyticsErrorEvent
import com.landanor.RitchieBros.event.FirebaseAnalyticsSuccessEvent
import com.landanor.RitchieBros.util.AppLogger

/**
 * The default argument reads RBApp.instance and fetches the FirebaseAnalytics instance for its
 * application context when the tracker is built; passing an instance replaces that lookup.
 */
class FirebaseAnalyticsTracker(
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(RBApp.instance.applicationContext)
) : AnalyticsPlugin {

    override fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
    }

    /**
     * Key and value go to Firebase unchanged; unlike event parameters, the key is not checked
     * against getParamKey.
     */
    override fun setUserProperty(key: String, value: String) {
        firebaseAnalytics.setUserProperty(key, value)
    }

    /**
     * Every listed key maps to itself, so the method works as an allow-list: it returns a known
     * key unchanged and null for anything else. The match is exact and case-sensitive with no
     * trimming, so "search" gives "search" while "Search" or "search " gives null.
     */
    @Suppress("MagicNumber", "CyclomaticComplexMethod")
    override fun getEventName(eventKey: String): String? {
        return when (eventKey) {
            "rb_screen_view" -> "rb_screen_view"
            "app_open" -> "app_open"
            "risk_assessment_start" -> "risk_assessment_start"
            "risk_assessment_credit_start" -> "risk_assessment_credit_start"
            "risk_assessment_credit_complete" -> "risk_assessment_credit_complete"
            "risk_assessment_phone_code" -> "risk_assessment_phone_code"
            "risk_assessment_phone_start" -> "risk_assessment_phone_start"
            "risk_assessment_phone_complete" -> "risk_assessment_phone_complete"
            "risk_assessment_complete" -> "risk_assessment_complete"
            "search" -> "search"

            "add_to_cart" -> "add_to_cart"
            "add_to_cart_attempt" -> "add_to_cart_attempt"
            "add_to_wishlist" -> "add_to_wishlist"
            "auction_registration" -> "auction_registration"
            "place_bid" -> "place_bid"
            "bid_start" -> "bid_start"
            "priority_bid_start" -> "priority_bid_start"
            "bid_rejected" -> "bid_rejected"
            "bid_rejected_attempt" -> "bid_rejected_attempt"
            "locate_item" -> "locate_item"
            "locate_placemark" -> "locate_placemark"
            "view_item" -> "view_item"
            "view_spin" -> "view_spin"
            "view_gallery" -> "view_gallery"
            "purchase" -> "purchase"
            "view_item_bidding_state" -> "view_item_bidding_state"
            "notification_open" -> "notification_open"
            "notification_receive" -> "notification_receive"
            "notification_dismiss" -> "notification_dismiss"
            "notification_foreground" -> "notification_foreground"
            "featured_widget" -> "featured_widget"
            "marketplace_referral" -> "marketplace_referral"
            "get_auction_directions" -> "get_auction_directions"
            "logout" -> "logout"
            "view_auction_schedule" -> "view_auction_schedule"
            "view_auction" -> "view_auction"
            "view_auction_information" -> "view_auction_information"
            "login" -> "login"
            "forgot_password" -> "forgot_password"
            "view_auction_brochure" -> "view_auction_brochure"
            "section_open" -> "section_open"
            "list_mode_change" -> "list_mode_change"
            "view_item_list" -> "view_item_list"
            "facet_change" -> "facet_change"
            "view_search_results" -> "view_search_results"
            "browse_taxonomy" -> "browse_taxonomy"
            "external_link" -> "external_link"
            "currency_change" -> "currency_change"
            "deep_link_app_open" -> "deep_link_app_open"
            "exit_auction" -> "exit_auction"
            "enter_auction" -> "enter_auction"
            "accept_auction_terms" -> "accept_auction_terms"
            "cancel_auction_terms" -> "cancel_auction_terms"
            "delete_content" -> "delete_content"
            "auction_disconnect" -> "auction_disconnect"
            "auction_attend_live_bidder" -> "auction_attend_live_bidder"
            "auction_attend_live_viewer" -> "auction_attend_live_viewer"
            "cancel_auction_attend" -> "cancel_auction_attend"
            "enable_location" -> "enable_location"
            "learn_more" -> "learn_more"
            "view_purchases" -> "view_purchases"
            "search_auction" -> "search_auction"
            "deposit_start" -> "deposit_start"
            "deposit_wire" -> "deposit_wire"
            "deposit_finance" -> "deposit_finance"
            "deposit_cc_complete" -> "deposit_cc_complete"
            "deposit_cc_confirm" -> "deposit_cc_confirm"
            "deposit_cc_start" -> "deposit_cc_start"
            "deposit_cc_amount" -> "deposit_cc_amount"
            "deposit_view_options" -> "deposit_view_options"
            "bidding_limit_increase" -> "bidding_limit_increase"
            "edit_profile" -> "edit_profile"
            "enable_bidding" -> "enable_bidding"
            "disable_bidding" -> "disable_bidding"
            "share" -> "share"
            "profile_visible" -> "profile_visible"
            "search_auction_ring" -> "search_auction_ring"
            "audio_disconnect" -> "audio_disconnect"
            "select_content" -> "select_content"
            "audio_on" -> "audio_on"
            "audio_off" -> "audio_off"
            "carousel_swipe" -> "carousel_swipe"
            "carousel_tap" -> "carousel_tap"
            "auction_duplicate_login" -> "auction_duplicate_login"
            "lot_nav" -> "lot_nav"
            "devl_pb_invalid_increment" -> "devl_pb_invalid_increment"
            "devl_enter_bidding" -> "devl_enter_bidding"
            "devl_network_error" -> "devl_network_error"
            "devl_security" -> "devl_security"
            "devl_media" -> "devl_media"
            "auction_load_error" -> "auction_load_error"
            "vip_card_click" -> "vip_card_click"
            "csg_contact" -> "csg_contact"

            else -> null
        }
    }

    /**
     * The event name is passed to Firebase as given; this method does not run it through
     * getEventName. The data goes through fillBundle with a fresh Bundle from createBundle.
     */
    override fun logEvent(eventName: String, data: Map<String, Any?>) {
        val mappedBundle = data.fillBundle()
        sendEvent(eventName, mappedBundle)
    }

    /**
     * Used as the default for fillBundle's bundle parameter, so each call without an explicit
     * Bundle starts from an empty one and no parameters carry over between events.
     */
    fun createBundle(): Bundle {
        return Bundle()
    }

    /**
     * The success event is posted after firebaseAnalytics.logEvent returns, and the debug line
     * comes last. The braces in the message are literal text, so an event named search logs as
     * "event: {search}" followed by the Bundle's string form.
     */
    fun sendEvent(eventName: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(eventName, bundle)
        FirebaseAnalyticsSuccessEvent().postToDefault()
        AppLogger.debug("ANALY DEBUG - Fb params", "event: {$eventName} $bundle")
    }

    /**
     * This is a member extension, so it can only be called where the tracker is in scope. A caller
     * may pass its own Bundle to add to, and that same Bundle object is filled and returned.
     */
    @Suppress("CyclomaticComplexMethod")
    fun Map<String, Any?>.fillBundle(bundle: Bundle = createBundle()): Bundle {
        // Unmapped parameters are only reported for staging builds
        if ("5.0.7185".contains("-staging")) {
            // Each key that getParamKey rejects posts its own FirebaseAnalyticsErrorEvent naming
            // that key. The same keys are also dropped by the filter below, so this report is the
            // only trace they leave.
            this.filter { (key, _) -> getParamKey(key) == null }
                .forEach { (key, _) ->
                    FirebaseAnalyticsErrorEvent("parameter with name \"$key\" does not exist in keymapping", false)
                        .postToDefault()
                }
        }

        // The filter only decides which keys survive. The key written to the Bundle is the one
        // normalizeKeys returns, and getParamKey's mapped name (for example item_category for
        // eCommerce) is not applied in this method.
        return this
            .filterKeys { getParamKey(it) != null }
            .normalizeKeys()
            .forEach {
                val key = it.key
                // Lists are joined into one string, Double, Float, Int and Long keep their type,
                // other numbers become their string form, and booleans become the strings "true"
                // or "false". Every other value, null included, goes through sanitizeValue.
                val value = when (val rawValue = it.value) {
                    is List<*> -> rawValue.joinSanitized()

                    is Double, is Float, is Int, is Long -> rawValue

                    is Number -> rawValue.toString()

                    is Boolean ->
                        if (rawValue) "true" else "false"

                    else -> rawValue.sanitizeValue()
                }
                // Each numeric type uses its own put method, so Firebase receives it as a number,
                // while everything else is stored as a string. For example, 3 is put as Int 3, 3.5
                // as Double 3.5, a Short 3 as the string "3", and true as the string "true".
                when (value) {
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    else -> bundle.putString(key, value as String)
                }
            }.let {
                // The return inside let exits fillBundle itself. The forEach result is Unit and is
                // not used; the caller always gets the bundle parameter back.
                return bundle
            }
    }

    /**
     * A screen view: Firebase's screen_view event with the screen's parameters.
     */
    fun logScreen(data: Map<String, Any?>) {
        // This uses Firebase's standard screen_view constant, not the "rb_screen_view" key listed
        // in getEventName. The parameters pass through the same fillBundle filtering, so only
        // recognised keys such as screen_name reach Firebase.
        sendEvent(FirebaseAnalytics.Event.SCREEN_VIEW, data.fillBundle())
    }

    override fun setCurrentScreen(screenName: String, activity: Activity?) {
        // An is-check is false for null, so a null activity skips both the Firebase call and the
        // debug log. Nothing is recorded in that case.
        if (activity is Activity) {
            // The third argument is null, so no screen class name is passed alongside the screen
            // name.
            firebaseAnalytics.setCurrentScreen(activity, screenName, null)
            AppLogger.debug("ANALY DEBUG - Fb params", "screen {$screenName}")
        }
    }

    /**
     * The input is trimmed before matching, so " price " matches "price", but matching stays
     * case-sensitive. Most keys map to themselves, and a few are renamed: eCommerce becomes
     * item_category, brandName becomes item_brand, &cu becomes currency, model becomes
     * item_variant, and skuId becomes item_id. In this file only whether the result is null is
     * used.
     */
    @Suppress("ComplexMethod", "CyclomaticComplexMethod")
    fun getParamKey(paramKey: String) = when (paramKey.trim()) {
        "screen_name" -> "screen_name"
        "section_name" -> "section_name"
        "carousel_name" -> "carousel_name"
        "bidder_number" -> "bidder_number"
        "curBidCount" -> "curBidCount"
        "category_id" -> "category_id"
        "priority_bid_user_status" -> "priority_bid_user_status"
        "from_my_bids_list" -> "from_my_bids_list"
        "location" -> "location"
        "method" -> "method"
        "user_bidding_status" -> "user_bidding_status"
        "priority_bid_lot_status" -> "priority_bid_lot_status"
        "media_type" -> "media_type"
        "attend_type" -> "attend_type"
        "status" -> "status"
        "content_type_id" -> "content_type_id"
        "device_locale" -> "device_locale"
        "lot_number" -> "lot_number"
        "item_id" -> "item_id"
        "current_limit" -> "current_limit"
        "requested_increase" -> "requested_increase"
        "max_limit" -> "max_limit"
        "rejected_status" -> "rejected_status"
        "search_term" -> "search_term"
        "search_type" -> "search_type"
        "is_history" -> "is_history"
        "facet_count" -> "facet_count"
        "error_description" -> "error_description"
        "error_description_2" -> "error_description_2"
        "error_type" -> "error_type"
        "auction_state" -> "auction_state"
        "industry_id" -> "industry_id"
        "auction_id" -> "auction_id"
        "bid_type" -> "bid_type"
        "buying_format" -> "buying_format"
        "listing_id" -> "listing_id"
        "listing_status" -> "listing_status"
        "marketplace_id" -> "marketplace_id"
        "content_type" -> "content_type"
        "product_id" -> "product_id"
        "quantity" -> "quantity"
        "transaction_id" -> "transaction_id"
        "placemark_id" -> "placemark_id"
        "location_id" -> "location_id"
        "time" -> "time"
        "currency" -> "currency"
        "value" -> "value"
        "connection_type" -> "connection_type"
        "nearest_site" -> "nearest_site"
        "index_from" -> "index_from"
        "facet_value" -> "facet_value"
        "facet_name" -> "facet_name"
        "error_code" -> "error_code"
        "index_to" -> "index_to"
        "eCommerce" -> "item_category"
        "brandName" -> "item_brand"
        "asset_GUID" -> "asset_GUID"
        "auction_name" -> "auction_name"
        "sold" -> "sold"
        "total_count" -> "total_count"
        "index" -> "index"
        "price" -> "price"
        "ring_number" -> "ring_number"
        "stream_audio_codec" -> "stream_audio_codec"
        "spin_360" -> "spin_360"
        "distance_to_site" -> "distance_to_site"
        "type_id" -> "type_id"
        "api_identifier" -> "api_identifier"
        "live_connection" -> "live_connection"
        "list_length" -> "list_length"
        "user_local_time" -> "user_local_time"
        "stream_host" -> "stream_host"
        "stream_name" -> "stream_name"
        "loyalty_type" -> "loyalty_type"
        "days_to_go" -> "days_to_go"
        "expiry_date" -> "expiry_date"
        "utm_campaign" -> "utm_campaign"
        "rooted" -> "rooted"
        "utm_source" -> "utm_source"
        "&cu" -> "currency"
        "item_variant" -> "item_variant"
        "item_brand" -> "item_brand"
        "utm_medium" -> "utm_medium"
        "model" -> "item_variant"
        "time_remaining" -> "time_remaining"
        "title" -> "title"
        "item_name" -> "item_name"
        "list_mode" -> "list_mode"
        "skuId" -> "item_id"
        "item_list" -> "item_list"
        "url" -> "url"
        else -> {
            // A null result marks the key as unknown, so fillBundle drops that parameter.
            null
        }
    }
}
