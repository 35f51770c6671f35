/*
 * Plays a remote audio and video stream over WebRTC, using a WebSocket signalling exchange to
 * fetch an offer and return an answer. play builds the ICE server list and a fresh PeerConnection,
 * then connectWebSocket sends a getOffer request when the socket opens. A 200 getOffer reply runs
 * through the remote-description, answer and local-description observers and ends in sendAnswer; a
 * 200 sendResponse reply supplies ICE candidates and closes the socket. Status 500 and 504
 * replies, SDP failures, socket failures and FAILED peer or ICE states lead to delayed retries on
 * a main-looper Handler, gated by retryStrategy, and all of these paths read and write
 * connectionState. attachStreamer must run before play or any callback, since streamerState is
 * lateinit and reading it unset throws.
 */
package webrtc.player

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.di.AppConfig
import app.webrtc.AudioVolumeHelper
import app.webrtc.PlayerCallbacks
import com.google.gson.Gson
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.webrtc.XciraSocketGetOffer
import com.landanor.RitchieBros.webrtc.XciraSocketSendAnswer
import java.lang.ref.WeakReference
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONObject
import org.webrtc.AudioTrack
import org.webrtc.DataChannel
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * Player handling WebRTC connections, reconnection logic, and audio operations
 */
class WebRtcPlayer(
    private val activity: Activity,
    private val volumeManager: AudioVolumeHelper,
    private val retryStrategy: RetryStrategy
) {

    /**
     * Builds the JSON text frames sent over the signalling socket; both carry direction "play" and
     * applicationName "watch". For example, buildOfferPayload("s1") yields
     * {"direction":"play","command":"getOffer","streamInfo":{"applicationName":"watch","streamName":"s1","sessionId":...}}
     * with a fixed literal session id.
     */
    companion object SignalingPayloads {
        /**
         * sessionId must be the one taken from the getOffer reply, and sessionDescription is the
         * raw SDP text of the local answer, nested under "sdp" with type "answer".
         */
        fun buildAnswerPayload(streamName: String, sessionId: String, sessionDescription: String): String {
            val response = JSONObject()
            response.put("direction", "play")
            response.put("command", "sendResponse")

            val streamInfo = JSONObject()
            streamInfo.put("applicationName", "watch")
            streamInfo.put("streamName", streamName)
            streamInfo.put("sessionId", sessionId)

            response.put("streamInfo", streamInfo)

            val sdp = JSONObject()
            sdp.put("sdp", sessionDescription)
            sdp.put("type", "answer")

            response.put("sdp", sdp)
            return response.toString()
        }

        fun buildOfferPayload(streamName: String): String {
            val response = JSONObject()
            response.put("direction", "play")
            response.put("command", "getOffer")

            val streamInfo = JSONObject()
            streamInfo.put("applicationName", "watch")
            streamInfo.put("streamName", streamName)
            streamInfo.put("sessionId", "[empty]")

            response.put("streamInfo", streamInfo)
            return response.toString()
        }
    }

    /**
     * play sets 1, a sendResponse reply sets 2, and closePeerConnection, scheduleReconnect and the
     * retry-limit paths set 0. isPlaying is true only at 1, so once candidates have arrived a
     * socket failure no longer schedules a reconnect.
     */
    private var connectionState = 0 // 0: stopped, 1: negotiating, 2: ICE candidates received
    private var webSocket: WebSocket? = null
    /**
     * Every callback goes through get()?., so if the referent has been collected the notification
     * is silently skipped.
     */
    lateinit var streamerState: WeakReference<PlayerCallbacks>
    /**
     * Set only in onAddStream; mute, unmute and applyVolume do nothing while it is null, but
     * audioEnabled is remembered and applied when a track arrives.
     */
    var audioTrack: AudioTrack? = null

    private var peerConnection: PeerConnection? = null
    private var observer: PeerConnection.Observer
    private val iceServerUrls = AppConfig.TurnServerConfig.stunServerUrls
    /**
     * Filled by play and reused by the reconnect runnable when it builds a new PeerConnection.
     */
    private val iceServers = ArrayList<PeerConnection.IceServer>()
    /**
     * Receives every candidate from sendResponse replies; entries are only ever appended.
     */
    private val iceCandidates = mutableListOf<IceCandidate>()

    private val eglBase: EglBase by lazy { EglBase.create() }
    /**
     * The first access, from play or the reconnect runnable, runs createPeerConnectionFactory and
     * so PeerConnectionFactory.initialize and the eglBase creation.
     */
    private val peerConnectionFactory: PeerConnectionFactory by lazy { createPeerConnectionFactory() }
    private val mediaConstraints: MediaConstraints

    // Reconnection logic fields
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Rebuilds the peer and the socket. It is created once and reused, so handler.removeCallbacks
     * can find and cancel a pending run.
     */
    private var reconnectRunnable: Runnable? = null
    /**
     * Resends getOffer on the current socket. It is created on the first 500 or 504 reply, and its
     * existence is what lets the FAILED callbacks schedule a reconnect.
     */
    private var websocketRetryRunnable: Runnable? = null

    private val gson = Gson()
    private var host = ""
    private var streamName = ""
    private var audioEnabled = true

    val isPlaying: Boolean
        get() = connectionState == 1

    /**
     * True in states 1 and 2; play relies on it to skip renegotiating a stream that is already
     * active.
     */
    val isConnected: Boolean
        get() = connectionState >= 1

    init {
        // Passed to createAnswer in buildRemoteDescriptionObserver to ask for receiving both audio
        // and video.
        mediaConstraints = MediaConstraints().apply {
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"))
            mandatory.add(MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"))
        }

        // One observer instance is shared by every PeerConnection created in play and in the
        // reconnect runnable.
        observer = object : PeerConnection.Observer {

            override fun onIceCandidate(iceCandidate: IceCandidate?) {
                // ICE candidates are taken from the signaling server's sendResponse message
            }

            override fun onIceConnectionReceivingChange(status: Boolean) {
            }

            override fun onRenegotiationNeeded() {
            }

            // A reconnect is scheduled only if websocketRetryRunnable already exists, which happens
            // after a 500 or 504 reply. Otherwise a failure schedules nothing.
            override fun onConnectionChange(state: PeerConnection.PeerConnectionState?) {
                when(state) {
                    PeerConnection.PeerConnectionState.FAILED    -> {

                        // At the retry limit the player stops and the UI is told on the main
                        // thread; below it the pending offer retry is cancelled and replaced with
                        // a full reconnect posted to the handler.
                        if (retryStrategy.hasExceededMaxRetries()) {
                            AppLogger.debug("WebRTCPlayer", "Maximum retries for getOffer exceeded")
                            setConnectionState(0)
                            activity.runOnUiThread { streamerState.get()?.onStopped() }
                        } else {
                            if (websocketRetryRunnable != null) {
                                handler.removeCallbacks(websocketRetryRunnable)
                                handler.post { scheduleReconnect() }
                            }
                        }

                    }
                    else -> {}
                }
            }

            // This mirrors onConnectionChange: it stops when retries are exhausted, and otherwise,
            // if an offer retry exists, schedules a full reconnect.
            override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
                when (state) {
                    PeerConnection.IceConnectionState.FAILED    -> {

                        if (retryStrategy.hasExceededMaxRetries()) {
                            AppLogger.debug("WebRTCPlayer", "Maximum retries for getOffer exceeded")
                            setConnectionState(0)
                            activity.runOnUiThread { streamerState.get()?.onStopped() }
                        } else {
                            if (websocketRetryRunnable != null) {
                                handler.removeCallbacks(websocketRetryRunnable)
                                handler.post { scheduleReconnect() }
                            }
                        }

                    }
                    else -> {}
                }
            }

            // Takes only the first audio track and applies the current volume and mute state at
            // once, so a track that arrives after mute() starts disabled. Video tracks are only
            // logged.
            override fun onAddStream(mediaStream: MediaStream?) {
                mediaStream?.let { stream ->
                    if (stream.audioTracks.size > 0) {
                        AppLogger.debug("WebRTCPlayer", "onAddStream: Audio Track:  ${stream.audioTracks[0]}")
                        audioTrack = stream.audioTracks?.get(0)
                        audioTrack?.setVolume(calculateVolume())
                        audioTrack?.setEnabled(isAudioEnabled())
                    }
                    if (stream.videoTracks.size > 0) {
                        AppLogger.debug("WebRTCPlayer", "onAddStream: Video Track:  ${stream.videoTracks[0]}")
                    }
                }
            }

            override fun onRemoveStream(mediaStream: MediaStream?) {

            }
            override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {

            }
            override fun onAddTrack(rtpReceiver: RtpReceiver?, mediaStreams: Array<out MediaStream>?) {

            }
            override fun onTrack(rtpTransceiver: RtpTransceiver?) {

            }
            override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {}
            override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {}
            override fun onDataChannel(dataChannel: DataChannel?) {}
        }
    }

    /**
     * Both values get +1, so the result is never zero and the division never hits zero even when
     * the max is 0. Example: current 0 and max 15 gives 1/16 = 0.0625; current 15 gives 16/16 =
     * 1.0.
     */
    private fun calculateVolume(): Double {
        return (volumeManager.getCurrentVolume(1) + 1).toDouble() / (volumeManager.getMaxVolume(1) + 1)
    }

    /**
     * Final step of the answer chain. It keeps the answer it was built with, because onSetSuccess
     * carries no description, and sends that SDP once the local description is set.
     */
    private fun buildLocalDescriptionObserver(
        ws: WebSocket, streamName: String, sessionId: String, sessionDescription: SessionDescription
    ): SdpObserver {
        return object : SdpObserver {
            override fun onCreateSuccess(p0: SessionDescription?) {}
            override fun onSetSuccess() {
                AppLogger.debug("WebRTCPlayer", "createLocalDescription: onSetSuccess")
                sendAnswer(ws, streamName, sessionId, sessionDescription.description)
            }
            override fun onCreateFailure(p0: String?) {}
            override fun onSetFailure(p0: String?) {
                AppLogger.debug("WebRTCPlayer", "createLocalDescription: onSetFailure")
                // A failure anywhere in the SDP chain restarts the whole negotiation through
                // scheduleReconnect instead of retrying the single step.
                scheduleReconnect()
            }
        }
    }

    /**
     * On success the created answer is set as the local description. A null description ends the
     * chain with nothing sent and no retry.
     */
    private fun buildAnswerObserver(
        ws: WebSocket, streamName: String, sessionId: String
    ): SdpObserver {
        return object : SdpObserver {
            override fun onCreateSuccess(sessionDescription: SessionDescription?) {
                AppLogger.debug("WebRTCPlayer", "createAnswer: onCreateSuccess")
                if (sessionDescription != null) {
                    peerConnection?.setLocalDescription(
                        buildLocalDescriptionObserver(ws, streamName, sessionId, sessionDescription),
                        sessionDescription
                    )
                }
            }
            override fun onSetSuccess() {}
            override fun onCreateFailure(p0: String?) {
                AppLogger.debug("WebRTCPlayer", "createAnswer: onCreateFailure")
                scheduleReconnect()
            }
            override fun onSetFailure(p0: String?) {}
        }
    }

    /**
     * First step of the chain: once the remote offer is applied it creates the answer with the
     * shared mediaConstraints and hands on the socket, stream name and session id.
     */
    private fun buildRemoteDescriptionObserver(
        ws: WebSocket, streamName: String, sessionId: String
    ): SdpObserver {
        return object : SdpObserver {
            override fun onCreateSuccess(p0: SessionDescription?) {}
            override fun onSetSuccess() {
                AppLogger.debug("WebRTCPlayer", "setRemoteDescription: onSetSuccess")
                peerConnection?.createAnswer(
                    buildAnswerObserver(ws, streamName, sessionId), mediaConstraints
                )
            }
            override fun onCreateFailure(p0: String?) {}
            override fun onSetFailure(p0: String?) {
                AppLogger.debug("WebRTCPlayer", "setRemoteDescription: onSetFailure")
                scheduleReconnect()
            }
        }
    }

    private fun sendAnswer(webSocket: WebSocket, streamName: String, sessionID: String, answer: String) {
        val playload = buildAnswerPayload(streamName, sessionID, answer)
        AppLogger.debug("WebRTCPlayer", "Sending Answer Playload $playload")
        webSocket.send(playload)
    }

    /**
     * Called when the socket opens and again by websocketRetryRunnable; the frame goes only to the
     * socket passed in.
     */
    private fun sendOfferRequest(webSocket: WebSocket, streamName: String) {
        val playload = buildOfferPayload(streamName)
        AppLogger.debug("WebRTCPlayer", "Requesting getOffer Playload $playload")
        webSocket.send(playload)
    }

    /**
     * Closes without disposing; play, release and the reconnect runnable dispose. Resetting the
     * state to 0 is what lets the reconnect runnable's !isConnected check pass.
     */
    fun closePeerConnection() {
        peerConnection?.close()
        connectionState = 0
    }

    fun isAudioEnabled(): Boolean {
        return audioEnabled
    }

    fun mute() {
        audioEnabled = false
        audioTrack?.setEnabled(audioEnabled)
    }

    /**
     * Removes pending runs but keeps both runnables, so later retries reuse them. It leaves the
     * socket and peer connection untouched.
     */
    fun cancelRetries() {
        if (reconnectRunnable != null) {
            handler.removeCallbacks(reconnectRunnable)
        }
        if (websocketRetryRunnable != null) {
            handler.removeCallbacks(websocketRetryRunnable)
        }
    }

    fun applyVolume() {
        audioTrack?.setVolume(calculateVolume())
    }

    /**
     * Closing the socket and peer first drops the state to 0, so the delayed runnable rebuilds
     * unless play has started a session meanwhile. removeCallbacks before postDelayed folds
     * repeated calls into one pending run, and each call restarts the 3000 ms wait.
     */
    fun scheduleReconnect() {
        if (retryStrategy.hasExceededMaxRetries()) {
            AppLogger.debug("WebRTCPlayer", "Maximum retries for getOffer exceeded")
            connectionState = 0
            activity.runOnUiThread { streamerState.get()?.onStopped() }
            return
        }

        closeWebSocket()
        closePeerConnection()

        if (reconnectRunnable == null) {
            reconnectRunnable = Runnable {
                // If play ran during the delay, the state is 1 or 2 and this run does nothing.
                if(!isConnected) {
                    peerConnection?.dispose()
                    peerConnection = peerConnectionFactory.createPeerConnection(PeerConnection.RTCConfiguration(iceServers), observer)
                    connectWebSocket()
                }
            }
        }
        handler.removeCallbacks(reconnectRunnable)
        handler.postDelayed(reconnectRunnable, 3000L)
    }

    /**
     * Public so the shared observer and the socket listener can set the state, including 0 when
     * retries are exhausted.
     */
    fun setConnectionState(state: Int) {
        connectionState = state
    }

    fun attachStreamer(state: PlayerCallbacks) {
        streamerState = WeakReference(state)
    }

    /**
     * Closes before disposing, then drops the reference. Clearing host and streamName means the
     * next play call never matches the old target.
     */
    fun release() {
        closePeerConnection()
        peerConnection?.dispose()
        peerConnection = null
        host = ""
        streamName = ""
        streamerState.get()?.onHidePlayer()
    }

    fun unmute() {
        audioEnabled = true
        audioTrack?.setEnabled(audioEnabled)
    }

    /**
     * Uses normal-closure code 1000. Does nothing while no socket has been opened.
     */
    fun closeWebSocket() {
        webSocket?.close(1000, "Disconnect after negotiating Ice Server")
    }

    /**
     * Renegotiates only when stopped or when the target changes. Example: play("h","a") twice in a
     * row skips the second call, while play("h","b") afterwards rebuilds everything.
     */
    fun play(
        host: String,
        streamName: String
    ) {
        if (!isConnected || host != this.host || streamName != this.streamName) {
            this.host = host
            this.streamName = streamName
            connectionState = 1
            streamerState.get()?.onStarted()

            // Add ICE servers without credentials
            iceServerUrls.forEach { url ->
                iceServers.add(PeerConnection.IceServer.builder(url).createIceServer())
            }
            // Taking the minimum keeps every index in range: with 3 URLs, 2 usernames and 3
            // passwords, only indexes 0 and 1 are considered.
            val turnServerCount = minOf(
                AppConfig.TurnServerConfig.turnServerUrls.size,
                AppConfig.TurnServerConfig.turnServerUsernames.size,
                AppConfig.TurnServerConfig.turnServerPasswords.size
            )
            // Add ICE servers with username and password, skipping incomplete entries
            for (i in 0 until turnServerCount) {
                // Emptiness is checked on the raw values, but each value is trimmed before use.
                if(AppConfig.TurnServerConfig.turnServerUrls[i] != "" &&
                    AppConfig.TurnServerConfig.turnServerUsernames[i] != "" &&
                    AppConfig.TurnServerConfig.turnServerPasswords[i] != "" ) {
                    val turnIceServer = PeerConnection.IceServer.builder(AppConfig.TurnServerConfig.turnServerUrls[i].trim())
                        .setUsername(AppConfig.TurnServerConfig.turnServerUsernames[i].trim())
                        .setPassword(AppConfig.TurnServerConfig.turnServerPasswords[i].trim())
                        .createIceServer()
                    iceServers.add(turnIceServer)
                }
            }

            val peerConnectionConfig = PeerConnection.RTCConfiguration(iceServers)
            // Order matters: the old socket is closed and the old peer disposed before the new
            // peer exists, and the peer is created before the socket opens, because the getOffer
            // branch ignores offers while peerConnection is null.
            closeWebSocket()
            peerConnection?.dispose()
            peerConnection = peerConnectionFactory.createPeerConnection(peerConnectionConfig, observer)
            connectWebSocket()
        }
    }

    private fun connectWebSocket() {
        // The URL is two string resources with host between them, and a new OkHttpClient is built
        // for each connection.
        val request = Request.Builder().url(RBApp.instance.getString(R.string.websocket_url) + host + "/" + RBApp.instance.getString(R.string.websocket_command_offer)).build()
        webSocket = OkHttpClient().newWebSocket(request,
        object : WebSocketListener() {
            // The offer is requested as soon as the socket opens, with no further handshake.
            override fun onOpen(ws: WebSocket, response: Response) {
                AppLogger.debug("WebRTCPlayer", "WebSocket: onOpen")
                super.onOpen(ws, response)
                sendOfferRequest(ws, streamName)
            }
            // Binary frames are only logged and never drive negotiation.
            override fun onMessage(ws: WebSocket, data: ByteString) {
                AppLogger.debug("WebRTCPlayer", "WebSocket: Receiving Bytes : " + data.utf8())
                super.onMessage(ws, data)
            }
            override fun onMessage(ws: WebSocket, text: String) {
                // Each text frame is first parsed with Gson into the offer message type, and its
                // status picks the branch.
                val messageResponse = gson.fromJson(text, XciraSocketGetOffer::class.java)
                AppLogger.debug("WebRTCPlayer", "WebSocket: Receiving : $text, Status Code ${messageResponse.status}")
                when(messageResponse.status) {
                    /*
                        200 - Handle the response to the sent command
                    */
                    200 -> {
                        when(messageResponse.command) {
                            // Incoming Offer
                            "getOffer"     -> {
                                // The session id from this reply travels through the observer
                                // chain into the answer payload.
                                if (peerConnection != null) {
                                    val sdp = messageResponse.sdp.sdp
                                    peerConnection?.setRemoteDescription(
                                        buildRemoteDescriptionObserver(ws, streamName, messageResponse.streamInfo.sessionId),
                                        SessionDescription(SessionDescription.Type.OFFER, sdp)
                                    )
                                }
                            }
                            // Response to the sent answer, carrying ICE candidates
                            "sendResponse" -> {
                                // The same text is parsed again into the answer message type to
                                // read its candidate list. Each candidate is stored and added to
                                // the current peer; then the state becomes 2, the UI is told on
                                // its thread, and the socket is closed.
                                val incomingAnswerMessage = gson.fromJson(text, XciraSocketSendAnswer::class.java)
                                incomingAnswerMessage.iceCandidates.forEach {
                                    val newCandidate = IceCandidate(
                                        it.sdpMid,
                                        it.sdpMLineIndex,
                                        it.candidate
                                    )
                                    AppLogger.debug("WebRTCPlayer", "Adding Candidate ${it.candidate}")
                                    iceCandidates.add(newCandidate)
                                    peerConnection?.addIceCandidate(newCandidate)
                                }
                                setConnectionState(2)
                                activity.runOnUiThread {
                                    streamerState.get()?.onAudioSwitched()
                                }
                                closeWebSocket()
                            }
                        }
                    }
                    /*
                       500 - Retry the offer request
                    */
                    500 -> {
                        // Below the limit, getOffer is resent on the same socket after 3000 ms;
                        // removeCallbacks first keeps only one retry pending. return skips the
                        // super.onMessage call at the end.
                        if (retryStrategy.hasExceededMaxRetries()) {
                            AppLogger.debug("WebRTCPlayer", "Maximum retries for getOffer exceeded")
                            setConnectionState(0)
                            activity.runOnUiThread { streamerState.get()?.onStopped() }
                            return
                        } else {
                            if (websocketRetryRunnable == null) {
                                websocketRetryRunnable = Runnable {
                                    webSocket?.let {
                                        sendOfferRequest(it, streamName)
                                    }
                                }
                            }
                            handler.removeCallbacks(websocketRetryRunnable)
                            handler.postDelayed(websocketRetryRunnable, 3000L)
                        }
                    }
                    /*
                       504 - Retry the offer request
                    */
                    504 -> {

                        // Handled exactly like a 500 reply and shares the same runnable.
                        if (retryStrategy.hasExceededMaxRetries()) {
                            AppLogger.debug("WebRTCPlayer", "Maximum retries for getOffer exceeded")
                            setConnectionState(0)
                            activity.runOnUiThread { streamerState.get()?.onStopped() }
                            return
                        } else {
                            if (websocketRetryRunnable == null) {
                                websocketRetryRunnable = Runnable {
                                    webSocket?.let {
                                        sendOfferRequest(it, streamName)
                                    }
                                }
                            }
                            handler.removeCallbacks(websocketRetryRunnable)
                            handler.postDelayed(websocketRetryRunnable, 3000L)
                        }
                    }
                    else -> {
                        // Any other status closes both connections, which drops the state to 0,
                        // and schedules no retry or UI callback.
                        AppLogger.debug("WebRTCPlayer", "Unknown Status Message from Xcira, aborting")
                        closePeerConnection()
                        closeWebSocket()
                    }
                }
                super.onMessage(ws, text)
            }
            override fun onClosing(ws: WebSocket, code: Int, reason: String) {
                AppLogger.debug("WebRTCPlayer", "WebSocket: onClose")
                super.onClosing(ws, code, reason)
            }
            override fun onClosed(ws: WebSocket, code: Int, reason: String) {
                AppLogger.debug("WebRTCPlayer", "WebSocket: Closed")
                super.onClosed(ws, code, reason)
            }
            // Socket errors are logged; one on the current socket while negotiating schedules a
            // reconnect.
            override fun onFailure(ws: WebSocket, e: Throwable, response: Response?) {
                AppLogger.debug("WebRTCPlayer", "WebSocket: onError: " + e.message)
                super.onFailure(ws, e, response)
                // The identity check ignores failures from sockets that play or a reconnect has
                // already replaced. The reconnect is posted to the main-looper handler because
                // OkHttp calls listeners on its own threads.
                if (ws === webSocket && isPlaying) handler.post { scheduleReconnect() }
            }
        })
    }

    /**
     * PeerConnectionFactory.initialize must run before the builder is used. The encoder and
     * decoder factories share one EGL context, which is created here on first access to eglBase.
     */
    private fun createPeerConnectionFactory(): PeerConnectionFactory {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(RBApp.instance).createInitializationOptions()
        )

        val encoderFactory = DefaultVideoEncoderFactory(eglBase.eglBaseContext, true, true)
        val decoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)
        val options = PeerConnectionFactory.Options()

        return PeerConnectionFactory.builder()
            .setVideoEncoderFactory(encoderFactory)
            .setVideoDecoderFactory(decoderFactory)
            .setOptions(options)
            .createPeerConnectionFactory()
    }
}
