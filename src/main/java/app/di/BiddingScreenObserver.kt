/*
 * Reports screen entry on start and exit on destroy to ScreenStateMonitor under Section.BIDDING;
 * when the provider returns a null name, nothing is reported.
 */
package app.di

class BiddingScreenObserver(private val screenNameProvider: ScreenNameProvider) : ScreenLifecycleCallbacks {
    override fun onStart() {
        screenNameProvider.getScreenName()?.let {
            ScreenStateMonitor.onNewScreenInSection(it, Section.BIDDING)
        }
    }

    override fun onDestroy() {
        screenNameProvider.getScreenName()?.let {
            ScreenStateMonitor.onExitScreenInSection(it, Section.BIDDING)
        }
    }
}
