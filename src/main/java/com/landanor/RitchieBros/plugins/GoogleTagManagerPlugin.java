/*
 * Bridges app analytics to Google Tag Manager and Google Analytics. Construction requests field
 * injection, records the plugin in the static instance, and starts loading the tag container,
 * preferring a fresh network copy with the bundled raw resource as fallback. The loaded holder
 * goes into a static holder class that getGTMValueForKey reads later. push and pushEvent turn
 * incoming data into DataLayer events and dispatch them, but skip everything when the URL
 * provider's environment disables analytics. sendToGa builds an ecommerce product detail hit on
 * the injected tracker. Nested classes keep the container holder and register a tracking-id macro
 * on each container that becomes available.
 */
package com.landanor.RitchieBros.plugins;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.Container;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.UrlProvider;
import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.event.AccountStatusLifecycleEvent;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import app.di.NetworkInfo2;
import app.di.AppConfig;

import app.push.SearchFilterKey;

public class GoogleTagManagerPlugin extends RBBasePlugin {
    /**
     * Macro name registered on each container; CustomMacroCallback answers only this name.
     */
    private static final String TRACKING_ID_CODE = "AppTrackingIDCode";
    private static final String TAG = GoogleTagManagerPlugin.class.getCanonicalName();
    /**
     * Container id passed to loadContainerPreferFresh together with the bundled default container
     * resource.
     */
    private static final String DEFAULT_GTM_CONTAINER_ID = "GTM-5NFZJ5";
    /**
     * Static reference to the most recently constructed plugin; it stays null until a constructor
     * runs.
     */
    public static GoogleTagManagerPlugin instance;
    private TagManager tagManager;
    /**
     * Filled by the component's field injection during construction; sendToGa sends hits through
     * it.
     */
    @Inject Tracker ecommerceTracker;
    /**
     * Taken from UrlProviderKt; when it is null, the analytics checks in push and pushEvent treat
     * analytics as enabled.
     */
    private UrlProvider urlProvider;

    public GoogleTagManagerPlugin(MainActivity activity) {
        super(activity);

        // Inject dependencies
        ((RBApp) activity.getApplication())
                .getComponent()
                .injectTagManagerPlugin(this);

        // Assigned after the injection call, so by the time this instance is published its
        // injected tracker is already set.
        instance = this;
        tagManager = TagManager.getInstance(activity.getApplicationContext());
        urlProvider = UrlProviderKt.getInstance();


        // Loading is asynchronous, so the constructor returns before any holder is stored, and the
        // static holder stays unset until onResult runs.
        PendingResult<ContainerHolder> pending = tagManager
            .loadContainerPreferFresh(DEFAULT_GTM_CONTAINER_ID, R.raw.gtmdefaultcontainer);
        // The 2-second timeout bounds the wait: if no result arrives in time, the callback still
        // fires, but with a non-success status, and takes the logging branch.
        pending.setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder cHolder) {
                // If we have a container, use it.
                GTMContainerHolderSingleton.setContainerHolder(cHolder);

                Container container = cHolder.getContainer();

                // The holder was stored above, so even a failed or timed-out load leaves it in
                // place; only a successful load registers the macro callback and listens for later
                // container versions.
                if (!cHolder.getStatus().isSuccess()) {
                    AppLogger.INSTANCE.debug(
                        TAG, "No network container found, use local container"
                    );
                } else {
                    GTMContainerHolderSingleton.setContainerHolder(cHolder);

                    // The listener set on the next line reacts to containers that arrive later, so
                    // the current container is registered here directly.
                    ContainerLoadedCallback.registerCallbacksForContainer(container);

                    cHolder.setContainerAvailableListener(new ContainerLoadedCallback());
                }
            }
        }, 2, TimeUnit.SECONDS);
    }

    /**
     * Using the incoming data, generate the appropriate DataLayer event based on the 'event' field contained within the incoming data.
     *
     * @param data JSONObject containing data to be converted to a DataLayer event
     * @throws Exception
     */
    public void push(JSONObject data) throws Exception {
        // Short-circuit if analytics is disabled.
        if (urlProvider != null && urlProvider.getEnvironment().getDisableAnalytics()) {
            return;
        }

        // Only the nested "data" object is read; if "data" is missing, or "event" is missing
        // inside it, event stays null and nothing is pushed.
        JSONObject eventDetail = (Boolean) data.has("data") ? data.getJSONObject("data") : null;

        String event = null;

        if (eventDetail != null && eventDetail.has("event")) {
            event = eventDetail.getString("event");
        }
        if (event != null) {
            DataLayer dataLayer = tagManager.getDataLayer();
            dataLayer
                    .push("ecommerce", new Object()); // Clear the dataLayer of any ecommerce objects per the GTM ecommerce API

            // The whole detail object, event key included, becomes the event map. Example:
            // {"data":{"event":"bid","lot":"12"}} pushes event "bid" with map {event=bid, lot=12}.
            dataLayer.pushEvent(event, formatData(eventDetail));

            tagManager.dispatch();             // Dispatch the queued data to GTM.
        }
    }

    /**
     * Runs the same clear, push and dispatch sequence as push, but for a ready-made map; a null
     * key or a null map is ignored without error.
     */
    public void pushEvent(String eventKey, Map eventData) {
        // Short-circuit if analytics is disabled.
        if (urlProvider != null && urlProvider.getEnvironment().getDisableAnalytics()) {
            return;
        }

        if (eventData != null && eventKey != null) {
            DataLayer dataLayer = tagManager.getDataLayer();
            dataLayer
                .push("ecommerce", new Object()); // Clear the dataLayer of any ecommerce objects per the GTM ecommerce API
            dataLayer.pushEvent(eventKey, eventData);
            tagManager.dispatch();
        }
    }

    /**
     * Adds loginState and biddingUIState to the caller's map, then pushes the map and returns that
     * same map. The map must be non-null and accept puts, and BiddingViewPlugin.instance must be
     * set. Login state comes from the sticky AccountStatusLifecycleEvent on the default EventBus;
     * with no sticky event, the user counts as logged out.
     */
    public Map pushEventWithDefaults(String eventKey, Map eventData) {
        AccountStatusLifecycleEvent userInfo = (AccountStatusLifecycleEvent)org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(AccountStatusLifecycleEvent.class);
        boolean isLoggedIn = false;
        if(userInfo != null) {
            isLoggedIn = userInfo.loggedIn;
        }

        eventData.put("loginState",getLoginStatusString(isLoggedIn));
        eventData.put("biddingUIState",BiddingViewPlugin.instance.getBidUIState());
        // The defaults are written before pushEvent checks the analytics switch, so the returned
        // map carries them even when nothing is sent.
        this.pushEvent(eventKey, eventData);

        return eventData;
    }

    /**
     * Example: true gives "logged in" and false gives "logged out".
     */
    public static String getLoginStatusString(boolean isLoggedIn) {
        return isLoggedIn ? "logged in" : "logged out";
    }

    /**
     * Each element is read with getJSONObject, so the array must hold only objects; a string or
     * number element makes org.json throw. The list keeps the element order.
     */
    private List<Object> formatData(JSONArray detailJSONArray) throws Exception {
        List<Object> dataList = new ArrayList<>();

        for(int x = 0; x < detailJSONArray.length(); x++) {
            dataList.add(formatData(detailJSONArray.getJSONObject(x)));
        }

        return dataList;
    }

    /**
     * Recursively converts a JSON object into nested maps and lists for the DataLayer. Example:
     * {"id":"A","items":[{"n":1}]} becomes {id=A, items=[{n=1}]}. Scalar values are stored exactly
     * as org.json returned them.
     */
    private Map<String, Object> formatData(JSONObject detailJSONObject) throws Exception {
        // Set values data
        Map<String, Object> dataMap = new HashMap<>();

        Iterator iKey = detailJSONObject.keys();

        while (iKey.hasNext()) {
            String currentKey = (String) iKey.next();
            Object value = detailJSONObject.get(currentKey);
            if(value instanceof JSONObject) {
                dataMap.put(currentKey,formatData((JSONObject) value));
            } else if (value instanceof JSONArray) {
                dataMap.put(currentKey,formatData((JSONArray) value));
            } else {
                dataMap.put(currentKey, value);
            }
        }

        return dataMap;
    }

    /**
     * This method uses a key to obtain the corresponding value from the GTM container.
     *
     * @param data JSONObject Sample -> { key: "test-key" } - the key(string) used to obtain the corresponding value inside the GTM container
     * @return String - The value corresponding to the passed key found in the GTM container
     * @throws Exception
     */
    @Deprecated
    public String getGTMValueForKey(JSONObject data) throws Exception {
        String value = null;
        String key = null;

        // A missing "key" returns null without touching the container; otherwise the holder stored
        // by the load callback is read, so this relies on onResult having already run.
        if (data.has("key")) {
            key = data.getString("key");
        }

        if (key != null) {
            value = GTMContainerHolderSingleton.getContainerHolder().getContainer().getString(key);
        }

        return value;
    }

    /**
     * Send a product detail view event to Google Analytics.
     *
     * @param data JSONObject
     * @throws Exception
     */
    @Deprecated
    public void sendToGa(JSONObject data) throws Exception {
        // Without a "data" object nothing is sent. Each absent field becomes "(not set)"; skuId
        // feeds both the product id and the event label, and subCategory feeds both the product
        // category and a custom dimension.
        JSONObject eventDetails = (data.has("data")) ? data.getJSONObject("data") : null;

        if (eventDetails != null) {
            Product product = new Product()
                .setId((eventDetails.has("skuId")) ? eventDetails.getString("skuId") : "(not set)")
                .setBrand((eventDetails.has("brandName")) ? eventDetails.getString("brandName") : "(not set)")
                .setVariant((eventDetails.has("model")) ? eventDetails.getString("model") : "(not set)")
                .setCategory((eventDetails.has("subCategory")) ? eventDetails.getString("subCategory") : "(not set)")
                .setName((eventDetails.has("equipmentName")) ? eventDetails.getString("equipmentName") : "(not set)");

            ProductAction productAction = new ProductAction(ProductAction.ACTION_DETAIL)
                .setProductActionList((eventDetails.has("list")) ? eventDetails.getString("list") : "(not set)");

            HitBuilders.HitBuilder hitBuilder = new HitBuilders.EventBuilder()
                .setCategory("eCommerce")
                .setAction("product detail view")
                .setLabel((eventDetails.has("skuId")) ? eventDetails.getString("skuId") : "(not set)")
                .setCustomDimension(
                    SearchFilterKey.AUCTION_NAME.id,
                    (eventDetails.has("auctionName")) ? eventDetails.getString("auctionName") : "(not set)"
                )
                .setCustomDimension(
                    SearchFilterKey.AUCTION_ID.id,
                    (eventDetails.has("auctionId")) ? eventDetails.getString("auctionId") : "(not set)"
                )
                .setCustomDimension(
                    SearchFilterKey.INDUSTRY.id,
                    (eventDetails.has("industry")) ? eventDetails.getString("industry") : "(not set)"
                )
                .setCustomDimension(
                    SearchFilterKey.CATEGORY.id,
                    (eventDetails.has("category")) ? eventDetails.getString("category") : "(not set)"
                )
                .setCustomDimension(
                    SearchFilterKey.SUB_CATEGORY.id,
                    (eventDetails.has("subCategory")) ? eventDetails.getString("subCategory") : "(not set)"
                )
                .setCustomDimension(
                    SearchFilterKey.LOT_NUMBER.id,
                    (eventDetails.has("lotNumber")) ? eventDetails.getString("lotNumber") : "(not set)"
                )
                .setCustomDimension(SearchFilterKey.NETWORK_TYPE.id, NetworkInfo2.getNetworkType(getActivity()))
                .setCustomDimension(SearchFilterKey.DEVICE_NAME.id, DeviceInfo.getDeviceName())
                .addProduct(product)
                .setProductAction(productAction);

            // Network type and device name are read at send time, not taken from the incoming
            // data; the custom dimension indexes come from SearchFilterKey ids.
            ecommerceTracker.send(hitBuilder.build());
        }
    }

    @Deprecated
    public String getAppLinkAttribution(JSONObject data) {
        // The argument is ignored; the result is whatever AppConfig.utmParameters holds at call
        // time.
        return AppConfig.utmParameters;
    }

    /**
     * Singleton class designed to hold a reference to the global container holder for GTM settings
     */
    private static class GTMContainerHolderSingleton {
        /**
         * Shared by every plugin instance; written by the load callback and read by
         * getGTMValueForKey.
         */
        private static ContainerHolder containerHolder;

        // get container holder
        public static ContainerHolder getContainerHolder() {
            return containerHolder;
        }

        // set container holder
        public static void setContainerHolder(ContainerHolder holder) {
            containerHolder = holder;
        }
    }

    /**
     * Callback designed to watch for container changes and register function call macros accordingly
     */
    private static class ContainerLoadedCallback implements ContainerHolder.ContainerAvailableListener {
        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            // Register the callbacks on each container when it becomes available.
            Container container = containerHolder.getContainer();
            // Runs for each newly available container, so every refreshed container gets the
            // tracking-id macro again.
            registerCallbacksForContainer(container);
        }

        public static void registerCallbacksForContainer(Container container) {
            container.registerFunctionCallMacroCallback(TRACKING_ID_CODE, new CustomMacroCallback());
        }
    }

    /**
     * Custom Macro that returns the production tracking ID
     */
    private static class CustomMacroCallback implements Container.FunctionCallMacroCallback {
        @Override
        public Object getValue(String name, Map<String, Object> parameters) {
            // Answers only the registered macro name, returning the productionTrackingID parameter
            // the container passes in; any other name gets an empty string rather than null.
            if (name.equals(TRACKING_ID_CODE)) {
                return parameters.get("productionTrackingID");
            }
            return "";
        }
    }
}
