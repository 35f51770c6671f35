/*
 * Keeps the device registered for push messages while a user is logged in. Event-bus handlers for
 * fetched user info and token refresh both lead to fetchToken, which gets the current Firebase
 * Messaging token and calls registerDevice only when that token differs from the one stored under
 * "fcm_instanceId". On success, registerDevice stores the token, time zone, locale and email in
 * secureStore, and a logout event erases those same four keys. The stored token is the shared
 * state that decides whether a later call registers again.
 */
package app.push

import android.content.Context
import android.util.Log
import app.auth.AnalyticsTracker
import app.auth.LoginManager
import app.auth.UserSessionManager
import app.di.FeatureFlags
import app.userinfo.UserInfoRepository
import com.google.firebase.messaging.FirebaseMessaging
import com.landanor.RitchieBros.api.datamodel.DeviceRegistrationRequest
import com.landanor.RitchieBros.api.datamodel.RegistrationResponse
import com.landanor.RitchieBros.event.LoginStateChangeEvent
import com.landanor.RitchieBros.event.UserInfoFetchedEvent
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository
import com.landanor.RitchieBros.util.hasText
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.rxjava3.observers.DisposableObserver
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.ThreadMode

/**
 * Assists with Firebase Cloud Messaging registration.
 * This class handles registration
 */
class FcmRegistrar(
    @Suppress("UNUSED") private val context: Context,
    private val userInfoRepository: UserInfoRepository,
    private val marketPlaceRepository: MarketPlaceRepository,
    private val dataManager: AnalyticsTracker,
    private val loginManager: UserSessionManager,
    private val loginCore: LoginManager,
    val secureStore: SecureStorage
) {

    /**
     * Registers this instance with the default event bus.
     */
    fun registerEventBus() {
        // None of the handlers below receive events until this runs, because EventBus finds them
        // through their @Subscribe annotations.
        EventBus.getDefault().register(this)
    }

    /**
     * Fetches the Firebase Cloud Messaging token and registers the device
     * when that token is not registered yet.
     */
    fun fetchToken() {
        // It needs both a session and cached user info, and this method schedules no retry, so
        // registration waits for the next user-info or token-refresh event.
        if (loginManager.isLoggedIn()) {
            val user = userInfoRepository.getCachedUserInfo()
            if (user != null) {
                // The token arrives asynchronously, so the check and the registration run inside
                // the success listener.
                FirebaseMessaging.getInstance().token.addOnSuccessListener {
                    Log.d("FCM Registration Token", it)
                    // For example, if "abc" is stored and the new token is "xyz", the comparison
                    // fails and registerDevice("xyz") runs.
                    if (!isTokenRegistered(it)) {
                        registerDevice(it)
                    }
                }
            }
        }
    }

    /**
     * Subscribe to be notified when a login session starts or ends
     *
     * @param event - tells us when to clear the stored registration
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginStateChangeEvent) {
        if (!event.loggedIn) {
            // Removing the stored token means the first fetchToken after the next login treats any
            // token as unregistered.
            clearRegistration()
        }
    }

    /**
     * Subscribe to be notified when user info is fetched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UserInfoFetchedEvent) {
        Log.d("IGNORE","Logging data to curb warnings: $event")
        fetchToken()
    }

    /**
     * Subscribe to be notified when FCM token is refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TokenRefreshEvent) {
        Log.d("IGNORE","Logging data to curb warnings: $event")
        onTokenRefresh()
    }

    private fun isTokenRegistered(fcmToken: String): Boolean {
        // An empty token never counts as registered, and login is checked again because this runs
        // later, inside the async listener.
        val isStored = hasText(fcmToken) && fcmToken == secureStore.get("fcm_instanceId")
        return isStored && loginManager.isLoggedIn()
    }

    private fun clearRegistration() {
        secureStore.remove("fcm_instanceId")
        secureStore.remove("time_zone")
        secureStore.remove("locale")
        secureStore.remove("registered_email")
    }

    private fun onTokenRefresh() {
        fetchToken()
    }

    private fun registerDevice(token: String) {
        // Locale and time zone are captured once, so the request and the stored values match, for
        // example "en_US" and "Europe/Paris".
        val locale = Locale.getDefault().toString()
        val timeZone = Calendar.getInstance().timeZone.id
        // The email comes from loginCore's store rather than secureStore, and it is only saved
        // locally, never put in either request.
        val email = loginCore.secureStore.get("email_for_userinfo")

        // The flag chooses between the marketplace call, which also sends "Android", and the
        // dataManager call; both store the same four values on success.
        if (FeatureFlags.NativeMobileUseNewDeviceRegistration.booleanValue) {
            marketPlaceRepository.registerDevice(DeviceRegistrationRequest(
                token,
                "Android",
                locale,
                timeZone
            ))
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // This runs on an io thread. Errors are swallowed and store nothing, so a
                    // later fetchToken with the same token tries again.
                    secureStore.put("fcm_instanceId", token)
                    secureStore.put("time_zone", timeZone)
                    secureStore.put("locale", locale)
                    secureStore.put("registered_email", email)

                }, { })
        } else {
            dataManager
                .registerDevice(locale, token, timeZone)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(object : DisposableObserver<RegistrationResponse>() {
                    // Each emitted response writes the same four values again.
                    override fun onNext(registrationResponse: RegistrationResponse) {
                        secureStore.put("fcm_instanceId", token)
                        secureStore.put("time_zone", timeZone)
                        secureStore.put("locale", locale)
                        secureStore.put("registered_email", email)
                    }

                    override fun onError(e: Throwable) {
                        // Registration errors are ignored.
                    }

                    override fun onComplete() {}
                })
        }
    }
}
