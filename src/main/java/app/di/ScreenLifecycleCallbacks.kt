package app.di

/**
 * Screen lifecycle hooks a screen forwards to its tracking delegate.
 */
interface ScreenLifecycleCallbacks {
    fun onStart()

    fun onDestroy()
}
