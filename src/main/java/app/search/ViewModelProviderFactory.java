/*
 * Returns the fragment-scoped UserInfoModel from FragmentModule after its repository is set,
 * throwing NullPointerException if the module returns null.
 */
package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.account.UserInfoModel;
import app.userinfo.UserInfoRepository;

public final class ViewModelProviderFactory {
    public static UserInfoModel provideFragmentViewModel(FragmentModule fragmentModule, UserInfoRepository authSession) {
        return Preconditions.checkNotNullFromProvides(fragmentModule.provideFragmentViewModel(authSession));
    }
}
