/*
 * Holds one watched equipment item with its bid, status, currency and closing data, filled either
 * by Gson or through the nested Builder. The Builder writes through package-private static assign
 * helpers, and build returns the same instance it has been mutating. The closing date exists in
 * two forms: a raw string that getClosingDate parses and caches on demand, and a parsed Date that
 * takes priority once set. equals and hashCode compare content fields, and treat auctions as equal
 * by date, name and sale number only.
 */
package com.landanor.RitchieBros.api.datamodel;

import static com.landanor.RitchieBros.util.EmptinessChecksKt.areEqual;

import com.landanor.RitchieBros.util.ErrorReporter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import com.google.gson.annotations.SerializedName;

public class WatchItem extends AbstractEquipmentItem {

    /**
     * Gson fills this field from the JSON key "asset_id".
     */
    @SerializedName("asset_id")
    private String assetGuid;

    /**
     * Raw closing-date string, parsed on demand by getClosingDate into closingDateParsed.
     */
    private String closingDate;
    private String accountId;
    private Double maxBid;
    private String customerPBStatus;
    private String lotPBStatus;
    private String currency;
    /**
     * When non-null, getClosingDate returns this date without looking at the raw string.
     */
    private Date closingDateParsed;
    private String notificationType;
    private boolean isPbItem;
    private boolean notificationPending;
    private String equipment_id;
    private WatchlistAuction auction;
    private boolean isPast;

    /**
     * Public and filled by Gson from "listing_id"; it takes no part in equals or hashCode.
     */
    @SerializedName("listing_id")
    public String listingID;

    @SerializedName("sale_event_id")
    public String saleEventID;

    private boolean isIronCladAssured;

    public boolean isIronCladAssured() {
        return isIronCladAssured;
    }

    public void setIronCladAssured(boolean ironCladAssured) {
        isIronCladAssured = ironCladAssured;
    }

    public Double getMaxBid() {
        return maxBid;
    }

    public String getCustomerPBStatus() {
        return customerPBStatus;
    }

    public String getLotPBStatus() {
        return lotPBStatus;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isPbItem() {
        return isPbItem;
    }

    public boolean isNotificationPending() {
        return notificationPending;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Set the equipment id.
     *
     * @param equipment_id The equipmentID to set for this equipment.
     */
    public void setEquipmentIdForTesting(String equipment_id) {
        this.equipment_id = equipment_id;
    }

    /**
     * Long.parseLong throws NumberFormatException when the id is null or not a plain decimal
     * number.
     */
    public long getEquipmentIdLong() {
        return Long.parseLong(getEquipmentId());
    }

    @Override
    public String getEquipmentId() {
        return this.equipment_id;
    }

    public void setPast(boolean isPast) {
        this.isPast = isPast;
    }

    public void setEquipment_id(String equipment_id) {
        this.equipment_id = equipment_id;
    }

    @Override
    public WatchlistAuction getAuction() {
        return auction;
    }

    public void setAuction(WatchlistAuction auction) {
        this.auction = auction;
    }

    static void assignAuction(WatchItem item, WatchlistAuction auction) {
        item.setAuction(auction);
    }

    public String getRawClosingDate() {
        return closingDate;
    }

    public void setRawClosingDate(String closingDate) {
        this.closingDate = closingDate;
    }

    /**
     * Takes epoch milliseconds; the resulting date wins over any raw string in getClosingDate.
     */
    public void setClosingDate(long closingDate) {
        this.closingDateParsed = new Date(closingDate);
    }

    public Date getClosingDate() {
        // The order of priority is the cached parse, then the raw string parsed now (and cached on
        // success), then the auction end date in epoch milliseconds, then the current time. Only a
        // successful string parse is cached; the two fallbacks are recomputed on each call, so the
        // current-time fallback changes between calls. The result is never null.
        if (closingDateParsed == null) {
            if (closingDate != null) {
                closingDateParsed = formatDate(closingDate);

                if (closingDateParsed != null) {
                    return closingDateParsed;
                }
            }

            if (auction != null && auction.getEndDate() != null) {
                return new Date(auction.getEndDate());
            }

            return new Date();
        }

        return closingDateParsed;
    }

    /**
     * Returns null for null or empty input, or when all three patterns fail, and reports each
     * failed attempt. A new formatter is built per call, so the non-thread-safe SimpleDateFormat
     * is never shared.
     */
    public static Date formatDate(String aString) {
        if (aString == null || aString.isEmpty()) {
            return null;
        }

        Date date = null;
        // A '.' selects the pattern with fractional seconds; both first patterns expect a literal
        // Z suffix.
        String dateFormatStr = aString.contains(".") ? "yyyy-MM-dd'T'HH:mm:ss.S'Z'" : "yyyy-MM-dd'T'HH:mm:ss'Z'";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr, Locale.getDefault());
        // The literal 'Z' in the first patterns carries no zone, so UTC is set explicitly. The
        // later offset patterns read the zone from the text.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            date = sdf.parse(aString);
        } catch (Exception e) {
            ErrorReporter.report(e);
            // The retry reads a numeric offset such as +0000; the next retry reads an ISO offset
            // such as +00:00.
            sdf.applyPattern("yyyy-MM-dd'T'HH:mm:ssZZZZZ");

            try {
                date = sdf.parse(aString);
            } catch (Exception e1) {
                ErrorReporter.report(e1);
                sdf.applyPattern("yyyy-MM-dd'T'HH:mm:ssXXX");

                try {
                    date = sdf.parse(aString);
                } catch (Exception e2) {
                    ErrorReporter.report(e2);
                }
            }
        }

        return date;
    }

    public String getAssetGuid() {
        return assetGuid;
    }

    public void setAssetGuid(String assetGuid) {
        this.assetGuid = assetGuid;
    }

    /**
     * Package-private static writers that let Builder set private fields; assignAuction and the
     * others below work the same way.
     */
    static void assignAccountId(WatchItem item, String accountId) {
        item.accountId = accountId;
    }

    static void assignClosingDateParsed(WatchItem item, Date closingDateParsed) {
        item.closingDateParsed = closingDateParsed;
    }

    static void assignMaxBid(WatchItem item, Double maxBid) {
        item.maxBid = maxBid;
    }

    static void assignCustomerPBStatus(WatchItem item, String customerPBStatus) {
        item.customerPBStatus = customerPBStatus;
    }

    static void assignLotPBStatus(WatchItem item, String lotPBStatus) {
        item.lotPBStatus = lotPBStatus;
    }

    static void assignCurrency(WatchItem item, String currency) {
        item.currency = currency;
    }

    static void assignPbItem(WatchItem item, boolean pbItem) {
        item.isPbItem = pbItem;
    }

    static void assignEquipmentId(WatchItem item, String equipmentId) {
        item.equipment_id = equipmentId;
    }

    static void assignPast(WatchItem item, boolean past) {
        item.setPast(past);
    }

    static void assignClosingDate(WatchItem item, String rawClosingDate) {
        item.setRawClosingDate(rawClosingDate);
    }

    static void assignAssetGuid(WatchItem item, String assetGuid) {
        item.setAssetGuid(assetGuid);
    }

    public String getAccountId() {
        return accountId;
    }

    public boolean isPast() {
        return isPast;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();

        // The date and auction name appear only when an auction is set. Since getClosingDate never
        // returns null, the date can always be formatted, using the default locale.
        if(auction != null) {
            stringBuilder
                    .append(new SimpleDateFormat("yyyy-MM-dd").format(getClosingDate()))
                    .append(" / ")
                    .append(auction.getName())
                    .append(" / ");
        }

        stringBuilder.append(getLot())
                .append(" / ")
                .append(getName())
                .append(", equipmentID = ")
                .append(getEquipmentId());

        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines fields with the usual 31 multiplier. The auction contributes only its date,
        // name and sale number, the same three fields sameAuction compares, so auctions that
        // differ elsewhere hash and compare alike.
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + (img != null ? img.hashCode() : 0);
        result = 31 * result + (lot != null ? lot.hashCode() : 0);
        result = 31 * result + (meter != null ? meter.hashCode() : 0);
        result = 31 * result + (inYard ? 1 : 0);
        result = 31 * result + (dei ? 1 : 0);
        result = 31 * result + (warranty ? 1 : 0);
        result = 31 * result + (sn != null ? sn.hashCode() : 0);
        result = 31 * result + (cw != null ? cw.hashCode() : 0);
        result = 31 * result + (notes != null ? notes.hashCode() : 0);
        result = 31 * result + (salePriceValue != null ? salePriceValue.hashCode() : 0);
        result = 31 * result + (auction != null ? Objects.hash(auction.date, auction.name, auction.getSaleNo()) : 0);
        result = 31 * result + (equipment_id != null ? equipment_id.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(final Object toCompare) {
        // Fields not listed here, such as assetGuid, listingID, saleEventID, notificationType, the
        // iron-clad flag and closingDateParsed, do not affect equality; closing dates are compared
        // only by their raw strings.
        return (toCompare instanceof WatchItem)
                && areEqual(this.cw, ((WatchItem) toCompare).cw)
                && sameAuction(this.auction, ((WatchItem) toCompare).auction)
                && areEqual(this.dei, ((WatchItem) toCompare).dei)
                && areEqual(this.equipment_id, ((WatchItem) toCompare).equipment_id)
                && areEqual(this.img, ((WatchItem) toCompare).img)
                && areEqual(this.inYard, ((WatchItem) toCompare).inYard)
                && areEqual(this.lot, ((WatchItem) toCompare).lot)
                && areEqual(this.meter, ((WatchItem) toCompare).meter)
                && areEqual(this.name, ((WatchItem) toCompare).name)
                && areEqual(this.notes, ((WatchItem) toCompare).notes)
                && areEqual(this.photoCount, ((WatchItem) toCompare).photoCount)
                && areEqual(this.getSalePriceValue(), ((WatchItem) toCompare).getSalePriceValue())
                && areEqual(this.sn, ((WatchItem) toCompare).sn)
                && areEqual(this.url, ((WatchItem) toCompare).url)
                && areEqual(this.warranty, ((WatchItem) toCompare).warranty)
                && areEqual(this.accountId, ((WatchItem) toCompare).accountId)
                && areEqual(this.maxBid, ((WatchItem) toCompare).maxBid)
                && areEqual(this.customerPBStatus, ((WatchItem) toCompare).customerPBStatus)
                && areEqual(this.lotPBStatus, ((WatchItem) toCompare).lotPBStatus)
                && areEqual(this.currency, ((WatchItem) toCompare).currency)
                && areEqual(this.isPast, ((WatchItem) toCompare).isPast)
                && areEqual(this.closingDate, ((WatchItem) toCompare).closingDate);
    }

    private static boolean sameAuction(WatchlistAuction a, WatchlistAuction b) {
        // Two null auctions are equal; one null and one non-null are not.
        if (a == null || b == null) {
            return a == b;
        }
        return areEqual(a.date, b.date)
                && areEqual(a.name, b.name)
                && areEqual(a.getSaleNo(), b.getSaleNo());
    }

    public class Builder {
        private WatchItem watchItem;

        public Builder() {
            watchItem = new WatchItem();
        }

        /**
         * Returns the item being built, not a copy, so builder setters called after build still
         * change the returned item.
         */
        public WatchItem build() {
            return watchItem;
        }

        public Builder setAccountId(String accountId) {
            WatchItem.assignAccountId(watchItem, accountId);
            return this;
        }

        /**
         * Wraps the name, end date and sale number in a new WatchlistAuction, whose start date
         * stays null.
         */
        public Builder setAuction(String name, Long endDate, int saleNo) {
            WatchItem.assignAuction(watchItem, new WatchlistAuction.Builder()
                    .setName(name)
                    .setEndDate(endDate)
                    .setSaleNo(saleNo)
                    .build());

            return this;
        }

        public Builder setAssetGUID(String s) {
            WatchItem.assignAssetGuid(watchItem, s);
            return this;
        }

        /**
         * Sets the parsed date directly, which getClosingDate prefers over any string given to
         * setRawClosingDate.
         */
        public Builder setClosingDate(Date closingDate) {
            WatchItem.assignClosingDateParsed(watchItem, closingDate);
            return this;
        }

        public Builder setName(String name) {
            watchItem.name = name;
            return this;
        }

        public Builder setMaxBid(Double maxBid) {
            WatchItem.assignMaxBid(watchItem, maxBid);
            return this;
        }

        public Builder setPast(boolean past) {
            WatchItem.assignPast(watchItem, past);
            return this;
        }

        public Builder setSalePriceValue(String salePriceValue) {
            watchItem.salePriceValue = salePriceValue;
            return this;
        }

        public Builder setCustomerPBStatus(String customerPBStatus) {
            WatchItem.assignCustomerPBStatus(watchItem, customerPBStatus);
            return this;
        }

        public Builder setLotPBStatus(String lotPBStatus) {
            WatchItem.assignLotPBStatus(watchItem, lotPBStatus);
            return this;
        }

        public Builder setCurrency(String currency) {
            WatchItem.assignCurrency(watchItem, currency);
            return this;
        }

        public Builder setPbItem(boolean isPbItem) {
            WatchItem.assignPbItem(watchItem, isPbItem);
            return this;
        }

        public Builder setIronCladAssured(boolean isIronCladAssured) {
            watchItem.setIronCladAssured(isIronCladAssured);
            return this;
        }

        public Builder setInYard(boolean inYard) {
            watchItem.inYard = inYard;
            return this;
        }

        public Builder setUrl(String url) {
            watchItem.url = url;
            return this;
        }

        public Builder setSerialNumber(String serialNumber) {
            watchItem.sn = serialNumber;
            return this;
        }

        public Builder setImg(String img) {
            watchItem.img = img;
            return this;
        }

        public Builder setRawClosingDate(String closingDate) {
            WatchItem.assignClosingDate(watchItem, closingDate);
            return this;
        }

        public Builder setLot(String lot) {
            watchItem.lot = lot;
            return this;
        }

        public Builder setEquipmentId(String equipmentId) {
            WatchItem.assignEquipmentId(watchItem, equipmentId);
            return this;
        }

        public Builder setSaleEventId(String saleEventId) {
            watchItem.saleEventID = saleEventId;
            return this;
        }
    }

}
