/*
 * Serves user info through DataRepository, with the remote source as its network side and an empty
 * params object as its local side. fetchUserInfo builds a cached request keyed by the login's
 * email hash. It reads from any source, or only from the network when forced, and caches results
 * for a year. A failure is reported and then passed on. After the request runs, a valid result
 * that carries an email is copied into the app settings. getCachedUserInfo reads the in-memory
 * cache directly.
 */
package app.userinfo

import app.auth.LoginManager
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.network.toApiException
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable

class UserInfoRepository(
    marketplaceOAuthApi: MarketplaceOAuthApi,
    private val loginCore: LoginManager
) : DataRepository<UserInfoSource, UserInfoParams>(
    remoteSource = UserInfoRemoteSource(marketplaceOAuthApi),
    localSource = UserInfoParams()
) {
    /**
     * Appending the email hash gives each logged-in account its own entry, so one user's data is
     * not read under another login.
     */
    private fun cacheKey(): String {
        return (userInfoKey + loginCore.getEmailHashCode())
    }

    /**
     * Kept apart from the default key and picked by fetchUserInfo only when the app instance
     * reports enabled as true.
     */
    private fun v1CacheKey(): String {
        return ("UserInfoV1Key-" + loginCore.getEmailHashCode())
    }

    /**
     * Reads only the default cacheKey entry, never the v1 key. It returns null when there is no
     * in-memory cache or no entry under that key.
     */
    fun getCachedUserInfo(): UserInfo? {
        return inMemoryCache?.get<UserInfo>(cacheKey())?.value
    }

    fun fetchUserInfo(configurationTransformer: ConfigurationTransform, forceNetwork: Boolean = false)
        : Observable<ValueWrapper<UserInfo>> {
        // With forceNetwork true the source is Remote, otherwise Any. The custom value provider
        // reports the error as an ApiException and then re-emits the same error, so subscribers
        // still see the failure.
        return UserInfoRequest(
            if (RBApp.instance?.enabled == true) v1CacheKey() else cacheKey(),
            configurationTransformer.transform(
                source = if (forceNetwork) DataSource.Remote else DataSource.Any,
                onErrorBehaviour = ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = {
                    it.toApiException().report()
                    Observable.error(it)
                }),
                cacheBehaviour = CacheBehaviour(CacheBehaviour.oneYear)
            ),
            fetchOperation = { source: UserInfoSource -> source.getUserInfo() }
        ).execute().map {
            // Keep the app settings in sync with a valid response that carries an email
            val userSessionManager = RBApp.instance?.component?.appSettings()
            // Skips invalid, empty and email-less responses, and skips everything when there is no
            // app instance or settings.
            if (userSessionManager != null && it.isValid && it.value != null && it.value.email.hasText()) {
                // Only an explicit false passes; enabled true, the v1-key case, leaves settings
                // untouched.
                if (RBApp.instance?.enabled == false) {
                    userSessionManager.setUserInfo(it.value)
                }
            }
            // The wrapper is passed on unchanged whether or not the settings were updated.
            it
        }
    }

    /**
     * An inner class, so it can reach the repository's members. Local fetch and save default to
     * null unless a caller supplies them.
     */
    private inner class UserInfoRequest<V : Any>(
        id: String,
        configuration: Configuration2<V>,
        fetchOperation: (UserInfoSource) -> Observable<V>,
        localFetchOperation: ((UserInfoParams) -> Observable<CacheEntry<V>>)? = null,
        saveOperation: ((UserInfoParams, V, CacheBehaviour<V>) -> Unit)? = null
    ) : CacheFetchOperation<V>(id, configuration, fetchOperation, localFetchOperation, saveOperation)

    companion object {
        private const val userInfoKey = "userInfo:"
    }
}
