/*
 * Picks the audio stream the player uses and sorts a volume on that stream into one of three
 * bands.
 */
package app.webrtc

import android.media.AudioManager

class AudioVolumeHelper(private val audioManager: AudioManager) {
  /**
   * Splits the range at a third of the maximum. With maximum 15 the threshold is 5, so 0 to 5
   * gives 0, 6 to 10 gives 1 and 11 to 15 gives 2. Negative or above-maximum volumes give 1.
   */
  fun computeVolumeBand(volumeLevel: Int, volume: Int): Int {
    val maxVolume = getMaxVolume(volumeLevel)
    val maxVolumeThreshold = maxVolume / 3
    return if (volume >= 0 && volume <= maxVolumeThreshold) {
      0
    } else if (maxVolumeThreshold + 1 <= volume && volume <= maxVolumeThreshold * 2 ||
      maxVolumeThreshold * 2 + 1 > volume || volume > maxVolume
    ) {
      1
    } else 2
  }

  fun getCurrentVolume(volumeLevel: Int): Int {
    // SCO takes precedence. Otherwise level 1 selects the voice-call stream and any other level
    // selects music. getMaxVolume chooses the same way, so the two values compare.
    val mode = if(audioManager.isBluetoothScoOn) {
      // Bluetooth SCO stream
      6
    } else if(volumeLevel == 1) {
      AudioManager.STREAM_VOICE_CALL
    } else {
      AudioManager.STREAM_MUSIC
    }
    return audioManager.getStreamVolume(mode)
  }

  fun getMaxVolume(volumeLevel: Int): Int {
    val mode = if(audioManager.isBluetoothScoOn) {
      // Bluetooth SCO stream
      6
    } else if(volumeLevel == 1) {
      AudioManager.STREAM_VOICE_CALL
    } else {
      AudioManager.STREAM_MUSIC
    }
    return audioManager.getStreamMaxVolume(mode)
  }
}
