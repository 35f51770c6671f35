/*
 * Open base that reports screen entry on start and exit on destroy to ScreenStateMonitor, skipping
 * null screen names.
 */
package app.di

open class ScreenTrackingObserver(val screenNameProvider: ScreenNameProvider) : ScreenLifecycleCallbacks {
    override fun onStart() {
        screenNameProvider.getScreenName()?.let {
            ScreenStateMonitor.onNewScreen2(it)
        }
    }

    override fun onDestroy() {
        screenNameProvider.getScreenName()?.let {
            ScreenStateMonitor.onExitScreen2(it)
        }
    }

}
