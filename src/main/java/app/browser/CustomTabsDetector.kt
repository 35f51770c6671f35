/*
 * Reports whether a Custom Tabs service can be bound in the package named by the constant below,
 * by actually attempting a bind and releasing it at once. getBrowserType runs a fresh probe on
 * every call and caches nothing between calls.
 */
package app.browser

import android.content.ComponentName
import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection

class CustomTabsDetector(private val context: Context) {

    companion object {
        private const val CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome"
    }

    /**
     * Both callbacks are empty because only the boolean result of the bind attempt is used.
     */
    private class CustomTabsConnection : CustomTabsServiceConnection() {

        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {}

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    private fun canBindCustomTabs(): Boolean {
        return try {
            val connection = CustomTabsConnection()
            val bound = CustomTabsClient.bindCustomTabsService(
                context,
                CUSTOM_TAB_PACKAGE_NAME,
                connection
            )
            // A failed bind leaves nothing to release, and any exception from binding or unbinding
            // makes the probe report false.
            if (bound) context.unbindService(connection)
            bound
        } catch (ignore: Throwable) {
            false
        }
    }

    fun getBrowserType(): BrowserType = when {
        canBindCustomTabs() -> BrowserType.CustomTabs
        else -> BrowserType.Unknown
    }
}
