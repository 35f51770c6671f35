/*
 * Drives the profile view from direct calls and from EventBus events. start registers for events
 * at most once, and stop unregisters and cancels any fetch still running, so each start should be
 * paired with a stop. init shows sign out only for a signed-in user whose info is loaded. refresh
 * fetches user info and applies it to the session on the main thread. The four event handlers,
 * also on the main thread, redraw from the session's state.
 */
package app.account;

import com.landanor.RitchieBros.data.source.ConfigurationTransform;
import com.landanor.RitchieBros.event.LoginStateChangeEvent;
import com.landanor.RitchieBros.event.LogoutEvent;
import com.landanor.RitchieBros.event.UserInfoFetchFailedEvent;
import com.landanor.RitchieBros.event.UserInfoFetchedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.auth.LoginManager;
import app.auth.UserSessionManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Keeps the profile screen in step with the session: the sign-in events redraw it, refresh loads
 * the user info again from the server, and sign out ends the session.
 */
public class ProfilePresenterImpl implements ProfilePresenter {
    private final UserSessionManager session;
    private final LoginManager loginManager;
    private final ProfileView view;
    private final UserInfoModel userInfoModel;
    /**
     * Holds refresh fetches so stop can cancel them. clear, unlike dispose, leaves the container
     * usable for the next refresh.
     */
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public ProfilePresenterImpl(UserSessionManager session, LoginManager loginManager, ProfileView view, UserInfoModel userInfoModel) {
        this.session = session;
        this.loginManager = loginManager;
        this.view = view;
        this.userInfoModel = userInfoModel;
    }

    @Override
    public void init() {
        view.setSignOutVisible(loginManager.isLoggedIn() && session.hasUserInfo());
    }

    @Override
    public void refresh() {
        // When signed out, draws the signed-out profile and skips the fetch.
        if (!loginManager.isLoggedIn()) {
            view.updateProfile(false);
            return;
        }
        view.refreshStatus();
        // observeOn keeps the view calls on the main thread, whatever thread the fetch emits on.
        subscriptions.add(userInfoModel.fetchUserInfo(ConfigurationTransform.NoTransformation, true)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(result -> {
                // The session is updated first, so the view calls below see its new signed-in
                // state.
                session.applyUserInfo(result.getValue());
                view.updateProfile(session.isLoggedIn());
                view.setSignOutVisible(session.isLoggedIn());
            }, error -> {
                // On failure the session stays as it was, and only the loading and error state
                // change.
                view.hideLoading();
                view.showError();
            }));
    }

    @Override
    public void signOut() {
        session.logout();
        view.clearData();
        // Sign out is hidden at once, without waiting for any event.
        view.setSignOutVisible(false);
    }

    @Override
    public void start() {
        // The check keeps a second start from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
        subscriptions.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoFetched(UserInfoFetchedEvent event) {
        view.updateProfile(session.isLoggedIn());
        view.setSignOutVisible(session.isLoggedIn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoFetchFailed(UserInfoFetchFailedEvent event) {
        // Unlike the refresh error path, this shows no error and redraws from the session.
        view.hideLoading();
        view.updateProfile(session.isLoggedIn());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginStateChangeEvent event) {
        // Only a signed-in session refreshes the status, and any other state change is ignored
        // here.
        if (session.isLoggedIn()) {
            view.refreshStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        view.clearData();
        view.setSignOutVisible(false);
    }
}
