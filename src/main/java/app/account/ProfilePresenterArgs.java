/*
 * Carries the presenter's dependencies to ProfilePresenterFactory as package-visible final fields,
 * each set once in the constructor.
 */
package app.account;

import androidx.lifecycle.LifecycleOwner;

import app.auth.LoginManager;
import app.auth.UserSessionManager;

/**
 * What the profile presenter is built from, in ProfileComponent's order.
 */
public final class ProfilePresenterArgs {
    final UserSessionManager session;
    final LoginManager loginManager;
    final ProfileView view;
    final LifecycleOwner lifecycleOwner;
    final UserInfoModel userInfoModel;

    /**
     * Arguments are stored as given, and null is not checked here.
     */
    public ProfilePresenterArgs(UserSessionManager session, LoginManager loginManager, ProfileView view,
                                LifecycleOwner lifecycleOwner, UserInfoModel userInfoModel) {
        this.session = session;
        this.loginManager = loginManager;
        this.view = view;
        this.lifecycleOwner = lifecycleOwner;
        this.userInfoModel = userInfoModel;
    }
}
