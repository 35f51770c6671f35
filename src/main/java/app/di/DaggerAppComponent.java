/*
 * Builds the app's object graph and hands out its shared services and screen dependencies. The
 * Builder takes a required AppModule and an optional ApiModule, then creates AppComponentImpl,
 * whose initialize() wires every Provider once, in dependency order. Scoped providers are wrapped
 * in DoubleCheck, so their object is built on the first get() and reused for the life of the
 * component. Unscoped providers and the accessors that call a module directly ask the module again
 * on every call. The inject methods fill fields of objects the framework creates, such as
 * activities, fragments and plugins, using those same providers.
 */
package app.di;

import app.auth.AnalyticsTracker;
import app.auth.CredentialStore;
import app.auth.LoginManager;
import app.auth.UserSessionManager;
import app.auction.AuctionRepository2;
import app.auction.enter.AuctionEntryPresenter;
import app.bidding.BiddingRingController;
import app.bidding.DalleLiaMembersInjector;
import app.bidding.ReachabilityMonitor;
import app.facet.FacetConfigProvider;
import app.payment.PaymentRepository;
import app.payment.VerifyRepository;
import app.push.ActivityServiceInjector;
import app.push.FcmRegistrar;
import app.push.SecureStorage;
import app.region.RegionTreeRepository;
import app.session.SessionGuard;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;
import analytics3.AnalyticsTracker2;
import norroVo.DalleLiaRepository;
import search.LocaleProvider;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.MainActivityMembersInjector;
import com.landanor.RitchieBros.MyPushHandler;
import com.landanor.RitchieBros.MyPushHandlerMembersInjector;
import com.landanor.RitchieBros.RBBaseActivity;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.api.Api;
import com.landanor.RitchieBros.api.ApiModule;
import com.landanor.RitchieBros.api.ApiModule_ApiFactory;
import com.landanor.RitchieBros.api.ApiModule_GetBiddingClientFactory;
import com.landanor.RitchieBros.api.ApiModule_GetCacheFactory;
import com.landanor.RitchieBros.api.ApiModule_GetClientFactory;
import com.landanor.RitchieBros.api.ApiModule_GetOauthClientFactory;
import com.landanor.RitchieBros.api.ApiModule_GetOauthClientWithShortTimeFactory;
import com.landanor.RitchieBros.api.ApiModule_HawkApiFactory;
import com.landanor.RitchieBros.api.ApiModule_MarketplaceApiFactory;
import com.landanor.RitchieBros.api.ApiModule_MarketplaceOAuthApiFactory;
import com.landanor.RitchieBros.api.ApiModule_OauthApiFactory;
import com.landanor.RitchieBros.api.ApiModule_OauthApiWithShortTimeFactory;
import com.landanor.RitchieBros.api.ApiModule_DalleLiaApiFactory;
import com.landanor.RitchieBros.api.ApiModule_DalleLiaAuthenticatedApiFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvideDataManagerFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvidePaymentApiFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvideReachabilityInterceptorFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvidesAuth0ClientFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvidesAuth0ConfigFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvidesAuth0LoginBuilderFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvidesAuth0LogoutBuilderFactory;
import com.landanor.RitchieBros.api.ApiModule_ProvidesRefreshTokenClientFactory;
import com.landanor.RitchieBros.api.ApiModule_RegionTreeApiFactory;
import com.landanor.RitchieBros.api.HashingInterceptor;
import com.landanor.RitchieBros.api.HashingInterceptor_Factory;
import com.landanor.RitchieBros.api.HawkApi;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;
import com.landanor.RitchieBros.api.OauthApi;
import com.landanor.RitchieBros.api.PaymentApi;
import com.landanor.RitchieBros.api.ReachabilityInterceptor;
import com.landanor.RitchieBros.api.RegionTreeApi;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRepository;
import com.landanor.RitchieBros.fragments.BiddingLotListFragment;
import com.landanor.RitchieBros.fragments.BiddingLotListFragment_MembersInjector;
import com.landanor.RitchieBros.fragments.ProfileViewInBidding;
import com.landanor.RitchieBros.fragments.ProfileViewInBidding_MembersInjector;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.models.Auth0Properties;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin_MembersInjector;
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin;
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin_MembersInjector;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin_MembersInjector;
import com.landanor.RitchieBros.plugins.RBNavigationPlugin;
import com.landanor.RitchieBros.plugins.RBNavigationPlugin_MembersInjector;
import com.landanor.RitchieBros.plugins.RBUtilityPlugin;
import com.landanor.RitchieBros.plugins.RBUtilityPlugin_MembersInjector;
import com.landanor.RitchieBros.norrovo.api.DalleLiaApi;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import com.landanor.RitchieBros.search.data.SearchDataRepository;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Callers reach the component only through builder(). Each build() creates an independent graph,
 * so two components never share their scoped singletons.
 */
public final class DaggerAppComponent {
  /**
   * Returns a fresh Builder each time. Module settings never carry over between builds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Mutable and single-threaded. Setters may be called in any order and any number of times; the
   * last value set for each module wins.
   */
  public static final class Builder {
    /**
     * Required. build() fails if this was never set.
     */
    private AppModule appModule;

    /**
     * Optional. build() falls back to a default ApiModule when none was given.
     */
    private ApiModule apiModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws at once on null, so a missing module surfaces here rather
     * than later inside a factory.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException when appModule() was never called. No default AppModule
      // exists because it has no no-arg construction path here.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // Lets callers skip apiModule(). They can still pass their own instance, for example a test
      // double.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      // Passing both modules here means initialize() can run in the constructor and the component
      // is fully wired on return.
      return new AppComponentImpl(appModule, apiModule);
    }
  }

  /**
   * Holds one Provider per binding plus both modules. All fields are set once in initialize() and
   * never reassigned afterwards.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Kept after initialize() because dalleLiaAuthApi() and paymentApi() call ApiModule factory
     * methods directly.
     */
    private final ApiModule apiModule;

    /**
     * Kept because cacheManager(), statusViewHandler(), getAnalytics() and getTracker() call
     * AppModule methods on each request.
     */
    private final AppModule appModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<FirebaseAuth> firebaseAuthProvider;

    private Provider<Context> contextProvider;

    private Provider<SharedPreferences> sharedPreferencesProvider;

    private Provider<SessionGuard> sessionGuardProvider;

    private Provider<SecureStorage> secureStorageProvider;

    private Provider<LoginManager> loginManagerProvider;

    private Provider<Cache> cacheFactoryProvider;

    private Provider<ReachabilityInterceptor> reachabilityInterceptorProvider;

    private Provider<HashingInterceptor> hashingInterceptorProvider;

    /**
     * Four OkHttpClient providers share one type and are told apart only by field. This one is the
     * OAuth client; the others are the short-timeout OAuth client, the general client and the
     * bidding client.
     */
    private Provider<OkHttpClient> oauthClientProvider;

    private Provider<OauthApi> oauthApiProvider;

    private Provider<OkHttpClient> oauthClientWithShortTimeoutProvider;

    private Provider<OauthApi> oauthApiWithShortTimeoutProvider;

    private Provider<io.reactivex.rxjava3.core.Scheduler> schedulerProvider;

    private Provider<EventBus> provideOptionsProvider;

    private Provider<AnalyticsTracker2> appConfigProvider;

    private Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

    private Provider<UserInfoRepository> authSessionProvider;

    private Provider<Auth0Properties> auth0ConfigProvider;

    private Provider<com.auth0.android.Auth0> auth0ClientProvider;

    private Provider<com.auth0.android.provider.WebAuthProvider.Builder> auth0LoginBuilderProvider;

    private Provider<com.auth0.android.provider.WebAuthProvider.LogoutBuilder> auth0LogoutBuilderProvider;

    private Provider<com.auth0.android.authentication.AuthenticationAPIClient> refreshTokenClientProvider;

    private Provider<ToastNotificationBuilder> utilProvider;

    private Provider<UserSessionManager> userSessionManagerProvider;

    private Provider<OkHttpClient> clientProvider;

    private Provider<Api> apiFactoryProvider;

    private Provider<AnalyticsTracker> dataManagerProvider;

    private Provider<ReachabilityMonitor> reachabilityMonitorProvider;

    private Provider<AmplifyRepository> amplifyRepositoryProvider;

    private Provider<Gson> gsonProvider;

    private Provider<MarketplaceApi> marketplaceApiFactoryProvider;

    private Provider<MarketPlaceRepository> marketPlaceRepositoryProvider;

    private Provider<FcmRegistrar> fcmRegistrarProvider;

    private Provider<WatchlistRepository> watchlistRepositoryProvider;

    private Provider<ForcedUpdateRepository> forcedUpdateRepositoryProvider;

    private Provider<ConnectivityManager> connectivityManagerProvider;

    private Provider<CredentialStore> credentialStoreProvider;

    private Provider<String> userAgentProvider;

    private Provider<OkHttpClient> biddingClientProvider;

    private Provider<DalleLiaApi> dalleLiaApiProvider;

    private Provider<DalleLiaAuthenticatedApi> dalleLiaAuthenticatedApiProvider;

    private Provider<DalleLiaRepository> dalleLiaRepositoryProvider;

    private Provider<VerifyRepository> apiClientProvider;

    private Provider<LocaleProvider> localeProviderProvider;

    private Provider<AuctionRepository2> cartRepositoryProvider;

    private Provider<RegionTreeApi> regionTreeApiProvider;

    private Provider<RegionTreeRepository> regionTreeRepositoryProvider;

    private Provider<FacetConfigProvider> facetConfigProvider;

    private Provider<HawkApi> hawkApiProvider;

    private Provider<SearchDataRepository> searchRepositoryProvider;

    private Provider<PaymentApi> paymentApiProvider;

    private Provider<PaymentRepository> paymentRepositoryProvider;

    private Provider<AuctionEntryPresenter> connectivityCacheProvider;

    /**
     * Both modules are stored before initialize() runs, since the accessor methods read these
     * fields later, not the parameters.
     */
    private AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam) {
      this.appModule = appModuleParam;
      this.apiModule = apiModuleParam;
      initialize(appModuleParam, apiModuleParam);
    }

    // Providers are assigned in dependency order; each one may only refer to providers assigned before it.
    private void initialize(AppModule appModuleParam, ApiModule apiModuleParam) {
      // Unscoped. Its only consumer here is the scoped UserSessionManager, so in practice it is
      // asked once per component.
      this.firebaseAuthProvider = AppModule_FirebaseAuthFactory.create(appModuleParam);
      // Scoped and wired first, because storage, cache, interceptors and several repositories
      // below take contextProvider as input.
      this.contextProvider = DoubleCheck.provider(AppModule_ContextFactory.create(appModuleParam));
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(appModuleParam));
      // Unscoped. It feeds only the scoped SecureStorage, which asks for it once, when the storage
      // is first built.
      this.sessionGuardProvider = AppModule_SessionGuardFactory.create(appModuleParam,contextProvider,sharedPreferencesProvider);
      this.secureStorageProvider = DoubleCheck.provider(ContextServiceFactory.create(appModuleParam,contextProvider,sessionGuardProvider));
      // LoginManager needs SecureStorage and SharedPreferences. Both OAuth clients below take it,
      // so it must be wired before them.
      this.loginManagerProvider = DoubleCheck.provider(AppModule_LoginManagerFactory.create(appModuleParam,secureStorageProvider,sharedPreferencesProvider));
      // The cache is consumed only by clientProvider. The OAuth and bidding clients are built
      // without it.
      this.cacheFactoryProvider = DoubleCheck.provider(ApiModule_GetCacheFactory.create(apiModuleParam,contextProvider));
      this.reachabilityInterceptorProvider = DoubleCheck.provider(ApiModule_ProvideReachabilityInterceptorFactory.create(apiModuleParam,contextProvider));
      // The interceptor reads SharedPreferences. One scoped instance is shared by the OAuth,
      // short-timeout OAuth and general clients.
      this.hashingInterceptorProvider = DoubleCheck.provider(HashingInterceptor_Factory.create(sharedPreferencesProvider));
      // Gets LoginManager plus the reachability and hashing interceptors. The same singleton
      // client backs OauthApi, MarketplaceOAuthApi, DalleLiaAuthenticatedApi, PaymentApi and the
      // two direct accessors.
      this.oauthClientProvider = DoubleCheck.provider(ApiModule_GetOauthClientFactory.create(apiModuleParam,loginManagerProvider,reachabilityInterceptorProvider,hashingInterceptorProvider));
      this.oauthApiProvider = ApiModule_OauthApiFactory.create(apiModuleParam,oauthClientProvider);
      // Takes the same three inputs as the OAuth client but is a separate singleton, so changing
      // one client's settings does not affect the other.
      this.oauthClientWithShortTimeoutProvider = DoubleCheck.provider(ApiModule_GetOauthClientWithShortTimeFactory.create(apiModuleParam,loginManagerProvider,reachabilityInterceptorProvider,hashingInterceptorProvider));
      this.oauthApiWithShortTimeoutProvider = ApiModule_OauthApiWithShortTimeFactory.create(apiModuleParam,oauthClientWithShortTimeoutProvider);
      this.schedulerProvider = DoubleCheck.provider(SchedulerFactory.create(appModuleParam));
      // Despite the field name, this holds an EventBus. UserSessionManager and BiddingViewPlugin
      // get this same scoped bus, so posts from one reach subscribers registered through the
      // other.
      this.provideOptionsProvider = DoubleCheck.provider(ProvideOptionsFactory.create(appModuleParam));
      // Unscoped, so UserSessionManager and DalleLiaRepository each get the result of their own
      // call to the module.
      this.appConfigProvider = AppConfigFactory.create(appModuleParam);
      this.marketplaceOAuthApiProvider = ApiModule_MarketplaceOAuthApiFactory.create(apiModuleParam,oauthClientProvider);
      // Scoped. It needs MarketplaceOAuthApi, so it is wired after that unscoped API provider.
      this.authSessionProvider = DoubleCheck.provider(AuthSessionFactory.create(appModuleParam,marketplaceOAuthApiProvider,loginManagerProvider));
      // These five Auth0 providers are unscoped, and each factory asks its inputs anew. Building
      // UserSessionManager once therefore calls the config method five times (login 2, logout 2,
      // refresh 1) and the client method three times.
      this.auth0ConfigProvider = ApiModule_ProvidesAuth0ConfigFactory.create(apiModuleParam);
      this.auth0ClientProvider = ApiModule_ProvidesAuth0ClientFactory.create(apiModuleParam,auth0ConfigProvider);
      this.auth0LoginBuilderProvider = ApiModule_ProvidesAuth0LoginBuilderFactory.create(apiModuleParam,auth0ClientProvider,auth0ConfigProvider);
      this.auth0LogoutBuilderProvider = ApiModule_ProvidesAuth0LogoutBuilderFactory.create(apiModuleParam,auth0ClientProvider,auth0ConfigProvider);
      this.refreshTokenClientProvider = ApiModule_ProvidesRefreshTokenClientFactory.create(apiModuleParam,auth0ClientProvider);
      // Scoped. The same ToastNotificationBuilder goes to UserSessionManager, both activity
      // injectors and utilityHelper().
      this.utilProvider = DoubleCheck.provider(UtilProviderFactory.create(appModuleParam,contextProvider));
      // The hub of the graph, with thirteen providers plus the module. Its first get() builds
      // every still-missing input along the way: OAuth clients, Auth0 objects, the EventBus and
      // the scheduler.
      this.userSessionManagerProvider = DoubleCheck.provider(UserSessionManagerFactory.create(appModuleParam,firebaseAuthProvider,oauthApiProvider,oauthApiWithShortTimeoutProvider,contextProvider,schedulerProvider,provideOptionsProvider,appConfigProvider,loginManagerProvider,authSessionProvider,auth0LoginBuilderProvider,auth0LogoutBuilderProvider,refreshTokenClientProvider,utilProvider));
      // The general client: reachability, hashing and the disk cache, with no LoginManager input.
      // Api, MarketplaceApi, DalleLiaApi, RegionTreeApi and HawkApi all wrap it.
      this.clientProvider = DoubleCheck.provider(ApiModule_GetClientFactory.create(apiModuleParam,reachabilityInterceptorProvider,hashingInterceptorProvider,cacheFactoryProvider));
      this.apiFactoryProvider = ApiModule_ApiFactory.create(apiModuleParam,clientProvider);
      // Requesting this tracker also forces UserSessionManager to exist. Injecting
      // BiddingLotListFragment can therefore trigger the whole session chain on its first call.
      this.dataManagerProvider = DoubleCheck.provider(ApiModule_ProvideDataManagerFactory.create(apiModuleParam,apiFactoryProvider,oauthApiProvider,userSessionManagerProvider,schedulerProvider,marketplaceOAuthApiProvider));
      this.reachabilityMonitorProvider = DoubleCheck.provider(AppModule_ReachabilityMonitorFactory.create(appModuleParam));
      this.amplifyRepositoryProvider = DoubleCheck.provider(AmplifyRepositoryFactory.create(appModuleParam));
      this.gsonProvider = DoubleCheck.provider(GsonFactory.create(appModuleParam));
      this.marketplaceApiFactoryProvider = ApiModule_MarketplaceApiFactory.create(apiModuleParam,clientProvider);
      // Takes both the general and the OAuth marketplace API. Each is an unscoped provider, asked
      // once when this singleton is built.
      this.marketPlaceRepositoryProvider = DoubleCheck.provider(MarketPlaceRepositoryFactory.create(appModuleParam,userSessionManagerProvider,marketplaceApiFactoryProvider,marketplaceOAuthApiProvider));
      // The FcmRegistrar singleton pulls in the marketplace repository, the tracker and the
      // session objects. Its first get() is one of the heaviest in the graph.
      this.fcmRegistrarProvider = DoubleCheck.provider(AppModule_SettingsManagerFactory.create(appModuleParam,contextProvider,authSessionProvider,marketPlaceRepositoryProvider,dataManagerProvider,userSessionManagerProvider,loginManagerProvider,secureStorageProvider));
      this.watchlistRepositoryProvider = DoubleCheck.provider(OAuthRepositoryFactory.create(appModuleParam,userSessionManagerProvider,loginManagerProvider,dataManagerProvider,marketplaceOAuthApiProvider));
      this.forcedUpdateRepositoryProvider = DoubleCheck.provider(AppModule_ForcedUpdateRepositoryFactory.create(appModuleParam,marketplaceApiFactoryProvider));
      this.connectivityManagerProvider = DoubleCheck.provider(AppModule_ConnectivityManagerFactory.create(appModuleParam));
      this.credentialStoreProvider = DoubleCheck.provider(AppModule_CredentialStoreFactory.create(appModuleParam,secureStorageProvider,sharedPreferencesProvider));
      this.userAgentProvider = DoubleCheck.provider(AppModule_UserAgentFactory.create(appModuleParam,contextProvider));
      this.biddingClientProvider = DoubleCheck.provider(ApiModule_GetBiddingClientFactory.create(apiModuleParam,reachabilityInterceptorProvider,contextProvider));
      this.dalleLiaApiProvider = ApiModule_DalleLiaApiFactory.create(apiModuleParam,clientProvider);
      this.dalleLiaAuthenticatedApiProvider = ApiModule_DalleLiaAuthenticatedApiFactory.create(apiModuleParam,oauthClientProvider);
      // Receives both the plain and the authenticated DalleLia APIs, plus its own result of the
      // unscoped appConfigProvider.
      this.dalleLiaRepositoryProvider = DoubleCheck.provider(DalleLiaRepositoryFactory.create(appModuleParam,userSessionManagerProvider,dataManagerProvider,dalleLiaApiProvider,dalleLiaAuthenticatedApiProvider,appConfigProvider));
      this.apiClientProvider = DoubleCheck.provider(ApiClientFactory.create(appModuleParam,marketplaceOAuthApiProvider,marketplaceApiFactoryProvider,apiFactoryProvider));
      // Unscoped. The cart repository keeps whatever the module returned at its own build time.
      this.localeProviderProvider = AppModule_LocaleProviderFactory.create(appModuleParam);
      // Needs the locale, the Amplify repository and the session objects. All of them are wired
      // above this line.
      this.cartRepositoryProvider = DoubleCheck.provider(AppModule_CartRepositoryFactory.create(appModuleParam,userSessionManagerProvider,oauthApiProvider,apiFactoryProvider,authSessionProvider,localeProviderProvider,amplifyRepositoryProvider,marketplaceOAuthApiProvider));
      this.regionTreeApiProvider = ApiModule_RegionTreeApiFactory.create(apiModuleParam,clientProvider);
      this.regionTreeRepositoryProvider = DoubleCheck.provider(RegionTreeRepositoryFactory.create(appModuleParam,regionTreeApiProvider));
      this.facetConfigProvider = DoubleCheck.provider(AppModule_FacetConfigProviderFactory.create(appModuleParam));
      this.hawkApiProvider = ApiModule_HawkApiFactory.create(apiModuleParam,clientProvider);
      // Depends on the cart repository. Asking for searchRepository() first also builds the cart
      // repository and its whole chain.
      this.searchRepositoryProvider = DoubleCheck.provider(SearchRepositoryFactory.create(appModuleParam,cartRepositoryProvider,hawkApiProvider,marketplaceApiFactoryProvider,facetConfigProvider));
      this.paymentApiProvider = ApiModule_ProvidePaymentApiFactory.create(apiModuleParam,oauthClientProvider);
      // Gets an unscoped PaymentApi over the shared OAuth client, fixed at first build.
      this.paymentRepositoryProvider = DoubleCheck.provider(AppModule_PaymentRepositoryFactory.create(appModuleParam,paymentApiProvider,userSessionManagerProvider));
      // The field name differs from its AuctionEntryPresenter type. It is scoped and needs
      // UserSessionManager and ConnectivityManager.
      this.connectivityCacheProvider = DoubleCheck.provider(ConnectivityCacheFactory.create(appModuleParam,userSessionManagerProvider,connectivityManagerProvider));
    }

    @Override
    public Context context() {
      // Scoped accessors such as this one return the same instance on every call for the life of
      // the component.
      return contextProvider.get();
    }

    @Override
    public Gson gson() {
      return gsonProvider.get();
    }

    @Override
    public PaymentRepository networkClient() {
      return paymentRepositoryProvider.get();
    }

    @Override
    public CredentialStore tokenStore() {
      return credentialStoreProvider.get();
    }

    @Override
    public DalleLiaAuthenticatedApi dalleLiaAuthApi() {
      // Builds a new DalleLiaAuthenticatedApi on every call instead of using
      // dalleLiaAuthenticatedApiProvider. The underlying OkHttpClient is still the shared OAuth
      // singleton.
      return ApiModule_DalleLiaAuthenticatedApiFactory.dalleLiaAuthenticatedApi(apiModule, oauthClientProvider.get());
    }

    @Override
    public AuctionRepository2 hawkService() {
      return cartRepositoryProvider.get();
    }

    @Override
    public FcmRegistrar dataStore() {
      return fcmRegistrarProvider.get();
    }

    @Override
    public LocaleProvider cacheManager() {
      // Calls the module directly, like the unscoped localeProviderProvider would. A caller can
      // get a different LocaleProvider from the one held by the cart repository.
      return AppModule_LocaleProviderFactory.localeProvider(appModule);
    }

    @Override
    public StatusViewHandler statusViewHandler() {
      // No provider field exists for StatusViewHandler. Each call asks the module again.
      return StatusViewHandlerFactory.provideStatusViewHandler(appModule);
    }

    @Override
    public SharedPreferences sharedPreferences() {
      return sharedPreferencesProvider.get();
    }

    @Override
    public AmplifyRepository amplifyRepository() {
      return amplifyRepositoryProvider.get();
    }

    @Override
    public SearchDataRepository searchRepository() {
      return searchRepositoryProvider.get();
    }

    @Override
    public DalleLiaRepository dalleLiaRepository() {
      return dalleLiaRepositoryProvider.get();
    }

    @Override
    public UserInfoRepository authSession() {
      return authSessionProvider.get();
    }

    @Override
    public VerifyRepository marketplaceClient() {
      return apiClientProvider.get();
    }

    @Override
    public AuctionEntryPresenter notificationManager() {
      return connectivityCacheProvider.get();
    }

    @Override
    public LoginManager authService() {
      // authService() and getLoginCore() both return this one scoped LoginManager.
      return loginManagerProvider.get();
    }

    @Override
    public UserSessionManager appSettings() {
      // appSettings(), getLoginManager() and userRepository() all return this one scoped
      // UserSessionManager.
      return userSessionManagerProvider.get();
    }

    @Override
    public UserSessionManager getLoginManager() {
      return userSessionManagerProvider.get();
    }

    @Override
    public UserSessionManager userRepository() {
      return userSessionManagerProvider.get();
    }

    @Override
    public LoginManager getLoginCore() {
      return loginManagerProvider.get();
    }

    @Override
    public WatchlistRepository oauthRepository() {
      return watchlistRepositoryProvider.get();
    }

    @Override
    public PaymentApi paymentApi() {
      // Like dalleLiaAuthApi(), this builds a new PaymentApi per call over the shared OAuth
      // client. PaymentRepository got its own instance when it was first built.
      return ApiModule_ProvidePaymentApiFactory.providePaymentApi(apiModule, oauthClientProvider.get());
    }

    @Override
    public ToastNotificationBuilder utilityHelper() {
      return utilProvider.get();
    }

    @Override
    public AnalyticsTracker accountStore() {
      // The same scoped tracker is injected as the fragment presenter, the MainActivity navigator
      // and the plugins' data manager.
      return dataManagerProvider.get();
    }

    @Override
    public RegionTreeRepository regionTreeRepository() {
      return regionTreeRepositoryProvider.get();
    }

    @Override
    public FacetConfigProvider lotService() {
      return facetConfigProvider.get();
    }

    @Override
    public AnalyticsTracker2 getAnalytics() {
      // Returns the module's result directly, so each call can yield a different AnalyticsTracker2
      // from the ones held by UserSessionManager and DalleLiaRepository.
      return AppConfigFactory.provideAppConfig(appModule);
    }

    @Override
    public MarketPlaceRepository marketPlaceRepository() {
      return marketPlaceRepositoryProvider.get();
    }

    @Override
    public ConnectivityManager connectivityManager() {
      return connectivityManagerProvider.get();
    }

    @Override
    public void injectLifecycleObserver(BiddingRingController instance) {
      // Each public inject method delegates to a private helper. The helper sets fields in a fixed
      // order and returns the instance.
      injectBiddingRingController(instance);
    }


    /**
     * Injection order follows the lines below. Each singleton get() may build its dependency chain
     * on the calling thread the first time. dalleLiaAuthApi() creates a new API object for
     * every controller injected.
     */
    private BiddingRingController injectBiddingRingController(
        BiddingRingController instance) {
      DalleLiaMembersInjector.setEventHandler(instance, reachabilityMonitorProvider.get());
      DalleLiaMembersInjector.setFeatureFlags(instance, userSessionManagerProvider.get());
      DalleLiaMembersInjector.setSessionStore(instance, authSessionProvider.get());
      DalleLiaMembersInjector.setAmplifyRepository(instance, amplifyRepositoryProvider.get());
      DalleLiaMembersInjector.setDalleLiaApi(instance, dalleLiaAuthApi());
      return instance;
    }

    @Override
    public void injectLotListFragment(BiddingLotListFragment instance) {
      injectBiddingLotListFragment(instance);
    }

    private BiddingLotListFragment injectBiddingLotListFragment(
        BiddingLotListFragment instance) {
      // The first call may build UserSessionManager and the tracker's OAuth dependencies on the
      // calling thread.
      BiddingLotListFragment_MembersInjector.injectPresenter(instance, dataManagerProvider.get());
      return instance;
    }

    @Override
    public void injectBiddingViewPlugin(BiddingViewPlugin instance) {
      injectBiddingViewPlugin2(instance);
    }

    private BiddingViewPlugin injectBiddingViewPlugin2(
        BiddingViewPlugin instance) {
      BiddingViewPlugin_MembersInjector.injectSecureStore(instance, secureStorageProvider.get());
      BiddingViewPlugin_MembersInjector.injectLoginManager(instance, userSessionManagerProvider.get());
      // getTracker() asks the module for a new Tracker on each injection. It is not cached like
      // the scoped fields.
      BiddingViewPlugin_MembersInjector.injectECommerceTracker(instance, getTracker());
      // The same EventBus singleton that UserSessionManager received.
      BiddingViewPlugin_MembersInjector.injectBiddingBus(instance, provideOptionsProvider.get());
      return instance;
    }

    @Override
    public void injectUtilityPlugin(RBUtilityPlugin instance) {
      injectRBUtilityPlugin(instance);
    }

    private RBUtilityPlugin injectRBUtilityPlugin(RBUtilityPlugin instance) {
      RBUtilityPlugin_MembersInjector.injectLoginManager(instance, userSessionManagerProvider.get());
      // Gets the scoped UserInfoRepository, shared with the drawer plugin and
      // BiddingRingController.
      RBUtilityPlugin_MembersInjector.injectUserinfoRepository(instance, authSessionProvider.get());
      RBUtilityPlugin_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      RBUtilityPlugin_MembersInjector.injectGson(instance, gsonProvider.get());
      RBUtilityPlugin_MembersInjector.injectConnectivityManager(instance, connectivityManagerProvider.get());
      return instance;
    }

    @Override
    public void injectBaseActivity(RBBaseActivity instance) {
      injectRBBaseActivity(instance);
    }

    private RBBaseActivity injectRBBaseActivity(RBBaseActivity instance) {
      // The base activity needs only the shared ToastNotificationBuilder.
      ActivityServiceInjector.injectToastNotificationBuilder(instance, utilProvider.get());
      return instance;
    }

    @Override
    public void injectPushHandler(MyPushHandler instance) {
      injectMyPushHandler(instance);
    }

    private MyPushHandler injectMyPushHandler(MyPushHandler instance) {
      MyPushHandlerMembersInjector.injectGson(instance, gsonProvider.get());
      return instance;
    }

    @Override
    public void injectTagManagerPlugin(GoogleTagManagerPlugin instance) {
      injectGoogleTagManagerPlugin(instance);
    }

    private GoogleTagManagerPlugin injectGoogleTagManagerPlugin(
        GoogleTagManagerPlugin instance) {
      GoogleTagManagerPlugin_MembersInjector.injectEcommerceTracker(instance, getTracker());
      return instance;
    }

    @Override
    public void injectMainActivity(MainActivity instance) {
      injectMainActivity2(instance);
    }

    private MainActivity injectMainActivity2(MainActivity instance) {
      // Injected twice, through the base-activity injector and through injectViewModel. Both
      // fields hold the one scoped ToastNotificationBuilder.
      ActivityServiceInjector.injectToastNotificationBuilder(instance, utilProvider.get());
      MainActivityMembersInjector.injectViewModel(instance, utilProvider.get());
      MainActivityMembersInjector.injectNavigator(instance, dataManagerProvider.get());
      MainActivityMembersInjector.injectStore(instance, userSessionManagerProvider.get());
      MainActivityMembersInjector.injectSettings(instance, loginManagerProvider.get());
      MainActivityMembersInjector.injectPreferences(instance, sharedPreferencesProvider.get());
      // The first get() here builds the FcmRegistrar chain, including the marketplace repository,
      // if nothing earlier requested it.
      MainActivityMembersInjector.injectRouter(instance, fcmRegistrarProvider.get());
      MainActivityMembersInjector.injectHelper(instance, watchlistRepositoryProvider.get());
      // ForcedUpdateRepository uses the general MarketplaceApi, so it works without the OAuth
      // client's LoginManager input.
      MainActivityMembersInjector.injectForcedUpdateRepository(instance, forcedUpdateRepositoryProvider.get());
      return instance;
    }

    @Override
    public void injectProfileView(ProfileViewInBidding instance) {
      injectProfileViewInBidding(instance);
    }

    private ProfileViewInBidding injectProfileViewInBidding(
        ProfileViewInBidding instance) {
      // The field name suggests a controller, but it receives the shared UserSessionManager.
      ProfileViewInBidding_MembersInjector.injectUserInfoController(instance, userSessionManagerProvider.get());
      return instance;
    }

    @Override
    public void injectNavigationPlugin(RBNavigationPlugin instance) {
      injectRBNavigationPlugin(instance);
    }

    private RBNavigationPlugin injectRBNavigationPlugin(RBNavigationPlugin instance) {
      // The navigation plugin sees the same session object as the drawer and utility plugins.
      RBNavigationPlugin_MembersInjector.injectLoginManager(instance, userSessionManagerProvider.get());
      return instance;
    }

    @Override
    public void injectDrawerPlugin(RBDrawerPlugin instance) {
      injectRBDrawerPlugin(instance);
    }

    private RBDrawerPlugin injectRBDrawerPlugin(RBDrawerPlugin instance) {
      // Receives the same three scoped objects as RBUtilityPlugin's first three fields.
      RBDrawerPlugin_MembersInjector.injectLoginManager(instance, userSessionManagerProvider.get());
      RBDrawerPlugin_MembersInjector.injectUserinfoRepository(instance, authSessionProvider.get());
      RBDrawerPlugin_MembersInjector.injectDataManager(instance, dataManagerProvider.get());
      return instance;
    }

    /**
     * Not cached. Each caller can receive its own Tracker, built from the single scoped Context.
     */
    private Tracker getTracker() {
      return AppModule_TrackerFactory.tracker(appModule, contextProvider.get());
    }
  }
}
