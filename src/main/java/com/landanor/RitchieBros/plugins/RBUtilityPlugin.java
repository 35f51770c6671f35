/*
 * A plugin bound to the main activity that builds mailto intents for contacting support, with
 * device details in the body, and offers deprecated helpers for the equipment tab. The constructor
 * has the application component fill the injected fields and then records the plugin in a static
 * slot that getInstance reads. createEmailIntent chains four private helpers, for body, subject,
 * recipients and URI, into one ACTION_SENDTO intent. The deprecated equipment helpers reach the
 * drawer through RBDrawerPlugin.singleton: one locks the toolbar and hides the bottom bar, the
 * other opens a search results screen built from JSON fields.
 */
package com.landanor.RitchieBros.plugins;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;
import app.facet.FacetField;
import app.search.SearchResultsFragment;
import app.search3.SearchConfig;
import app.userinfo.UserInfoRepository;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.google.gson.Gson;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.util.DeviceInfo;

import org.json.JSONObject;

public class RBUtilityPlugin extends RBBasePlugin {

    private static final String RBUTIL_NULL_ERROR_MESSAGE = "Unknown Error. Exception did not contain additional Info";
    private static final String RBUTIL_UNKNOWN_STATE_ERROR_MESSAGE = "Unknown State. Cannot be unsuccessful without an exception";

    public static final int RENDER_ADAPTIVE_TIMEOUT = 11000;
    /**
     * Holds the most recently constructed plugin, since each construction overwrites it; it is
     * null until the first one.
     */
    private static RBUtilityPlugin instance;

    /**
     * Package-private so that RBUtilityPlugin_MembersInjector, in the same package, can assign
     * these fields directly.
     */
    UserSessionManager loginManager;
    UserInfoRepository userinfoRepository;
    AnalyticsTracker dataManager;
    Gson gson;
    ConnectivityManager connectivityManager;

    public RBUtilityPlugin(MainActivity activity) {
        super(activity);

        ((RBApp) activity.getApplication()).getComponent().injectUtilityPlugin(this);

        instance = this;
    }

    @Deprecated
    public void triggerCleanUp() {
    }

    /**
     * Three leading blank lines leave room for the user's text above the "don't edit" marker. Each
     * device line has the form "label: value", with the label from resources and the value from
     * DeviceInfo; the last line has no trailing newline.
     */
    private static String createEmailBody(Activity activity) {
        String manufacturerStr = DeviceInfo.getManufacturer();
        String deviceModelStr = DeviceInfo.getDeviceModel();
        String androidVersionStr = DeviceInfo.getAndroidVersion();

        StringBuilder bodyStringBuilder = new StringBuilder();
        bodyStringBuilder.append("\n\n\n");
        bodyStringBuilder.append(activity.getString(R.string.utility_dont_edit_below_this_line)); bodyStringBuilder.append("\n");
        bodyStringBuilder.append(activity.getString(R.string.utility_please_include)); bodyStringBuilder.append("\n\n");
        bodyStringBuilder.append(activity.getString(R.string.utility_manufacturer)); bodyStringBuilder.append(": "); bodyStringBuilder.append(manufacturerStr); bodyStringBuilder.append("\n");
        bodyStringBuilder.append(activity.getString(R.string.utility_device_model)); bodyStringBuilder.append(": "); bodyStringBuilder.append(deviceModelStr); bodyStringBuilder.append("\n");
        bodyStringBuilder.append(activity.getString(R.string.utility_android_version)); bodyStringBuilder.append(": "); bodyStringBuilder.append(androidVersionStr);
        return bodyStringBuilder.toString();
    }

    /**
     * The recipient goes both into the mailto URI and into EXTRA_EMAIL as a one-element array;
     * passing null for email selects the R.string.csg_email address.
     */
    public static Intent createEmailIntent(Activity activity, String email) {
        String body = createEmailBody(activity);
        String subject = createEmailSubject(activity);
        String[] to = createEmailTo(activity, email);
        Uri uri = createEmailUri(to, subject, body);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);

        return emailIntent;
    }

    private static String createEmailSubject(Activity activity) {
        // The subject resource is formatted with "Android" as its single argument.
        return activity.getString(R.string.csg_email_subject, "Android");
    }

    private static String[] createEmailTo(Activity activity, String email) {
        // Only null triggers the fallback; an empty string is kept and yields a single empty
        // recipient.
        if (email == null) {
            email = activity.getString(R.string.csg_email);
        }
        return new String[] { email };
    }

    private static Uri createEmailUri(String[] to, String subject, String body) {
        final String BODY_PARAM = "body";
        final String PREFIX = "mailto:";
        final String SUBJECT_PARAM = "subject";

        // Only to[0] goes into the URI. Uri.encode percent-encodes subject and body, so
        // the body's newlines travel as %0A.
        Uri uri = Uri.parse(PREFIX + to[0]
                + "?" + SUBJECT_PARAM + "=" + Uri.encode(subject)
                + "&" + BODY_PARAM + "=" + Uri.encode(body));
        return uri;
    }

    /**
     * Returns whatever instance holds, so it is null before any plugin has been constructed.
     */
    public static RBUtilityPlugin getInstance() {
        return instance;
    }

    @Deprecated
    public void emailCSG() {
        // Uses the default support address; startActivity throws ActivityNotFoundException if no
        // app handles the mailto intent.
        getActivity().startActivity(createEmailIntent(getActivity(), null));
    }

    @Deprecated
    public void triggerIronCladAssuranceInfoModal() {
    }

    @Deprecated
    public void modalUITogger(boolean isDisabled) {

        // Acts only when the drawer singleton and its current plugin exist and the current tab id
        // is "tab__equipment"; otherwise the call does nothing. The same flag drives both the
        // toolbar lock and the bottom bar.
        if (RBDrawerPlugin.singleton != null && RBDrawerPlugin.singleton.currentPlugin != null && RBDrawerPlugin.singleton.currentPlugin.tabId.equals("tab__equipment")) {
            RBDrawerPlugin.singleton.lockToolbar(isDisabled);
            RBDrawerPlugin.singleton.hideBottomBar(isDisabled);
        }
    }

    /**
     * Replaces the instance that injection put in dataManager.
     */
    public void setDataManager(AnalyticsTracker dm) {
        this.dataManager = dm;
    }

    @Deprecated
    public void searchHawk(JSONObject extra) {
        // opt returns null for a missing key, which the checks below handle; a present value that
        // is not a String, such as a number, makes the cast throw ClassCastException.
        String saleNumber = (String) extra.opt(FacetField.SALE_NUMBER.getField());
        String region = (String) extra.opt(FacetField.REGION.getField());
        String keywords = (String) extra.opt("keywords");

        // Requires RBDrawerPlugin.singleton to be non-null. The equipment tab is popped to its
        // root before the new results fragment is pushed.
        RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment").popToRoot(null);
        SearchResultsFragment newFragment = new SearchResultsFragment();

        SearchConfig sc = new SearchConfig();

        // Missing keys and empty strings leave the matching SearchConfig field unset, so a JSON
        // object with none of the three keys opens an unfiltered search.
        if(saleNumber != null && !saleNumber.isEmpty()){
            sc.setSaleNumber(saleNumber);
        }

        if(region != null && !region.isEmpty()){
            sc.setRegions(region);
        }

        if(keywords != null && !keywords.isEmpty()){
            sc.setKeywords(keywords);
        }

        newFragment.withSearchSession(sc);
        RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment")
                .navigateToFragmentForTab("tab__equipment", newFragment,
                        SearchResultsFragment.FRAGMENT_TAG, "");
    }
}
