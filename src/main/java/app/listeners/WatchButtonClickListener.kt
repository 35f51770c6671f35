package app.listeners

/**
 * Tap on the watch button of the details screen.
 */
interface WatchButtonClickListener {
    fun onWatchClick()
}
