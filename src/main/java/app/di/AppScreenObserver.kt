/*
 * Forwards screen start and destroy to ScreenStateMonitor's modal shown and dismiss hooks.
 */
package app.di

class AppScreenObserver : ScreenLifecycleCallbacks {
    override fun onStart() {
        ScreenStateMonitor.onModalShown2()
    }

    override fun onDestroy() {
        ScreenStateMonitor.onModalDismiss2()
    }
}
