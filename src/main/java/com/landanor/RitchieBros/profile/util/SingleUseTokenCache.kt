/*
 * Holds at most one single-use card token for one account id and drops it ten minutes after it is
 * stored. storeToken accepts only tokens that TokenValidator passes. getToken returns the token
 * only for the matching account while the cache is enabled. A delayed message on the main-looper
 * handler clears the token when the time runs out. initHandler must run before storeToken or
 * setEnabled(false), because handler is lateinit.
 */
package com.landanor.RitchieBros.profile.util

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.landanor.RitchieBros.profile.util.CreditCardZeroAuth.SingleUseToken
import java.util.concurrent.TimeUnit

/**
 * Cache to store credit card tokens.
 * @see SingleUseToken
 */
object SingleUseTokenCache {

    private val TOKEN_TIMEOUT_MILLIS: Long = TimeUnit.MINUTES.toMillis(10)
    private lateinit var handler: Handler
    private var enabled = false

    // "0" stands for no account
    @Volatile
    private var accountId = "0"

    @Volatile
    private var cachedToken: SingleUseToken? = null

    private fun applyToken(token: SingleUseToken?) {
        cachedToken = token
        // Cancelling the pending expiry first gives each new token a fresh ten-minute window; a
        // null token only cancels it.
        handler.removeMessages(WHAT)
        if (token != null) {
            handler.sendEmptyMessageDelayed(WHAT, TOKEN_TIMEOUT_MILLIS)
        }
    }

    fun getToken(accountId: String): SingleUseToken? = if (accountId == this.accountId && enabled) {
        cachedToken
    } else {
        null
    }

    fun initHandler() {
        handler = ExpiryHandler(Looper.getMainLooper())
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) {
            storeToken("0", null)
        }
    }

    fun storeToken(
        accountId: String,
        token: SingleUseToken?
    ) {
        if (TokenValidator.isValid(token)) {
            this.accountId = accountId
            applyToken(token)
        }
    }

    private const val WHAT = 1

    class ExpiryHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            if (msg.what == WHAT) {
                applyToken(null)
            }
        }
    }
}
