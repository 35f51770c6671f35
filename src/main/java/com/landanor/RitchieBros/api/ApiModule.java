/*
 * Builds the HTTP stack: OkHttp clients that differ in interceptor chains, timeouts and caching;
 * Retrofit services bound to base URLs from the UrlProvider; and Auth0 objects read from
 * environment config. Each Retrofit service is built on the first call to its method and kept in a
 * field, so the client passed on any later call is ignored. Client and cache methods keep nothing,
 * so each call builds a new object. The ApiModule_*Factory classes call these methods, and the
 * client handed to a service decides which interceptors and timeouts its requests get.
 */
package com.landanor.RitchieBros.api;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

import app.di.EnvironmentConfig;

import app.auth.AnalyticsTracker;
import app.auth.LoginManager;
import app.auth.UserSessionManager;

import app.network.errors.AuthHeaderInterceptor;
import app.network.errors.ErrorHandlingCallAdapterFactory;
import app.network.errors.MarketplaceHeaderInterceptor;
import app.network.errors.ReauthInterceptor;

import android.content.Context;
import android.os.Build;

import com.auth0.android.Auth0;
import com.auth0.android.authentication.AuthenticationAPIClient;
import com.auth0.android.provider.WebAuthProvider;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.landanor.RitchieBros.models.Auth0Properties;
import com.landanor.RitchieBros.norrovo.api.DalleLiaApi;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import com.landanor.RitchieBros.util.ErrorReporter;

import io.reactivex.rxjava3.core.Scheduler;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiModule {
    /**
     * Connect, read and write timeout in seconds for the bidding, general and OAuth clients.
     */
    public static final long TIMEOUT_SECONDS = 20;
    /**
     * Used only by the short-time OAuth client: 5 seconds against 20, a quarter of
     * TIMEOUT_SECONDS.
     */
    public static final long SHORT_TIMEOUT_SECONDS = 5;

    /**
     * Parses dates as year-month-day, a literal T, hours and minutes, then a numeric zone offset.
     * Used by Api, HawkApi, MarketplaceOAuthApi and both OauthApi services; the other services get
     * a default Gson, so date fields there follow Gson's default parsing.
     */
    private static final Gson AUCTION_GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mmZZZZZ").create();

    /**
     * Each service field stays null until its method first runs, then holds that instance for the
     * life of this module.
     */
    private Api api;
    private OauthApi oauthApi;
    private OauthApi oauthApiWithShortTime;
    private HawkApi hawkApi;
    private PaymentApi paymentApi;
    private DalleLiaApi dalleLiaApi;
    private DalleLiaAuthenticatedApi dalleLiaAuthenticatedApi;
    /**
     * Base URLs are read only when a service is first built, so a URL change after that does not
     * reach services that are already cached.
     */
    private UrlProvider urlProvider = UrlProviderKt.getInstance();
    private MarketplaceApi marketplaceApi;
    private MarketplaceOAuthApi marketplaceOAuthApi;
    private RegionTreeApi regionTreeApi;

    public Api api(OkHttpClient client) {
        // Once built, later calls return the same service even when passed a different client.
        if (api == null) {
            api = (new Retrofit.Builder())
                    .client(client)
                    .baseUrl(urlProvider.getWebApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(AUCTION_GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Leanest client: no cache, no hashing, marketplace or auth interceptors, only the
     * reachability interceptor and 20-second timeouts.
     */
    public OkHttpClient getBiddingClient(ReachabilityInterceptor reachabilityInterceptor, Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Stetho is left out when running under Robolectric
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            // A network interceptor, so it sees only requests that actually go out on the wire.
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        return builder
                .addInterceptor(reachabilityInterceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS))
                .build();
    }

    public Cache getCache(Context context) {
        // Cache in a cache_responses folder under the app cache directory, capped at 10 * 1024 *
        // 1024 = 10,485,760 bytes; a new Cache object is made on every call.
        return new Cache(new File(context.getCacheDir(), "cache_responses"), 10 * 1024 * 1024); // 10Mb
    }

    public OkHttpClient getClient(ReachabilityInterceptor reachabilityInterceptor, HashingInterceptor hashingInterceptor, Cache cache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        // Application interceptors run in the order added, reachability then hashing, before the
        // cache is consulted; the network interceptors, Stetho then the marketplace header, run
        // only when a request goes to the network, so a response served from the cache skips them.
        return builder
                .cache(cache)
                .addNetworkInterceptor(new MarketplaceHeaderInterceptor(urlProvider))
                .addInterceptor(reachabilityInterceptor)
                .addInterceptor(hashingInterceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Client for authenticated calls, without the response cache; with
     * retryOnConnectionFailure(false), a failed connection comes back as an error instead of being
     * retried quietly.
     */
    public OkHttpClient getOauthClient(LoginManager core, ReachabilityInterceptor reachabilityInterceptor, HashingInterceptor hashingInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        // ReauthInterceptor is the first application interceptor, so it is outermost and receives
        // the response after every later interceptor has run; AuthHeaderInterceptor is a network
        // interceptor, so it runs on each network request, including redirects and follow-ups.
        return builder
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(new AuthHeaderInterceptor(core))
                .addNetworkInterceptor(new MarketplaceHeaderInterceptor(urlProvider))
                .addInterceptor(new ReauthInterceptor(core))
                .addInterceptor(reachabilityInterceptor)
                .addInterceptor(hashingInterceptor)
                // records the request id of each call before sending it on
                .addInterceptor(chain -> {
                    // requestId is null when the request has no X-REQUEST-ID header, and that null
                    // is passed to the log. Headers added by interceptors earlier in this chain
                    // are visible here, but headers added by the network interceptors are not,
                    // because those run later.
                    String requestId = chain.request().header("X-REQUEST-ID");
                    ErrorReporter.log(ErrorReporter.TAG, requestId);
                    // The request goes on unchanged; this interceptor only logs.
                    return chain.proceed(chain.request());
                })
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Same chain as getOauthClient but with 5-second timeouts, and no retry on connection failure,
     * so a slow connect, read or write fails after 5 s instead of 20.
     */
    public OkHttpClient getOauthClientWithShortTime(LoginManager core, ReachabilityInterceptor reachabilityInterceptor, HashingInterceptor hashingInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (!"robolectric".equals(Build.FINGERPRINT)) {
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        return builder
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(new AuthHeaderInterceptor(core))
                .addNetworkInterceptor(new MarketplaceHeaderInterceptor(urlProvider))
                .addInterceptor(new ReauthInterceptor(core))
                .addInterceptor(reachabilityInterceptor)
                .addInterceptor(hashingInterceptor)
                // records the request id of each call before sending it on
                .addInterceptor(chain -> {
                    String requestId = chain.request().header("X-REQUEST-ID");
                    ErrorReporter.log(ErrorReporter.TAG, requestId);
                    return chain.proceed(chain.request());
                })
                .connectTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(SHORT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
    }


    /**
     * Shares Api's base URL, AUCTION_GSON and synchronous Rx adapter; only the service interface
     * differs.
     */
    public HawkApi hawkApi(OkHttpClient okHttpClient) {
        if (hawkApi == null) {
            hawkApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(urlProvider.getWebApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(AUCTION_GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(HawkApi.class);
        }
        return hawkApi;
    }

    /**
     * Marketplace base URL with a default Gson, so unlike MarketplaceOAuthApi it does not apply
     * the AUCTION_GSON date pattern.
     */
    public MarketplaceApi marketplaceApi(OkHttpClient okHttpClient) {
        if (marketplaceApi == null) {
            marketplaceApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(urlProvider.getMarketplaceApiUrl())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(MarketplaceApi.class);
        }
        return marketplaceApi;
    }

    /**
     * Same marketplace base URL as marketplaceApi, but parsed with AUCTION_GSON.
     */
    public MarketplaceOAuthApi marketplaceOAuthApi(OkHttpClient okHttpClient) {
        if (marketplaceOAuthApi == null) {
            marketplaceOAuthApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(urlProvider.getMarketplaceApiUrl())
                    .addConverterFactory(GsonConverterFactory.create(AUCTION_GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(MarketplaceOAuthApi.class);
        }
        return marketplaceOAuthApi;
    }

    /**
     * Built from the main API base URL; the instance returned depends only on the first client
     * passed here.
     */
    public OauthApi oauthApi(OkHttpClient okHttpClient) {
        if (oauthApi == null) {
            oauthApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(urlProvider.getApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(AUCTION_GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(OauthApi.class);
        }
        return oauthApi;
    }

    public OauthApi oauthApiWithShortTime(OkHttpClient okHttpClient) {
        // Kept in its own field apart from oauthApi; sharing one field would make whichever was
        // built first serve both, so one of them would lose its timeouts.
        if (oauthApiWithShortTime == null) {
            oauthApiWithShortTime = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(urlProvider.getApiBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create(AUCTION_GSON))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(OauthApi.class);
        }
        return oauthApiWithShortTime;
    }

    public DalleLiaApi dalleLiaApi(OkHttpClient okHttpClient) {
        if (dalleLiaApi == null) {
            String baseUrl = urlProvider.getApiBaseUrl();
            // Uses ErrorHandlingCallAdapterFactory rather than the Rx adapter, so DalleLiaApi
            // return types must be ones that factory handles.
            dalleLiaApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                    .build()
                    .create(DalleLiaApi.class);
        }
        return dalleLiaApi;
    }

    public DalleLiaAuthenticatedApi dalleLiaAuthenticatedApi(OkHttpClient okHttpClient) {
        if (dalleLiaAuthenticatedApi == null) {
            String baseUrl = urlProvider.getApiBaseUrl();
            // Same adapter and converter choice as dalleLiaApi; only the interface differs.
            dalleLiaAuthenticatedApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(ErrorHandlingCallAdapterFactory.create())
                    .build()
                    .create(DalleLiaAuthenticatedApi.class);
        }
        return dalleLiaAuthenticatedApi;
    }

    /**
     * Not cached: each call returns a new AnalyticsTracker.
     */
    public AnalyticsTracker provideDataManager(Api api,
                                                 OauthApi oauthApi,
                                                 UserSessionManager userSessionManager,
                                                 Scheduler scheduler,
                                                 MarketplaceOAuthApi marketplaceOAuthApi) {
        // A new tracker on every call, but the services passed in are the module's cached
        // instances, so every tracker shares them.
        return new AnalyticsTracker(api, oauthApi, userSessionManager, scheduler, marketplaceOAuthApi);
    }

    public PaymentApi providePaymentApi(OkHttpClient okHttpClient) {
        if (paymentApi == null) {
            String baseUrl = urlProvider.getApiBaseUrl();
            // Main API base URL, default Gson and the synchronous Rx adapter; cached after the
            // first call.
            paymentApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(PaymentApi.class);
        }
        return paymentApi;
    }

    public ReachabilityInterceptor provideReachabilityInterceptor(Context context) {
        // A new interceptor on each call, set up with a fixed host on port 80.
        return new ReachabilityInterceptor(context, "www.google.com", 80);
    }


    public Auth0Properties providesAuth0Config() {
        // Reads the Auth0 settings from EnvironmentConfig again on each call; nothing is kept
        // here.
        return EnvironmentConfig.readAuth0Properties();
    }

    public Auth0 providesAuth0Client(Auth0Properties config) {
        // Client id and domain come from the same Auth0Properties that the login and logout
        // builders use, so all three refer to one Auth0 setup.
        return Auth0.getInstance(config.getClientId(), config.getDomain());
    }

    public WebAuthProvider.Builder providesAuth0LoginBuilder(Auth0 auth0, Auth0Properties config) {
        // Scheme, audience and scope all come from config; logout below uses only the scheme, so
        // both redirect with the same scheme.
        return WebAuthProvider.login(auth0)
                .withScheme(config.getSchema())
                .withAudience(config.getAudience())
                .withScope(config.getScope());
    }

    public WebAuthProvider.LogoutBuilder providesAuth0LogoutBuilder(Auth0 auth0, Auth0Properties config) {
        return WebAuthProvider.logout(auth0)
                .withScheme(config.getSchema());
    }

    public AuthenticationAPIClient providesRefreshTokenClient(Auth0 auth0) {
        // Built on the given Auth0 object, so it uses the same domain and client id as the web
        // login and logout builders.
        return new AuthenticationAPIClient(auth0);
    }

    /**
     * Main API base URL, default Gson and the synchronous Rx adapter, cached like the other
     * services so later clients are ignored.
     */
    public RegionTreeApi regionTreeApi(OkHttpClient okHttpClient) {
        if (regionTreeApi == null) {
            String baseUrl = urlProvider.getApiBaseUrl();
            regionTreeApi = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous())
                    .build()
                    .create(RegionTreeApi.class);
        }
        return regionTreeApi;
    }
}
