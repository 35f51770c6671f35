/*
 * Supplies the objects the app's dependency graph is built from. Each provider method either
 * builds a new instance from its parameters or reads one from the RBApp held in app. Providers
 * feed one another: SharedPreferences and SecureStorage go into CredentialStore, LoginManager and
 * SessionGuard, while UserSessionManager, UserInfoRepository and the API clients go into the
 * repositories. Only provideConnectivityCache writes module state between calls. Factory classes
 * such as GsonFactory call these methods and reject null results.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.api.Api;
import com.landanor.RitchieBros.api.HawkApi;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;
import com.landanor.RitchieBros.api.OauthApi;
import com.landanor.RitchieBros.api.PaymentApi;
import com.landanor.RitchieBros.api.RegionTreeApi;
import com.landanor.RitchieBros.api.datamodel.details.IronCladLocales;
import com.landanor.RitchieBros.event.TriggerLogoutEvent;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRepository;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.norrovo.api.DalleLiaApi;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import com.landanor.RitchieBros.search.data.SearchDataRepository;
import com.landanor.RitchieBros.search.data.SearchEvents;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;

import analytics3.AnalyticsTracker2;
import app.auction.AuctionRepository2;
import app.auction.enter.AuctionEntryPresenter;
import app.auth.AnalyticsTracker;
import app.auth.CredentialStore;
import app.auth.LoginManager;
import app.auth.UserSessionManager;
import app.bidding.ReachabilityMonitor;
import org.greenrobot.eventbus.EventBus;
import app.facet.FacetConfigProvider;
import app.facet.SortFacet;
import app.payment.PaymentRepository;
import app.payment.VerifyRepository;
import app.push.FcmRegistrar;
import app.push.SecureStorage;
import app.region.RegionTreeRepository;
import app.session.SessionGuard;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;
import norroVo.DalleLiaRepository;
import search.LocaleFormatter;
import search.LocaleProvider;

public class AppModule {

    /**
     * Application instance behind provideContext, the preferences, system services, string lookups
     * and provideAppConfig.
     */
    private final RBApp app;
    /**
     * Weak handle to the last presenter built by provideConnectivityCache, so it can be reused
     * without the module keeping it alive. Null until the first call.
     */
    private WeakReference<AuctionEntryPresenter> connectivityCache;

    public AppModule(RBApp app) {
        this.app = app;
    }

    /**
     * Builds a fresh EventBus on each call, not EventBus.getDefault(), so posts reach only
     * subscribers registered on that same instance.
     */
    public EventBus provideOptions() {
        return new EventBus();
    }

    public DalleLiaRepository provideDalleLiaRepository(UserSessionManager userSessionManager, AnalyticsTracker analyticsTracker, DalleLiaApi dalleLiaApi, DalleLiaAuthenticatedApi dalleLiaAuthenticatedApi, AnalyticsTracker2 appConfiguration) {
        return new DalleLiaRepository(userSessionManager, analyticsTracker, dalleLiaApi, dalleLiaAuthenticatedApi, appConfiguration);
    }

    public AuctionEntryPresenter provideConnectivityCache(UserSessionManager authRepository, ConnectivityManager connectivityService) {
        // A null field (first call) and a cleared reference both give null here. On a hit the
        // arguments are ignored, so the presenter keeps the session manager and
        // ConnectivityManager it was first built with.
        AuctionEntryPresenter instance = connectivityCache != null? connectivityCache.get() : null;
        if (instance == null) {
            instance = new AuctionEntryPresenter(
                    authRepository,
                    connectivityService
            );
            // Later calls return this instance until nothing else strongly references it and it is
            // collected.
            connectivityCache = new WeakReference<>(instance);
        }
        return instance;
    }

    public Gson provideGson() {
        return new Gson();
    }

    public WatchlistRepository provideAuctionRepository(UserSessionManager authRepository, LoginManager appRepository, AnalyticsTracker tracker, MarketplaceOAuthApi marketplaceOAuthApi) {
        return new WatchlistRepository(authRepository, appRepository, tracker, marketplaceOAuthApi);
    }

    public RegionTreeRepository provideRegionTreeRepository(RegionTreeApi regionTreeApi) {
        return new RegionTreeRepository(regionTreeApi);
    }

    public CredentialStore provideAuthStore(SecureStorage sessionManager, SharedPreferences sharedPreferences) {
        return new CredentialStore(sessionManager, sharedPreferences);
    }

    public MarketPlaceRepository provideMarketPlaceRepository(UserSessionManager authRepository, MarketplaceApi marketplaceApi, MarketplaceOAuthApi marketplaceOAuthApi) {
        return new MarketPlaceRepository(authRepository, marketplaceApi, marketplaceOAuthApi);
    }

    public PaymentRepository providePaymentRepository(PaymentApi paymentApi, UserSessionManager authRepository) {
        // Only the session manager's scheduler is passed on, so payment work runs on whatever
        // scheduler UserSessionManager exposes.
        return new PaymentRepository(paymentApi, authRepository.getScheduler());
    }

    public SharedPreferences provideSharedPreferences() {
        // CredentialStore, LoginManager and the SessionGuard reset all work on this one private
        // file named app. Android returns the same SharedPreferences object for a given name
        // within a process.
        return app.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    public LoginManager provideProfileStore(SecureStorage sessionManager, SharedPreferences sharedPreferences) {
        return new LoginManager(sessionManager, sharedPreferences);
    }

    public UserInfoRepository provideTokenRepository(MarketplaceOAuthApi marketplaceOAuthApi, LoginManager loginManager) {
        return new UserInfoRepository(marketplaceOAuthApi, loginManager);
    }

    public SearchDataRepository provideSearchRepository(AuctionRepository2 oauthFlow, HawkApi hawkApi, MarketplaceApi marketplaceApi, FacetConfigProvider search) {
        return new SearchDataRepository(oauthFlow, hawkApi, marketplaceApi, search);
    }

    public AmplifyRepository provideAmplifyRepository() {
        return new AmplifyRepository();
    }

    public AuctionRepository2 provideOauthFlow(UserSessionManager authRepository, OauthApi authApi, Api api, UserInfoRepository userVms, LocaleProvider stringResolver, AmplifyRepository amplifyRepository, MarketplaceOAuthApi marketplaceOAuthApi) {
        // The constructor order differs from the parameter list: stringResolver is passed before
        // userVms.
        return new AuctionRepository2(authRepository, authApi, api, stringResolver, userVms, amplifyRepository, marketplaceOAuthApi);
    }

    public StatusViewHandler provideStatusViewHandler() {
        return new StatusViewHandler();
    }

    public VerifyRepository provideFacetRepository(MarketplaceOAuthApi marketplaceOAuthApi, MarketplaceApi marketplaceApi, Api api) {
        return new VerifyRepository(marketplaceOAuthApi, marketplaceApi, api);
    }

    public FcmRegistrar provideUserRepository(
            Context context,
            UserInfoRepository userInfoRepository,
            MarketPlaceRepository marketPlaceRepository,
            AnalyticsTracker analyticsTracker,
            UserSessionManager userSessionManager,
            LoginManager loginManager,
            SecureStorage secureStorage
            ) {
        return new FcmRegistrar(
                context,
                userInfoRepository,
                marketPlaceRepository,
                analyticsTracker,
                userSessionManager,
                loginManager,
                secureStorage
        );
    }

    public io.reactivex.rxjava3.core.Scheduler provideScheduler() {
        // Each call creates its own single-thread executor. Tasks on one returned Scheduler
        // therefore run one at a time in submission order, while two calls yield two independent
        // threads.
        return io.reactivex.rxjava3.schedulers.Schedulers.from(Executors.newSingleThreadExecutor());
    }

    public ToastNotificationBuilder provideAppUtils(Context context) {
        return new ToastNotificationBuilder(context);
    }

    public ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public SecureStorage provideSessionManager(Context context, SessionGuard sessionGuard) {
        return new SecureStorage(context, sessionGuard);
    }

    /**
     * If the SessionGuard constructor throws any Exception, it is swallowed and null is returned,
     * so consumers of this result must handle a missing guard. The lambda runs resetSession only
     * when the guard invokes it, using these same preferences.
     */
    public SessionGuard provideSessionGuard(Context context, SharedPreferences sharedPreferences) {
        try {
            return new SessionGuard(context, () -> resetSession(sharedPreferences));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Steps run in this order: clear preferences, clear all SecureStorage entries, post a
     * TriggerLogoutEvent, then report an IllegalStateException with the message decryption failed.
     */
    private void resetSession(SharedPreferences sharedPreferences) {
        // apply clears the in-memory values at once and writes to disk asynchronously, so readers
        // of the same SharedPreferences see empty values immediately.
        sharedPreferences.edit().clear().apply();
        SecureStorage.clearAll(app);
        // Goes through TriggerLogoutEvent.postToDefault, not through a bus built by
        // provideOptions.
        new TriggerLogoutEvent().postToDefault();
        ErrorReporter.report(new IllegalStateException("decryption failed"));
    }

    public Context provideContext() {
        return app;
    }

    public Tracker provideTracker(Context context) {
        // Casts the Context to RBApp, so any other Context, such as an Activity, fails with
        // ClassCastException. provideContext returns app, which satisfies this.
        return ((RBApp)context).getTracker();
    }

    public LocaleProvider provideStringResolver() {
        // The lambda defers the lookup, so each call resolves the string again against the app's
        // current resources.
        return () -> getDefaultString();
    }
    private String getDefaultString() {
        return app.getString(2132017670);
    }

    public FacetConfigProvider provideSearchContext() {
        // Builds a new provider per call, and the search events it holds belong to that instance
        // alone. Components must share one provider to see each other's setSearchEvents.
        return new FacetConfigProvider() {
            // Volatile, so a value set on one thread is visible to getSearchEvents on another.
            // Null until the first set.
            private volatile SearchEvents events;
            // Looks up a "facet_<name>" string resource, falling back to the given default
            LocaleFormatter formatter = (format, defaultValue) -> {
                String packageName = app.getPackageName();
                // getIdentifier returns 0 when nothing matches. For example, format price looks up
                // facet_price, and if no such string exists the caller's defaultValue comes back
                // unchanged.
                int resourceId = app.getResources().getIdentifier("facet_" + format, "string", packageName);
                return resourceId == 0 ? defaultValue : app.getString(resourceId);
            };
            // Method reference to the private getString below, so sort labels are resolved by
            // resource id through app.
            private SortFacet.StringProvider sortProvider = (SortFacet.StringProvider) this::getString;

            @Override
            public LocaleFormatter getLocalizer() {
                return formatter;
            }

            @Override
            public SortFacet.StringProvider getSortProvider() {
                return sortProvider;
            }

            private String getString(int name) {
                return app.getString(name);
            }

            @Override
            public Context getContext() {
                return app;
            }

            @Override
            public SearchEvents getSearchEvents() {
                return events;
            }

            @Override
            public void setSearchEvents(SearchEvents events) {
                this.events = events;
            }
        };
    }

    public FirebaseAuth provideFirebaseAuth() {
        // Returns the shared FirebaseAuth of the default Firebase app, not a new instance.
        return FirebaseAuth.getInstance();
    }

    public ReachabilityMonitor provideLoginService() {
        return new ReachabilityMonitor(ReachabilityMonitor.defaultConfig());
    }

    public ForcedUpdateRepository provideForcedUpdateRepository(MarketplaceApi marketplaceApi) {
        return new ForcedUpdateRepository(marketplaceApi);
    }

    public AnalyticsTracker2 provideAppConfig() {
        return app.getAppSession();
    }

    public String provideIpLocale(Context appContext) {
        return IronCladLocales.getIPLocale(appContext);
    }

    /**
     * Passes all thirteen collaborators to the constructor in parameter order, including two
     * separate OauthApi arguments.
     */
    public UserSessionManager provideAuthRepository(
            FirebaseAuth firebaseAuth,
            OauthApi oauthApi,
            OauthApi authApi,
            Context appContext,
            io.reactivex.rxjava3.core.Scheduler scheduler,
            EventBus bus,
            AnalyticsTracker2 config,
            LoginManager store,
            UserInfoRepository userinfo,
            com.auth0.android.provider.WebAuthProvider.Builder agentCallback,
            com.auth0.android.provider.WebAuthProvider.LogoutBuilder browserCallback,
            com.auth0.android.authentication.AuthenticationAPIClient authClient,
            ToastNotificationBuilder toast
    ) {
        return new UserSessionManager(firebaseAuth, oauthApi, authApi, appContext, scheduler, bus, config, store, userinfo, agentCallback, browserCallback, authClient, toast);
    }
}
