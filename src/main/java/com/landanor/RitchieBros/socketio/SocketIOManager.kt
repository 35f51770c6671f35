/*
 * Keeps one Socket.IO connection to the "/biddingEvents" namespace and routes its bid, listing and
 * refresh-bids events to subscribers whose listing id matches. Subscribers register per listing
 * and page. Each change to the set of subscriptions runs prepareAndEmitListingSubscription, which
 * rebuilds the socket through connect and, on its first connect, emits the distinct listing ids.
 * An optional HTTP heartbeat tracks reachability. Its failed state mutes socket connect errors and
 * switches the manager's reconnection delay between 1s and 5s.
 */
package com.landanor.RitchieBros.socketio

import app.di.AppConfig
import com.google.gson.Gson
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.socketio.models.BidEvent
import com.landanor.RitchieBros.socketio.models.ListingEvent
import com.landanor.RitchieBros.socketio.models.RefreshBidsEvent
import com.landanor.RitchieBros.util.ErrorReporter
import io.socket.client.Ack
import io.socket.client.Manager
import io.socket.client.Socket
import java.lang.reflect.Type
import java.net.URI
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

object SocketIOManager {

    private const val TAG = "SocketIO"
    private lateinit var manager: Manager
    private var socket: Socket? = null
    /**
     * Reused for every emit: each emit overwrites its "listingIds" entry, so the payload always
     * has the shape {"listingIds":[...]}.
     */
    private val listingSubscriptionJson = JSONObject()
    /**
     * Keyed "listingId_pageName", so the same listing can be held by several pages. Insertion
     * order is kept, and writes lock on the map itself.
     */
    private val activeSubscriptions = LinkedHashMap<String, SocketIOSubscription>()
    /**
     * Set while the heartbeat sees the server as unreachable. Connect errors are then not reported
     * again, and the next successful ping triggers a resubscribe.
     */
    private var isHeartbeatFailed = false
    private var initialReconnectionDelay = 1000L
    private var errorReconnectionDelay = 5000L
    private var heartbeatJob: Job? = null
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Null until the first subscription update, so that first update never counts as a login
     * change.
     */
    private var loginState: LoginState? = null

    fun connect(listener: SocketIOEventListener? = null) {
        // Removes the old socket's handlers and stops the heartbeat, so only the new socket
        // delivers events. The heartbeat is restarted on its first connect.
        disconnect() // Disconnect any existing connection
        val options = Manager.Options()
        options.transports = arrayOf("websocket")
        options.path = "/unified-bidding-websocket-server/socket.io/"
        options.reconnectionDelay = initialReconnectionDelay
        options.reconnectionAttempts = 4
        manager = Manager(URI.create(instance?.marketplaceApiUrl), options)

        // Add authentication data if present
        val userSessionManager = RBApp.instance.userSessionManager
        if (userSessionManager.isLoggedIn()) {
            // Built as a single key=value string, for example "token=abc", and passed with options
            // to manager.socket below.
            options.query = mapOf(
                "token" to userSessionManager.getAccessToken(),
            ).entries.joinToString("&") { "${it.key}=${it.value}" }
        }

        socket = manager.socket("/biddingEvents", options)

        // Local to this connect call. The first connect only notifies the given listener, while
        // later connects on the same socket are reconnects that notify every subscriber and
        // resubscribe.
        var isFirstTime = true
        socket?.on(Socket.EVENT_CONNECT) { args ->
            if (isFirstTime) {
                if (heartbeatJob == null && AppConfig.socketIoReachabilityCheck) {
                    startHeartbeat()
                }
                listener?.onReceiveEvent(Socket.EVENT_CONNECT, args)
                isFirstTime = false
            } else {
                // Notify all connection events to all listeners of active subscriptions
                for (subscription in getSubscriptionsList()) {
                    subscription.eventListener.onReceiveEvent(Socket.EVENT_CONNECT, args)
                }
                // Restores the 1s delay after onSocketConnectionFailed had raised it to 5s.
                manager.reconnectionDelay(initialReconnectionDelay)
                reConnectAllSubscriptions()
            }
        }

        // While the heartbeat is failing it has already notified subscribers, so socket errors are
        // not reported twice.
        socket?.on(Socket.EVENT_CONNECT_ERROR) { args ->
            if (!isHeartbeatFailed) {
                // Notify all connection errors to all listeners of active subscriptions
                onSocketConnectionFailed()
            }
        }

        // Event handlers for message
        socket?.on(BID_EVENT) { args ->
            val wsEvent = convertToObject<BidEvent>(args[0].toString(), BidEvent::class.java)
            // Acknowledges the event when the server passed an Ack callback as the second
            // argument.
            if (args.size > 1 && args[1] is Ack) {
                val ack = args[1] as Ack
                ack.call("success")
            }
            // Notify to all require listeners
            for (subscription in getSubscriptionsList()) {
                // A listing subscribed from two pages gets two callbacks, one per key.
                if (subscription.listingId == wsEvent.listingId) {
                    subscription.eventListener.onReceiveEvent(BID_EVENT, wsEvent)
                }
            }
        }

        socket?.on(LISTING_EVENT) { args ->
            val wsEvent = convertToObject<ListingEvent>(args[0].toString(), ListingEvent::class.java)
            if (args.size > 1 && args[1] is Ack) {
                val ack = args[1] as Ack
                ack.call("success")
            }
            for (subscription in getSubscriptionsList()) {
                if (subscription.listingId == wsEvent.listingId) {
                    subscription.eventListener.onReceiveEvent(LISTING_EVENT, wsEvent)
                }
            }
        }

        socket?.on(REFRESH_BIDS_EVENT) { args ->
            val wsEvent = convertToObject<RefreshBidsEvent>(args[0].toString(), RefreshBidsEvent::class.java)
            if (args.size > 1 && args[1] is Ack) {
                val ack = args[1] as Ack
                ack.call("success")
            }
            // Notify to all require listeners
            for (subscription in getSubscriptionsList()) {
                if (subscription.listingId == wsEvent.listingId) {
                    subscription.eventListener.onReceiveEvent(REFRESH_BIDS_EVENT, wsEvent)
                }
            }
        }

        socket?.open()
    }

    fun reConnectAllSubscriptions() {
        // Clears the failed flag so that later socket connect errors are reported again.
        isHeartbeatFailed = false
        RBApp.appScope.launch {
            if (activeSubscriptions.isNotEmpty()) {
                prepareAndEmitListingSubscription()
            }
        }
    }

    fun subscribeListing(listingID: String, pageName: String, eventListener: SocketIOEventListener) {
        val key = "${listingID}_$pageName"
        val subscription = SocketIOSubscription(listingID, eventListener)

        synchronized(activeSubscriptions) {
            // Removing before reinserting moves the key to the end of the insertion order and
            // replaces its listener.
            if (activeSubscriptions.containsKey(key)) {
                // Remove existing subscription to allow updating (re-insertion) and maintain order
                activeSubscriptions.remove(key)
            }
            // Add the subscription to the activeSubscriptions map
            activeSubscriptions[key] = subscription
        }
        // Runs on the caller's thread, unlike unsubscribeListing, which launches on the app scope.
        prepareAndEmitListingSubscription()
    }

    fun unsubscribeListing(listingId: String, pageName: String) {
        RBApp.appScope.launch {
            val key = "${listingId}_$pageName"

            // Check if the listing exists in the activeSubscriptions map
            if (synchronized(activeSubscriptions) { activeSubscriptions.remove(key) != null }) {
                prepareAndEmitListingSubscription()
            }
        }
    }

    /**
     * Returns a copy so callbacks can iterate without holding the lock. Any exception is reported
     * and yields an empty list.
     */
    private fun getSubscriptionsList(): List<SocketIOSubscription> {
        try {
            if (activeSubscriptions.isNotEmpty()) {
                return synchronized(activeSubscriptions) { Collections.unmodifiableMap(activeSubscriptions).values.toList() }
            }
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return emptyList()
    }

    private fun prepareAndEmitListingSubscription() {
        // Check and handle the login state transition
        val userSessionManager = RBApp.instance.userSessionManager
        val newLoginState = if (userSessionManager.isLoggedIn()) LoginState.LOGGED_IN else LoginState.NOT_LOGGED_IN

        // When the login state changes while connected, it queues a disconnect so the socket can
        // be rebuilt with or without the token.
        if (loginState != newLoginState && socket?.connected() == true) {
            cancelAllSubscriptions()
        }

        loginState = newLoginState

        val jsonArray = JSONArray()
        // Keys "7_a", "7_b" and "9_a" give the array ["7","9"].
        val uniqueSubscriptions = getSubscriptionsList()
            .distinctBy { it.listingId }
        uniqueSubscriptions.forEach { subscription ->
            jsonArray.put(subscription.listingId)
        }

        // With no listings left, the connection and heartbeat are torn down instead of sending an
        // empty list.
        if (jsonArray.length() == 0) {
            cancelAllSubscriptions()
        } else {
            // connect always replaces the socket. The listener ignores its arguments and only
            // emits the ids on the new socket's first connect.
            connect(object : SocketIOEventListener {
                override fun <V> onReceiveEvent(event: String, response: V) {
                    emitListingSubscription(jsonArray)
                }
            })
        }
    }

    private fun startHeartbeat() {
        // Runs on Dispatchers.Default because execute blocks the thread until the response or a 3s
        // timeout.
        heartbeatJob = scope.launch {
            while (isActive) {
                try {
                    val client = OkHttpClient.Builder()
                        .connectTimeout(3, TimeUnit.SECONDS)
                        .readTimeout(3, TimeUnit.SECONDS)
                        .writeTimeout(3, TimeUnit.SECONDS)
                        .build()
                    val request = Request.Builder()
                        .url(instance?.baseUrl ?: "")
                        .build()

                    client.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            // A success only acts as a recovery after a failure, so steady
                            // successful pings do nothing.
                            if (isHeartbeatFailed) {
                                // Notify all connection established to all listeners of active subscriptions
                                for (subscription in getSubscriptionsList()) {
                                    subscription.eventListener.onReceiveEvent(Socket.EVENT_CONNECT, "")
                                }
                                // Resets the delay that onSocketConnectionFailed raised to 5s,
                                // then resends the subscriptions.
                                manager.reconnectionDelay(initialReconnectionDelay)
                                reConnectAllSubscriptions()
                            }
                        } else {
                            // A non-2xx response counts as unreachable, just like an exception.
                            onSocketConnectionFailed()
                            isHeartbeatFailed = true
                        }
                    }
                } catch (e: Exception) {
                    onSocketConnectionFailed()
                    isHeartbeatFailed = true
                } finally {
                    // Wait before making the next ping (5s if it fails, the configured interval if success)
                    val pingInterval = if (isHeartbeatFailed) {
                        errorReconnectionDelay
                    } else {
                        (AppConfig.reachabilityPingInterval * 1000L)
                    }
                    delay(pingInterval)
                }
            }
        }
    }

    private fun stopHeartbeat() {
        heartbeatJob?.cancel()
        heartbeatJob = null
    }

    private fun disconnect() {
        socket?.let { currentSocket ->
            currentSocket.off()
            currentSocket.disconnect()
            socket = null
        }
        stopHeartbeat()
    }

    private fun emitListingSubscription(jsonArray: JSONArray) {
        // Sends the ids on the current socket. If the socket is null, nothing is sent.
        socket?.emit("listingSubscription", listingSubscriptionJson.put("listingIds", jsonArray))
    }

    private fun onSocketConnectionFailed() {
        // Slows the manager's automatic reconnects to 5s, then sends EVENT_CONNECT_ERROR with an
        // empty payload to every subscriber.
        manager.reconnectionDelay(errorReconnectionDelay)
        // Notify all connection errors to all listeners of active subscriptions
        for (subscription in getSubscriptionsList()) {
            subscription.eventListener.onReceiveEvent(Socket.EVENT_CONNECT_ERROR, "")
        }
    }

    private fun <V> convertToObject(string: String, type: Type): V {
        // V comes from the call site, and Gson parses the string into the given class without a
        // checked cast.
        return Gson().fromJson(string, type)
    }

    fun cancelAllSubscriptions() {
        // The disconnect is launched on the app scope, so it runs after this call returns.
        RBApp.appScope.launch {
            disconnect()
        }
    }

    /**
     * Event names bound in connect, and also passed to listeners as the event argument.
     */
    const val BID_EVENT = "bidEvent"
    const val LISTING_EVENT = "listingEvent"
    const val REFRESH_BIDS_EVENT = "refreshBidsEvent"
}
