/*
 * Wraps one app-private preferences file named "app", opened once through the application context
 * when the object is first used, with a single editor that the setters share and apply
 * asynchronously. Most getters return a fixed default when the preferences could not be opened.
 * Doubles are stored as long bits. Terms acceptance is kept as a string set of per-account,
 * per-auction keys and read back as an Observable cache entry. Cached geolocation is rebuilt from
 * a JSON region list plus separate keys. Push notification maps live in a separate preferences
 * file whose name the caller passes in; they can be looked up or pruned there.
 */
package com.landanor.RitchieBros.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.landanor.RitchieBros.MyPushHandler
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.api.datamodel.hawk.RegionTree
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.GroupCacheState
import geolocation.Geolocation
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import org.json.JSONException
import org.json.JSONObject

object SharedPrefsUtil {
    /**
     * Null when the application context is null; then the null-safe getters return their defaults
     * and the setters do nothing.
     */
    private val prefs: SharedPreferences?
    private val editor: SharedPreferences.Editor?
    private const val KEY_TERMS_AND_CONDITIONS_CHECK = "terms_and_conditions_check"
    private const val KEY_SHOW_PLATINUM_BADGE = "show_platinum_menu_badge"
    private const val KEY_RANDOMIZE_WEBVIEW_DATA_DIRECTORY =
        "android_randomize_webview_data_directory"

    /**
     * Reads RBApp.instance on first access to this object, so that instance must already exist by
     * then.
     */
    init {
        prefs = RBApp.instance.applicationContext?.getSharedPreferences("app", Context.MODE_PRIVATE)
        // One editor is shared by every setter here. Puts left pending on it by one method are
        // written by whichever apply runs next.
        editor = prefs?.edit()
    }

    fun putStringValue(key: String, value: String) {
        editor?.putString(key, value)?.apply()
    }

    fun getPreference(key: String): String? {
        return prefs?.getString(key, null)
    }

    /**
     * Returns -1 when unset; clearCalveLixTimestamp removes the key, so -1 comes back again.
     */
    fun getCalveLixTimestamp(): Long {
        return prefs?.getLong("enter_auction_timestamp", -1) ?: -1
    }

    fun setCalveLixTimestamp(timestamp: Long) {
        editor?.putLong("enter_auction_timestamp", timestamp)?.apply()
    }

    fun clearCalveLixTimestamp() {
        editor?.remove("enter_auction_timestamp")?.apply()
    }

    fun isInstallReferrerHandled(): Boolean {
        return prefs?.getBoolean("install_referrer", false) ?: false
    }

    fun setInstallReferrerHandled() {
        editor?.putBoolean("install_referrer", true)
        editor?.apply()
    }

    fun isReviewComplete(): Boolean {
        return prefs?.getBoolean("review_complete", false) ?: false
    }

    fun setReviewComplete() {
        editor?.putBoolean("review_complete", true)
        editor?.apply()
    }

    /**
     * Returns 0.0 when the score was never stored.
     */
    fun getReviewModalScore(): Double {
        return prefs?.getDoubleFromPrefs("review_modal_score", 0.0) ?: 0.0
    }

    fun setReviewModalScore(score: Double) {
        editor?.putDouble("review_modal_score", score)
        editor?.apply()
    }

    // Doubles are stored as their raw long bits.
    fun SharedPreferences.getDoubleFromPrefs(key: String, default: Double): Double {
        // The default goes through the same bit conversion, so a missing key yields it unchanged.
        // For example, 1.5 is stored as 4609434218613702656 and read back as exactly 1.5.
        return java.lang.Double.longBitsToDouble(getLong(key, java.lang.Double.doubleToRawLongBits(default)))
    }

    fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor {
        return putLong(key, java.lang.Double.doubleToRawLongBits(value))
    }

    fun isOnboardingShown(): Boolean {
        // The key is resolved from a string resource on each call, so the getter and the setter
        // must use the same resource.
        return prefs?.getBoolean(
            RBApp.instance.getString(R.string.key_onboarding_shown),
            false
        ) ?: false
    }

    fun setOnboardingShown() {
        editor?.putBoolean(RBApp.instance.getString(R.string.key_onboarding_shown), true)?.apply()
    }

    fun isRandomizeWebviewDataDirectory(): Boolean {
        return prefs?.getBoolean(KEY_RANDOMIZE_WEBVIEW_DATA_DIRECTORY, false) ?: false
    }

    fun setRandomizeWebviewDataDirectory(value: Boolean) {
        editor?.putBoolean(KEY_RANDOMIZE_WEBVIEW_DATA_DIRECTORY, value)?.apply()
    }

    fun shouldShowPlatinumMenuBadge(): Boolean {
        // Defaults to true, so the badge shows until clearPlatinumMenuBadge stores false.
        return prefs?.getBoolean(KEY_SHOW_PLATINUM_BADGE, true) ?: true
    }

    fun clearPlatinumMenuBadge() {
        editor?.putBoolean(KEY_SHOW_PLATINUM_BADGE, false)?.apply()
    }

    fun acceptTermsAndConditions(accountId: String, auctionId: String) {
        // The set returned by getStringSet is copied before it is changed, and a new set is
        // written back. Adding a key that is already there leaves the set as it was.
        val prefsList = prefs?.getStringSet(KEY_TERMS_AND_CONDITIONS_CHECK, setOf())!!
        val mutableSet = prefsList.toMutableSet()
        mutableSet.add(buildTcCheckKey(accountId, auctionId))
        editor?.putStringSet(KEY_TERMS_AND_CONDITIONS_CHECK, mutableSet)
        editor?.apply()
    }

    fun checkTermsAccepted(accountId: String, auctionId: String): Observable<CacheEntry<TCCheckResponse>> {
        // An empty set is used when the preferences are missing, so the result is an error.
        val prefsList = prefs?.getStringSet(KEY_TERMS_AND_CONDITIONS_CHECK, setOf()) ?: mutableSetOf()
        // Keys look like "tc_check:A1-77" for account "A1" and auction "77".
        val isTCAccepted = prefsList.any {
            it == buildTcCheckKey(accountId, auctionId)
        }
        // Acceptance is emitted as one entry whose stale and expire times are Long.MAX_VALUE.
        // Non-acceptance is signalled only by an IllegalStateException error, never by a response
        // with accepted set to false.
        return if (isTCAccepted) {
            Observable.just(CacheEntry(TCCheckResponse::class.java, TCCheckResponse().apply {
                accepted = isTCAccepted
            }, GroupCacheState("", Long.MAX_VALUE, Long.MAX_VALUE)))

        } else Observable.error(IllegalStateException())
    }

    private fun buildTcCheckKey(accountId: String, auctionId: String) = "tc_check:$accountId-$auctionId"


    /**
     * Edits made through the returned editor are written by the next apply, whether the caller's
     * or one made here.
     */
    fun getEditor(): SharedPreferences.Editor? {
        return editor
    }

    fun getPrefs(): SharedPreferences? {
        return prefs
    }

    fun getGeolocationRegionTree(): CacheEntry<Geolocation>? {
        // The empty default means that both a missing key and missing preferences take the null
        // branch.
        val regionsJson = prefs?.getString("geolocation_region_tree", "")
        return if (!lacksText(regionsJson)) {
            val regions: List<RegionTree> =
                Gson().fromJson(regionsJson, object : TypeToken<List<RegionTree>>() {}.type)
            val latitude = getGeolocationLatitude()
            val longitude = getGeolocationLongitude()
            // prefs cannot be null here because the region JSON had text; a missing locale becomes
            // "".
            val locale = prefs!!.getString("geolocation_locale", "")!!
            CacheEntry(
                Geolocation::class.java,
                Geolocation(
                    regions,
                    latitude,
                    longitude,
                    locale
                ),
                GroupCacheState(
                    "",
                    prefs.getLong("geolocation_stale_time_key", 0),
                    prefs.getLong("geolocation_expire_time_key", 0)
                )
            )
        } else {
            null
        }
    }

    /**
     * Returns 0 when no region tree version was stored.
     */
    fun getGeolocationRegionTreeVersion(): Int {
        return prefs?.getInt("geolocation_region_tree_version", 0) ?: 0
    }

    private fun getGeolocationLatitude(): Double {
        return prefs?.getDoubleFromPrefs("geolocation_latitude", 0.0) ?: 0.0
    }

    private fun getGeolocationLongitude(): Double {
        return prefs?.getDoubleFromPrefs("geolocation_longitude", 0.0) ?: 0.0
    }

    /**
     * Reads from the caller-named preferences file, not from "app". A missing or blank value gives
     * an empty HashMap, and every call parses the JSON again.
     */
    private fun loadNotificationMap(
        prefsKey: String,
        context: Context,
        sharedPreferences: String,
    ): Map<String, MyPushHandler.NotificationInfo> {
        val json = context.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).getString(prefsKey, "")
        return if (hasText(json)) {
            Gson().fromJson(
                json,
                object : TypeToken<Map<String, MyPushHandler.NotificationInfo>>() {}.type
            )
        } else {
            HashMap<String, MyPushHandler.NotificationInfo>()
        }
    }

    fun getPendingUpdates(
        context: Context,
        sharedPreferences: String,
    ): Map<String, MyPushHandler.NotificationInfo> {
        return loadNotificationMap("pendingUpdates", context, sharedPreferences)
    }

    /**
     * Both stores are rewritten through one editor and a single apply, so they are saved together.
     */
    fun pruneNotificationStores(context: Context, sharedPreferences: String) {
        val storage = context.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE)
        val editor = storage.edit()
        pruneStoredNotifications("pendingUpdates", storage, editor)
        pruneStoredNotifications("sellingSoon", storage, editor)
        editor.apply()
    }

    private fun pruneStoredNotifications(
        key: String,
        preferences: SharedPreferences,
        editor: SharedPreferences.Editor,
    ) {
        // A missing key reads as "", so nothing is written for it.
        val jpushNotifications = preferences.getString(key, "")
        jpushNotifications?.let {
            if (hasText(it)) {
                editor.putString(key, pruneExpiredNotifications(it))
            }
        }
    }

    // Keeps only the notifications whose "time" is less than 30 days old.
    fun pruneExpiredNotifications(notifications: String): String {
        // On a JSONException the error is logged and "" is returned, which
        // pruneStoredNotifications then stores, leaving that store empty.
        return try {
            val newNotifications = JSONObject()
            val expiredNotifications = JSONObject(notifications)
            val keys = expiredNotifications.keys()
            while (keys.hasNext()) {
                // Each top-level key maps to an object whose "time" field holds epoch
                // milliseconds.
                val dateKey = keys.next().toString()
                val data = expiredNotifications.get(dateKey) as JSONObject
                val timestamp = data.get("time") as Long
                // The cutoff is 2,592,000,000 ms. An entry from 10 days ago is kept; one from 31
                // days ago is dropped.
                if (System.currentTimeMillis() - timestamp < TimeUnit.DAYS.toMillis(30)) {
                    newNotifications.put(dateKey, data)
                }
            }
            newNotifications.toString()
        } catch (e: JSONException) {
            ErrorReporter.logException(e)
            ""
        }
    }

    fun findNotificationInfo(
        saleId: String?,
        lotId: String?,
        context: Context,
        sharedPreferences: String,
    ): MyPushHandler.NotificationInfo? {
        // The sale id is tried first with the "#asset" suffix; for example, "S9" looks up
        // "S9#asset". A null or blank id skips its lookup.
        var info: MyPushHandler.NotificationInfo? = if (hasText(saleId)) {
            loadNotificationMap("sellingSoon", context, sharedPreferences)[saleId + "#asset"]
        } else {
            null
        }
        if (info == null) {
            // The lot id is used only when the sale lookup found nothing; the "sellingSoon" map is
            // loaded again for it under lotId + "#equipment".
            info = if (hasText(lotId)) {
                loadNotificationMap("sellingSoon", context, sharedPreferences)[lotId + "#equipment"]
            } else {
                null
            }
        }
        return info
    }
}
