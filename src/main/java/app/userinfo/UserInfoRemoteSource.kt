package app.userinfo

import app.di.FeatureFlags
import schedulers.IoSchedulers
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.MarketplaceOAuthApi
import com.landanor.database.UserInfo
import io.reactivex.rxjava3.core.o_2

class UserInfoRemoteSource constructor(private val marketplaceOAuthApi: MarketplaceOAuthApi) : UserInfoSource {
    override fun getUserInfo(): o_2<UserInfo> {
        // The V2 endpoint is used only when the flag is on and enabled isn't true. A null app
        // instance counts as not enabled.
        return if (FeatureFlags.NativeMobileUserInfoV2.getBooleanValue() && RBApp.instance?.enabled != true) {
            // subscribeOn moves the network call to the io scheduler, whatever thread subscribes.
            marketplaceOAuthApi.getUserInfoV2().subscribeOn(IoSchedulers.io())
        } else {
            marketplaceOAuthApi.getProfile().subscribeOn(IoSchedulers.io())
        }
    }
}
