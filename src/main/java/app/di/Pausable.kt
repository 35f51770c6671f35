package app.di

/**
 * Interface for objects that need to pause/resume based on app state
 */
interface Pausable {
    /**
     * Called by PausableManager when the activity state becomes PAUSED or RESUMED.
     */
    fun onPause()
    fun onResume()
}
