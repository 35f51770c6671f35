/*
 * Holds app-wide settings as static fields that start with in-code defaults and are overwritten
 * from Firebase Remote Config. initialize builds the single AppConfig instance around the Firebase
 * app's Remote Config and calls loadAllSettings. That method copies most remote keys into static
 * fields, validates the facet units and then runs JSON loaders that fall back to bundled default
 * JSON when a remote value is missing or unparsable. Several getters parse their stored JSON again
 * on every call instead of caching a result. The nested PaymentConfig and TurnServerConfig holders
 * are filled by the same pass, so any read before initialize sees only the defaults.
 */
package app.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig;
import com.landanor.RitchieBros.attendLinkConfig.AttendLinkConfig;
import com.landanor.RitchieBros.contentful.ContentfulConfig;
import com.landanor.RitchieBros.details.data.BiddingIncrementContainerList;
import com.landanor.RitchieBros.internal.LaunchDarklyConfig;
import com.landanor.RitchieBros.models.HomeWidgetContainer;
import com.landanor.RitchieBros.models.InformationURL;
import com.landanor.RitchieBros.models.MobileFeatureFlag;
import com.landanor.RitchieBros.models.Path;
import com.landanor.RitchieBros.profile.verify.StripeConfig;
import com.landanor.RitchieBros.taltss.model.XciraTalWithPinUrl;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.Currency;
import com.landanor.RitchieBros.util.CurrencyList;
import com.landanor.RitchieBros.util.SharedPrefsUtil;
import com.landanor.RitchieBros.util.StringUtils2;

import app.facet.CustomFacetField;
import app.facet.MeasureUnit;
import app.review.ReviewModalConfig;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

public class AppConfig {
    /**
     * Created lazily by initialize and never replaced afterwards; later initialize calls reuse it
     * and only reload the settings.
     */
    private static AppConfig instance;

    /**
     * Filled from the "twillio_length" key and exposed only through getTwilioLength, which narrows
     * it to int.
     */
    private static long twilioLength;

    /**
     * These long settings have no in-code default, so they read 0 until loadAllSettings copies the
     * Remote Config values in.
     */
    public static long olrWarningThreshold;
    public static long olrErrorThreshold;
    public static long olrWarningBuffer;
    public static long olrErrorBuffer;
    public static long olrUiUpdateBuffer;
    public static long talItemSubscriptionCache;
    public static String forcedUpdateUrlAndroid;
    public static long cacheVersionAndroid;
    public static long reachabilityPingInterval;
    public static long watchlistItemLimit;
    public static long watchlistItemLimitThreshold;

    /**
     * The Remote Config client every load* method reads from; it is set once by the private
     * constructor.
     */
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Fallback unit ids that validateFacetUnits restores when a remote unit id is rejected by
     * MeasureUnit.contains.
     */
    public static final String defaultDistanceUnit = MeasureUnit.DISTANCE_KM.getId();
    public static final String defaultTimeUnit = MeasureUnit.HOUR.getId();
    public static final String defaultPowerUnit = MeasureUnit.POWER_KILOWATT.getId();
    public static final String defaultLengthUnit = MeasureUnit.LENGTH_MILLIMETER.getId();
    public static final String defaultAxleWeightUnit = MeasureUnit.WEIGHT_POUND.getId();
    /**
     * Holds the same unit id as defaultAxleWeightUnit; it is kept separate so the rear axle has
     * its own fallback value.
     */
    public static final String defaultAxleWeightUnitAlt = MeasureUnit.WEIGHT_POUND.getId();
    /**
     * Starts empty and is replaced asynchronously by loadAuctionCalendarBlackList, and only when
     * the remote list yields at least one non-blank entry.
     */
    public static List<String> auctionCalendarBlackList = new ArrayList<>();
    public static final List<String> OLR_SELLING_METHODS = Arrays.asList("OLR");
    public static final List<String> TAL_SELLING_METHODS = Arrays.asList("TAL");

    /**
     * Start at the defaults, but loadAllSettings overwrites them with raw remote strings, which
     * validateFacetUnits then checks.
     */
    public static String facetUsageDistanceUnit = defaultDistanceUnit;
    public static String facetUsageTimeUnit = defaultTimeUnit;
    public static String facetEnginePowerUnit = defaultPowerUnit;
    public static String facetWheelbaseUnit = defaultLengthUnit;
    public static String facetFrontAxleWeightUnit = defaultAxleWeightUnit;
    public static String facetRearAxleWeightUnit = defaultAxleWeightUnitAlt;

    /**
     * The two whitelists begin with identical field lists and are each replaced wholesale by
     * loadAllSettings, with no trimming of the entries.
     */
    public static String[] facetCiWhitelist = splitCommas("category,sale_no,lot_no,d_usage_distance,d_usage_time,manufacturer_name,model_name,manufacturer_year_dt,d_axle_configuration,d_axle_front_weight,d_axle_rear_weight,d_cab_style,d_eng_manufacturer,d_eng_model,d_eng_horsepower,d_wheelbase,buying_format,region");

    public static String[] facetArWhitelist = splitCommas("category,sale_no,lot_no,d_usage_distance,d_usage_time,manufacturer_name,model_name,manufacturer_year_dt,d_axle_configuration,d_axle_front_weight,d_axle_rear_weight,d_cab_style,d_eng_manufacturer,d_eng_model,d_eng_horsepower,d_wheelbase,buying_format,region");

    /**
     * Nothing in this class assigns customFacets; parseCustomFacets returns a new set rather than
     * filling this one.
     */
    public static Set<CustomFacetField> customFacets = new HashSet<>();

    /**
     * Splits the comma list and turns each token into a CustomFacetField, dropping tokens for
     * which toCustomFacet returns null. Because the result is a HashSet, tokens that resolve to
     * equal facets collapse into one entry. Tokens are not trimmed here, so any whitespace
     * handling is left to toCustomFacet.
     */
    public static Set<CustomFacetField> parseCustomFacets(String facetList) {
        Set<CustomFacetField> facets = new HashSet<>();
        String[] facet_strings = splitCommas(facetList);
        for (String facetString : facet_strings) {
            CustomFacetField facet = CustomFacetField.toCustomFacet(facetString);
            if (facet != null) {
                facets.add(facet);
            }
        }
        return facets;
    }

    /**
     * Boxed Boolean flags with defaults that loadAllSettings replaces through getBoolean, which
     * yields false when the key has no value.
     */
    public static Boolean myLocationFacetEnabled = true;

    public static Boolean socketIoReachabilityCheck = true;
    public static Boolean intentPickDefaultBrowser = false;
    public static Boolean useLegacyAdaptiveUrl = false;
    public static Boolean useLegacyShareUrl = false;
    public static Boolean showAccountDeletionCta = false;
    public static String currentLocationTimeHours = "4";
    public static String currentLocationDistanceKm = "50";
    public static String addToCartAnalyticsValue = "1";
    public static String ecommerceAnalyticsValue = "X";
    public static String platinumUserEnabled = "true";
    /**
     * Bundled contact list JSON; loadAllSettings replaces it only when the remote
     * "contact_us_json" value is non-empty, so a blank remote value keeps this text.
     */
    public static String contactUsJson = "{\"contact_list\":[{\"type\" : 0,\"contact_key\":\"Email\",\"contact_value\":\"support@company.example\"},{\"type\":1,\"contact_key\":\"USA & Canada\",\"contact_value\":\"1 800 555 0100\"},{\"type\":1,\"contact_key\":\"International\",\"contact_value\":\"1 555 555 0101\"},{\"type\" : 1,\"contact_key\":\"Europe\",\"contact_value\":\"31 555 555 010\"},{\"type\":1,\"contact_key\":\"Middle East\",\"contact_value\":\"971 5 555 0102\"}]}";

    public static boolean enableAutosuggest = true;
    public static boolean showLearnMoreCta = true;
    public static boolean showLegalInfoCta = true;
    public static boolean showEulaCta = true;

    /**
     * splitCommas turns "it" into a one-element array; the remote "exclude_finance_locale" value
     * replaces it on every load.
     */
    public static String[] excludeFinanceLocales = splitCommas("it");

    public static String forcedUpdateAndroidOs = "6.0";

    /**
     * Per-prefix suffix strings read from the matching "*_ica_equipmentid_suffix" keys; the first
     * one defaults to empty while the others default to "0001".
     */
    public static String rbIcaEquipmentIdSuffix = "";
    public static String ipIcaEquipmentIdSuffix = "0001";
    public static String meIcaEquipmentIdSuffix = "0001";
    public static String gpIcaEquipmentIdSuffix = "0001";
    public static String ssIcaEquipmentIdSuffix = "0001";

    /**
     * Raw-typed set of category id strings that isLowPriorityCategory checks by exact match.
     * loadAllSettings replaces it wholesale from "category_low_priorities".
     */
    private static Set categoryLowPriorities = splitToSet("22103564950,23891939524,23441158631,2331901260,24146020503,23035190384,23628044990,21999731357,23148465910,2245733756,21599140591,2553263890,21735941967,22628472860,2539610000,23584966689");

    /**
     * UTM tracking parameters
     */
    public static String utmParameters = "utm_source=flagship-app&utm_medium=mobile-app&utm_campaign=mobile-app-link-flagship";

    /**
     * Private so that initialize is the only creator; it stores the client without fetching or
     * reading anything.
     */
    private AppConfig(FirebaseRemoteConfig firebaseRemote) {
        remoteConfig = firebaseRemote;
    }

    /**
     * Package-level alias of splitCommas, used so the nested TurnServerConfig initialisers can
     * split strings.
     */
    static String[] parseStringArray(String arrayString) {
        return splitCommas(arrayString);
    }

    /**
     * Adds every comma token as is, with no trimming or case folding, so "a, b" yields "a" and "
     * b". Repeated tokens collapse into one. An empty input gives a set holding one empty string,
     * because "".split(",") returns [""].
     */
    private static Set splitToSet(String arrayString) {
        String[] split = arrayString.split(",");
        Set setSplit = new HashSet();

        for (String arrayValue : split) {
            setSplit.add(arrayValue);
        }

        return setSplit;
    }

    /**
     * Checks each of the six unit fields on its own and resets only the invalid ones, logging the
     * rejected value. For example, a distance unit that MeasureUnit.contains rejects falls back to
     * the kilometre id while the other five fields keep their remote values. It must run after the
     * unit fields are assigned, which is why loadAllSettings calls it after its getString reads.
     */
    public static void validateFacetUnits() {
        // verify that Facet Units from Firebase are valid
        // if not set to defaults
        if (!MeasureUnit.contains(AppConfig.facetUsageDistanceUnit)) {
            AppLogger.INSTANCE.warn(FacetConfig.class.getSimpleName(),"Invalid FACET_SERVER_UNIT_USAGE_DISTANCE = " + AppConfig.facetUsageDistanceUnit);
            AppConfig.facetUsageDistanceUnit = AppConfig.defaultDistanceUnit;
        }

        if (!MeasureUnit.contains(AppConfig.facetUsageTimeUnit)) {
            AppLogger.INSTANCE.warn(FacetConfig.class.getSimpleName(),"Invalid FACET_SERVER_UNIT_USAGE_TIME = " + AppConfig.facetUsageTimeUnit);
            AppConfig.facetUsageTimeUnit = AppConfig.defaultTimeUnit;
        }

        if (!MeasureUnit.contains(AppConfig.facetEnginePowerUnit)) {
            AppLogger.INSTANCE.warn(FacetConfig.class.getSimpleName(),"Invalid FACET_SERVER_UNIT_ENGINE_POWER = " + AppConfig.facetEnginePowerUnit);
            AppConfig.facetEnginePowerUnit = AppConfig.defaultPowerUnit;
        }

        if (!MeasureUnit.contains(AppConfig.facetWheelbaseUnit)) {
            AppLogger.INSTANCE.warn(FacetConfig.class.getSimpleName(),"Invalid FACET_SERVER_UNIT_WHEELBASE = " + AppConfig.facetWheelbaseUnit);
            AppConfig.facetWheelbaseUnit = AppConfig.defaultLengthUnit;
        }

        if (!MeasureUnit.contains(AppConfig.facetFrontAxleWeightUnit)) {
            AppLogger.INSTANCE.warn(FacetConfig.class.getSimpleName(),"Invalid FACET_SERVER_UNIT_AXLE_FRONT_WEIGHT = " + AppConfig.facetFrontAxleWeightUnit);
            AppConfig.facetFrontAxleWeightUnit = AppConfig.defaultAxleWeightUnit;
        }

        if (!MeasureUnit.contains(AppConfig.facetRearAxleWeightUnit)) {
            AppLogger.INSTANCE.warn(FacetConfig.class.getSimpleName(),"Invalid FACET_SERVER_UNIT_AXLE_REAR_WEIGHT = " + AppConfig.facetRearAxleWeightUnit);
            AppConfig.facetRearAxleWeightUnit = AppConfig.defaultAxleWeightUnitAlt;
        }
    }

    /**
     * The instance check keeps one AppConfig across calls, but loadAllSettings runs on every call,
     * so calling initialize again re-reads whatever values Remote Config currently holds. It
     * dereferences RBApp.instance, so the application object must exist before the first call.
     */
    public static void initialize() {
        if (instance == null) {
            instance = new AppConfig(FirebaseRemoteConfig.getInstance(RBApp.instance.getFirebaseApp()));
        }

        // isRemoteFetchEnabled returns false, so this settings block is skipped and Remote Config
        // keeps its existing fetch interval.
        if (isRemoteFetchEnabled()) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(10)
                    .build();

            FirebaseRemoteConfig.getInstance(RBApp.instance.getFirebaseApp()).setConfigSettingsAsync(configSettings);
        }

        instance.loadAllSettings();
    }

    /**
     * Matches against the raw split tokens, so the category value must match a token exactly,
     * including any spaces around it.
     */
    public static boolean isLowPriorityCategory(String categoryValue){
        return categoryLowPriorities.contains(categoryValue);
    }

    /**
     * Always false; it only gates the fetch-interval settings in initialize.
     */
    public static boolean isRemoteFetchEnabled() {
        return false;
    }


    /**
     * Lowercases with Locale.ROOT so the result does not depend on the device locale, then splits
     * without trimming; "US,Ca" becomes {"us", "ca"}.
     */
    public static Set parseLowercaseSet(String originalString) {
        return splitToSet(originalString.toLowerCase(Locale.ROOT));
    }

    /**
     * String.split drops trailing empty tokens, so "a,,b," gives ["a", "", "b"], "," gives an
     * empty array and "" gives [""]. Every array field built through this method therefore holds
     * one empty string when its source is empty.
     */
    private static String[] splitCommas(String splitString) {
        return splitString.split(",");
    }

    /**
     * The remote string is read on the calling thread when the Observable is built; subscribeOn
     * moves the split, trim, filter and assignment onto an io thread. The blacklist can therefore
     * still hold its old value just after loadAllSettings returns.
     */
    private void loadAuctionCalendarBlackList() {
        Observable.just(remoteConfig.getString("auction_calendar_black_list"))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, ArrayList<String>>() {
                    @Override
                    public ArrayList<String> apply(String elements) {
                        // Copies the tokens into an ArrayList so that flatMapIterable can emit
                        // each one separately.
                        return new ArrayList<>(Arrays.asList(elements.split(",")));
                    }
                })
                .flatMapIterable(new Function<ArrayList<String>, Iterable<String>>() {
                    @Override
                    public Iterable<String> apply(ArrayList<String> t) {
                        return t;
                    }
                })
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String restCategory) {
                        // Trimming comes before the filter, so an entry of only spaces becomes
                        // empty and is then dropped; " a , ,b" ends up as ["a", "b"].
                        return restCategory.trim();
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean test(String n) {
                        if (n == null)
                            return false;
                        // Keeps only non-empty strings.
                        return !n.isEmpty() && !StringUtils.equals(n, "") ? true : false;
                    }
                })
                .toList()
                .subscribe(new SingleObserver<List<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<String> t) {
                        // An all-blank remote value gives an empty list, which is ignored so that
                        // the previous blacklist stays in place. Errors in onError are swallowed
                        // silently.
                        if (t.size() > 0)
                            auctionCalendarBlackList = t;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    /**
     * Holds the parsed feature flags and is always set by loadMobileFeatureFlags; the field name
     * mirrors its getter.
     */
    private static MobileFeatureFlag getMobileFeatureFlag;
    public static String defaultMobileFeatureFlagsJson = "{\"entries\":[{\"enabled\":true,\"title\":\"Device Validation\",\"unique_key\":\"device_validation\"}]}";

    /**
     * Falls back to the bundled JSON in three cases: the parse returns null, the entries list is
     * null or empty, or Gson throws. The field is therefore never left null once the method has
     * run.
     */
    private void loadMobileFeatureFlags() {
        Gson gson = new Gson();
        try {
            getMobileFeatureFlag = gson.fromJson(remoteConfig.getString("mobile_feature_flags"), MobileFeatureFlag.class);
            if (getMobileFeatureFlag== null || getMobileFeatureFlag.getEntries() == null || getMobileFeatureFlag.getEntries().isEmpty()) {
                getMobileFeatureFlag = gson.fromJson(defaultMobileFeatureFlagsJson, MobileFeatureFlag.class);
            }
        } catch (Exception ex) {
            getMobileFeatureFlag = gson.fromJson(defaultMobileFeatureFlagsJson, MobileFeatureFlag.class);
        }
    }

    private static HomeWidgetContainer featuredWidgetConfig;
    private static String defaultFeaturedWidgetJson = "{ \"featuredWidgets\": [ { \"key\": \"financing\", \"visible\": true, \"path\": \"/financial-services\" }, { \"key\": \"seller\", \"visible\": true, \"path\": \"/selling/sell-now\" } ] }";

    /**
     * Unlike the feature flags, this falls back only on a null result or an exception; a remote
     * object with an empty widget list is kept as is.
     */
    private void loadFeaturedWidgets() {
        Gson gson = new Gson();
        try {
            featuredWidgetConfig = gson.fromJson(remoteConfig.getString("featured_widget_config"), HomeWidgetContainer.class);
            if (featuredWidgetConfig == null) {
                featuredWidgetConfig = gson.fromJson(defaultFeaturedWidgetJson, HomeWidgetContainer.class);
            }
        } catch (Exception ex) {
            featuredWidgetConfig = gson.fromJson(defaultFeaturedWidgetJson, HomeWidgetContainer.class);
        }
    }

    /**
     * Returns null until loadAllSettings has run loadFeaturedWidgets.
     */
    public static HomeWidgetContainer getFeaturedWidgets() {
        return featuredWidgetConfig;
    }

    /**
     * Parsed link table that getPathUrl searches by key; it is filled by loadInfoUrls with the
     * same null-or-throw fallback as the widgets.
     */
    private static InformationURL infoConfig;
    private static String defaultInfoUrlJson = "{ \"paths\": [ { \"key\": \"buying\", \"path\": \"/buying\", \"fullUrl\": null }, { \"key\": \"selling\", \"path\": \"/selling/sell-now\", \"fullUrl\": null }, { \"key\": \"financing\", \"path\": \"/financial-services\", \"fullUrl\": null }, { \"key\": \"legal\", \"path\": \"/legal-policies/terms-of-service\", \"fullUrl\": null }, { \"key\": \"privacy\", \"path\": \"/legal-policies/privacy-statement\", \"fullUrl\": null }, { \"key\": \"doNotSell\", \"path\": null, \"fullUrl\": \"https://corporate.example/state-privacy-disclosures\" }, { \"key\": \"license\", \"path\": \"/legal-policies/mobile-eula\", \"fullUrl\": null } ] }";

    /**
     * Lookup keys for getPathUrl; each matches a "key" value in defaultInfoUrlJson.
     */
    public static String keyBuying = "buying";
    public static String keySelling = "selling";
    public static String keyFinancing = "financing";
    public static String keyLegal = "legal";
    public static String keyPrivacy = "privacy";
    public static String keyDoNotSell = "doNotSell";
    public static String keyLicense = "license";

    private void loadInfoUrls() {
        Gson gson = new Gson();
        try {
            infoConfig = gson.fromJson(remoteConfig.getString("info_config"), InformationURL.class);
            if (infoConfig == null) {
                infoConfig = gson.fromJson(defaultInfoUrlJson, InformationURL.class);
            }
        } catch (Exception ex) {
            infoConfig = gson.fromJson(defaultInfoUrlJson, InformationURL.class);
        }
    }

    /**
     * Scans every path entry without breaking out of the loop, so when keys repeat the last match
     * wins, and an unmatched key or unloaded config returns "". A non-blank fullUrl is used
     * trimmed. Otherwise one leading slash is removed from the trimmed path before
     * EnvironmentConfig.normalizeUrl builds the URL; for example
     * "/legal-policies/terms-of-service" becomes "legal-policies/terms-of-service". UTM parameters
     * are stripped from either kind of result.
     */
    public static String getPathUrl(String key) {
        String fullUrl = "";
        if (infoConfig != null && infoConfig.getPaths() != null) {
            for (int i = 0; i < infoConfig.getPaths().size(); i++) {
                Path info = infoConfig.getPaths().get(i);
                if (info != null && info.getKey() != null && key != null && info.getKey().trim().equals(key.trim())) {
                    if (info.getFullUrl() != null && !info.getFullUrl().isBlank()) {
                        // Use the full URL if present
                        fullUrl = info.getFullUrl().trim();
                    } else {  // Else use the given Path and compute the full URL from it
                        // A path without a leading slash is passed through untrimmed, and a null
                        // path is passed to normalizeUrl as null.
                        String path = (info.getPath() != null && info.getPath().trim().startsWith("/")) ?
                                info.getPath().trim().substring(1) : info.getPath();
                        fullUrl = EnvironmentConfig.normalizeUrl(path);
                    }
                    fullUrl = StringUtils2.removeUtmParams(fullUrl);
                }
            }
        }
        return fullUrl;
    }

    /**
     * Empty until loadAllSettings copies the "launchdarkly_config" value; getLaunchDarklyConfig
     * parses it on demand.
     */
    public static String launchDarklyConfigJson = "";
    public static String defaultLaunchDarklyJson = "" +
            "{\n" +
            "  \"keys\": {\n" +
            "    \"production\": \"mob-PLACEHOLDER-PRODUCTION-KEY\",\n" +
            "    \"qa\": \"mob-PLACEHOLDER-QA-KEY\",\n" +
            "    \"dev\": \"mob-PLACEHOLDER-DEV-KEY\"\n" +
            "  }\n" +
            "}\n";

    /**
     * Gson yields null for empty input, so an unset or empty remote value uses the bundled key
     * JSON, as does a value that throws while parsing. A new object is parsed on every call.
     */
    public static LaunchDarklyConfig getLaunchDarklyConfig() {
        LaunchDarklyConfig config = null;

        try {
            config = new Gson().fromJson(launchDarklyConfigJson, LaunchDarklyConfig.class);
        } catch (Exception ex) {
            config = null;
        }

        if (config == null) {
            config = new Gson().fromJson(defaultLaunchDarklyJson, LaunchDarklyConfig.class);
        }

        return config;
    }

    public static MobileFeatureFlag getMobileFeatureFlag() {
        return getMobileFeatureFlag;
    }

    private static String defaultXciraTalJson = "" +
            "{\n" +
            "         \"dev\": \"https://dev.lots.example/gwapp/login.do?sitename=1001&client=company&eventid=\",\n" +
            "         \"qa\": \"https://uat.lots.example/gwapp/login.do?sitename=1001&client=company&eventid=\",\n" +
            "        \"prod\": \"https://www.onlinebids.example/gwapp/login.do?sitename=1001&client=company&eventid=\"\n" +
            "}\n";

    /**
     * Null until loadAllSettings runs; Gson also returns null for null input, so
     * getXciraTalWithPinUrl falls back to the bundled JSON in that state.
     */
    private static String xciraPinUrlJson;

    public static XciraTalWithPinUrl getXciraTalWithPinUrl() {
        XciraTalWithPinUrl xciraPinUrl = null;

        try {
            xciraPinUrl = new Gson().fromJson(xciraPinUrlJson, XciraTalWithPinUrl.class);
        } catch (Exception ex) {
            xciraPinUrl = null;
        }

        if (xciraPinUrl == null) {
            xciraPinUrl = new Gson().fromJson(defaultXciraTalJson, XciraTalWithPinUrl.class);
        }

        return xciraPinUrl;
    }

    /**
     * The cast keeps only the low 32 bits of the stored long, and the value is 0 before
     * loadAllSettings runs.
     */
    public static int getTwilioLength(){
        return (int)twilioLength;
    }

    /**
     * Parses the remote review config on each call, and falls back to bidActionThresholdsJson when
     * the result is null or parsing throws. With the default empty reviewModalConfigJson the
     * result therefore has bidStart 50.0, addToWishlist 20.0 and filterAction 7.0.
     */
    public static ReviewModalConfig getReviewModalConfig() {
        ReviewModalConfig config;

        try {
            config = new Gson().fromJson(reviewModalConfigJson, ReviewModalConfig.class);
            if (config == null) {
                config = new Gson().fromJson(bidActionThresholdsJson, ReviewModalConfig.class);
            }
        } catch (Exception ex) {
            config = new Gson().fromJson(bidActionThresholdsJson, ReviewModalConfig.class);
        }

        return config;
    }

    /**
     * Only RuntimeException is caught, which covers Gson's syntax errors. An empty stripeConfig
     * parses to null and so also leads to the bundled default.
     */
    public static StripeConfig getStripeConfig() {
        StripeConfig config = null;

        try {
            config = new Gson().fromJson(PaymentConfig.stripeConfig, StripeConfig.class);
        } catch (RuntimeException ignored) { }

        if (config == null) {
            config = new Gson().fromJson(PaymentConfig.stripeConfigDefault, StripeConfig.class);
        }

        return config;
    }

    /**
     * Filled by loadBiddingCurrencies and read through getBiddingCurrencies.
     */
    private static CurrencyList bidingCurrencies;
    public static String defaultCurrencyJson = "{\"entries\":[{\"code\":\"AED\",\"title\":\"UAE Dirham\",\"associated_locale\":\"ar\"},{\"code\":\"JPY\",\"title\":\"Yen\",\"associated_locale\":\"ja\"},{\"code\":\"EUR\",\"title\":\"Euro\",\"associated_locale\":\"de-de\"},{\"code\":\"CAD\",\"title\":\"Canadian Dollar\",\"associated_locale\":\"en-ca\"},{\"code\":\"INR\",\"title\":\"Indian Rupee\",\"associated_locale\":\"hi\"},{\"code\":\"GBP\",\"title\":\"Pound Sterling\",\"associated_locale\":\"en-gb\"},{\"code\":\"USD\",\"title\":\"US Dollar\",\"associated_locale\":\"en-us\"},{\"code\":\"CNY\",\"title\":\"Yuan Renminbi\",\"associated_locale\":\"zh\"},{\"code\":\"MXN\",\"title\":\"Mexican Peso\",\"associated_locale\":\"es-mx\"},{\"code\":\"AUD\",\"title\":\"Australian Dollar\",\"associated_locale\":\"en-au\"},{\"code\":\"TRY\",\"title\":\"New Turkish Lira\",\"associated_locale\":\"tr\"}]}";

    /**
     * Assigns the static field as well as returning it; loadAllSettings ignores the return value.
     * It falls back to defaultCurrencyJson when the parse is null, has null or empty entries, or
     * throws.
     */
    private CurrencyList loadBiddingCurrencies() {

        Gson gson = new Gson();

        try {
            bidingCurrencies = gson.fromJson(remoteConfig.getString("bidding_currencies"), CurrencyList.class);
            if (bidingCurrencies == null || bidingCurrencies.getEntries() == null || bidingCurrencies.getEntries().isEmpty()) {
                bidingCurrencies = gson.fromJson(defaultCurrencyJson, CurrencyList.class);
            }
        } catch (Exception ex) {
            bidingCurrencies = gson.fromJson(defaultCurrencyJson, CurrencyList.class);
        }

        return bidingCurrencies;
    }

    /**
     * Never returns null: before loading, or when entries are null, callers get a new empty list.
     */
    public static List<Currency> getBiddingCurrencies() {
        if(bidingCurrencies != null && bidingCurrencies.getEntries() != null){
            return bidingCurrencies.getEntries();
        }else{
            return new ArrayList<>();
        }
    }

    /**
     * List of comma-delimited auction titles that will allow TAL only via Supported Auctions (titles)
     */
    public static String talSupportedAuctions = "0";

    /**
     * An empty list means every auction is supported. Otherwise the code must equal one comma
     * entry, compared after trimming the entry: with "12,34", "2" and "2,3" do not match. A null
     * code matches nothing.
     */
    public static boolean isTalSupportedAuction(String auctionTitleCode){
        if (talSupportedAuctions.isEmpty()) {
            return true;
        }
        // Only the configured entries are trimmed, not the argument, so with " 12" configured,
        // "12" matches but " 12" does not. With the default "0", only the code "0" is accepted.
        for (String code : splitCommas(talSupportedAuctions)) {
            if (code.trim().equals(auctionTitleCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * reviewModalConfigJson is replaced from "review_modal_config" on each load, while
     * bidActionThresholdsJson is never reassigned here and serves only as the fallback.
     */
    public static String reviewModalConfigJson = "";
    public static String bidActionThresholdsJson = "{\"bidStart\":50.0,\"addToWishlist\":20.0,\"filterAction\":7.0}";

    /**
     * Each array starts as [""] and is replaced from its remote key on every load.
     */
    public static String[] olrSellingMethods = splitCommas("");
    public static String[] talSellingMethods = splitCommas("");

    public static String activateBiddingUrl = "";
    public static String accountDeletionUrl = "";

    /**
     * Plain reads come first, so that validateFacetUnits sees the freshly assigned unit strings.
     * The JSON loaders run last, and the calendar blacklist finishes later on a background thread.
     * Most fields are overwritten unconditionally, even with an empty remote value. Only
     * depositClosingFee, contactUsJson and utmParameters keep their in-code values when the remote
     * value is empty or blank.
     */
    private void loadAllSettings() {
        olrWarningThreshold = remoteConfig.getLong("olr_warning_threshold");
        olrErrorThreshold = remoteConfig.getLong("olr_error_threshold");
        olrWarningBuffer = remoteConfig.getLong("olr_warning_buffer");
        olrErrorBuffer = remoteConfig.getLong("olr_error_buffer");
        olrUiUpdateBuffer = remoteConfig.getLong("olr_ui_update_buffer");
        talItemSubscriptionCache = remoteConfig.getLong("tal_item_subscription_cache");
        forcedUpdateUrlAndroid = remoteConfig.getString("forced_update_url_android");
        cacheVersionAndroid = remoteConfig.getLong("cache_version_android");
        reachabilityPingInterval = remoteConfig.getLong("reachability_ping_interval");
        watchlistItemLimit = remoteConfig.getLong("watchlist_item_limit");
        watchlistItemLimitThreshold = remoteConfig.getLong("watchlist_item_limit_threshold");
        // These raw strings may be invalid unit ids; validateFacetUnits, called at the end, resets
        // any that are rejected.
        facetUsageDistanceUnit = remoteConfig.getString("facet_server_unit_usage_distance");
        facetUsageTimeUnit = remoteConfig.getString("facet_server_unit_usage_time");
        facetEnginePowerUnit = remoteConfig.getString("facet_server_unit_eng_power");
        facetWheelbaseUnit = remoteConfig.getString("facet_server_unit_wheelbase_4_2");
        facetFrontAxleWeightUnit = remoteConfig.getString("facet_server_unit_front_axle_weight");
        facetRearAxleWeightUnit = remoteConfig.getString("facet_server_unit_rear_axle_weight");
        // An empty remote value turns the whitelist into [""] rather than keeping the bundled
        // field list.
        facetCiWhitelist = splitCommas(remoteConfig.getString("facet_ci_whitelist_4_1"));
        facetArWhitelist = splitCommas(remoteConfig.getString("facet_ar_whitelist_4_1"));
        socketIoReachabilityCheck = remoteConfig.getBoolean("socket_io_reachability_check");
        myLocationFacetEnabled = remoteConfig.getBoolean("my_location_facet_enabled");
        intentPickDefaultBrowser = remoteConfig.getBoolean("intent_pick_default_browser");
        useLegacyAdaptiveUrl = remoteConfig.getBoolean("use_legacy_adaptive_url");
        useLegacyShareUrl = remoteConfig.getBoolean("use_legacy_share_url");
        showAccountDeletionCta = remoteConfig.getBoolean("show_account_deletion_cta");
        currentLocationDistanceKm = remoteConfig.getString("current_location_distance_km");
        currentLocationTimeHours = remoteConfig.getString("current_location_time_hours");
        addToCartAnalyticsValue = remoteConfig.getString("add_to_cart_analytics_value");
        ecommerceAnalyticsValue = remoteConfig.getString("ecommerce_analytics_value");
        platinumUserEnabled = remoteConfig.getString("platinum_user_enabled");
        // Replaced unconditionally, so an empty remote value makes isTalSupportedAuction accept
        // every auction.
        talSupportedAuctions = remoteConfig.getString("tal_supported_auctions");
        // Stored through SharedPrefsUtil rather than in a field of this class.
        SharedPrefsUtil.INSTANCE.setRandomizeWebviewDataDirectory(remoteConfig.getBoolean("android_randomize_webview_data_directory"));

        enableAutosuggest = remoteConfig.getBoolean("enable_autosuggest");
        showLearnMoreCta = remoteConfig.getBoolean("show_learn_more_cta");
        showLegalInfoCta = remoteConfig.getBoolean("show_legal_info_cta");
        showEulaCta = remoteConfig.getBoolean("show_eula_cta");

        forcedUpdateAndroidOs = remoteConfig.getString("forced_update_android_os");

        rbIcaEquipmentIdSuffix = remoteConfig.getString("rb_ica_equipmentid_suffix");
        ipIcaEquipmentIdSuffix = remoteConfig.getString("ip_ica_equipmentid_suffix");
        meIcaEquipmentIdSuffix = remoteConfig.getString("me_ica_equipmentid_suffix");
        gpIcaEquipmentIdSuffix = remoteConfig.getString("gp_ica_equipmentid_suffix");
        ssIcaEquipmentIdSuffix = remoteConfig.getString("ss_ica_equipmentid_suffix");

        reviewModalConfigJson = remoteConfig.getString("review_modal_config");

        launchDarklyConfigJson = remoteConfig.getString("launchdarkly_config");

        // Split without lowercasing, unlike approvedCountries two steps below, so category ids
        // must match the remote tokens exactly.
        categoryLowPriorities = splitToSet(remoteConfig.getString("category_low_priorities"));

        // Only the approved-country set is lowercased; the card whitelist and the two Amex country
        // sets keep their remote case.
        PaymentConfig.approvedCountries = parseLowercaseSet(remoteConfig.getString("risk_and_bidding_approved_countries"));
        PaymentConfig.cardWhitelist = splitToSet(remoteConfig.getString("risk_and_bidding_credit_card_whitelist"));
        PaymentConfig.stripeConfig = remoteConfig.getString("stripe_config");
        PaymentConfig.paysafeBaseUrl = remoteConfig.getString("paysafe_base_url");
        PaymentConfig.paysafeApiKey = remoteConfig.getString("paysafe_api_key");

        // override the deposit fee if remote is as expected else keep the default
        if(!remoteConfig.getString("deposit_closing_fee").equals("")){
            PaymentConfig.depositClosingFee = remoteConfig.getString("deposit_closing_fee");
        }

        PaymentConfig.amexDepositApprovedCountries = splitToSet(remoteConfig.getString("risk_and_bidding_deposit_amex_approved_countries"));
        PaymentConfig.amexZeroAuthApprovedCountries = splitToSet(remoteConfig.getString("risk_and_bidding_zero_auth_amex_approved_countries"));

        String tempExcludeFinanceLocales = remoteConfig.getString("exclude_finance_locale");
        // The remote value replaces the default array whenever it is non-null, so an empty value
        // yields [""].
        if (tempExcludeFinanceLocales != null) {
            excludeFinanceLocales = splitCommas(tempExcludeFinanceLocales);
        }

        String tempContactUsJson;
        tempContactUsJson = remoteConfig.getString("contact_us_json");
        if (tempContactUsJson != null && !tempContactUsJson.isEmpty()) {
            contactUsJson = tempContactUsJson;
        }

        // Both parsers substitute their bundled JSON when the remote value is missing or unusable.
        attendLinkConfig = parseAttendLinkConfig(remoteConfig.getString("xcira_attend_baseUrls"));
        biddingIncrementList = parseBiddingIncrements(remoteConfig.getString("bidding_increments"));

        // Unlike the two lines above, this parser has no bundled fallback JSON.
        contentfulConfig = parseContentfulConfig(remoteConfig.getString("contentful_config"));
        // The four TURN and STUN arrays are split independently from separate keys; their lengths
        // follow the comma counts in each remote value.
        AppConfig.TurnServerConfig.stunServerUrls = splitCommas(remoteConfig.getString("stun_server_url"));
        AppConfig.TurnServerConfig.turnServerUrls = splitCommas(remoteConfig.getString("turn_server_url"));
        AppConfig.TurnServerConfig.turnServerUsernames = splitCommas(remoteConfig.getString("turn_server_username"));
        AppConfig.TurnServerConfig.turnServerPasswords = splitCommas(remoteConfig.getString("turn_server_password"));

        olrSellingMethods = splitCommas(remoteConfig.getString("olr_selling_methods"));
        talSellingMethods = splitCommas(remoteConfig.getString("tal_selling_methods"));
        activateBiddingUrl = remoteConfig.getString("activate_bidding_url");
        accountDeletionUrl = remoteConfig.getString("account_deletion_url");

        twilioLength = remoteConfig.getLong("twillio_length");

        xciraPinUrlJson = remoteConfig.getString("xcira_enter_with_pin_url");

        // UTM
        String utmParams = remoteConfig.getString("utm_parameters");
        // A blank or whitespace-only remote value keeps the bundled UTM query string.
        if (StringUtils.isNotBlank(utmParams)) {
            utmParameters = utmParams;
        }

        // Runs before the loaders below so that unit fixes happen even if a later loader throws
        // outside its own try block.
        validateFacetUnits();
        loadAuctionCalendarBlackList();
        loadMobileFeatureFlags();
        loadFeaturedWidgets();
        loadInfoUrls();
        loadBiddingCurrencies();
    }

  /* ------------------------------------------------------------------- */

    public static class PaymentConfig {
        /**
         * Supported/approved card whitelist.
         */
        public static Set<String> cardWhitelist = parseSet("visa,mastercard");
        /**
         * parseLowercaseSet("") yields a set holding one empty string, not an empty set.
         */
        public static Set approvedCountries = parseLowercaseSet("");
        /**
         * Fallback JSON for getStripeConfig, used when stripeConfig is empty or fails to parse.
         */
        public static String stripeConfigDefault = "" +
                "{\n" +
                "  \"publishableKey\": {\n" +
                "    \"production\": \"pk_live_PLACEHOLDER\",\n" +
                "    \"qa\": \"pk_test_PLACEHOLDER_QA\",\n" +
                "    \"dev\": \"pk_test_PLACEHOLDER_DEV\"\n" +
                "  }\n" +
                "}";
        /**
         * Empty until loadAllSettings reads "stripe_config".
         */
        public static String stripeConfig = "";

        public static String paysafeBaseUrl = "";
        public static String paysafeApiKey = "";

        /**
         * Overridden only by a non-empty "deposit_closing_fee" remote value.
         */
        public static String depositClosingFee = "2.95%";

        /**
         * Amex Merchant-specific variables
         */
        public static Set<String> amexDepositApprovedCountries = parseSet("US,CA");
        /**
         * Starts truly empty, unlike the sets built by splitting, but loadAllSettings replaces it
         * with a split set that holds "" when the remote value is empty.
         */
        public static Set<String> amexZeroAuthApprovedCountries = new HashSet<>();

        /**
         * True only when both the base URL and the API key are non-empty; a value of spaces still
         * counts as present.
         */
        public static boolean hasPaysafeCredentials() {
            return paysafeBaseUrl.length() > 0 && paysafeApiKey.length() > 0;
        }
    }

    /**
     * Package-level alias of splitToSet used by the nested PaymentConfig initialisers.
     */
    static Set parseSet(String splitString) {
        return splitToSet(splitString);
    }

    /* ------------------------------------------------------------------- */

    /**
     * Turn server and stun server config
     */
    public static class TurnServerConfig {
        /**
         * Each array begins as [""] and is replaced on load from its own remote key.
         */
        public static String[] stunServerUrls = parseStringArray("");
        public static String[] turnServerUrls = parseStringArray("");
        public static String[] turnServerUsernames = parseStringArray("");
        public static String[] turnServerPasswords = parseStringArray("");
    }

    /* ------------------------------------------------------------------- */

    public static AttendLinkConfig attendLinkConfig = new AttendLinkConfig();
    public static BiddingIncrementContainerList biddingIncrementList = new BiddingIncrementContainerList();

    /**
     * Bundled single table of type "tal" whose rows map a bid range to a step. For example, a
     * value of 1200 lies in the row with min 1000 and max 2499, whose increment is 100.
     */
    public static String defaultBiddingIncrementsJson = "{\"entries\":[{\"table_type\":\"tal\",\"title\":\"TAL\",\"increment_row\":[{\"min\":0,\"max\":99,\"increment\":5},{\"min\":100,\"max\":249,\"increment\":10},{\"min\":250,\"max\":499,\"increment\":25},{\"min\":500,\"max\":999,\"increment\":50},{\"min\":1000,\"max\":2499,\"increment\":100},{\"min\":2500,\"max\":9999,\"increment\":250},{\"min\":10000,\"max\":24999,\"increment\":500},{\"min\":25000,\"max\":149999,\"increment\":1000},{\"min\":150000,\"max\":299999,\"increment\":2500},{\"min\":300000,\"max\":999999,\"increment\":5000},{\"min\":1000000,\"max\":999999999,\"increment\":10000}]}]}";

    /**
     * Starts as an empty object; parseContentfulConfig's result replaces it, and that result can
     * be null.
     */
    public static ContentfulConfig contentfulConfig = new ContentfulConfig();

    /**
     * Bundled fallback for parseAttendLinkConfig, used when the remote value is null, reports no
     * available URLs, or throws.
     */
    public static String defaultAttendLinkJson = "{\"baseUrls\":[{\"environment\":\"wwwtest.company.example\",\"primaryUrl\":\"https:\\/\\/webclient-7.attend.example\",\"secondaryUrl\":\"https:\\/\\/webclient-9.attend.example\"},{\"environment\":\"green.company.example\",\"primaryUrl\":\"https:\\/\\/webclient-q.attend.example\",\"secondaryUrl\":null},{\"environment\":\"wwwuat.company.example\",\"primaryUrl\":\"https:\\/\\/webclient-7.attend.example\",\"secondaryUrl\":\"https:\\/\\/webclient-9.attend.example\"},{\"environment\":\"company.example\",\"primaryUrl\":\"https:\\/\\/webclient-2.attend.example\",\"secondaryUrl\":\"https:\\/\\/webclient-5.attend.example\"},{\"environment\":\"www.company.example\",\"primaryUrl\":\"https:\\/\\/webclient-2.attend.example\",\"secondaryUrl\":\"https:\\/\\/webclient-5.attend.example\"}]}";

    /**
     * The fresh instance survives only when Gson throws. An input that Gson reads as null, such as
     * an empty remote value, replaces it with null, and there is no bundled fallback JSON for this
     * config.
     */
    public static ContentfulConfig parseContentfulConfig(String remoteValue) {
        ContentfulConfig tempConfig = new ContentfulConfig();
        try {
            tempConfig = new Gson().fromJson(remoteValue, ContentfulConfig.class);
        } catch (RuntimeException ignored) { }

        return tempConfig;
    }

    /**
     * Replaces the parse with the bundled JSON when the result is null or its getAvailableUrls
     * check returns false, and also when parsing throws.
     */
    public static AttendLinkConfig parseAttendLinkConfig(String remoteValue) {
        AttendLinkConfig tempConfig = null;
        try {
            tempConfig = new Gson().fromJson(remoteValue, AttendLinkConfig.class);
            if (tempConfig == null || !tempConfig.getAvailableUrls()) {
                tempConfig = new Gson().fromJson(defaultAttendLinkJson, AttendLinkConfig.class);
            }
        } catch (RuntimeException ignored) {
            tempConfig = new Gson().fromJson(defaultAttendLinkJson, AttendLinkConfig.class);
        }

        return tempConfig;
    }

    /**
     * If the parsed object has a null entries list, the isEmpty call throws inside the try, so
     * that case also lands on defaultBiddingIncrementsJson, as do null results and empty lists.
     */
    public static BiddingIncrementContainerList parseBiddingIncrements(String remoteValue) {
        BiddingIncrementContainerList tempIncrementConfig = null;
        try {
            tempIncrementConfig = new Gson().fromJson(remoteValue, BiddingIncrementContainerList.class);
            if (tempIncrementConfig == null || tempIncrementConfig.getEntries().isEmpty()) {
                tempIncrementConfig = new Gson().fromJson(defaultBiddingIncrementsJson, BiddingIncrementContainerList.class);
            }
        } catch (RuntimeException ignored) {
            tempIncrementConfig = new Gson().fromJson(defaultBiddingIncrementsJson, BiddingIncrementContainerList.class);
        }

        return tempIncrementConfig;
    }
}
