package com.landanor.RitchieBros.views

import android.content.Context
import androidx.core.content.ContextCompat
import com.landanor.RitchieBros.R

/**
 * The connection states shown by the bidding bar and its connectivity strip. NONE has no message,
 * so the strip collapses.
 */
enum class BiddingConnectivityState(
    val showProgress: Boolean,
    val showMask: Boolean,
    private val messageRes: Int,
    private val colorRes: Int
) {
    NONE(false, false, 0, R.color.rb_primary),
    RECONNECTING(true, true, R.string.bidding_reconnecting, R.color.rb_warning_yellow),
    NO_INTERWEB(false, true, R.string.no_internet_connection, R.color.rb_error),
    CONNECTION_RESTORED(false, false, R.string.bidding_connection_restored, R.color.rb_success_green);

    fun getMessage(context: Context): String? = if (messageRes == 0) null else context.getString(messageRes)

    fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
}
