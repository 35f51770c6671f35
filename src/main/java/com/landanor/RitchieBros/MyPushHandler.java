/*
 * Receives Firebase Cloud Messaging intents, copies their known extras into a string map, and
 * either shows a system notification or, when ActivityTracker reports the foreground, posts the
 * parsed payload to the default EventBus. handleIntent clears tagged FCM notifications and calls
 * processPushData, which builds a NotificationPayload and picks the path. For Watchlist events it
 * records the notification id under each asset, equipment or auction id in the "app"
 * SharedPreferences file. The record is JSON keyed by id plus a type suffix, under pendingUpdates
 * and, for in-auction events, sellingSoon as well.
 */
package com.landanor.RitchieBros;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import androidx.annotation.Keep;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.landanor.RitchieBros.models.NotificationPayload;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.NotificationBundleMapper;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.push.ActivityTracker;
import app.push.TokenRefreshEvent;

/**
 * Handles incoming push notifications.
 */
public class MyPushHandler extends FirebaseMessagingService {

    /**
     * Null until processPushData calls injectPushHandler on the app component, which happens
     * before the field is read for dual pushes.
     */
    Gson gson;

    private static final String TAG = "MyPushHandler";
    /**
     * Each key holds one JSON object mapping "<id>#<type>" to that id's eventSubType,
     * notificationIds array and time.
     */
    private static final String PREFS_PENDING_UPDATES = "pendingUpdates";
    private static final String PREFS_SELLING_SOON = "sellingSoon";
    /**
     * Put on the tap intent for MainActivity. Its value is NOTIFICATION_FOREGROUND for Watchlist
     * pushes seen in the foreground, and NOTIFICATION_BACKGROUND for every push shown in the
     * status bar.
     */
    public static final String NOTIFICATION_ORIGIN_KEY = "notification_origin";
    public static final int NOTIFICATION_FOREGROUND = 0;
    public static final int NOTIFICATION_BACKGROUND = 1;
    /**
     * addNotificationIds maps these codes to the suffixes #auction, #equipment and #asset, and any
     * other value falls to #asset.
     */
    private static final int AUCTION_TYPE = 0;
    private static final int EI_TYPE = 1;
    private static final int ASSETS_TYPE = 2;
    public static final String CHANNEL_ID = "default_channel";

    public MyPushHandler() {
        super();
    }

    /**
     * Replaces the whole stored value for the key with the object's JSON text. apply() updates
     * memory at once and writes to disk in the background.
     */
    private void saveJsonToPreferences(String preferencesKey, JSONObject jsonToSave, SharedPreferences sharedPrefs) {
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String jsonToSaveStr = jsonToSave.toString();
        editor.putString(preferencesKey, jsonToSaveStr);

        ErrorReporter.log("addItemsToPreferences: " + jsonToSaveStr);
        editor.apply();
    }

    /**
     * Strips quotes, brackets and spaces, then splits on commas, e.g. ["12", "34"] gives 12 and
     * 34. Null yields null, and an empty string yields one empty element.
     */
    public static String[] parseIdList(String idListStr) {
        if (idListStr == null) return null;

        return idListStr.replace("\"", "").replace("[", "").replace("]", "").replace(" ", "").split(",");
    }

    /**
     * Loads pendingUpdates, or starts an empty object, adds the notification id under the incoming
     * ids, and saves pendingUpdates even when nothing was added. Asset ids win over equipment ids
     * when both are present. A stored value that is not valid JSON throws JSONException, which is
     * only printed, and pendingUpdates is then not saved.
     */
    public void storeWatchlistUpdate(Context ctx, Map<String, String> data, int notificationId, String prefsName) {

        SharedPreferences sharedPrefs = ctx.getSharedPreferences(prefsName, MODE_PRIVATE);
        String[] incomingAssets = parseIdList(data.get("assetIDs"));
        String[] incomingEis = parseIdList(data.get("equipmentIds"));

        String tempSubType = data.get("eventSubType");
        if (tempSubType != null) {
            tempSubType = tempSubType.trim();
        }

        final String eventSubType = tempSubType;

        String jsonUpdatesStr = sharedPrefs.getString(PREFS_PENDING_UPDATES, "");
        try {
            JSONObject pendingUpdates = jsonUpdatesStr.isEmpty() ?  new JSONObject() :
                    new JSONObject(jsonUpdatesStr);

            // A null subtype is switched on as "", which matches no label and takes the default
            // branch.
            switch (eventSubType == null ? "" : eventSubType) {
                // WL_InAuction has no break, so after writing sellingSoon it continues into the
                // default branch and records the same ids in pendingUpdates too.
                case "WL_InAuction":
                    String jsonSoonStr = sharedPrefs.getString(PREFS_SELLING_SOON, "");
                    JSONObject eiUpdates;
                    if (jsonSoonStr.isEmpty()) {
                        eiUpdates = new JSONObject();
                    } else {
                        eiUpdates = new JSONObject(jsonSoonStr);
                    }

                    if (incomingAssets != null && incomingAssets.length > 0) {
                        addNotificationIds(incomingAssets, eiUpdates, eventSubType, notificationId, ASSETS_TYPE);
                        saveJsonToPreferences(PREFS_SELLING_SOON, eiUpdates, sharedPrefs);
                    } else if (incomingEis != null && incomingEis.length > 0) {
                        addNotificationIds(incomingEis, eiUpdates, eventSubType, notificationId, EI_TYPE);
                        saveJsonToPreferences(PREFS_SELLING_SOON, eiUpdates, sharedPrefs);
                    }
                default:
                    if (incomingAssets != null && incomingAssets.length > 0) {
                        addNotificationIds(incomingAssets, pendingUpdates, eventSubType, notificationId, ASSETS_TYPE);
                    } else if (incomingEis != null && incomingEis.length > 0) {
                        addNotificationIds(incomingEis, pendingUpdates, eventSubType, notificationId, EI_TYPE);
                    }
                    break;
                // With neither asset nor equipment ids, this falls back to an auction key,
                // preferring a non-blank saleEventId, e.g. " 77 " becomes 77#auction.
                case "WL_OneWeek":
                    if (incomingAssets != null && incomingAssets.length > 0) {
                        addNotificationIds(incomingAssets, pendingUpdates, eventSubType, notificationId, ASSETS_TYPE);
                    } else if (incomingEis != null && incomingEis.length > 0) {
                        addNotificationIds(incomingEis, pendingUpdates, eventSubType, notificationId, EI_TYPE);
                    } else {
                        String saleEventId = data.get("saleEventId");
                        if (saleEventId != null && !saleEventId.isBlank()) {
                            addNotificationIds(new String[]{saleEventId.trim()}, pendingUpdates, eventSubType, notificationId, AUCTION_TYPE);
                        } else {
                            String auctionId = data.get("auctionId");
                            if (auctionId != null) auctionId = auctionId.trim();
                            addNotificationIds(new String[]{auctionId}, pendingUpdates, eventSubType, notificationId, AUCTION_TYPE);
                        }
                    }
            }

            savePendingUpdates(pendingUpdates, sharedPrefs);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void savePendingUpdates(JSONObject eiIds, SharedPreferences prefs) {
        saveJsonToPreferences(PREFS_PENDING_UPDATES, eiIds, prefs);
    }

    /**
     * For each id, stores a fresh object under id + suffix holding eventSubType, notificationIds
     * and the current time. An existing entry's notificationIds array is carried over and
     * extended, while its subtype and time are replaced. Example: stored 12#asset with [5], plus
     * notification 7, gives [5, 7]. A repeated id in the input appends the same notification id
     * twice.
     */
    private void addNotificationIds(String[] ids,
                                    JSONObject objectToAdd,
                                    String eventSubType,
                                    int id,
                                    int type) throws JSONException {
        String suffix;
        if (type == AUCTION_TYPE) {
            suffix = "#auction";
        } else if (type == EI_TYPE) {
            suffix = "#equipment";
        } else {
            suffix = "#asset";
        }

        for (String eiId : ids) {
            // Create or replace any existing metadata object for this EI.
            JSONArray notificationIds = null;
            String key = eiId + suffix;
            if (objectToAdd.has(key)) {
                notificationIds = objectToAdd.getJSONObject(key).getJSONArray("notificationIds");

                objectToAdd.remove(key);
            }

            if (notificationIds == null) {
                notificationIds = new JSONArray();
            }

            JSONObject newNotificationInfo = new JSONObject();
            newNotificationInfo.put("eventSubType", eventSubType);
            notificationIds.put(id);
            newNotificationInfo.put("notificationIds", notificationIds);
            newNotificationInfo.put("time", System.currentTimeMillis());
            objectToAdd.put(key, newNotificationInfo);
        }
    }

    /**
     * Plays the system default notification sound directly rather than through the channel. Any
     * exception is printed and ignored.
     */
    public void playDefaultRingtone(Context ctx) {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(ctx, notification);
            ringtone.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nextInt(99999999) returns 0 to 99,999,998, so ids run from 1,000 to 100,000,998 and never
     * equal the foreground value -1. Two pushes can still draw the same id, and then the later
     * notify replaces the earlier notification.
     */
    public int generateNotificationId() {
        int MIN = 1000;
        int MAX = 99999999;
        Random rand = new Random();
        return rand.nextInt(MAX) + MIN;
    }

    /**
     * The notification id doubles as the PendingIntent request code, so distinct notifications get
     * distinct pending intents, and FLAG_UPDATE_CURRENT refreshes extras when a code repeats.
     * Recent Android versions require a mutability flag, hence FLAG_IMMUTABLE.
     */
    private Notification buildNotification(NotificationCompat.Builder notificationBuilder,
                                           NotificationPayload notificationPayload,
                                           int notificationId,
                                           Intent targetIntent) {
        return notificationBuilder.
                setSmallIcon(R.drawable.rb_solid_sidebar_header)
                .setColor(ContextCompat.getColor(this, R.color.rb_yellow))
                .setContentTitle(notificationPayload.getTitle())
                .setContentText(notificationPayload.getBody())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(notificationPayload.getBody()))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this,
                        notificationId,
                        targetIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setChannelId(CHANNEL_ID).build();
    }

    /**
     * Injection runs first because gson is read below. A push without eventType is logged and
     * dropped before any analytics or notification work.
     */
    private void processPushData(Map<String, String> dataPayload) {
        RBApp.instance.getComponent().injectPushHandler(this);
        FirebaseAnalytics fireAnalytics = FirebaseAnalytics.getInstance(this);
        if (dataPayload.get("eventType") == null) {
            AppLogger.INSTANCE.error(TAG, "received notification without eventType");
            return;
        }

        final String eventType = dataPayload.get("eventType");

        final Bundle extras = NotificationBundleMapper.toBundle(dataPayload);
        NotificationPayload notificationPayload = null;
        // A parse failure is reported and leaves the payload null, and the check below then
        // substitutes an empty payload.
        try {
            if (dataPayload.containsKey("notificationTitle") && dataPayload.containsKey("notificationBody")) {
                // data only push
                notificationPayload = new NotificationPayload();
                notificationPayload.setTitle(dataPayload.get("notificationTitle"));
                notificationPayload.setBody(dataPayload.get("notificationBody"));
            } else if (dataPayload.containsKey("notification")) {
                // notification and data (dual) push
                notificationPayload = gson.fromJson(dataPayload.get("notification"), NotificationPayload.class);
            }
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }

        if (notificationPayload == null) {
            ErrorReporter.report(new IllegalStateException("Cannot parse notification data for event type = " + eventType));
            notificationPayload = new NotificationPayload();
        }

        final Resources res = RBApp.instance.getResources();
        // Blank title and body fall back to the app name and a default message string, so a shown
        // notification always has text.
        if (StringUtils.isBlank(notificationPayload.getTitle())) {
            notificationPayload.setTitle(res.getString(R.string.app_name));
        }

        if (StringUtils.isBlank(notificationPayload.getBody())) {
            notificationPayload.setBody(res.getString(R.string.push_default_message));
        }

        notificationPayload.setEventType(eventType);
        final Intent targetIntent = new Intent(this, MainActivity.class)
                .putExtras(extras);
        // post data
        int id = -1;

        // In the foreground no system notification is shown: id stays -1 and the payload goes to
        // default EventBus with the intent. Only Watchlist, and Deeplink with a url, get through.
        // Other types return before the watchlist record and the bus post.
        if (ActivityTracker.isForeground()) {
            fireAnalytics.logEvent("rb_notification_foreground", extras);

            switch (eventType) {
                case "Watchlist":
                    notificationPayload.setEquipmentIds(dataPayload.get("equipmentIds"));
                    notificationPayload.setAssetIDs(dataPayload.get("assetIDs"));
                    notificationPayload.setAuctionId(dataPayload.get("auctionId"));
                    notificationPayload.setSaleEventId(dataPayload.get("saleEventId"));
                    notificationPayload.setEventSubType(dataPayload.get("eventSubType"));

                    targetIntent.putExtra(NOTIFICATION_ORIGIN_KEY, NOTIFICATION_FOREGROUND);
                    break;
                case "Deeplink":
                    final String url = dataPayload.get("url");
                    if (url == null) {
                        return;
                    }
                    notificationPayload.setUrl(url);
                    break;
                default:
                    return;
            }

            notificationPayload.setIntent(targetIntent);
        } else {
            fireAnalytics.logEvent("rb_notification_receive", extras);

            // The random id identifies the system notification and is the id stored for Watchlist
            // events below.
            id = generateNotificationId();
            targetIntent.putExtra(NOTIFICATION_ORIGIN_KEY, NOTIFICATION_BACKGROUND);
            // The sound is played by hand only when the extras carry no "notification" field.
            if (!extras.containsKey("notification")) playDefaultRingtone(this);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            // Creating a channel that already exists leaves its importance unchanged, so this only
            // ensures the channel exists before notify.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);

            final NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (mNotificationManager != null) {
                mNotificationManager.createNotificationChannel(channel);
                mNotificationManager.notify(id, buildNotification(notificationBuilder, notificationPayload, id, targetIntent));
            }
        }

        // Watchlist pushes are recorded on both paths, with id -1 from the foreground path. The
        // bus post below needs an intent on the payload, which only the foreground path sets here.
        if(eventType.equals("Watchlist")) {
            storeWatchlistUpdate(getApplicationContext(), dataPayload, id, "app");
        }
        if (notificationPayload.getIntent() != null) {
            EventBus.getDefault().post(notificationPayload);
        }
    }

    /**
     * Cancels active notifications whose tag contains "FCM-Notification". The notifications this
     * class posts have no tag, so they stay.
     */
    private void cancelFcmNotifications() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        StatusBarNotification[] activeNotifications = notificationManager.getActiveNotifications();
        if (activeNotifications == null) {
            return;
        }

        for (StatusBarNotification notification : activeNotifications) {
            String tag = notification.getTag();
            int id = notification.getId();

            if (tag != null && tag.contains("FCM-Notification")) {
                notificationManager.cancel(tag, id);
            }
        }
    }

    /**
     * super.handleIntent is not called, so the base class's dispatch does not run, and only the
     * keys copied here reach processPushData. With no extras nothing runs, including the cancel
     * step.
     */
    @Override
    public void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        Map<String, String> data = null;
        if (bundle != null) {
            data = new HashMap<>();
            if (bundle.containsKey("auctionId")) data.put("auctionId", (String)bundle.get("auctionId"));
            if (bundle.containsKey("saleEventId")) data.put("saleEventId", (String)bundle.get("saleEventId"));
            if (bundle.containsKey("notificationTitle")) data.put("notificationTitle", (String)bundle.get("notificationTitle"));
            if (bundle.containsKey("notificationBody")) data.put("notificationBody", (String)bundle.get("notificationBody"));
            if (bundle.containsKey("eventType")) data.put("eventType", (String)bundle.get("eventType"));
            if (bundle.containsKey("eventSubType")) data.put("eventSubType", (String)bundle.get("eventSubType"));
            if (bundle.containsKey("equipmentIds")) data.put("equipmentIds", (String)bundle.get("equipmentIds"));
            if (bundle.containsKey("assetIDs")) data.put("assetIDs", (String)bundle.get("assetIDs"));
            if (bundle.containsKey("notification")) data.put("notification", (String)bundle.get("notification"));
            if (bundle.containsKey("url")) {
                data.put("url", (String) bundle.get("url"));
            }
        }

        if (data != null) {
            cancelFcmNotifications();
            processPushData(data);
        }
    }

    /**
     * Announces the new token on the default bus; the event carries no token value.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        new TokenRefreshEvent().postToDefault();
    }

    @Keep
    public class NotificationInfo {
        private String eventSubType;
        private List<Integer> notificationIds;
        private long time;

        public String getEventSubType() {
            return eventSubType;
        }

        public List<Integer> getNotificationIds() {
            return notificationIds;
        }

        public long getTime() {
            return time;
        }

        public void setEventSubType(String eventSubType) {
            this.eventSubType = eventSubType;
        }

        public void setNotificationIds(List<Integer> notificationIds) {
            this.notificationIds = notificationIds;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
