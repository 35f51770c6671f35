/*
 * Manages one navigation tab of the main activity as a stack of frames held in a deque, where the
 * first element is the tab's root and the last is the screen on top. setTabInfo must run first: it
 * sets the tab id, inflates the tab layout and registers this instance with the drawer plugin.
 * onShow then creates or refreshes the tab's fragment, posts navigation events and updates the
 * toolbar. Pushes add a fragment transaction plus a wrapper at the end of the deque, while back,
 * popToRoot and clearStack remove wrappers from the end; the inner wrapper classes reach back into
 * the outer instance's stack and views. After each change, the toolbar title, navigation icon and
 * menu are recomputed from the top wrapper.
 */
package com.landanor.RitchieBros.plugins;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.search.SearchResultsFragment;

import app.auth.UserSessionManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.ReachabilityModule;
import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.auctions.AuctionDetailsNavigationException;
import com.landanor.RitchieBros.event.CallSupportEvent;
import com.landanor.RitchieBros.event.LifecycleEvent;
import com.landanor.RitchieBros.event.LoginStateChangeEvent;
import com.landanor.RitchieBros.event.LogoutEvent;
import com.landanor.RitchieBros.event.NavigateToAuctionEvent;
import com.landanor.RitchieBros.event.RbNavigationEvent;
import com.landanor.RitchieBros.event.ShowLoginEvent;
import com.landanor.RitchieBros.event.WatchListChanged;
import com.landanor.RitchieBros.plugins.layouts.AnimatableSectionedContainerView;
import com.landanor.RitchieBros.plugins.layouts.LoadingContainerView;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.CaptureEvent;
import com.landanor.RitchieBros.util.CrashReporter;
import com.landanor.RitchieBros.watchlist.WatchlistFragment;
import com.landanor.database.Auction;

import app.home.HomeView;
import app.home.HomeFragment;

import app.account.ProfileFragment;

import about.AboutFragment;

import analytics3.TrackingUtil;

import app.push.ApiErrorHandler;
import app.push.BaseFragment;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.di.ReleasableViewManager;
import app.di.Section;
import app.di.ScreenStateMonitor;

public class RBNavigationPlugin extends RBBasePlugin {
    private static final String TAG = RBNavigationPlugin.class.getName();
    /**
     * Static, so it is shared by every instance for the life of the process. Once any instance has
     * set up a tab id, setTabInfo for that id returns early in all instances.
     */
    private static final Set<String> initializedTabs = new HashSet<>();
    protected LoadingContainerView containerView;
    protected Bundle lastWebViewState =  new Bundle();
    /**
     * The first element is the root and the last is the visible frame. canGoBack is true only with
     * two or more entries, so back never pops the root.
     */
    protected Deque<NavigationStackFrameWrapper> navigationStack;
    /**
     * Field initializers run after the super constructor returns, so this is built once
     * super(activity) has set up the activity.
     */
    AnimatableSectionedContainerView layout = new AnimatableSectionedContainerView(getActivity());
    /**
     * rootView is the inflated tab layout and may be a ViewSwitcher flipping between astroView and
     * the native content; nativeView is its R.id.nativeView container, whose last child is treated
     * as the top fragment.
     */
    ViewGroup rootView, nativeView;
    Toolbar toolbar;
    String baseUrl;
    String initalUrl;
    String tabId;
    String tabTitle;
    /**
     * Makes onShow navigate to initalUrl only on the first show that has a non-empty URL.
     */
    boolean initialUrlLoaded;
    /**
     * In dual pane mode, navigateToFragment stores the fragment here instead of pushing it, and
     * buildCurrentMenu prefers this wrapper over the stack top.
     */
    NavigationStackFrameWrapper leftPaneWrapper;
    /**
     * When true, hideAllNativeFragments leaves the last child visible, updateToolBar and
     * setDrawerTitle treat the root state specially, and NavigateToAuctionEvent empties the whole
     * stack.
     */
    boolean isDualPane;
    /**
     * A no-argument Handler binds to the looper of the constructing thread. The show and hide
     * runnables are posted to it so they run after the current work, such as a fragment
     * transaction being committed.
     */
    private Handler handler = new Handler();
    /**
     * Logged by executeFailToNative and reset to "" once that failure has been reported.
     */
    String pendingAuctionDetailsFail = "";
    /**
     * Must be set before onShow runs on the watchlist tab and before any LoginStateChangeEvent
     * arrives, because both call isLoggedIn on it.
     */
    UserSessionManager loginManager;

    /**
     * Requires the application to be an RBApp. The stack starts empty, so currentUrl, reload and
     * setDrawerTitle would throw NoSuchElementException from getLast until something has been
     * pushed.
     */
    public RBNavigationPlugin(final MainActivity activity) {
        super(activity);
        ((RBApp) getActivity().getApplication()).getComponent().injectNavigationPlugin(this);
        this.navigationStack = new ArrayDeque<>();
    }

    protected String currentUrl() {
        return navigationStack.getLast().navigationStackFrame.getUrl();
    }

    @Override
    public void destroy() {

        if (containerView != null) {
            this.containerView.clearChildView();
        }

        for (NavigationStackFrameWrapper frame : navigationStack) {
            frame.navigationStackFrame.destroyFrame();
        }

        navigationStack.clear();
    }

    /**
     * Pairs with onAttach. EventBus throws if an object is registered twice, which is why onShow
     * checks isRegistered before registering.
     */
    public void onDetach() {
        EventBus.getDefault().unregister(this);
    }

    public void onAttach() {
        EventBus.getDefault().register(this);
    }

    /**
     * Only the tab currently selected in the drawer reacts. A presented bidding view receives a
     * synchronous local broadcast that consumes the press. With only the root left, the task is
     * moved to the background rather than the activity being finished.
     */
    public void back() {
        if (RBDrawerPlugin.singleton.currentPlugin != this) {
            return;
        }

        if (BiddingViewPlugin.isPresented) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(new Intent("backButtonPressed"));
            return;
        }

        if (!canGoBack()) {
            getActivity().moveTaskToBack(false);
        } else {
            NavigationStackFrameWrapper frame = navigationStack.peekLast();
            goBack();
        }
    }

    /**
     * Mirrors setNavigationIcon: the back arrow pops a frame, and the menu icon opens or closes
     * the drawer.
     */
    public void onNavigationClick() {
        if (canGoBack()) {
            back();
        } else {
            RBDrawerPlugin.singleton.toggleLeftMenu();
        }
    }

    @Override
    public void onPause() {
        // peekLast would return null on an empty stack, so an empty stack is skipped.
        if (navigationStack.size() < 1) return;
        navigationStack.peekLast().saveStateToBundle(new Bundle());
    }

    public void onShow(boolean animated) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        RbNavigationEvent.ScreenType screenType = RbNavigationEvent.ScreenType.UNKNOWN;
        Fragment fragment = null;
        // A switch on a null String throws NullPointerException, so setTabInfo must have run
        // first.
        switch (tabId) {
            case "tab__equipment":
                // Looking the fragment up by tag in the activity's FragmentManager prevents
                // repeated shows from adding duplicates. A new fragment is added and pushed
                // through navigateToFragment.
                HomeView homeFragment = (HomeView) getActivity().getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    this.navigateToFragment((Fragment) homeFragment, HomeFragment.TAG, getActivity().getString(R.string.tab_equipment));
                }

                getToolbar().setTitle(tabTitle);
                TrackingUtil.trackScreenView("equipment");
                ScreenStateMonitor.INSTANCE.setSection(Section.EQUIPMENT);
                fragment = (Fragment) homeFragment;
                break;
            case "tab__profile":
                String profileTag = ProfileFragment.TAG;
                ProfileFragment accountFragment = (ProfileFragment)getActivity().getSupportFragmentManager().findFragmentByTag(profileTag);
                fragment = accountFragment;
                if (accountFragment == null) {
                    fragment = new ProfileFragment();
                    this.navigateToFragment(fragment, profileTag, getActivity().getString(R.string.tab_profile));
                } else {
                    // An existing profile fragment is refreshed in place rather than replaced.
                    accountFragment.refreshProfile();
                }

                getToolbar().setTitle(tabTitle);
                TrackingUtil.trackScreenView("profile");
                ScreenStateMonitor.INSTANCE.setSection(Section.PROFILE);
                break;
            case "tab__watchlist":
                FragmentManager manager = getActivity().getSupportFragmentManager();
                WatchlistFragment watchlistFragment = (WatchlistFragment)manager.findFragmentByTag(WatchlistFragment.Companion.getTAG());
                fragment = watchlistFragment;
                if (watchlistFragment == null) {
                    watchlistFragment = new WatchlistFragment();
                    fragment = watchlistFragment;
                    this.navigateToFragment(fragment, WatchlistFragment.Companion.getTAG(), getActivity().getString(R.string.tab_watchlist));
                } else {
                    // An existing watchlist fragment reloads its data, and when the user is logged
                    // out its adapter is emptied below.
                    watchlistFragment.loadWatchlist(false, false);
                }

                if (!loginManager.isLoggedIn()) {
                    watchlistFragment.clearAdapter();
                }
                getToolbar().setTitle(tabTitle);
                TrackingUtil.trackScreenView("watchlist");
                ScreenStateMonitor.INSTANCE.setSection(Section.WATCHLIST);
                getToolbar().setTitle(tabTitle);
                break;
            case "tab__about":
                // The about fragment is created only when the stack is empty and none exists yet.
                // fragment stays null in this case, so the event below is posted with ScreenType
                // UNKNOWN.
                AboutFragment aboutFragment = (AboutFragment)getActivity().getSupportFragmentManager().findFragmentByTag("about.fragment");

                boolean navStackEmpty = navigationStack.isEmpty();

                if (navStackEmpty && aboutFragment == null) {
                    this.navigateToFragment(AboutFragment.newInstance(), "about.fragment", getActivity().getString(R.string.tab_about));
                }

                ScreenStateMonitor.INSTANCE.setSection(Section.ABOUT);
                break;
            default:
                getToolbar().setTitle(tabTitle);
        }

        // A null fragment, as in the about and default cases, posts SWITCH_TAB with UNKNOWN;
        // otherwise the screen type becomes NATIVE and the fragment is attached to the event.
        if (fragment == null) {
            new RbNavigationEvent(RbNavigationEvent.EventType.SWITCH_TAB, null, screenType, tabId).postToLifecycle();
        } else {
            screenType = RbNavigationEvent.ScreenType.NATIVE;
            new RbNavigationEvent(RbNavigationEvent.EventType.SWITCH_TAB, fragment, screenType, tabId).postToLifecycle();
        }

        // The about tab never reaches here, because setTabInfo stores "" as its initial URL.
        if (!initialUrlLoaded && !TextUtils.isEmpty(initalUrl)) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            boolean isTestHijacked = pref.getBoolean("hijackKey", false);
            navigateToUrl(initalUrl);
            initialUrlLoaded = true;
        }

        updateToolBar();
    }

    /**
     * tabId is always updated, even when the rest of the setup is blocked because the id was
     * already initialized.
     */
    public void setTabInfo(String tabId, String url) {
        this.tabId = tabId;
        // Each tab is set up only once; later calls only update the tab id
        if (initializedTabs.contains(tabId)) {
            Log.w(TAG, "blocking setTabInfo for " + tabId);
            return;
        }
        initializedTabs.add(tabId);
        baseUrl = UrlProviderKt.getInstance().getBaseUrl();
        initalUrl = StringUtils.equals(tabId, "tab__about") ? "" : url;
        // containerView must exist before inflateNativeLayout adds it to the layout.
        containerView = new LoadingContainerView(getActivity());
        switch (tabId) {
            case "tab__watchlist":
                inflateNativeLayout(R.layout.navigation_tab, R.string.tab_watchlist);
                break;
            case "tab__equipment":
                inflateNativeLayout(R.layout.navigation_tab, R.string.tab_equipment);
                break;
            case "tab__profile":
                inflateNativeLayout(R.layout.navigation_tab, R.string.tab_profile);
                break;
            case "tab__about":
                inflateNativeLayout(R.layout.navigation_tab, R.string.about_title);
                break;
            // An unknown id returns before the root view is added and before registration, yet it
            // stays in initializedTabs, so later calls with that id also return early.
            default:
                return;
        }
        layout.addMiddleView(rootView);
        RBDrawerPlugin.singleton.registerNavigationPlugin(tabId, this);
    }

    /**
     * Each true emission from the reachability observable, delivered on the main thread, runs the
     * forced-update check and then login. False values, completion and errors do nothing.
     */
    public void navigateToLoginFragment() {
        ReachabilityModule.Companion.reachableObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.rxjava3.observers.ResourceObserver<Boolean>() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean isReachable) {
                        if (isReachable) {
                            getActivity().checkForcedUpdate();
                            loginManager.login();
                        }
                    }
                });

    }

    /**
     * Same as the five-argument form with addSlideAnimation set to true.
     */
    public void navigateToFragmentForTab(String tabName, final Fragment fragment, final String title, String urlHash) {
        this.navigateToFragmentForTab(tabName, fragment, title, urlHash, true);
    }

    /**
     * Switches the drawer to tabName, drops every frame above the root, then adds the fragment and
     * pushes a wrapper for it on top of the root.
     */
    public void navigateToFragmentForTab(String tabName, final Fragment fragment, final String title, String urlHash, boolean addSlideAnimation) {

        RBDrawerPlugin.singleton.changeTab(tabName);
        // Passing false keeps popToRoot from posting showTopNativeFragment; the fragment is shown
        // synchronously at the end of this method instead.
        popToRoot(null, false);
        NavigationStackFrameWrapper rootFrame = navigationStack.peekFirst();
        // A ViewSwitcher has two children, so a next view other than astroView means astroView is
        // showing, and showNext below flips to the other child.
        boolean isNative = this.rootView instanceof ViewSwitcher && ((ViewSwitcher)rootView).getNextView().getId() != R.id.astroView;

        popBackToFrame(rootFrame);

        // This loop ends only because each removeSelf removes its own wrapper from the deque.
        while (navigationStack.size() > 1) {
            NavigationStackFrameWrapper oldFrame = navigationStack.peekLast();
            oldFrame.removeSelf();
        }

        if (isNative) {
            ((ViewSwitcher) this.rootView).showNext();
        }

        // Avoids starting a transaction on an activity that is being torn down.
        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction().add(R.id.nativeView, fragment, title);

        // The flag chooses between a synchronous commitNow with pending transactions executed, and
        // an asynchronous commit. A RuntimeException from commitNow is recorded and returns before
        // the push, leaving the stack without the new frame.
        if (addSlideAnimation) {
            try {
                transaction.commitNow();
                getActivity().getSupportFragmentManager().executePendingTransactions();
            } catch (RuntimeException e) {
                CrashReporter.recordException(e);
                return;
            }
        } else {
            transaction.commit();
        }

        this.pushFragmentNavigationStack(fragment, urlHash);
        switchToNative();
        updateToolBar();
        // Calls run directly rather than posting, so the top child is made visible before this
        // method returns.
        showTopNativeFragment.run();
    }

    public void navigateToFragment(final Fragment fragment, final String title, String urlHash) {

        if (getActivity().isDestroyed() || getActivity().isFinishing()) return;

        // commitAllowingStateLoss lets this succeed even after the activity has saved its state.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.nativeView, fragment, title).commitAllowingStateLoss();

        // Single pane pushes the fragment and switches to native. Dual pane replaces
        // leftPaneWrapper and leaves the stack unchanged.
        if (!isDualPane) {
            this.pushFragmentNavigationStack(fragment, urlHash);
            this.switchToNative();
        } else {
            FragmentNavigationStackFrame frame = new FragmentNavigationStackFrame(null);
            leftPaneWrapper = new FragmentNavigationStackWrapper(frame, fragment, urlHash);
        }

        // The hide runnable is posted before the show runnable and the handler runs them in order,
        // so every child is hidden and then the last one is made visible.
        updateToolBar();
        hideAllNativeFragments();
        showTopNativeFragment();

    }

    public void navigateToUrl(final String url) {
        JSONObject params = new JSONObject();

        try {
            if (url.contains("file:///"))
                params.put("url", url);
            else
                params.put("url", this.baseUrl + url);
        } catch(Exception e) {
            AppLogger.INSTANCE.debug(TAG, "Error adding params to popToRoot json", e);
        }

    }

    /**
     * The frame has no view, and urlHash is passed as the wrapper's title, so updateToolBar shows
     * it as the toolbar title.
     */
    NavigationStackFrameWrapper pushFragmentNavigationStack(final Fragment fragment, String urlHash) {
        NavigationStackFrame astroFrame = new FragmentNavigationStackFrame(null);
        FragmentNavigationStackWrapper frame = new FragmentNavigationStackWrapper(astroFrame, fragment, urlHash);
        navigationStack.addLast(frame);
        return frame;
    }

    public void hideAllNativeFragments() {
        handler.post(hideAllNativeFragments);
    }

    private Runnable hideAllNativeFragments = new Runnable() {
        public void run() {

            ViewGroup nativeContainer = (ViewGroup)getActivity().findViewById(R.id.nativeView);

            // The container can be absent from the activity's view tree, in which case nothing is
            // hidden.
            if (nativeContainer == null) return;

            // In dual pane the last child is excluded. For example, with 3 children, only children
            // 0 and 1 are set to GONE.
            int excludeOneForDualPane = isDualPane ? 1 : 0;
            int count = nativeContainer.getChildCount() - excludeOneForDualPane;

            for (int i = 0; i < count; ++i) {
                nativeContainer.getChildAt(i).setVisibility(View.GONE);
            }

        }
    };

    public void showTopNativeFragment() {
        handler.post(showTopNativeFragment);
    }
    private Runnable showTopNativeFragment = new Runnable() {
        public void run() {
            ViewGroup nativeContainer = (ViewGroup)getActivity().findViewById(R.id.nativeView);
            if (nativeContainer == null) return;
            // The last child added to the container counts as the top fragment. An empty container
            // yields null here, which is reported to the crash reporter together with the last
            // known navigation state.
            View topFragment = nativeContainer.getChildAt(nativeContainer.getChildCount() - 1);
            if (topFragment == null) {
                new CaptureEvent().postToDefault();
                CrashReporter.log(3, "showTopNativeFragment", "No native fragment! Last known navigation event = " + LifecycleEvent.describeState());
                CrashReporter.recordException(new IllegalStateException("No native fragment"));
            } else {
                topFragment.setVisibility(View.VISIBLE);
            }

            ReleasableViewManager.INSTANCE.trimViews(nativeContainer);
        }
    };

    public void switchToNative() {
        RBDrawerPlugin plugin = RBDrawerPlugin.singleton;
        if (plugin != null) {
            plugin.hideAndLockNavigation(false);
        }
        // With two children, a next view other than astroView means astroView is displayed, so
        // showNext flips to the native side.
        boolean currentlyAstro = this.rootView instanceof ViewSwitcher && ((ViewSwitcher)rootView).getNextView().getId() != R.id.astroView;
        if (currentlyAstro) {
            ((ViewSwitcher)this.rootView).showNext();
        }
        showTopNativeFragment();
        new RbNavigationEvent(RbNavigationEvent.EventType.TO_NATIVE).postToLifecycle();
    }

    public void switchToAstro() {
        RBDrawerPlugin plugin = RBDrawerPlugin.singleton;
        if (plugin != null) {
            plugin.hideAndLockNavigation(false);
        }
        // A next view of astroView means it is hidden, so showNext brings it forward. Native
        // fragments are then hidden by a posted runnable.
        boolean currentlyAstro = this.rootView instanceof ViewSwitcher && ((ViewSwitcher)rootView).getNextView().getId() == R.id.astroView;
        if (currentlyAstro) {
            ((ViewSwitcher)this.rootView).showNext();
        }
        hideAllNativeFragments();
        new RbNavigationEvent(RbNavigationEvent.EventType.TO_ASTRO).postToLifecycle();
    }

    /**
     * Pops to the root first, then records the failing URL and an exception, shows a warning
     * message, and clears the pending value.
     */
    public void executeFailToNative() {
        popToRoot(new JSONObject());
        CrashReporter.log("Auction Details Retrieve Error");
        CrashReporter.log("Auction Details URL from Astro: " + pendingAuctionDetailsFail);
        CrashReporter.recordException(new AuctionDetailsNavigationException("Auction Details Retrieve Error"));
        getActivity().showMessage(getActivity().getString(R.string.alert_auction_detail_retrieve_error), "warning");
        pendingAuctionDetailsFail = "";
    }

    public void popToRoot(final JSONObject params) {
        this.popToRoot(params, true);
    }

    /**
     * Builds a JSON object holding the URL that failed to load and whether a frame remains to go
     * back to.
     */
    protected void triggerBackEvent(String urlFailedToLoad) {
        JSONObject json = new JSONObject();
        try {
            json.put("url", urlFailedToLoad);
            json.put("canGoBack", canGoBack());
        } catch (Exception e) {
            AppLogger.INSTANCE.debug(TAG, "Error adding url failed to load to JSON object", e);
        }

    }

    /**
     * At the root the stack is left untouched; only the watchlist tab posts a WatchListChanged
     * event.
     */
    public void popToRoot(final JSONObject params, boolean showFragment) {
        if (!canGoBack()) {
            if (this.tabId.equals("tab__watchlist")) {
                new WatchListChanged().postToDefault();
            }
            return;
        }

        NavigationStackFrameWrapper rootFrame = navigationStack.peekFirst();
        boolean isNative = this.rootView instanceof ViewSwitcher && ((ViewSwitcher)rootView).getNextView().getId() != R.id.astroView;
        // "clear" is true when the root frame is a fragment frame.
        boolean shouldReloadPage = rootFrame.navigationStackFrame instanceof FragmentNavigationStackFrame;

        JSONObject options = new JSONObject();
        try {
            options.put("clear", shouldReloadPage);
        } catch(org.json.JSONException e) {
            AppLogger.INSTANCE.error(TAG, e.getMessage(), e);
        }

        // The root view is transitioned in before the upper frames are removed, and the removal
        // loop ends only because removeSelf shrinks the deque.
        popBackToFrame(rootFrame);

        while (navigationStack.size() > 1) {
            NavigationStackFrameWrapper oldFrame = navigationStack.peekLast();
            oldFrame.removeSelf();
        }

        if (isNative) {
            ((ViewSwitcher) this.rootView).showNext();
        }

        updateToolBar();
        if (showFragment) {
            showTopNativeFragment();
        }

        ScreenStateMonitor.INSTANCE.onSectionPoppedToRoot2();
    }

    /**
     * rootFrame is null when the stack is empty, since peekFirst returns null. Fragment frames
     * have a null view and a null URL, so for them triggerBackEvent is skipped.
     */
    private void popBackToFrame(NavigationStackFrameWrapper rootFrame) {
        if (rootFrame == null) return;

        getActivity().hideKeyboard();

        containerView.transitionToShowingWithView(rootFrame.navigationStackFrame.getView());

        String targetUrl = rootFrame.navigationStackFrame.getUrl();
        if (targetUrl != null)
            triggerBackEvent(targetUrl);
    }

    /**
     * Produces {"url": targetUrl, "options": {"header": {"centerIcon": {"title": method}}}}, the
     * shape that parseOptions reads a title from.
     */
    private JSONObject getPayload(String targetUrl, String method) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("url", targetUrl);
            JSONObject centerIconPayload = new JSONObject();
            JSONObject valuesPayload = new JSONObject();
            valuesPayload.put("title", method);
            centerIconPayload.put("centerIcon", valuesPayload);
            JSONObject optionsPayload = new JSONObject();
            optionsPayload.put("header", centerIconPayload);

            payload.put("options", optionsPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    public void reload() {
        // getLast throws NoSuchElementException on an empty stack.
        NavigationStackFrame frame = navigationStack.getLast().navigationStackFrame;
        if (frame != null) {
            frame.reload();
        }
    }

    public boolean canGoBack() {
        return navigationStack.size() >= 2;
    }

    @Subscribe
    public void onEventMainThread(NavigateToAuctionEvent event) {
        if (isDualPane) {
            while (navigationStack.size() > 0) {
                navigationStack.removeLast().navigationStackFrame.destroyFrame();
            }
            getToolbar().setTitle(tabTitle);
        }
        Auction auction = event.auction;
        UrlProviderKt.getInstance().getAuctionDetailsWithoutRedirect(auction.urls.home);
    }

    @Subscribe
    public void onEventMainThread(ApiErrorHandler.EventPostError event) {
        JSONObject params = new JSONObject();
        try {
            params.put("errorCode", event.code);
            params.put("isFatal", event.isError);
        } catch(JSONException e) {

        }
    }

    @Subscribe
    public void onEventMainThread(CallSupportEvent event) {
        tabId.equals("tab__profile");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStateChangeEvent event) {
        boolean isLoginEvent = this.loginManager.isLoggedIn();
        if (this.tabId.equals("tab__profile") && isLoginEvent != true) {
            handleLoginState(isLoginEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowLoginEvent event) {
        if (RBDrawerPlugin.singleton.currentPlugin == this) {
            showLogin(event);
        }
    }

    void showLogin(ShowLoginEvent event) {
        navigateToLoginFragment();
    }

    /**
     * Inflated without a parent. The layout must have a ViewGroup as its second child, which
     * receives containerView at full size; the tab title comes from the string resource.
     */
    private void inflateNativeLayout(int layoutId, int tabName) {
        rootView = (ViewGroup)getActivity().getLayoutInflater().inflate(layoutId, null);
        nativeView = (ViewGroup)rootView.findViewById(R.id.nativeView);
        ViewGroup templateRootView = (ViewGroup)rootView.getChildAt(1);

        templateRootView.addView(this.containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        tabTitle = getActivity().getString(tabName);
    }

    /**
     * true clears the entire stack, root included, before showing the profile; false only posts a
     * LogoutEvent.
     */
    private void handleLoginState(boolean isLoginEvent) {
        if (isLoginEvent == true) {
            this.clearStack();
            this.showProfileFragment();
        } else {
            new LogoutEvent().postToDefault();
        }
    }

    /**
     * An existing profile fragment is only switched to, without being pushed again; a missing one
     * is created and pushed through navigateToFragment.
     */
    public void showProfileFragment() {
        String tag = ProfileFragment.TAG;
        ProfileFragment profileFragment = (ProfileFragment)getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (profileFragment == null) {
            profileFragment = new ProfileFragment();
            this.navigateToFragment(profileFragment, tag, getActivity().getString(R.string.tab_profile));
        } else {
            this.switchToNative();
        }

        TrackingUtil.trackScreenView("profile");
    }

    /**
     * Both branches call getToolbar, so the toolbar field is filled in before updateToolBar reads
     * it directly.
     */
    void setNavigationIcon() {
        if (canGoBack()) {
            getToolbar().setNavigationIcon(R.drawable.ic_arrow_back_white);
        } else {
            RBDrawerPlugin.singleton.drawer.getDrawerLayout().closeDrawers();
            // The drawer's toggle puts its menu icon back in place of the back arrow.
            RBDrawerPlugin.singleton.drawer.getActionBarDrawerToggle().syncState();
            getToolbar().setNavigationContentDescription("toggle_menu");
        }
    }

    /**
     * Unlike popToRoot, this also removes the root; each removeSelf removes its own wrapper, which
     * lets the loop end.
     */
    void clearStack() {
        while (navigationStack.size() > 0) {
            NavigationStackFrameWrapper frame = navigationStack.peekLast();
            frame.removeSelf();
        }
    }

    private void updateToolBar() {
        setNavigationIcon();

        // In dual pane at the root, the title is reset to the tab title and the menu is built only
        // if empty, so an existing menu is kept.
        if (isDualPane && !canGoBack()) {
            getToolbar().setTitle(tabTitle);
            if (toolbar.getMenu().size() == 0) {
                buildCurrentMenu(toolbar.getMenu());
            }
            return;
        }

        // A null title on the top wrapper leaves the current toolbar title in place.
        NavigationStackFrameWrapper wrapper = navigationStack.peekLast();
        if (wrapper != null && wrapper.getTitle() != null) {
            getToolbar().setTitle(wrapper.getTitle());
        }

        toolbar.getMenu().clear();
        buildCurrentMenu(toolbar.getMenu());

        // The screen counts as native only for a ViewSwitcher root with a fragment wrapper on top;
        // otherwise the event is posted with ASTRO and no fragment.
        boolean isNative = this.rootView instanceof ViewSwitcher && wrapper instanceof FragmentNavigationStackWrapper;
        RbNavigationEvent.ScreenType screenType =  isNative ? RbNavigationEvent.ScreenType.NATIVE : RbNavigationEvent.ScreenType.ASTRO;
        Fragment fragment = isNative ? ((FragmentNavigationStackWrapper) wrapper).fragment : null;
        new RbNavigationEvent(RbNavigationEvent.EventType.TO_FRAGMENT, fragment, screenType, "").postToLifecycle();
    }

    /**
     * Ignored unless this tab is selected, and also ignored in dual pane at the root. Fragment
     * frames keep their own title; only other frames take the new one.
     */
    public void setDrawerTitle(String title) {
        if (RBDrawerPlugin.singleton.currentPlugin == this) {
            if (isDualPane && !canGoBack()) {
                return;
            }
            NavigationStackFrame frame = navigationStack.getLast().navigationStackFrame;
            if (!(frame instanceof FragmentNavigationStackFrame)) {
                navigationStack.getLast().title = title;
                updateToolBar();
            }
        }
    }

    public void disableBackGesture() {
        AppLogger.INSTANCE.debug(TAG, "disableBackGesture is a no-op by design on Android");
    }

    public void enableBackGesture() {
        AppLogger.INSTANCE.debug(TAG, "enableBackGesture is a no-op by design on Android");
    }

    /**
     * Delegates to the top wrapper, so a fragment wrapper's onBack override runs when a fragment
     * is on top.
     */
    public void goBack() {
        NavigationStackFrameWrapper frame = navigationStack.peekLast();
        if (frame != null) {
            frame.onBack(false);
        }
    }

    /**
     * While five or more frames hold active views, scans from the root and deactivates the first
     * non-root active frame. With 5 active frames, the active one at index 1 is deactivated, the
     * count falls to 4, and the loop ends.
     */
    protected void makeRoomForView() {
        while (getActiveViewCount() >= MAX_VIEWS) {
            for (NavigationStackFrameWrapper frame : navigationStack) {
                if (frame.equals(navigationStack.getFirst())
                        || !frame.navigationStackFrame.hasActiveView()) {
                    continue;
                }

                frame.navigationStackFrame.saveAndDestroyView();
                break;
            }
        }
    }

    /**
     * Looked up once from the activity and then cached.
     */
    Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar)getActivity().findViewById(R.id.toolbar);
        }
        return toolbar;
    }

    /**
     * The dual pane wrapper takes priority over the stack top. The base wrapper's buildMenu
     * returns null, so the result can be null.
     */
    public Menu buildCurrentMenu(Menu menu) {
        NavigationStackFrameWrapper wrapper = leftPaneWrapper;
        if (wrapper != null) {
            return wrapper.buildMenu(menu);
        }
        wrapper = navigationStack.peekLast();
        if (wrapper != null) {
            return wrapper.buildMenu(menu);
        }
        return menu;
    }

    protected int getActiveViewCount() {
        int activeViews = 0;
        for (NavigationStackFrameWrapper frame : navigationStack) {
            if (frame.navigationStackFrame.hasActiveView()) {
                activeViews++;
            }
        }
        return activeViews;
    }

    public View getView() {
        return this.layout;
    }

    /**
     * The root is restored first, then frames from the top downward while viewCount stays below 5,
     * so at most 4 are restored this way. Restoring an already active DefaultNavigationStackFrame
     * returns early, so the root being visited twice is harmless.
     */
    protected void restoreViews() {
        navigationStack.getFirst().navigationStackFrame.restoreInactiveViewFromSave();
        Iterator<NavigationStackFrameWrapper> reverseIterator = navigationStack.descendingIterator();
        int viewCount = 1;
        while (reverseIterator.hasNext() ) {
            if (viewCount >= MAX_VIEWS) break;
            reverseIterator.next().navigationStackFrame.restoreInactiveViewFromSave();
            viewCount++;
        }
    }

    protected void setContainerView(LoadingContainerView containerView) {
        this.containerView = containerView;
    }

    public Fragment getFragmentByTag(String tag) {
        return getActivity().getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Limit on active frame views used by makeRoomForView and restoreViews.
     */
    private static final int MAX_VIEWS = 5;

    /**
     * A non-static inner class, so its methods act on the outer instance's stack, toolbar and
     * views.
     */
    public class NavigationStackFrameWrapper {
        NavigationStackFrame navigationStackFrame;
        String title;
        boolean fromNative;
        public NavigationStackFrameWrapper(NavigationStackFrame frame, String title) {
            this.title = title;
            this.navigationStackFrame = frame;
        }

        /**
         * The title comes from options.header.centerIcon.title, when present.
         */
        public NavigationStackFrameWrapper(NavigationStackFrame frame, JSONObject options) {
            this.navigationStackFrame = frame;
            this.parseOptions(options);
        }

        /**
         * Base wrappers add no menu items and return null.
         */
        Menu buildMenu(Menu menu) {
        	return null;
		}

        void onShow(){
            updateToolBar();
        };

        /**
         * Assumes this wrapper is the top entry, because removeLast removes whatever is last. The
         * new top is shown before this frame is destroyed; restoreViews then reactivates frames
         * that were trimmed earlier.
         */
        void onBack(boolean finishTask) {
            if (finishTask) {
                getActivity().moveTaskToBack(false);
                return;
            }

            navigationStack.removeLast();

            NavigationStackFrameWrapper last = navigationStack.peekLast();
            // A fragment on top with a ViewSwitcher root switches to native; otherwise the
            // container transitions to that frame's view.
            if (last instanceof FragmentNavigationStackWrapper) {
                boolean isActivityInNative =
                        rootView instanceof ViewSwitcher;
                if (isActivityInNative) {
                    switchToNative();
                } else {
                    popBackToFrame(last);
                }

                updateToolBar();
            } else {
                popBackToFrame(last);
                updateToolBar();
            }

            navigationStackFrame.destroyFrame();

            restoreViews();
            RBDrawerPlugin.singleton.showAppBar();
        }

        /**
         * Deque.remove drops the first element equal to this wrapper.
         */
        public void removeSelf() {
            navigationStackFrame.destroyFrame();
            navigationStack.remove(this);
        }

        public void saveStateToBundle(Bundle savedState) {
            navigationStackFrame.saveStateToBundle(savedState);
        }

        public void restoreStateFromBundle(Bundle savedState) {
            navigationStackFrame.restoreStateFromBundle(savedState);
        }

        public String getTitle() {
            return title;
        }

        /**
         * With a getPayload-shaped object, the title is set first, then getBoolean("fromNative")
         * throws because the key is absent; the exception is swallowed, leaving fromNative false
         * and the title kept.
         */
        String parseOptions(JSONObject options) {
            if (options != null) {
                try {
                    JSONObject header = options.getJSONObject("header");
                    if (header != null) {
                        JSONObject centerIcon = header.getJSONObject("centerIcon");
                        if (centerIcon != null) {
                            this.title = centerIcon.getString("title");
                            this.fromNative = options.getBoolean("fromNative");
                        }
                    }
                } catch (JSONException e) {

                }
            }
            return null;
        }
    }

    /**
     * Ties a stack entry to a fragment added to R.id.nativeView.
     */
    class FragmentNavigationStackWrapper extends NavigationStackFrameWrapper {
        Fragment fragment;
        public FragmentNavigationStackWrapper(NavigationStackFrame frame, Fragment fragment, String title ) {
            super(frame, title);
            this.fragment = fragment;
        }

        /**
         * This constructor leaves fragment null.
         */
        public FragmentNavigationStackWrapper(NavigationStackFrame frame, JSONObject options ) {
            super(frame, options);
        }

        /**
         * A search results fragment with history steps back within itself and the stack is
         * unchanged. Otherwise the fragment is removed and the wrapper popped; unlike the base
         * class, this neither destroys the frame nor restores views.
         */
        @Override
        void onBack(boolean finishTask) {
            if(finishTask) {
                getActivity().moveTaskToBack(false);
                return;
            }
            if (fragment instanceof SearchResultsFragment && !((SearchResultsFragment)fragment).isAtRootOfHistory()) {
            	((SearchResultsFragment)fragment).goBack();
            } else {
                RBDrawerPlugin.singleton.showAppBar();
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                navigationStack.removeLast();
                updateToolBar();
                showTopNativeFragment();
            }
        }

        @Override
        Menu buildMenu(Menu menu) {
            // Any fragment pushed onto the stack must extend BaseFragment, or this cast throws
            // once it becomes the top.
            BaseFragment base = (BaseFragment) fragment;
            base.onCreateMenuItems(menu, getActivity().getMenuInflater(), getActivity());
            return menu;
        }

        /**
         * Removes the fragment from the FragmentManager instead of calling destroyFrame.
         */
        @Override
        public void removeSelf() {
            getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            navigationStack.remove(this);
        }
    }

    /**
     * Holds a view plus an active flag. saveAndDestroyView only clears the flag and keeps the view
     * reference, while restore sets the flag again.
     */
    public static class DefaultNavigationStackFrame implements NavigationStackFrame {
        boolean isActive = true;
        View view;

        public DefaultNavigationStackFrame(View view) {
            this.view = view;
        }

        @Override
        public boolean hasWebView() {
            return false;
        }

        @Override
        public void reload() {

        }

        @Override
        public boolean hasActiveView() {
            return isActive;
        }

        @Override
        public String getUrl() {
            return "native-plugin://" + view.getId();
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void destroyFrame() {
        }

        @Override
        public void saveAndDestroyView() {
            isActive = false;
        }

        @Override
        public void restoreInactiveViewFromSave() {
            if (isActive) return;
            isActive = true;
        }

        @Override
        public void saveStateToBundle(Bundle savedState) {

        }

        @Override
        public void restoreStateFromBundle(Bundle savedState) {

        }
    }

    /**
     * Returns a null URL, so popBackToFrame skips triggerBackEvent and currentUrl returns null
     * while such a frame is on top.
     */
    public static class FragmentNavigationStackFrame extends DefaultNavigationStackFrame {
        public FragmentNavigationStackFrame(View view) {
            super(view);
        }

        @Override
        public String getUrl() {
            return null;
        }
    }
}
