/*
 * Reports the current audio route and all available routes to one listener. start stores the
 * listener, registers for device changes on the main thread and reports at once. Every added or
 * removed device triggers a fresh query of the outputs. stop clears the listener and unregisters.
 */
package audio

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Handler
import android.os.Looper

/**
 * Follows the audio output devices and reports the route playback takes: a Bluetooth headset,
 * else a wired headset, else the speaker phone.
 */
class AudioRouteManager private constructor(context: Context) {

    /**
     * Declaration order is the priority order, because report picks the smallest value.
     */
    enum class SpeakerRoute { BLUETOOTH, WIRED_HEADSET, SPEAKER_PHONE }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var listener: ((SpeakerRoute, List<SpeakerRoute>) -> Unit)? = null

    private val deviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = report()
        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = report()
    }

    /** Reports the selected route and all available routes now and on every device change. */
    fun start(listener: (SpeakerRoute, List<SpeakerRoute>) -> Unit) {
        this.listener = listener
        // The main-looper Handler makes device callbacks, and so the listener, run on the main
        // thread.
        audioManager.registerAudioDeviceCallback(deviceCallback, Handler(Looper.getMainLooper()))
        report()
    }

    fun stop() {
        listener = null
        audioManager.unregisterAudioDeviceCallback(deviceCallback)
    }

    private fun report() {
        // Other device types drop out, and distinct merges duplicates. SPEAKER_PHONE is appended
        // last, so the list is never empty: A2DP plus wired headphones give [BLUETOOTH,
        // WIRED_HEADSET, SPEAKER_PHONE].
        val routes = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).mapNotNull {
            when (it.type) {
                AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> SpeakerRoute.BLUETOOTH
                AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_USB_HEADSET -> SpeakerRoute.WIRED_HEADSET
                else -> null
            }
        }.distinct() + SpeakerRoute.SPEAKER_PHONE
        // minOrNull takes the lowest ordinal, so BLUETOOTH wins over WIRED_HEADSET, and that wins
        // over SPEAKER_PHONE.
        listener?.invoke(routes.minOrNull() ?: SpeakerRoute.SPEAKER_PHONE, routes)
    }

    companion object {
        @JvmStatic
        fun create(context: Context): AudioRouteManager = AudioRouteManager(context)
    }
}
