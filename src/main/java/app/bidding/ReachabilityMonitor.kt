/*
 * Polls a reachability check on a Timer and keeps a connectivity state, turning state changes into
 * SessionCallbacks calls posted to the main handler. Losing reachability moves the state to
 * NO_INTERWEB once and calls onDisconnected. Regaining it from RECONNECTING or NO_INTERWEB moves
 * the state to CONNECTION_RESTORED and calls onTimeout; a pending reconnect holds that back unless
 * handleReachable gets allowRestore. startReconnecting sets the pending flag and RECONNECTING,
 * then calls onConnected. Network events from EventBus add an immediate check.
 */
package app.bidding

import android.os.Handler
import android.os.Looper
import app.di.NetworkInfo2
import com.landanor.RitchieBros.api.IReachabilityModule
import com.landanor.RitchieBros.api.ReachabilityModule
import com.landanor.RitchieBros.views.BiddingConnectivityState
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ReachabilityMonitor(private val config: Config) {

    private var timer: Timer? = null

    /**
     * These fields are read on the timer thread and set from other threads, so they are volatile.
     */
    @Volatile
    private var pendingReconnect = false

    @Volatile
    private var connectionState: BiddingConnectivityState? = null

    @Volatile
    private var callback: SessionCallbacks? = null

    @Volatile
    private var mainHandler: Handler = config.mainHandler

    class Config(
        val reachability: IReachabilityModule,
        val mainHandler: Handler,
        val initialDelay: Long,
        val period: Long
    )

    private inner class ReachabilityTask : TimerTask() {
        override fun run() {
            if (config.reachability.isReachable) {
                handleReachable(allowRestore = false)
                // Example: with the state at NO_INTERWEB, the host reachable and nothing pending,
                // handleReachable sets CONNECTION_RESTORED and posts onTimeout, then this line
                // resets the state to null in the same tick.
                if (!pendingReconnect) {
                    postConnectionState(null)
                }
            } else {
                // While a reconnect is pending, unreachable ticks leave the RECONNECTING state in
                // place.
                if (!pendingReconnect) {
                    markNoInternet()
                }
            }
        }
    }

    fun start() {
        // The null check keeps a second start from scheduling another periodic task or registering
        // with EventBus again.
        if (timer == null) {
            val newTimer = Timer()
            timer = newTimer
            newTimer.scheduleAtFixedRate(
                ReachabilityTask(),
                config.initialDelay,
                config.period
            )
            EventBus.getDefault().register(this)
        }
    }

    fun stop() {
        EventBus.getDefault().unregister(this)
        // Clearing the callback makes any dispatches already posted to mainHandler do nothing.
        callback = null
        pendingReconnect = false
        timer?.cancel()
        timer?.purge()
        timer = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNetworkStatusChanged(event: NetworkInfo2.NetworkStatusEvent) {
        if (event.isConnected) {
            if (timer == null) {
                timer = Timer()
            }
            // A connect event runs one immediate check in addition to the periodic ones.
            timer?.schedule(ReachabilityTask(), 0L)
        } else {
            // Unlike the timer task, a disconnect event marks no internet even while a reconnect
            // is pending.
            markNoInternet()
        }
    }

    fun startReconnecting() {
        pendingReconnect = true
        postConnectionState(BiddingConnectivityState.RECONNECTING)
        mainHandler.post { dispatchReconnecting() }
    }

    private fun dispatchReconnecting() {
        callback?.onConnected()
    }

    private fun markNoInternet() {
        // The guard reports each outage once: with a 5000 ms period, three unreachable ticks in a
        // row give one onDisconnected call.
        if (connectionState != BiddingConnectivityState.NO_INTERWEB) {
            postConnectionState(BiddingConnectivityState.NO_INTERWEB)
            mainHandler.post { dispatchNoInternet() }
        }
    }

    private fun dispatchNoInternet() {
        callback?.onDisconnected()
    }

    // While a reconnect is pending, the restore is only reported when allowRestore is set.
    fun handleReachable(allowRestore: Boolean) {
        // States other than RECONNECTING and NO_INTERWEB, including null, are left untouched.
        if (connectionState == BiddingConnectivityState.RECONNECTING ||
            connectionState == BiddingConnectivityState.NO_INTERWEB
        ) {
            if (pendingReconnect && allowRestore) {
                pendingReconnect = false
                restoreConnection()
            } else if (!pendingReconnect) {
                restoreConnection()
            }
        }
    }

    private fun restoreConnection() {
        postConnectionState(BiddingConnectivityState.CONNECTION_RESTORED)
        mainHandler.post { dispatchRestored() }
    }

    private fun dispatchRestored() {
        callback?.onTimeout()
    }

    fun markPendingReconnect() {
        pendingReconnect = true
    }

    fun setCallback(callback: SessionCallbacks?) {
        this.callback = callback
    }

    fun postConnectionState(state: BiddingConnectivityState?) {
        connectionState = state
    }

    companion object {
        @JvmStatic
        fun defaultConfig(): Config {
            return Config(
                reachability = ReachabilityModule(
                    "www.google.com",
                    80,
                    1500
                ),
                mainHandler = Handler(Looper.getMainLooper()),
                initialDelay = 5000L,
                period = 5000L
            )
        }
    }
}
