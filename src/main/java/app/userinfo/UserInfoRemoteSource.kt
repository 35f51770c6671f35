/*
 * Fetches user info from the marketplace OAuth API on the IO scheduler, choosing per call between
 * the V2 user info endpoint and the profile endpoint.
 */
package app.userinfo

import app.di.FeatureFlags
import io.reactivex.rxjava3.schedulers.Schedulers
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.Observable

class UserInfoRemoteSource constructor(private val marketplaceOAuthApi: MarketplaceOAuthApi) : UserInfoSource {
    override fun getUserInfo(): Observable<UserInfo> {
        // V2 needs the flag on and enabled not true, so a null RBApp instance still allows V2.
        return if (FeatureFlags.NativeMobileUserInfoV2.booleanValue && RBApp.instance?.enabled != true) {
            marketplaceOAuthApi.getUserInfoV2().subscribeOn(Schedulers.io())
        } else {
            marketplaceOAuthApi.getProfile().subscribeOn(Schedulers.io())
        }
    }
}
