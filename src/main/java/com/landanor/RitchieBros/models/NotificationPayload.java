/*
 * Holds a notification's data as strings, plus three local-only values: the intent, the theme and
 * the toast flag. Those three are transient, so Java serialization, and any serializer that
 * honours transient, leaves them out. They must be set on the object after it is read. @Keep stops
 * code shrinking from removing the class.
 */
package com.landanor.RitchieBros.models;

import androidx.annotation.Keep;

import android.content.Intent;

@Keep
public class NotificationPayload {
    /**
     * equipmentIds and assetIDs each hold one string, not a list, so any splitting into separate
     * ids is up to callers.
     */
    private String equipmentIds;
    private String assetIDs;
    private String saleEventId;
    private String eventType;
    private String auctionId;
    private String eventSubType;
    private String title;
    private String url;
    private String body;
    private transient Intent intent;
    private transient String theme;
    /**
     * isToast is false, like any boolean field, until setToast is called.
     */
    private transient boolean isToast;

    public String getEquipmentIds() {
        return equipmentIds;
    }

    public void setEquipmentIds(String equipmentIds) {
        this.equipmentIds = equipmentIds;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getAssetIDs() {
        return assetIDs;
    }

    public void setAssetIDs(String assetIDs) {
        this.assetIDs = assetIDs;
    }

    public String getSaleEventId() {
        return saleEventId;
    }

    public void setSaleEventId(String saleEventId) {
        this.saleEventId = saleEventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public String getEventSubType() {
        return eventSubType;
    }

    public void setEventSubType(String eventSubType) {
        this.eventSubType = eventSubType;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The isToast and setToast pair follows bean naming for a boolean property named toast.
     */
    public boolean isToast() {
        return isToast;
    }

    public void setToast(boolean toast) {
        isToast = toast;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
