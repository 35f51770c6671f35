/*
 * Plays an auction ring's WebRTC audio stream and takes over device audio while it runs. start()
 * saves volume and speakerphone state, requests focus, watches call state and asks
 * XciraStreamResolver for the stream list. The resolver answers through the Listener methods, and
 * onStreamReady hands the chosen host and name to WebRtcPlayer. Volume changes become mute, resume
 * and show requests to the host, sent only once the player is connected. onCallDisconnected puts
 * the saved audio state back.
 */
package app.webrtc

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.provider.Settings
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager
import audio.AudioRouteManager
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.models.bidding.Incoming.Attend
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.webrtc.XciraCDNMessage
import com.landanor.RitchieBros.webrtc.XciraStreams
import io.reactivex.rxjava3.disposables.CompositeDisposable
import bidding.CountHolder
import java.lang.ref.WeakReference
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import webrtc.player.RetryStrategy
import webrtc.player.WebRtcPlayer
import app.live.auction.LiveRingsFragment
import io.reactivex.rxjava3.schedulers.Schedulers

class WebRtcStreamController(
  private val activity: MainActivity,
  private val controller: PlayerCallbacks
) : PlayerCallbacks, XciraStreamResolver.Listener {
  /**
   * Set by release(). connectStream checks it so that no request starts afterwards.
   */
  private var released: Boolean = false
  private var mediaEvent: MediaEvent? = null
  private val audioManager: AudioManager = RBApp.instance.getSystemService(Context.AUDIO_SERVICE) as AudioManager
  private val volumeHelper = AudioVolumeHelper(audioManager)
  private val retryStrategy = RetryStrategy()
  private val player: WebRtcPlayer = WebRtcPlayer(activity, volumeHelper, retryStrategy)
  private val audioRouteManager = AudioRouteManager.create(activity)
  private var speakerRoute: AudioRouteManager.SpeakerRoute? = null
  /**
   * These values are read at construction and read again by the first saveAndMuteAudio call from
   * init. restoreAudioState puts back the values from that later read.
   */
  private var speakerphoneWasOn = audioManager.isSpeakerphoneOn
  private var savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
  /**
   * Holds a raw stream volume, not a band. computeVolumeBand turns it into a band, and
   * saveAndMuteAudio writes it to the stream.
   */
  private var volumeBand = savedStreamVolume
  private val controllerRef: WeakReference<PlayerCallbacks> = WeakReference(controller)
  private val mainHandler = Handler(Looper.getMainLooper())
  /**
   * saveAndMuteAudio registers this observer for all system settings with descendants. Any
   * settings change therefore rereads the current volume and re-evaluates the band.
   */
  private val volumeObserver: ContentObserver = object : ContentObserver(mainHandler) {

    override fun onChange(selfChange: Boolean) {
      val newVolume = volumeHelper.getCurrentVolume(volumeLevel)
      volumeBand = newVolume
      if (volumeLevel == 1) {
        player.applyVolume()
      }
      adjustPlayback()
      super.onChange(selfChange)
    }
  }
  private val streamResolver: XciraStreamResolver = XciraStreamResolver(this, retryStrategy)

  /**
   * Exists only on Android S and later. It is typed Any? so the field's type never names
   * TelephonyCallback, which older releases lack, and it is cast back where used.
   */
  private val telephonyCallback: Any? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
    object : TelephonyCallback(), TelephonyCallback.CallStateListener {
      override fun onCallStateChanged(state: Int) {
        // Ringing or an active call mutes the player and idle unmutes it, but only at volume level
        // 1.
        when (state) {
          TelephonyManager.CALL_STATE_IDLE -> {
            if (volumeLevel == 1) {
              player.unmute()
            }
          }
          TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
            if (volumeLevel == 1) {
              player.mute()
            }
          }
        }
      }
    }
  } else {
    null
  }

  /**
   * Built on every Android version but registered only below S. It follows the same mute rules as
   * telephonyCallback.
   */
  private val phoneStateListener: PhoneStateListener =
    object : PhoneStateListener() {
      override fun onCallStateChanged(state: Int, incomingNumber: String?) {
        when (state) {
          TelephonyManager.CALL_STATE_IDLE -> {
            if (volumeLevel == 1) {
              player.unmute()
            }
          }
          TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
            if (volumeLevel == 1) {
              player.mute()
            }
          }
        }
        super.onCallStateChanged(state, incomingNumber)
      }
    }

  /**
   * Only written inside this class. In AudioVolumeHelper and restoreAudioState, 1 selects the
   * voice-call stream, and most player calls run only at 1.
   */
  var volumeLevel: Int = 1
    private set
  private val retryHandler = Handler(Looper.getMainLooper())
  /**
   * Built on the first onRetry only, so every later retry reconnects with the Attend captured
   * then.
   */
  lateinit var retryRunnable: Runnable
  /**
   * Owns the resolver observers. Once release() disposes it, any observer added later is disposed
   * on add.
   */
  private val disposables = CompositeDisposable()

  fun unregisterPhoneStateListener() {
    val telephonyManager =
      RBApp.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val callback = telephonyCallback as TelephonyCallback?
      if (callback != null) {
        telephonyManager.unregisterTelephonyCallback(callback)
      }
    } else {
      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
    }
  }

  /**
   * Reverses saveAndMuteAudio and communication mode. It stops watching volume, drops focus,
   * returns to normal mode, and writes back the saved volume and speakerphone state.
   */
  private fun restoreAudioState() {
    RBApp.instance.getContentResolver().unregisterContentObserver(volumeObserver)
    audioManager.abandonAudioFocus(audioFocusListener)
    audioManager.setMode(AudioManager.MODE_NORMAL)
    audioStateSaved = false
    audioManager.setStreamVolume(if (volumeLevel == 1) AudioManager.STREAM_VOICE_CALL else AudioManager.STREAM_MUSIC, savedStreamVolume, 0)
    audioManager.setSpeakerphoneOn(speakerphoneWasOn)
  }

  private var audioStateSaved = false

  /**
   * Only a permanent focus loss while the player is not playing ends the session. Transient losses
   * are ignored.
   */
  private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
    if (focusChange == AudioManager.AUDIOFOCUS_LOSS &&
      !isCallActive()
    ) {
      onCallDisconnected()
    }
  }

  private fun requestAudioFocus() {
    audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
      AudioManager.AUDIOFOCUS_GAIN)
  }

  private fun setCommunicationMode() {
    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION)
    activity.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL)
  }

  private fun saveAndMuteAudio() {
    // Only the first call after construction or restoreAudioState captures the state that gets
    // restored.
    if (!audioStateSaved) {
      savedStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
      speakerphoneWasOn = audioManager.isSpeakerphoneOn
      audioStateSaved = true
    }
    RBApp.instance.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
    // Applies volumeBand, which stays the saved volume until volumeObserver records a newer
    // reading.
    audioManager.setStreamVolume(if (volumeLevel == 1) AudioManager.STREAM_VOICE_CALL else AudioManager.STREAM_MUSIC, volumeBand, 0)
    // Force output to the loudspeaker unless another audio route was selected
    speakerRoute?.let {
      // A known route other than SPEAKER_PHONE leaves speakerphone untouched. A null route, as
      // before the route manager reports, turns it on.
      if (it == AudioRouteManager.SpeakerRoute.SPEAKER_PHONE) {
        audioManager.setSpeakerphoneOn(true)
      }
    } ?: run {
      audioManager.setSpeakerphoneOn(true)
    }
  }

  init {
    // Runs after every property initializer, so the first saveAndMuteAudio captures the
    // pre-session state while speakerRoute is still null.
    player.attachStreamer(this)
    saveAndMuteAudio()
    audioRouteManager.start { speakerRoute, _ ->
      this.speakerRoute = speakerRoute
    }
  }

  fun start() {
    registerPhoneStateListener()
    onStarted()
    saveAndMuteAudio()
    requestAudioFocus()
    // Throws if the current ring has no event id. That id keys both the MediaEvent and the Attend
    // lookup.
    val bid = BiddingViewPlugin.currentRing.eventId!!
    mediaEvent = MediaEvent(bid)
    val ringsFragment = activity.supportFragmentManager
      .findFragmentById(R.id.rings_container)
    if (ringsFragment is LiveRingsFragment) {
      if (ringsFragment.isRingsSelectable()) {
        BiddingViewPlugin.instance.biddingBus.post(CountHolder(0))
        ringsFragment.setRingsSelectable(false)
      }
    }
    retryStrategy.reset()
    if ("5.0.7185".contains("-staging")) {
      // For development purpose only
      val prefs = PreferenceManager.getDefaultSharedPreferences(RBApp.instance.getApplicationContext())
      val playLocalStream = prefs.getBoolean(RBApp.instance.getString(R.string.key_stream_local_host), false)
      if (playLocalStream) {
        volumeLevel = 1
        setCommunicationMode()
        player.play("media1-us-west-1.xciracdn.com", "live_rba_mobiletest")
      } else {
        val currentAttend = BiddingViewPlugin.attendList.get(bid)
        connectStream(currentAttend)
      }
    } else {
      val currentAttend = BiddingViewPlugin.attendList.get(bid)
      connectStream(currentAttend)
    }
    // Reapplies volume and speakerphone, now using any route reported since init. Saved state is
    // not recaptured, because audioStateSaved is already true.
    saveAndMuteAudio()
  }

  /**
   * Each way this fails to start a request tells the host onStopped. Otherwise the stream list is
   * fetched, and the observer handles the result.
   */
  private fun connectStream(currentAttend: Attend?) {
    if (currentAttend == null) {
      controllerRef.get()?.onStopped()
      return
    }
    mediaEvent?.url = currentAttend.rtmpUrl
    val xciraPlayerServiceBaseUrl = streamResolver.resolveHost(currentAttend)
    if (xciraPlayerServiceBaseUrl == null) {
      controllerRef.get()?.onStopped()
      return
    }
    val api = streamResolver.createApi(xciraPlayerServiceBaseUrl)
    val observer = streamResolver.createObserver(currentAttend)
    // Added before subscribing, so release() disposes it even while the request is in flight.
    disposables.add(observer)
    if (!released) {
      val streams = currentAttend.rtmpName
      api.getStreams(streams)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
    }
  }

  /**
   * Stops pending network work, retries and routing, and drops the MediaEvent. Audio mode, volume,
   * the observer and call listeners are put back only by onCallDisconnected.
   */
  fun release() {
    released = true
    disposables.dispose()
    // retryRunnable exists only after the first onRetry, and reading it earlier would throw.
    if (this::retryRunnable.isInitialized) {
      retryHandler.removeCallbacks(retryRunnable)
    }
    if(volumeLevel == 1) {
      player.cancelRetries()
    }
    audioRouteManager.stop()
    audioManager.abandonAudioFocus(audioFocusListener)
    mediaEvent = null
  }

  fun registerPhoneStateListener() {
    val telephonyManager =
      RBApp.instance.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      val callback = telephonyCallback as TelephonyCallback?
      if (callback != null) {
        telephonyManager.registerTelephonyCallback(activity.mainExecutor, callback)
      }
    } else {
      telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
    }
  }

  fun reportMediaEvent() {
    mediaEvent?.report()
  }

  /**
   * Called from the focus listener. It releases the player at level 1, restores audio and stops
   * call monitoring.
   */
  fun onCallDisconnected() {
    if (volumeLevel == 1) {
      player.release()
    }
    restoreAudioState()
    unregisterPhoneStateListener()
  }

  fun isCallActive(): Boolean {
    return if (volumeLevel == 1) {
      player.isPlaying
    } else false
  }

  /**
   * Band 0 requests mute, band 1 requests resume and band 2 requests showing the player. Each
   * request reaches the host only while isStreamingReady holds.
   */
  fun adjustPlayback() {
    when (volumeHelper.computeVolumeBand(volumeLevel, volumeBand)) {
      0 -> onMuteRequested()
      1 -> onResumeRequested()
      2 -> onShowPlayer()
    }
  }

  override fun onStopped() {
    controllerRef.get()?.onStopped()
  }

  override fun onStarted() {
    controllerRef.get()?.onStarted()
  }

  /**
   * Records the chosen stream in the MediaEvent. It then switches to the voice-call level and
   * communication mode before playing.
   */
  override fun onStreamReady(xciraStream: XciraStreams, streamHost: String, streamName: String) {
    mediaEvent?.let {
      it.streamHost = streamHost
      it.streamName = streamName
      it.streamAudioCodec = xciraStream.ac
    }
    volumeLevel = 1
    setCommunicationMode()
    player.play(streamHost, streamName)
  }

  override fun onAudioSwitched() {
    controllerRef.get()?.onAudioSwitched()
    adjustPlayback()
  }

  /**
   * Any pending retry is replaced, so at most one reconnect waits, running 3000 ms after the
   * latest onRetry.
   */
  override fun onRetry(currentAttend: Attend?) {
    if (!this::retryRunnable.isInitialized) {
      retryRunnable = Runnable { connectStream(currentAttend) }
    }
    retryHandler.removeCallbacks(retryRunnable)
    retryHandler.postDelayed(retryRunnable, 3000)
  }

  override fun onShowPlayer() {
    if (isStreamingReady()) {
      controllerRef.get()?.onShowPlayer()
    }
  }

  override fun onHidePlayer() {
    controllerRef.get()?.onHidePlayer()
  }

  override fun onAudioCodec(codec: Int) {
    mediaEvent?.streamAudioCodec = codec
  }

  override fun onFailure() {
    controller.onStopped()
  }

  /**
   * applyStreams returns false when no stream has an accepted codec. The host is then told
   * onStopped without a retry.
   */
  override fun onMessage(xciraCDNMessage: XciraCDNMessage) {
    val streamSelected = streamResolver.applyStreams(xciraCDNMessage)
    if (!streamSelected) {
      onFailure()
    }
  }

  fun isStreamingReady(): Boolean {
    return if (volumeLevel == 1) {
      player.isConnected
    } else false
  }

  override fun onResumeRequested() {
    if (isStreamingReady()) {
      controllerRef.get()?.onResumeRequested()
    }
  }

  override fun onMuteRequested() {
    if (isStreamingReady()) {
      controllerRef.get()?.onMuteRequested()
    }
  }
}
