package app.di

import com.landanor.RitchieBros.RBApp
import com.launchdarkly.sdk.android.LDClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * LaunchDarkly boolean flags. A flag reads false while LaunchDarkly is not initialised.
 */
enum class FeatureFlags(val key: String) {
    NativeMobileUserInfoV2("native-mobile-user-info-v2"),
    NativeMobileUseNewAttend("native-mobile-use-new-attend"),
    NativeMobileUseTalUnifiedBidding("native-mobile-use-tal-unified-bidding"),
    NativeMobileUseNewDeviceRegistration("native-mobile-use-new-device-registration"),
    NativeMobileUseNewPayments("native-mobile-use-new-payments"),
    UseSiteWideTermsAndConditions("use-site-wide-terms-and-conditions"),
    UseNewAuctionRegistration("use-new-auction-registration");

    /**
     * The value for the context LaunchDarkly last identified.
     */
    val booleanValue: Boolean
        get() = try {
            LDClient.get().boolVariation(key, false)
        } catch (e: Exception) {
            false
        }

    /**
     * The value for one auction: LaunchDarkly first identifies the auction (saleNumber or auction)
     * as a context of contextKind, then the callback gets the value on the main thread. Without an
     * auction the callback gets the current value at once. The caller's attributes do not change the
     * context.
     */
    @JvmOverloads
    fun getValue(
        contextKind: ContextKind? = null,
        saleNumber: String? = null,
        auction: String? = null,
        attributes: Map<String, String>? = null,
        callback: (Boolean) -> Unit
    ) {
        val contextKey = saleNumber ?: auction
        if (contextKey == null) {
            callback(booleanValue)
            return
        }
        RBApp.appScope.launch(Dispatchers.IO) {
            try {
                LaunchDarklyConfigurator.identifyAndWait(contextKind ?: ContextKind.Event, contextKey) { _, _ -> }
            } catch (e: Exception) {
                // Not initialised: the flag keeps its default.
            }
            val value = booleanValue
            withContext(Dispatchers.Main) { callback(value) }
        }
    }
}
