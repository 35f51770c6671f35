package app.search;

import Gb.e_2;
import Gb.h_2;
import app.account.UserInfoModel;
import app.userinfo.UserInfoRepository;

public final class ViewModelProviderFactory implements e_2<UserInfoModel> {
    /**
     * Forwards to the module, which attaches authSession to the model on every call.
     */
    public static UserInfoModel provideFragmentViewModel(FragmentModule fragmentModule, UserInfoRepository authSession) {
        return h_2.e(fragmentModule.provideFragmentViewModel(authSession));
    }
}
