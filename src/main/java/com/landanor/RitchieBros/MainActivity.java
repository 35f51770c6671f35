/*
 * Hosts the app's tabbed screen, sends notification taps and deeplinks to the equipment or
 * watchlist tab, runs a forced-update check and a root check, and ties event buses, receivers and
 * realtime subscriptions to the activity lifecycle. onCreate injects dependencies, reads the
 * launch intent into currentTabId or pendingNavigation, and then creates the plugins. onResume
 * registers with the buses and posts AstroReadyEvent once through onBaseFragmentStart.
 * onAstroReady then builds search, replays any item open that was put off, and dispatches a
 * waiting deeplink. onPause undoes onResume's registrations and may schedule a wake-up alarm, and
 * onDestroy ends the process unless a forced update is taking over.
 */
package com.landanor.RitchieBros;

import app.auth.AuthEvent;
import app.auth.AnalyticsTracker;
import app.auth.LoginManager;
import app.auth.UserSessionManager;

import app.bidding.BiddingRingController;

import ids.ItemIds;

import app.search.SearchViewModel;

import app.watchlist2.WatchlistEvent;
import app.watchlist2.WatchlistRepository;

import app.home.HomeFragment;
import app.home.HomeView;

import app.di.ActivityStateHolder;
import app.di.AppComponent;
import app.di.AppConfig;
import app.di.NetworkInfo2;
import app.di.PausableManager;

import app.network.errors.ExceptionHandler;
import app.network.errors.Resource;
import app.network.errors.ResourceStatus;

import app.onboarding.OnboardingFragment;

import app.push.FcmRegistrar;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.landanor.RitchieBros.amplify.AmplifyManager;
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;
import com.landanor.RitchieBros.data.source.Logger;
import com.landanor.RitchieBros.event.AccountStatusLifecycleEvent;
import com.landanor.RitchieBros.event.AstroReadyEvent;
import com.landanor.RitchieBros.event.BaseFragmentOnStartEvent;
import com.landanor.RitchieBros.event.DeeplinkEvent;
import com.landanor.RitchieBros.event.LifecycleEvent;
import com.landanor.RitchieBros.event.LoginStateChangeEvent;
import com.landanor.RitchieBros.event.TriggerLogoutEvent;
import com.landanor.RitchieBros.event.WebDialogEvent;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRepository;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRequest;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateResponse;
import com.landanor.RitchieBros.models.NotificationPayload;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.plugins.RBNavigationPlugin;
import com.landanor.RitchieBros.plugins.RBUtilityPlugin;
import com.landanor.RitchieBros.search.data.SearchParams;
import com.landanor.RitchieBros.socketio.SocketIOManager;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.CaptureEvent;
import com.landanor.RitchieBros.util.CrashReporter;
import com.landanor.RitchieBros.util.DeeplinkRouter;
import com.landanor.RitchieBros.util.DeviceInfo;
import com.landanor.RitchieBros.util.PermissionUtil;
import com.landanor.RitchieBros.util.ReferrerTracker;
import com.landanor.RitchieBros.util.ResourceUtils;
import com.landanor.RitchieBros.util.ScreenCaptureUtil;
import com.landanor.RitchieBros.util.SearchViewHandler;
import com.landanor.RitchieBros.util.SharedPrefsUtil;
import com.landanor.RitchieBros.util.ToastHelper;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.util.UtilEvent;
import com.landanor.RitchieBros.util.AppInitializer;
import com.landanor.RitchieBros.views.ForceUpdateActivity;
import com.landanor.RitchieBros.watchlist.WatchlistFragment;
import com.landanor.RitchieBros.webcontent.WebContentFragment;

import com.scottyab.rootbeer.RootBeer;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dialogs.RegionFacetDialogBuilder;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity of the app.
 */


public class MainActivity extends RBBaseActivity implements ToastNotificationBuilder.ToastAnchor, RBBaseActivity.OnModalAddedListener,
        RBBaseActivity.OpenUrlHandler  {
    /**
     * Log tag passed to AppLogger.debug calls in this class.
     */
    public static final String TAG2 = "MainActivity";
    /**
     * Static, so it is shared across activity instances; it takes the "notification_origin" extra
     * of a Watchlist notification, with -1 meaning none, and onResume sets it back to -1 once the
     * drawer has initialized.
     */
    public static int notificationOrigin = -1;

    /**
     * Holds navigation targets that cannot be acted on yet: openAssetOrEquipment fills the
     * assetId/equipmentId pair before readiness and onAstroReady clears it, while pendingIds holds
     * the ids of a Watchlist notification for other screens to read.
     */
    private static class PendingNavigation {
        String equipmentId;
        String assetId;
        /**
         * Starts as an empty array, so readers get an empty array, not null, until a notification
         * or setPendingAssetIds replaces it.
         */
        String[] pendingIds = new String[0];
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final PausableManager notificationState = new PausableManager();
    private final PendingNavigation pendingNavigation = new PendingNavigation();

    @Inject
    WatchlistRepository watchlistController;
    @Inject
    UserSessionManager userSession;
    @Inject
    AnalyticsTracker sessionHolder;
    @Inject
    LoginManager tokenState;
    @Inject
    SharedPreferences preferences;
    @Inject
    FcmRegistrar appStartup;
    @Inject
    ToastNotificationBuilder notificationHandler;

    Disposable notificationSubscription;
    private SearchViewHandler searchViewHandler;
    private ExceptionHandler errorHandler;
    /**
     * Created empty in onCreate; onBackPressed only hands the press to the drawer while this is
     * null or empty.
     */
    private SparseArray<View> viewCache;

    /**
     * Registered in onResume and unregistered in onPause; the two must stay paired, because
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered.
     */
    private final NetworkInfo2 connectivityReceiver = new NetworkInfo2();
    /**
     * Chosen while no drawer plugin exists, so it decides the starting tab; read through
     * getCurrentTabId, which defaults it to the equipment tab.
     */
    String currentTabId;

    /**
     * When true, onDestroy ends the whole process with System.exit(0); showForceUpdateScreen
     * clears it so the process outlives this activity's teardown.
     */
    public boolean shouldExitOnDestroy = true;
    /**
     * Makes onBaseFragmentStart post AstroReadyEvent only once per activity instance, even though
     * it runs on every onResume and fragment start.
     */
    private boolean firstStart = true;

    public FrameLayout rootLayout;

    @Inject
    ForcedUpdateRepository forcedUpdateRepository;

    /**
     * True while a forced-update request is in flight, so repeated onResume calls don't start
     * overlapping requests; both the success handler and the error handler reset it.
     */
    private boolean forcedUpdateRequested = false;

    private void cancelBackgroundAlarm() {
        //Cancel service
        Intent intent = new Intent(MainActivity.this, BackgroundService.class);
        // The PendingIntent must match the one built in scheduleBackgroundAlarm (same service,
        // request code 0, same flags) for AlarmManager.cancel to find and drop that alarm.
        PendingIntent pIntent = PendingIntent.getService(MainActivity.this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.cancel(pIntent);
    }

    /**
     *
     * Notification intent
     */

    private void checkIfNotificationIntent(Intent intent) {
        // Extras come from the notification payload; any of them may be missing, which gives null
        // for strings and -1 for the origin.
        final String eventType = intent.getStringExtra("eventType");
        String assetId = intent.getStringExtra("assetIDs");
        String equipmentId = intent.getStringExtra("equipmentIds");
        int notiOrigin = intent.getIntExtra("notification_origin", -1);

        // Without an eventType the intent is not taken as a notification: no tab is chosen and
        // nothing is logged.
        if (eventType != null) {

            // The default label comes first but still only runs for event types other than
            // "Watchlist", since switch order does not change matching.
            switch (eventType.trim()) {

                default: //fall back to the open equipment explore tab
                    // The tab is only preset while the drawer plugin does not exist yet; once it
                    // exists, an unknown notification type leaves the current tab alone.
                    if (RBDrawerPlugin.singleton == null){
                        currentTabId = "tab__equipment";
                    }

                    break;

                //Notification - Watchlist
                case "Watchlist":
                    String eventSubType = intent.getStringExtra("eventSubType");

                    // Id extras may arrive as array text, for example ["A1", "B2"], which becomes
                    // A1,B2 after quotes, brackets and spaces are removed, so the split(",") calls
                    // below yield clean ids.
                    if (assetId != null) { //CLEAN ASSET IDs
                        assetId = assetId.replace("\"", "").replace("[", "").replace("]", "").replace(" ", "");
                    }

                    if (equipmentId != null) { //CLEAN EQUIPMENT IDs
                        equipmentId = equipmentId.replace("\"", "").replace("[", "").replace("]", "").replace(" ", "");
                    }

                    if (eventSubType != null) { //CHECK event sub type
                        switch (eventSubType.trim()) {
                            // in case WL_InAuction we are only expecting one ID
                            case "WL_InAuction":
                                // With neither extra present, the case is only reported to crash
                                // reporting. Blank values open nothing. The return skips the
                                // watchlist tab switch and the final analytics log, so this case
                                // logs only inside the two branches that open an item.
                                if (assetId == null && equipmentId == null) {
                                  CrashReporter.recordException(new IllegalArgumentException("No equipment for WL_InAuction event"));
                                }
                                else if (assetId != null && !assetId.isBlank()) {
                                    // Only the first id is opened, with the equipment id left
                                    // empty; for example "A1,A2" opens A1.
                                    openAssetOrEquipment(assetId.split(",")[0].trim(), ""); // worst case open the first id in array
                                    logNotificationOpen(intent.getExtras());
                                }
                                else if (equipmentId != null && !equipmentId.isBlank()) {
                                    openAssetOrEquipment("", equipmentId.split(",")[0].trim());
                                    logNotificationOpen(intent.getExtras());
                                }
                                return;

                            // The priority is asset ids, then equipment ids, then a single sale
                            // event id, then a single auction id; if all are missing or blank,
                            // pendingIds keeps whatever value it had before.
                            case "WL_OneWeek": // in case of ONE WEEK LEFT event we are expecting several items
                                if (assetId != null && !assetId.isBlank()) {
                                    pendingNavigation.pendingIds = assetId.split(",");
                                } else if (equipmentId != null && !equipmentId.isBlank()) {
                                    pendingNavigation.pendingIds = equipmentId.split(",");
                                } else {
                                    String eventID = intent.getStringExtra("saleEventId");
                                    String auctionID = intent.getStringExtra("auctionId");
                                    if (eventID != null && !eventID.isBlank()) {
                                        pendingNavigation.pendingIds = new String[] { eventID.trim()};
                                    } else if (auctionID != null && !auctionID.isBlank()) {
                                        pendingNavigation.pendingIds = new String[] { auctionID.trim()};
                                    }
                                }
                                // This break leaves only the inner switch, so control goes on to
                                // the watchlist tab selection below.
                                break;

                            // Other subtypes use asset or equipment ids only. When no subtype is
                            // present at all, the block is skipped and pendingIds is left
                            // unchanged.
                            default:
                                if (assetId != null && !assetId.isBlank()) {
                                    pendingNavigation.pendingIds = assetId.split(",");
                                } else if (equipmentId != null && !equipmentId.isBlank()) {
                                    pendingNavigation.pendingIds = equipmentId.split(",");
                                }
                        }
                    }

                    // SELECT TAB - default
                    WatchlistFragment.Companion.setPendingRefresh(true); //Triggers a refresh intent
                    // Stored statically for other screens; onResume sets it back to -1 once the
                    // drawer is ready, so it lasts only until that resume.
                    notificationOrigin = notiOrigin;
                    // At launch, before initPlugins, the tab goes through currentTabId; when the
                    // activity is already running (onNewIntent), the router switches to the
                    // watchlist right away.
                    if (RBDrawerPlugin.singleton == null){
                        currentTabId = "tab__watchlist";
                    }
                    else {
                        DeeplinkRouter.INSTANCE.showWatchlist();
                    }

                    AppLogger.INSTANCE.debug(TAG2, "checkIfNotificationIntent: " + equipmentId + " and " + eventType );

                    break;
            }

            // Reached for every type except the WL_InAuction subtype, which returned earlier; all
            // intent extras become the analytics event's parameters.
            logNotificationOpen(intent.getExtras());

        }
    }

    // Reports rooted devices and closes the app when device validation is enabled
    private void checkDeviceSecurity(final MainActivity activity) {
        // Every rooted detection is logged to analytics, but the activity is finished only when
        // the "device_validation" flag exists and is enabled; a null flag object means no finish.
        if (new RootBeer(activity).isRooted()) {
            // The error_code and rooted values are fixed fields in the analytics payload for this
            // event.
            RBApp.instance.getAppSession().logEvent("devl_security", new HashMap<String, Object>() {{
                put("rooted", true);
                put("error_code", 9999);
            }});

            if (AppConfig.getMobileFeatureFlag() != null && AppConfig.getMobileFeatureFlag().isFlagEnabled("device_validation")) {
                finish();
            }
        }
    }

    /**
     * A deeplink that arrives before the app is ready stays as a sticky event on the default bus
     * until this runs from onAstroReady or onResume; removeStickyEvent both returns and clears it,
     * so each deeplink is dispatched only once.
     */
    private void handleDeeplinkEvent() {
        if (AstroReadyEvent.isReady() && EventBus.getDefault().getStickyEvent(DeeplinkEvent.class) != null) {
            final DeeplinkEvent event = EventBus.getDefault().removeStickyEvent(DeeplinkEvent.class);
            DeeplinkRouter router = DeeplinkRouter.INSTANCE;
            router.dispatchDeeplink(router.createDeeplinkContext(this), event.getUri(), event.isDeepLink());
        }
    }

    /**
     * Static, so the Runnable posted in openAssetOrEquipment captures only the two id strings and
     * not the activity.
     */
    private static void showItemDetail(String assetId, String equipmentId) {
        DeeplinkRouter.openEquipment(assetId, equipmentId);
    }

    // The initial search result is not used
    private static void onInitialSearchResult(long startMillis, Resource resource) {
    }

    /**
     * Passed to loadRemoteConfigWithCallback in onResume, so the root check and its feature-flag
     * read happen inside that callback.
     */
    private void runDeviceSecurityCheck() {
        checkDeviceSecurity(this);
    }

    /**
     * Until AstroReadyEvent is sticky on the lifecycle bus, the ids are only stored for
     * onAstroReady to replay. After that, with no drawer, only the starting tab is set and no item
     * opens. On the equipment tab, non-matching ids pop the tab's stack to root and open the item,
     * while matching ids only switch tab and dismiss any modal. From another tab, the tab changes
     * and the open is posted to the main looper, so it runs after the current message, which
     * includes changeTab's synchronous work.
     */
    private void openAssetOrEquipment(String assetId, String equipmentId) {
        if (LifecycleEvent.lifecycleEventBus.getStickyEvent(AstroReadyEvent.class) == null) {
            // Astro is not ready yet, the item is opened from onAstroReady
            PendingNavigation pending = this.pendingNavigation;
            pending.assetId = assetId;
            pending.equipmentId = equipmentId;
            return;
        }
        RBDrawerPlugin drawer = RBDrawerPlugin.singleton;
        if (drawer == null) {
            currentTabId = "tab__equipment";
        } else {
            if (drawer.currentPlugin != null && drawer.currentTabId.equals("tab__equipment")) {
                if (!ItemIds.matches(assetId, equipmentId)) {
                    if (RBDrawerPlugin.singleton.currentPlugin.canGoBack()) {
                        RBDrawerPlugin.singleton.currentPlugin.popToRoot(null);
                    }
                    DeeplinkRouter.openEquipment(assetId, equipmentId);
                } else {
                    DeeplinkRouter.INSTANCE.switchTabAndDismissModal(null, false);
                }
            } else {
                Runnable runnable = () -> showItemDetail(assetId, equipmentId);
                if (ItemIds.matches(assetId, equipmentId)) {
                    RBDrawerPlugin.singleton.changeTab("tab__equipment");
                    new Handler().post(runnable);
                } else {
                    RBDrawerPlugin.singleton.changeTab("tab__equipment");
                    new Handler().post(runnable);
                }
            }
            // Whichever branch ran above, an expanded bidding bar is collapsed, as long as the
            // drawer exists.
            BiddingRingController biddingController = BiddingViewPlugin.instance.biddingController;
            if (biddingController != null && biddingController.barController.biddingBarView.isExpanded()) {
                BiddingViewPlugin.instance.biddingController.barController.biddingBarView.collapse();
            }
        }
    }

    /**
     * Logs out only when the token equals the "invalid_access_token" value and the user is logged
     * in; a null tokenState skips the check.
     */
    private void handleInvalidToken() {
        if (tokenState != null) {
            tokenState.getAccessToken();
            if (tokenState.getAccessToken().equals("invalid_access_token") && userSession.isLoggedIn()) {
                userSession.logout();
            }
        }
    }

    /**
     * The drawer plugin is created before the per-tab navigation plugins. Their tab ids match the
     * ones used for currentTabId, and onCreate calls this after checkIfNotificationIntent.
     */
    private void initPlugins() {
        new RBDrawerPlugin(this);
        new RBNavigationPlugin(this).setTabInfo("tab__equipment", "");
        new RBNavigationPlugin(this).setTabInfo("tab__watchlist", "");
        new RBNavigationPlugin(this).setTabInfo("tab__profile", "");
        new RBNavigationPlugin(this).setTabInfo("tab__about", "");
        new BiddingViewPlugin(this);
        new RBUtilityPlugin(this);
        new GoogleTagManagerPlugin(this);
    }

    // region Force Update
    /**
     * Check if an update is in fact required then route to force update screen
     */

    public void checkForcedUpdate(){
        // Skips the request while another is pending, since onResume may call this many times.
        if (forcedUpdateRequested) return;
        // Drops any suffix after the first hyphen, for example "X.Y-suffix" becomes "X.Y", so the
        // server receives the bare version.
        String  appVersion = DeviceInfo.getAppVersion().split("-")[0];
        String buildNumber = DeviceInfo.getBuildNumber();
        String os = "android";

        final ForcedUpdateRequest request = new ForcedUpdateRequest(appVersion, buildNumber, os);
        String savedPayload = PreferenceManager.getDefaultSharedPreferences(this).getString("forceUpdatePayload" ,"");

        boolean isEmpty = savedPayload.isEmpty();

        // The flag is set before subscribing, so a resume during the request returns early. The
        // request runs on the io scheduler and both callbacks run on the main thread.
        forcedUpdateRequested = true;
        //request online version if necessary
        forcedUpdateRepository.checkForcedUpdateInfo(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onForcedUpdateResponse, this::onForcedUpdateError);
    }

     /**
     *
     * Forced update logic
     * Check if open we should show the update screen
     */

    private void onForcedUpdateResponse(ForcedUpdateResponse response) throws Throwable {
        // Resets the guard first, so a later resume can check again even after the update screen
        // was shown.
        forcedUpdateRequested = false;
        // Either flag is enough to open the update screen; which one was set goes along as
        // isForOSFlag.
        if (response.isApp() || response.isOS()) {
            showForceUpdateScreen(response);
        }
                 //else keep calm and live the app
    }
    /**
     *
     * Forced update failure case
     */

    private void onForcedUpdateError(Throwable error) throws Throwable {
        // The error is dropped; resetting the guard lets the next onResume try again.
        forcedUpdateRequested = false;
    }

    /**
     *
     * Show Force Update Screen
     */

    public void showForceUpdateScreen(ForcedUpdateResponse responseObj){

        // Must be cleared before startActivity: CLEAR_TASK destroys this activity, and with the
        // flag still true, onDestroy's System.exit would end the process running
        // ForceUpdateActivity.
        shouldExitOnDestroy = false;
        final Intent intent;
        intent = new Intent(this, ForceUpdateActivity.class);
        intent.putExtra("isForOSFlag", responseObj.isOS());
        // NEW_TASK with CLEAR_TASK removes every activity of the current task, so the user cannot
        // go back from the update screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Never returns null: a missing value is set to the equipment tab and kept.
     */
    public String getCurrentTabId() {
        if (currentTabId == null) currentTabId = "tab__equipment";
        return currentTabId;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes
     * pendingNavigation.
     */
    public String[] getPendingAssetIds() {
        return this.pendingNavigation.pendingIds;
    }


    public PausableManager getNotificationState() { return notificationState; }

    public SearchViewHandler getSearchViewHandler() {
        return searchViewHandler;
    }

   // TOAST implementation

   // Touch dispatch can throw; the exception is reported and the event consumed
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Any Exception thrown while dispatching a touch is reported and the event counted as
        // consumed (true); Errors are not caught.
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            CrashReporter.recordException(e);
            return true;
        }
    }

    @Override
    public void animateIn(View view) { ToastHelper.animateIn(this, view, rootLayout);
    }

    @Override
    public void animateOut(View view) {
        ToastHelper.animateOut(this, view, rootLayout);
    }

    void logNotificationOpen(Bundle bundle) {
        FirebaseAnalytics.getInstance(this).logEvent("rb_notification_open", bundle);
    }

    /**
     * Removes any toast now shown in rootLayout; the notification click handler calls it before
     * navigating.
     */
    public void hideLoadingOverlay() {
        ToastHelper.removeExistingToast(rootLayout);
    }

    public void setPendingAssetIds(String[] assetIds) {
        pendingNavigation.pendingIds = assetIds;
    }

    /**
     * Notifications are handled unless the user is bidding; with no bidding plugin, the answer is
     * true.
     */
    boolean isNotOnBiddingView() {
        BiddingViewPlugin instance = BiddingViewPlugin.instance;
        if (instance == null) {
            return true;
        }

        return !instance.isOnBiddingViewAsBidder();
    }

    /**
     * Looks the home fragment up by tag and schedules its refresh; nothing happens when it isn't
     * attached.
     */
    public void refreshWatchlistFragment() {
        HomeView homeView = (HomeView) getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        if (homeView != null) {
            homeView.scheduleRefresh();
        }
    }

    void handleNotification(NotificationPayload notification) {
        notificationHandler.handle(notification);
    }

    public void showMessage(String who, String what) {
        notificationHandler.showToast(who, what);
    }



    /**
     * Uses the private "app" preferences, not the injected ones. The first run (stored -1) only
     * records the current version without clearing. Later the cache directory is cleared only when
     * the stored value is lower: stored 3 with config 4 clears and stores 4, while stored 4 or 5
     * does nothing.
     */
    public void clearCacheIfVersionChanged() {
        SharedPreferences prefs = getSharedPreferences("app", MODE_PRIVATE);
        long cacheKey = prefs.getLong("android_cache_key", -1);
        SharedPreferences.Editor editor = prefs.edit();
        if (cacheKey == -1) {
            editor.putLong("android_cache_key", AppConfig.cacheVersionAndroid);
            editor.apply();
        }
        else {
            if (cacheKey < AppConfig.cacheVersionAndroid) {
                DeviceInfo.clearCache(getCacheDir());
                editor.putLong("android_cache_key", AppConfig.cacheVersionAndroid);
                editor.apply();
            }
        }
    }


    /**
     * Runs on the main thread; while the user is bidding, the payload is dropped rather than
     * queued.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notification(NotificationPayload notification) {
        if (isNotOnBiddingView()) {
            handleNotification(notification);
        }
    }

    /**
     * Until this runs, searchViewHandler is null. The SearchViewModel is scoped to this activity
     * through ViewModelProvider, so it is reused across runs for the same activity. The FCM token
     * fetch and the account-status setup happen here, after readiness.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAstroReady(AstroReadyEvent event) {
        AppComponent component = ((RBApp)getApplication()).getComponent();
        ViewModelProvider provider  =  new ViewModelProvider(this);
        SearchViewModel viewModel = provider.get(SearchViewModel.class);
        viewModel.initFromComponent(component);

        searchViewHandler = new SearchViewHandler((FloatingSearchView) findViewById(R.id.floatingSearchView),viewModel,
                component.utilityHelper(),component.getAnalytics(), this);
        searchViewHandler.attachToActivity(this);
        AccountStatusLifecycleEvent.Companion.initialize(component.appSettings());
        appStartup.fetchToken();
        // The stored pair is replayed and then cleared, so a later readiness event won't open the
        // same item again.
        if (pendingNavigation.assetId != null|| pendingNavigation.equipmentId != null) {
            this.openAssetOrEquipment(pendingNavigation.assetId, pendingNavigation.equipmentId);
            pendingNavigation.assetId  = null;
            pendingNavigation.equipmentId = null;
        }
        // Dispatches a deeplink that was waiting for readiness.
        handleDeeplinkEvent();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back never finishes the activity the default
        // way. It goes to the drawer only when there are no cached views; otherwise it does
        // nothing.
        if (RBDrawerPlugin.singleton != null && (viewCache == null || viewCache.size() == 0)) {
            RBDrawerPlugin.singleton.goBack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseFragmentStart(BaseFragmentOnStartEvent event) {
        // onResume also calls this with a null event, which is fine because the event is never
        // read. The readiness event is posted sticky, so subscribers that register later still get
        // it.
        if (firstStart) {
            new AstroReadyEvent().postToLifecycleSticky();
            firstStart = false;
        }
    }



    @Override
    public void onCreate (Bundle savedInstanceState){
        // Injection must come before handleInvalidToken, notificationHandler and userSession are
        // used, since those fields are injected.
        super.onCreate(savedInstanceState);

        setOpenUrlHandler(this);
        AppInitializer.initialize(this);
        setContentView(R.layout.activity_main);

        ((RBApp) getApplication()).getComponent().injectMainActivity(this);
        handleInvalidToken();
        notificationHandler.setAnchor(this);
        rootLayout = findViewById(android.R.id.content);

        this.setOnModalAddedListener(this);
        viewCache = new SparseArray<>();

        // Configure Toolbar with navigation icon
        Toolbar toolbar = findViewById(R.id.rb_toolbar);
        Drawable navIcon = ResourceUtils.getTintedVectorDrawable(R.drawable.ic_arrow_back_white_24dp, this, R.color.color7_primary);
        toolbar.setNavigationIcon(navIcon);
        AppComponent component = ((RBApp) getApplication()).getComponent();
        // The default taxonomy request starts through observe with this activity as lifecycle
        // owner, so LiveData delivers only while the activity is started and drops the observer on
        // destroy; the timestamp goes to a handler that ignores it.
        long t = System.currentTimeMillis();
        //Get some search auctions to start
        component.searchRepository().getTaxonomyLiveData(SearchParams.Companion.createDefault())
                .observe(this, resource -> onInitialSearchResult(t, resource));
        // The second argument is passed as true; showErrorIfFailed uses this handler for
        // auto-logout on failed watchlist loads.
        errorHandler = new ExceptionHandler(userSession,true);

        // Runs before initPlugins, so on a fresh launch with no drawer, the notification's tab
        // choice goes into currentTabId and is ready when plugins are created.
        checkIfNotificationIntent(getIntent());

        initPlugins();

        Configuration config = getResources().getConfiguration();

        Locale theLocale = getResources().getConfiguration().getLocales().get(0);
        if (!config.getLocales().get(0).equals(theLocale)) {
            Locale.setDefault(theLocale);
            Resources res = getResources();
            Configuration configuration = new Configuration(res.getConfiguration());
            configuration.setLocale(theLocale);
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        }

        RBApp.loadRemoteConfig(this);

        // Each tapped notification first clears the shown toast, then either routes its URL (event
        // type "Deeplink") or starts the payload's own intent (any other type).
        this.notificationSubscription= notificationHandler.getNotificationStream().subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                new Consumer<NotificationPayload>() {
                    @Override
                    public void accept(NotificationPayload notification) {
                        AppLogger.INSTANCE.debug(TAG2, "Clicked notification " + notification.getBody() );

                        hideLoadingOverlay();

                        switch (notification.getEventType()) {
                            default:
                               startActivity(notification.getIntent());
                                break;

                            case "Deeplink":
                               DeeplinkRouter router = DeeplinkRouter.INSTANCE;
                               router.handleActivityUrl(MainActivity.this, notification.getUrl());
                                break;
                        }
                    }
                }
        );

        // Crash reports are tagged with the login state at launch.
        CrashReporter.setLoggedIn(userSession.isLoggedIn());
        //Onboarding logic
        boolean shown = SharedPrefsUtil.INSTANCE.isOnboardingShown();
        // Onboarding is skipped when the launch intent carries a data URI, so a deeplink launch
        // goes straight to its target.
        if(!shown && getIntent().getData() == null) {
            if(!shown){
                OnboardingFragment.showOnboarding(getSupportFragmentManager());
            }
        }

        // Runs after plugin setup and notification parsing, so the router can use the drawer.
        DeeplinkRouter.INSTANCE.handleActivityIntent(this, getIntent());

        // Set user property on app launch
        if (!userSession.isLoggedIn()) {
            // Logged-out users get "(not set)" for account_status at each creation; logged-in
            // users keep whatever value was set elsewhere.
            RBApp.instance.getAppSession().setUserProperty("account_status", "(not set)");
        }
        new ReferrerTracker(getApplicationContext()).fetchReferrer();
    }

    @Override
    public void onDestroy () {

        // Clearing the sticky readiness event makes the next activity instance put off item opens
        // until its own fragments start.
        LifecycleEvent.lifecycleEventBus.removeStickyEvent(AstroReadyEvent.class);
        disposables.dispose();
        cancelBackgroundAlarm();
        super.onDestroy();
        // notificationHandler.release runs after super.onDestroy, just before the process may end.
        notificationHandler.release();
        // Ends the process unless showForceUpdateScreen cleared the flag.
        if (shouldExitOnDestroy) System.exit(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvalidateWatchlistEvent(WatchlistEvent ev) {
        // Any WatchlistEvent clears the repository cache, whatever the event holds.
        watchlistController.clearCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateChangeEvent event) {
        // On login, the watchlist is observed with this activity as owner, with failures sent to
        // showErrorIfFailed, and AuthEvent is posted; on logout, both the in-memory cache and the
        // watchlist cache are cleared.
        if (event.loggedIn) {
            watchlistController.observeWatchlist().observe(this, this::showErrorIfFailed);
            new AuthEvent().postToDefault();
        } else { // Invalidate data...
            Logger.INSTANCE.getInMemoryCache().clear();
            watchlistController.clearCache();
        }

        // Runs for both login and logout, so realtime subscriptions reconnect with the new session
        // state.
        AmplifyManager.INSTANCE.reConnectAllSubscriptions();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity goes through the same notification and
        // deeplink handling as onCreate; the drawer usually exists by now, so the watchlist tab is
        // shown through the router instead of currentTabId.
        this.checkIfNotificationIntent(intent);
        DeeplinkRouter.INSTANCE.handleActivityIntent(this, intent);
    }


    // error handling
    private void showErrorIfFailed(Resource fetchResult) {

        // Only ERROR results act, and autoLogOutIfNeeded decides from the exception whether to log
        // out; loading and success results are ignored.
        if (fetchResult.getStatus() == ResourceStatus.ERROR) {
            // Something bad happened on the backend...
            errorHandler.autoLogOutIfNeeded(fetchResult.getException());
        }
    }

    @Override
    public void onPause () {
        // The paused state and a crash log entry are recorded before super.onPause.
        ActivityStateHolder.markPaused();
        CrashReporter.log(CrashReporter.STATE_PAUSED, CrashReporter.getSessionState());
        super.onPause();

        // Undoes each registration made in onResume. Events posted on these buses while paused
        // don't reach this activity; only sticky ones are delivered again on re-registration.
        unregisterReceiver(this.connectivityReceiver);

        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(AccountStatusLifecycleEvent.Companion);
        LifecycleEvent.lifecycleEventBus.unregister(this);

        // Only a live-auction connection schedules the wake-up alarm; onResume cancels it again.
        if (BiddingViewPlugin.isConnectedToLiveAuction) {
            scheduleBackgroundAlarm();
        }

        if (searchViewHandler != null) {
            searchViewHandler.hideKeyboard(this);
        }

        // Realtime subscriptions stop while paused; onResume reconnects them.
        AmplifyManager.INSTANCE.cancelAllSubscriptions();
        SocketIOManager.INSTANCE.cancelAllSubscriptions();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to every fragment managed here (child fragments are reached only through
        // their parents) and then to PermissionUtil's requester.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if(fragments != null) {
            for (Fragment f : fragments ) {
                f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
        PermissionUtil.PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void scheduleBackgroundAlarm() {
        Intent intent = new Intent(MainActivity.this, BackgroundService.class);
        PendingIntent pIntent = PendingIntent.getService(MainActivity.this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // A single one-shot alarm 180000 ms after pausing; RTC_WAKEUP can wake the device. Because
        // the PendingIntent matches, scheduling again replaces any earlier alarm.
        long firstMillis = Calendar.getInstance().getTimeInMillis() + 3*60*1000; // 3minutes alarm
        AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC_WAKEUP, firstMillis, pIntent);
    }

    @Override
    public void onResume () {
        super.onResume();
        // Paired with unregisterReceiver in onPause.
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        EventBus.getDefault().register(this);
        EventBus.getDefault().register(AccountStatusLifecycleEvent.Companion);
        LifecycleEvent.lifecycleEventBus.register(this);

        // Registrations are made first, so this activity is already subscribed when the readiness
        // event may be posted here.
        this.onBaseFragmentStart(null);

        // Drops the alarm set in onPause, since the app is in the foreground again.
        cancelBackgroundAlarm();


        // After a background disconnect, a local broadcast asks listeners to reconnect to the
        // auction.
        if (BiddingViewPlugin.isDisconnectedFromBackground) {
            Intent broadcastIntent = new Intent("reconnectAuction");
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
        }

        //remote config
        RBApp.loadRemoteConfigWithCallback(this, this::runDeviceSecurityCheck);
        // The forced-update check and the tab's onShow wait until the drawer has initialized; the
        // notification origin is also cleared here, after the first ready resume.
        if (RBDrawerPlugin.singleton != null && RBDrawerPlugin.singleton.hasInitialized) {
            // notify the plugins
            checkForcedUpdate();
            RBNavigationPlugin plugin = RBDrawerPlugin.singleton.currentPlugin;
            if (plugin != null) {
                plugin.onShow(true);
            }
            MainActivity.notificationOrigin = -1;
        }

        CrashReporter.log(CrashReporter.STATE_RESUMED, CrashReporter.getSessionState());
        ActivityStateHolder.markResumed();

        // Dispatches a deeplink posted while the activity was paused.
        handleDeeplinkEvent();

        AmplifyManager.INSTANCE.reConnectAllSubscriptions();
        SocketIOManager.INSTANCE.reConnectAllSubscriptions();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        RBDrawerPlugin drawerPlugin = RBDrawerPlugin.singleton;
        // The drawer writes its own state into the bundle when both exist.
        if (drawerPlugin != null && outState != null) {
            drawerPlugin.onSaveInstanceState(outState);
        }
        
    }

    /**
     * No threadMode is given, so EventBus's default POSTING mode runs this on the thread that
     * posted the event.
     */
    @Subscribe
    public void onScreenCapture(CaptureEvent event) {
        ScreenCaptureUtil.captureScreen(this, event.getConfig());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTriggerLogoutEvent(TriggerLogoutEvent event) {
        // Logs out only when a user is logged in, so repeated events do nothing.
        if(userSession.isLoggedIn()) {
            userSession.logout();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebDialogEvent(final WebDialogEvent event) {
        boolean darkMode = getResources().getBoolean(R.bool.IS_DARK_THEME);
        final RegionFacetDialogBuilder builder = new RegionFacetDialogBuilder(darkMode);
        // The dialog is styled with the app theme, made full height, and given its own toast
        // builder anchored to it, so its toasts show inside the dialog rather than the activity.
        final BaseDialogFragment dialog = builder.setLayoutId(R.layout.dialog_webcontent).build();
        dialog.setStyle(DialogFragment.STYLE_NORMAL,R.style.AppTheme);

        WebContentFragment fragment = new WebContentFragment();
        fragment.setArgs(event.getScreenName(),event.getUri().toString());

        ToastNotificationBuilder builder2 = new ToastNotificationBuilder(this);
        builder2.setAnchor(dialog);
        dialog.setController(builder2);
        dialog.setFullHeight(true);
        // The dialog is shown first and then given the URL as title and the web content child.
        dialog.show(getSupportFragmentManager(), WebContentFragment.class.getSimpleName());
        dialog.setTitle2(event.getUri().toString());
        dialog.showChild(fragment, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showToastEvent(UtilEvent utilEvent) {
        // Every UtilEvent shows the same generic error toast; the event's contents are not read.
        this.notificationHandler.showToast(getString(R.string.common_oops), "error");
    }

}
