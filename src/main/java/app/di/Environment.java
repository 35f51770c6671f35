/*
 * Holds one fixed set of endpoints and settings per back end. Each constant passes fifteen values
 * to the constructor by position; the constructor stores them and the getters return them
 * unchanged. The only getters that compute a result are getContentfulUrl, which depends on whether
 * the constant is local, and getFirebaseApp, which ignores the environment. Because the preference
 * stores a constant's name, renaming a constant changes the name that selects it.
 */
package app.di;

import com.google.firebase.FirebaseApp;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.Auth0Properties;

/**
 * The back-end environments. The default SharedPreferences key "AppEnvironment" holds the name of
 * the one in use (see EnvironmentConfig). local points every back end at the replacement server on
 * this machine.
 */
public enum Environment {
    /**
     * Arguments follow the constructor order: eight URLs, the Auth0 settings, the Stripe key, the
     * Amplify resource and the payment URL, then the analytics, performance and europe flags.
     * Production is the only constant that leaves analytics and performance monitoring on.
     */
    production("https://www.equipment-auctions.example/", "https://api.equipment-auctions.example/",
            "https://webapi.equipment-auctions.example/", "https://marketplace.equipment-auctions.example/",
            "https://global.equipment-auctions.example/", "https://analytics.equipment-auctions.example/",
            "https://tal.equipment-auctions.example/", "https://tal.equipment-auctions.example/pin/",
            new Auth0Properties("production", "login.equipment-auctions.example", "https", "https://api.equipment-auctions.example/", "openid profile email offline_access"),
            "pk_live_production", R.raw.amplifyconfiguration, "https://pay.equipment-auctions.example/", false, false, false),
    /**
     * Shares its API, marketplace, global, analytics, TAL, Auth0, Stripe, Amplify and payment
     * values with wwwuat.
     */
    uat("https://uat.equipment-auctions.example/", "https://api-uat.equipment-auctions.example/",
            "https://webapi-uat.equipment-auctions.example/", "https://marketplace-uat.equipment-auctions.example/",
            "https://global-uat.equipment-auctions.example/", "https://analytics-uat.equipment-auctions.example/",
            "https://tal-uat.equipment-auctions.example/", "https://tal-uat.equipment-auctions.example/pin/",
            new Auth0Properties("uat", "login-uat.equipment-auctions.example", "https", "https://api-uat.equipment-auctions.example/", "openid profile email offline_access"),
            "pk_test_uat", R.raw.amplifyconfiguration, "https://pay-uat.equipment-auctions.example/", true, true, false),
    /**
     * Differs from uat only in its site base URL and its web API base URL; its Auth0Properties is
     * a separate object built with the same values.
     */
    wwwuat("https://wwwuat.equipment-auctions.example/", "https://api-uat.equipment-auctions.example/",
            "https://webapi-wwwuat.equipment-auctions.example/", "https://marketplace-uat.equipment-auctions.example/",
            "https://global-uat.equipment-auctions.example/", "https://analytics-uat.equipment-auctions.example/",
            "https://tal-uat.equipment-auctions.example/", "https://tal-uat.equipment-auctions.example/pin/",
            new Auth0Properties("uat", "login-uat.equipment-auctions.example", "https", "https://api-uat.equipment-auctions.example/", "openid profile email offline_access"),
            "pk_test_uat", R.raw.amplifyconfiguration, "https://pay-uat.equipment-auctions.example/", true, true, false),
    /**
     * Sends all eight URLs and the payment URL to the same local port, uses plain http in its
     * Auth0 settings and loads its own Amplify raw resource; europe is false here, as in every
     * other constant.
     */
    local("http://localhost:8370/", "http://localhost:8370/", "http://localhost:8370/", "http://localhost:8370/",
            "http://localhost:8370/", "http://localhost:8370/", "http://localhost:8370/", "http://localhost:8370/",
            new Auth0Properties("local", "localhost:8370", "http", "http://localhost:8370/", "openid profile email offline_access"),
            "pk_test_local", R.raw.amplifyconfiguration_local, "http://localhost:8370/", true, true, false);

    /**
     * URL fields are used as given, and the getters neither check nor normalise them; every
     * constant's URL values end with a slash.
     */
    private final String baseURL;
    private final String apiBaseURL;
    private final String webAPIBaseURL;
    private final String marketplaceApiUrl;
    private final String globalBaseUrl;
    private final String analyticsUrl;
    private final String xciraTALUrl;
    private final String xciraTalWithPinUrl;
    private final Auth0Properties auth0Properties;
    private final String stripePublishableKey;
    /**
     * A raw resource id, not the file contents; production and both uat constants share one
     * resource.
     */
    private final int amplifyConfig;
    private final String paysafeUrl;
    /**
     * These are stored as disable flags, so true turns the feature off.
     */
    private final boolean disableAnalytics;
    private final boolean disablePerformanceMonitoring;
    private final boolean europe;

    /**
     * Enum constructors are implicitly private, so these fifteen values are fixed when the class
     * loads; all the fields are final.
     */
    Environment(String baseURL, String apiBaseURL, String webAPIBaseURL, String marketplaceApiUrl, String globalBaseUrl,
                String analyticsUrl, String xciraTALUrl, String xciraTalWithPinUrl, Auth0Properties auth0Properties,
                String stripePublishableKey, int amplifyConfig, String paysafeUrl, boolean disableAnalytics,
                boolean disablePerformanceMonitoring, boolean europe) {
        this.baseURL = baseURL;
        this.apiBaseURL = apiBaseURL;
        this.webAPIBaseURL = webAPIBaseURL;
        this.marketplaceApiUrl = marketplaceApiUrl;
        this.globalBaseUrl = globalBaseUrl;
        this.analyticsUrl = analyticsUrl;
        this.xciraTALUrl = xciraTALUrl;
        this.xciraTalWithPinUrl = xciraTalWithPinUrl;
        this.auth0Properties = auth0Properties;
        this.stripePublishableKey = stripePublishableKey;
        this.amplifyConfig = amplifyConfig;
        this.paysafeUrl = paysafeUrl;
        this.disableAnalytics = disableAnalytics;
        this.disablePerformanceMonitoring = disablePerformanceMonitoring;
        this.europe = europe;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public String getApiBaseURL() {
        return apiBaseURL;
    }

    public String getWebAPIBaseURL() {
        return webAPIBaseURL;
    }

    public String getMarketplaceApiUrl() {
        return marketplaceApiUrl;
    }

    public String getGlobalBaseUrl() {
        return globalBaseUrl;
    }

    public String getAnalyticsUrl() {
        return analyticsUrl;
    }

    public String getXciraTALUrl() {
        return xciraTALUrl;
    }

    public String getXciraTalWithPinUrl() {
        return xciraTalWithPinUrl;
    }

    public Auth0Properties getAuth0Properties() {
        return auth0Properties;
    }

    public String getStripePublishableKey() {
        return stripePublishableKey;
    }

    /**
     * Raw resource id of the Amplify configuration file.
     */
    public int getAmplifyConfig() {
        return amplifyConfig;
    }

    public String getPaysafeUrl() {
        return paysafeUrl;
    }

    /**
     * Every environment uses the default Firebase app.
     */
    public FirebaseApp getFirebaseApp() {
        // Returns FirebaseApp.getInstance() whatever the constant, and that call throws if the
        // default app has not been initialised.
        return FirebaseApp.getInstance();
    }

    public boolean getDisableAnalytics() {
        return disableAnalytics;
    }

    public boolean getDisablePerformanceMonitoring() {
        return disablePerformanceMonitoring;
    }

    /**
     * Contentful's delivery API; local reads its entries from the replacement server.
     */
    public String getContentfulUrl() {
        // Identity comparison is enough for enum constants. For local the result is its base URL,
        // so Contentful requests go to the same host as the rest of that environment.
        return this == local ? baseURL : "https://cdn.contentful.com/";
    }

    public boolean isEurope() {
        return europe;
    }
}
