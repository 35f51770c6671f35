package app.account;

import androidx.lifecycle.LifecycleOwner;

import app.userinfo.UserInfoRepository;

/**
 * Module of the profile screen: the screen itself, its lifecycle, and the user info model built
 * over the shared repository.
 */
public final class ProfileModule {
    private final ProfileView view;
    private final LifecycleOwner lifecycleOwner;

    public ProfileModule(ProfileView view, LifecycleOwner lifecycleOwner) {
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
    }

    public ProfileView provideView() {
        return view;
    }

    public LifecycleOwner provideLifecycleOwner() {
        return lifecycleOwner;
    }

    public UserInfoModel provideUserInfoModel(UserInfoRepository userInfoRepository) {
        UserInfoModel model = new UserInfoModel();
        model.userInfoRepository = userInfoRepository;
        return model;
    }
}
