/*
 * Events about player playback and visibility, delivered to whoever hosts the player.
 */
package app.webrtc

interface PlayerCallbacks {
  fun onMuteRequested()

  fun onResumeRequested()

  fun onHidePlayer()

  fun onShowPlayer()

  fun onAudioSwitched()

  fun onStarted()

  fun onStopped()
}
