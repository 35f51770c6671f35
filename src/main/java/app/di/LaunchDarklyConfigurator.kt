/*
 * Starts the LaunchDarkly client with an anonymous context, then lets callers identify as a
 * multi-context of the current user's email plus a caller-given kind and key, blocking until it
 * completes or times out.
 */
package app.di

import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.landanor.RitchieBros.RBApp
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object LaunchDarklyConfigurator {

    /**
     * A getter, so the repository is fetched from the app component again on every access.
     */
    private val userRepository
        get() = RBApp.instance.getComponent().userRepository()

    fun initialize() {
        val apiKey = AppConfig.getLaunchDarklyConfig().getSdkKey()
        if (apiKey != null) {
            // Initialize LaunchDarkly SDK with just API key
            val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
                .mobileKey(apiKey)
                .build()

            val ldContext = LDContext.builder("RB-Android")
                .anonymous(true)
                .build()

            // init blocks for up to 5 seconds waiting for flags, so it runs on an IO coroutine
            // instead of the caller's thread.
            CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
                LDClient.init(RBApp.instance, ldConfig, ldContext, 5)
            }

        }
    }

    fun identifyAndWait(contextKind: ContextKind,
                       key: String,
                       onComplete: (onTime: Boolean, contextKey: String) -> Unit) {
        // A missing user or email falls back to the key "none".
        val userContext = LDContext.builder(ContextKind.User.getType(), userRepository.getUserInfo()?.email ?: "none")
            .set("email", userRepository.getUserInfo()?.email ?: "none")
            .build()

        // Multi-context of the user and the requested context kind
        val ldContext = LDContext.createMulti(
            userContext,
            LDContext.builder(contextKind.getType(), key)
                .set(contextKind.getType().toString(), key)
                .build()
        )

        val future = LDClient.get().identify(ldContext)
        try {
            // Blocks the calling thread for up to 5 seconds; a timeout throws and is reported as
            // false in the catch.
            future.get(5, TimeUnit.SECONDS)
            onComplete(future.isDone, ldContext.toString())
        } catch (e: Exception) {
            onComplete(false, ldContext.toString())
        }
    }
}
