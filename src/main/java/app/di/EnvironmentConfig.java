/*
 * Chooses the server environment stored in default SharedPreferences and installs an
 * EnvironmentUrlProvider for it as the shared UrlProvider. The static helpers read that provider
 * to build or normalize URLs. Construct this class before calling readAmplifyConfig,
 * readAuth0Properties, buildPaysafeUrl, or normalizeUrl with a relative URL: each throws a
 * NullPointerException if UrlProviderKt.getInstance returns null. buildProfileUrl returns "" in
 * that case instead. EnvironmentUrlProvider forwards most queries to its Environment.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.URLUtil;

import com.landanor.RitchieBros.api.UrlProvider;
import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.models.Auth0Properties;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.StringUtils2;

import java.util.Objects;

public class EnvironmentConfig {

    public EnvironmentConfig(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        final String environmentName = prefs.getString("AppEnvironment", "#NULL");
        final Environment environment;
        // "#NULL" marks that no environment was stored yet; production is the default
        if (environmentName.equals("#NULL")) {
            environment = Environment.production;
        } else {
            // valueOf throws IllegalArgumentException if the stored text names no Environment
            // constant.
            environment = Environment.valueOf(environmentName);
        }
        // Storing the resolved name means a first-launch default is read back later as an explicit
        // choice.
        prefs.edit().putString("AppEnvironment", environment.name()).apply();
        UrlProviderKt.setInstance(new EnvironmentUrlProvider(environment));
    }

    /**
     * Null is returned as is, and blank input or the text "null" in any case becomes "". Any other
     * URL that fails isValidUrl gets the base URL prefixed with no slash adjustment. After that,
     * every "http:" in the string becomes "https:". Example: " /lot/9 " trims to "/lot/9", fails
     * the check, and becomes the base URL plus "/lot/9".
     */
    static public String normalizeUrl(String url) {

        if (url == null) { return url; }

        url = url.trim();
        if (url.isEmpty() || url.equalsIgnoreCase("null")) {
            url = "";
        } else {
            if(!URLUtil.isValidUrl(url)) {
                UrlProvider instance = UrlProviderKt.getInstance();
                Objects.requireNonNull(instance);
                url =  ((UrlProvider) instance).getBaseUrl() + url;
            }
            url = url.replace("http:", "https:");
        }
        return url;
    }

    /**
     * Returns "" while no UrlProvider is set. Otherwise it appends "myaccount/profile" directly to
     * the base URL and passes the result through StringUtils2.removeUtmParams.
     */
    static public String buildProfileUrl() {
        String profileUrl = "";
        if(UrlProviderKt.getInstance() != null) {
            profileUrl = UrlProviderKt.getInstance().getBaseUrl()  + "myaccount/profile";
            profileUrl = StringUtils2.removeUtmParams(profileUrl);
        }
        return profileUrl;
    }

    static public int readAmplifyConfig() {
        UrlProvider instance = UrlProviderKt.getInstance();
        Objects.requireNonNull(instance);
        return ((UrlProvider) instance).getAmplifyConfig();
    }

    static public Auth0Properties readAuth0Properties() {
        UrlProvider instance = UrlProviderKt.getInstance();
        Objects.requireNonNull(instance);
        return ((UrlProvider) instance).getAuth0Properties();
    }

    /**
     * Appends sessionId to the environment's Paysafe URL with nothing in between; a null sessionId
     * becomes the text "null".
     */
    static public String buildPaysafeUrl(String sessionId) {
        UrlProvider instance = UrlProviderKt.getInstance();
        Objects.requireNonNull(instance);
        return  (instance).getEnvironment().getPaysafeUrl()
                + (sessionId);
    }

    public static class EnvironmentUrlProvider implements UrlProvider {

        private final Environment environment;

        public EnvironmentUrlProvider(Environment environment) {
            this.environment = environment;
        }

        @Override
        public int getAmplifyConfig() {
            return environment.getAmplifyConfig();
        }

        @Override
        public String getAnalyticsUrl() {
            return environment.getAnalyticsUrl();
        }

        @Override
        public String getApiBaseUrl() {
            return environment.getApiBaseURL();
        }

        @Override
        public String getAuctionDetailsWithoutRedirect(String details) {
            // Prefixes "/app" unless details already starts with it. For example, "/lot/7" becomes
            // "/app/lot/7", while "/app/lot/7" comes back unchanged. A null details throws a
            // NullPointerException.
            return details.indexOf("/app") == 0? details : String.format("/app%s", details);
        }

        @Override
        public Auth0Properties getAuth0Properties() {
            return environment.getAuth0Properties();
        }

        @Override
        public String getBaseUrl() {
            return environment.getBaseURL();
        }

        @Override
        public Environment getEnvironment() {
            return environment;
        }

        @Override
        public String getEquipmentImageUrl(String billId, long imgId) {
            // For example, billId "ab" and imgId 3 give the base URL plus
            // "/equipment_images/ab/large/3_1.jpg".
            return getBaseUrl() + "/equipment_images/" + billId + "/large/" + imgId +"_1.jpg";
        }

        @Override
        public String getGlobalBaseUrl() {
            return environment.getGlobalBaseUrl();
        }

        @Override
        public String getMarketplaceApiUrl() {
            return environment.getMarketplaceApiUrl();
        }

        @Override
        public String getStripePublishableKey() {
            return environment.getStripePublishableKey();
        }

        @Override
        public String getUserFriendlyUrl(String url) {
            String baseUrl = getBaseUrl();

            // A null URL is reported through ErrorReporter and yields "" instead of an exception.
            if (url == null) {
                ErrorReporter.logException(new IllegalStateException("Item details cannot have an empty URL"));
                return "";
            }

            if (url.length() > 0 && '/' == url.charAt(0) && '/' == baseUrl.charAt(baseUrl.length() - 1)) {
                url = url.substring(1);
            }

            if (url.startsWith("http:") || url.startsWith("https:")) {
                return url;
            } else {
                return baseUrl + url;
            }
        }

        @Override
        public String getWebApiBaseUrl() {
            return environment.getWebAPIBaseURL();
        }

        @Override
        public String getXciraBaseUrl() {
            return environment.getXciraTALUrl();
        }

        @Override
        public String getXciraTalWithPinUrl() {
            return environment.getXciraTalWithPinUrl();
        }
    }
}
