/*
 * Sends messages to logcat and keeps a map of string keys that every recorded exception prints
 * with it. Most entry points are thin aliases: the log variants end in log(priority, tag,
 * message), the set and metric variants end in setString, and the report variants end in
 * recordException. Setting a key to null removes it.
 */
package com.landanor.RitchieBros.util

import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Crash and error reporting facade. Log lines, custom keys and recorded exceptions go to logcat
 * under TAG; the custom keys are kept so later reports carry them.
 */
object ErrorReporter {
    const val TAG = "ErrorReporter"
    const val EVENT_CREATE = "onCreate"
    const val EVENT_PAUSE = "onPause"
    const val EVENT_RESUME = "onResume"
    const val KEY_SCREEN = "screen"
    const val KEY_PAUSED = "paused"
    const val KEY_RESUMED = "resumed"
    const val LIVE_BIDDING_KEY = "live_bidding"
    const val LOGGED_IN = "logged_in"
    const val OAUTH_ERROR_CODE_SCREEN = "oauth_error_code"
    const val OAUTH_ERROR_EVENT_SCREEN = "oauth_error_event"

    val tag = TAG

    /**
     * A concurrent map, because keys may be set from any thread while recordException reads them.
     */
    private val keys = ConcurrentHashMap<String, String>()
    /**
     * Volatile so that lastEventName sees the latest event written by another thread.
     */
    @Volatile
    private var lastEvent: String? = null

    @JvmStatic
    fun log(message: String?) = log(Log.INFO, TAG, message)

    /**
     * The first argument names the event or key the message belongs to.
     */
    @JvmStatic
    fun log(event: String?, message: String?) {
        lastEvent = event
        // The event doubles as the logcat tag; a null event falls back to TAG.
        log(Log.INFO, event, message)
    }

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?) {
        // A null message is printed as the text null instead of failing.
        Log.println(priority, tag ?: TAG, message.toString())
    }

    @JvmStatic
    fun e(message: String?) = log(Log.ERROR, TAG, message)

    @JvmStatic
    fun error(tag: String?, message: String?) = log(Log.ERROR, tag, message)

    @JvmStatic
    fun logError(message: String?) = log(Log.ERROR, TAG, message)

    @JvmStatic
    fun logMessage(message: String?) = log(Log.INFO, TAG, message)

    @JvmStatic
    fun logMessage(priority: Int, tag: String?, message: String?) = log(priority, tag, message)

    @JvmStatic
    fun logMetric(name: String, value: Number) = setString(name, value.toString())

    @JvmStatic
    fun logErrorCode(screenName: String, errorCode: Int) = setString(screenName, errorCode.toString())

    /**
     * A null eventName is stored as the text null rather than removing the key, unlike
     * setCustomKey.
     */
    @JvmStatic
    fun logEvent(screenName: String, eventName: String?) = setString(screenName, eventName.toString())

    @JvmStatic
    fun lastEventName(): String? = lastEvent

    /**
     * Only as current as the last write under the key screen.
     */
    @JvmStatic
    fun currentScreenName(): String? = keys[KEY_SCREEN]

    /**
     * Always answers true.
     */
    @JvmStatic
    fun isCrashyticsInitalized(): Boolean = true

    @JvmStatic
    fun report(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun report(message: String) = recordException(IllegalStateException(message))

    @JvmStatic
    fun logException(throwable: Throwable) = recordException(throwable)

    @JvmStatic
    fun recordException(throwable: Throwable) {
        // The map prints as its entries, for example keys = {screen=Home, logged_in=true}.
        Log.e(TAG, "Non-fatal exception, keys = $keys", throwable)
    }

    @JvmStatic
    fun setString(key: String, value: String?) {
        if (value == null) keys.remove(key) else keys[key] = value
    }

    @JvmStatic
    fun setInt(key: String, value: Int) = setString(key, value.toString())

    @JvmStatic
    fun setDouble(key: String, value: Double) = setString(key, value.toString())

    @JvmStatic
    fun setBoolean(key: String, value: Boolean) = setString(key, value.toString())

    @JvmStatic
    fun setCustomKey(key: String, value: Any?) = setString(key, value?.toString())

    @JvmStatic
    fun state(key: String, value: Boolean) = setBoolean(key, value)

    /**
     * A new formatter is made on each call, so no SimpleDateFormat instance is shared between
     * threads. The time is in the device's default time zone, to the millisecond.
     */
    @JvmStatic
    fun timestamp(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())

    @JvmStatic
    fun getTimestamp(): String = timestamp()
}
