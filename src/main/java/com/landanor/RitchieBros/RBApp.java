/*
 * In onCreate, sets up Firebase, the analytics switches, the RxJava error handler, activity
 * tracking, the database, the Dagger component and several singletons. It then publishes itself
 * and the component through static fields other code reads. Several accessors and static aliases
 * return the same component, session or instance. Remote Config loads on demand for a
 * MainActivity: set defaults, fetch, activate, then reinitialise AppConfig, the profile database,
 * the cache check and external services. A callback variant runs through
 * RemoteConfigCompleteListener.
 */
package com.landanor.RitchieBros;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.landanor.RitchieBros.amplify.AmplifyManager;
import com.landanor.RitchieBros.api.ApiModule;
import com.landanor.RitchieBros.api.UrlProvider;
import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.contentful.ContentfulManager;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.profile.util.DepositingAccountsManager;
import com.landanor.RitchieBros.profile.util.SingleUseTokenCache;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.database.SearchKeyword;
import com.landanor.database.UserInfo;
import com.stripe.android.PaymentConfiguration;

import app.di.AppComponent;
import app.di.AppConfig;
import app.di.AppModule;
import app.di.DaggerAppComponent;
import app.di.EnvironmentConfig;
import app.di.LaunchDarklyConfigurator;
import app.di.ReleasableViewManager;
import app.di.WebViewDirRandomizer;

import io.reactivex.rxjava3.exceptions.UndeliverableException;

import java.io.IOException;
import java.util.Objects;

import app.auth.UserSessionManager;
import app.push.ActivityTracker;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import session.AppSession;
import analytics3.AnalyticsTracker;

public class RBApp extends Application {

  /**
   * A SupervisorJob keeps one failed child coroutine from cancelling appScope or its other
   * children.
   */
  private static CompletableJob scheduler = SupervisorKt.SupervisorJob(null);
  public static CoroutineScope appScope = CoroutineScopeKt.CoroutineScope(scheduler);
  public static RBBaseActivity currentActivity;
  public static Tracker tracker;
  private String environmentName = "production";

  public static boolean isReady;
  public boolean stateFlag;
  public boolean enabled;

  /**
   * App initialization.
   *
   */
  @Override
  public void onCreate() {
    super.onCreate();
    // Aliases are assigned first because later steps in this method read RBApp.instance.
    instance = this;
    app = D = this;
    appContext = context = this;

    // Initialises the default Firebase app only when none exists yet.
    if (FirebaseApp.getApps(getApplicationContext()).isEmpty()) {
      FirebaseApp.initializeApp(getApplicationContext());
    }
    appModule = new EnvironmentConfig(this);
    // Without a UrlProvider, firebaseApp stays null and analytics and performance collection stay
    // enabled. Otherwise the environment decides both switches.
    UrlProvider urlProvider = UrlProviderKt.getInstance();
    if (urlProvider != null) {
      firebaseApp = urlProvider.getEnvironment().getFirebaseApp();
    }
    FirebaseAnalytics fireAnalytics = FirebaseAnalytics.getInstance(instance.getApplicationContext());
    fireAnalytics.setAnalyticsCollectionEnabled(urlProvider == null || !urlProvider.getEnvironment().getDisableAnalytics());
    FirebasePerformance.getInstance().setPerformanceCollectionEnabled(urlProvider == null || !urlProvider.getEnvironment().getDisablePerformanceMonitoring());

    WebViewDirRandomizer.INSTANCE.randomizeDataDirectorySuffix(this.getApplicationContext());

    // Errors with no subscriber to receive them go to handleRxError instead of RxJava's default,
    // which passes them to the thread's uncaught-exception handler.
    RxJavaPlugins.setErrorHandler(throwable -> handleRxError(throwable));

    // ActivityTracker is registered before any activity starts. MyPushHandler asks it whether the
    // app is in the foreground.
    registerActivityLifecycleCallbacks(new ActivityTracker());

    // DBFlow has to be initialised before database access such as the housekeeping below.
    FlowManager.init(new FlowConfig.Builder(this).build());
    // configure dagger component
    boolean realDevice = !"robolectric".equals(Build.FINGERPRINT);
    // Must precede component.dataStore() below; until it runs, the static component is null.
    initComponent();

    // appSession, analytics and analyticsManager all point to one AnalyticsTracker.
    analytics = analyticsManager = appSession = new AnalyticsTracker();
    if (realDevice)
      component.dataStore().registerEventBus();

    SingleUseTokenCache.INSTANCE.initHandler();
    DepositingAccountsManager.INSTANCE.loadDepositingAccounts();
    ReleasableViewManager.INSTANCE.initialize(this);

    if (realDevice)
      SearchKeyword.performHousekeeping();

    AmplifyManager.INSTANCE.configureAmplify(this);

    ErrorReporter.logMetric("Memory Class", ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
        .getMemoryClass());
  }

  protected void initComponent() {
    component = DaggerAppComponent.builder().appModule(new AppModule(this)).apiModule(new ApiModule()).build();
  }

  /**
   * Entry point that RemoteConfigCompleteListener calls after activation.
   */
  static void initServices() {
    initExternalServices();
  }

  public boolean isReady() {
    return isReady;
  }

  /**
   * getComponent, appComponent, component and getApplicationComponent all return the static field
   * set by initComponent or setComponent.
   */
  public AppComponent getComponent() {
    return component;
  }

  public AppComponent appComponent() {
    return component;
  }

  public AppComponent component() {
    return component;
  }

  public static AppComponent getApplicationComponent() {
    return component;
  }

  public CoroutineScope getAppScope() {
    return appScope;
  }

  public UserSessionManager getUserSessionManager() {
    return component.appSettings();
  }

  public synchronized AppSession getAppSession() {
    return appSession;
  }

  /**
   * Builds the tracker on the first call only. Being synchronized, concurrent first calls share
   * one static tracker.
   */
  public synchronized Tracker getTracker() {
    if (tracker == null) {
      tracker = GoogleAnalytics.getInstance(this).newTracker(getString(R.string.rb_live_ga_code));
      tracker.enableAdvertisingIdCollection(true);
    }
    return tracker;
  }

  /**
   * Gets firebase app.
   *
   * @return the firebase app
   */
  public FirebaseApp getFirebaseApp() {
    return firebaseApp;
  }

  /**
   * Null unless a UrlProvider existed during onCreate.
   */
  private FirebaseApp firebaseApp;

  /**
   * Gets environment name.
   *
   * @return the environment name
   */
  public String getEnvironmentName() {
    return environmentName;
  }

  /**
   * Gets current activity.
   *
   * @return the current activity
   */
  public synchronized RBBaseActivity getCurrentActivity() {
    return currentActivity;
  }

  public RBBaseActivity getRBBaseActivity() {
    return getCurrentActivity();
  }

  /**
   * Gets user info.
   *
   * @return the user info
   */
  public UserInfo getUserInfo() {
    return userInfo;
  }

  private UserInfo userInfo;
  public static RBApp instance;
  /**
   * The same application under the names other code reads it by.
   */
  public static RBApp app;
  public static RBApp D;
  public static Context appContext;
  public static Context context;
  public static AnalyticsTracker appSession;
  /**
   * The session under the names other code reads it by.
   */
  public static AppSession analytics, analyticsManager;

  public static AppSession getAnalyticsManager() {
    return appSession;
  }

  public static AppSession analyticsTracker() {
    return appSession;
  }

  public static AppSession tracker() {
    return appSession;
  }
  /**
   * False from the start of each load until the fetch task completes.
   */
  public static boolean remoteConfigLoaded;

  public static AppComponent component;

  @Keep
  public void setComponent(AppComponent component) {
    RBApp.component = component;
  }

  /**
   * Sets ready.
   *
   * @param ready the ready
   */
  public void setReady(boolean ready) {
    isReady = ready;
  }

  /**
   * Sets current activity.
   *
   * @param currentActivity     the current activity
   */
  public void setCurrentActivity(RBBaseActivity currentActivity) {
    RBApp.currentActivity = currentActivity;
  }

  private EnvironmentConfig appModule;

  public void setUserInfo(UserInfo userInfo) {
    this.userInfo = userInfo;
  }

  /**
   * Initialize or reinitialize Remote Config.
   *
   *
   */
  @Deprecated
  public static void loadRemoteConfig(final Activity activity) {
    remoteConfigLoaded = false;
    final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(instance.getFirebaseApp());
    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        .addOnSuccessListener(aVoid -> fetchRemoteConfig(mFirebaseRemoteConfig, activity, aVoid));
  }

  public interface CompleteCallback {
    void onComplete();
  }

  public static void loadRemoteConfigWithCallback(final Activity activity, final CompleteCallback callback) {
    remoteConfigLoaded = false;
    final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance(instance.getFirebaseApp());
    mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        .addOnSuccessListener(aVoid -> fetchRemoteConfigWithCallback(mFirebaseRemoteConfig, activity, callback, aVoid));
  }

  /**
   * Minimum cache age in seconds before a new fetch: 60 when remote fetch is enabled, otherwise 30
   * * 60 = 1800.
   */
  private static int getFetchIntervalSeconds() {
    int result = AppConfig.isRemoteFetchEnabled() ? 60 : 30 * 60;
    return result;
  }

  /**
   * Requires a UrlProvider, otherwise requireNonNull throws NullPointerException before Stripe is
   * set up. It runs again after each activation, so the Stripe key follows the newest config.
   */
  private static void initExternalServices() {
    ContentfulManager.INSTANCE.initialiseClient(AppConfig.contentfulConfig);

    String stripePublishableKey = Objects.requireNonNull(UrlProviderKt.getInstance()).getStripePublishableKey();
    PaymentConfiguration.init(instance.getApplicationContext(),
        stripePublishableKey);
    LaunchDarklyConfigurator.INSTANCE.initialize();
  }

  private static void onRemoteConfigLoaded(final FirebaseRemoteConfig mFirebaseRemoteConfig, final Activity activity, final Task<Void> task) {
    AppLogger.INSTANCE.debug(MainActivity.TAG2, "Remote Config Loaded Successfully");
    remoteConfigLoaded = true;
    // AppConfig is rebuilt only after activate completes, whatever its result.
    mFirebaseRemoteConfig.activate().addOnCompleteListener(activateTask -> {
      AppConfig.initialize();
      RBDrawerPlugin.singleton.updateProfileDatabase();
      ((MainActivity) activity).clearCacheIfVersionChanged();
      initExternalServices();
    });
  }

  private static void fetchRemoteConfig(final FirebaseRemoteConfig mFirebaseRemoteConfig, final Activity activity, Void aVoid) {
    // The listener is tied to the activity, and the Tasks API removes it when the activity stops,
    // so a fetch finishing later triggers no activation.
    mFirebaseRemoteConfig.fetch(getFetchIntervalSeconds())
        .addOnCompleteListener(activity, task -> onRemoteConfigLoaded(mFirebaseRemoteConfig, activity, task));
  }

  private static void fetchRemoteConfigWithCallback(final FirebaseRemoteConfig mFirebaseRemoteConfig, final Activity activity, final CompleteCallback callback, Void aVoid) {
    mFirebaseRemoteConfig.fetch(getFetchIntervalSeconds())
        .addOnCompleteListener(activity, new RemoteConfigCompleteListener(mFirebaseRemoteConfig, activity, callback));
  }

  /**
   * UndeliverableException is unwrapped to its cause. IOException and InterruptedException are
   * dropped silently, and everything else is reported.
   */
  private static void handleRxError(Throwable throwable) throws Throwable {
    if (throwable instanceof UndeliverableException) {
      throwable = throwable.getCause();
    }
    if ((throwable instanceof IOException) || (throwable instanceof InterruptedException)) {
      return;
    }
    ErrorReporter.report(throwable);
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }
}
