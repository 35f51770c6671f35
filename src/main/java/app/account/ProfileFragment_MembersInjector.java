/*
 * Static setters that write injected values straight into ProfileFragment's package-private fields
 * and check nothing themselves. ProfileComponentImpl calls each of them once per inject call.
 */
package app.account;

import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

public final class ProfileFragment_MembersInjector {
    public static void injectSession(ProfileFragment instance, UserSessionManager session) {
        instance.session = session;
    }

    public static void injectPresenter(ProfileFragment instance, ProfilePresenter presenter) {
        instance.presenter = presenter;
    }

    public static void injectStatusViewHandler(ProfileFragment instance, StatusViewHandler statusViewHandler) {
        instance.statusViewHandler = statusViewHandler;
    }

    public static void injectAlertHandler(ProfileFragment instance, ToastNotificationBuilder alertHandler) {
        instance.alertHandler = alertHandler;
    }

    /**
     * Fills the fragment's userInfoRepository field, whatever the parameter name.
     */
    public static void injectUserManager(ProfileFragment instance, UserInfoRepository userManager) {
        instance.userInfoRepository = userManager;
    }
}
