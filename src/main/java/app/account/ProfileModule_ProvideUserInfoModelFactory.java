/*
 * Through the module, builds a new UserInfoModel over the given repository on each call, and
 * throws NullPointerException if the result is null.
 */
package app.account;

import app.userinfo.UserInfoRepository;
import dagger.internal.Preconditions;

/**
 * Provides the user info model through ProfileModule.provideUserInfoModel.
 */
public final class ProfileModule_ProvideUserInfoModelFactory {
    public static UserInfoModel provide(ProfileModule module, UserInfoRepository userInfoRepository) {
        return Preconditions.checkNotNullFromProvides(module.provideUserInfoModel(userInfoRepository));
    }
}
