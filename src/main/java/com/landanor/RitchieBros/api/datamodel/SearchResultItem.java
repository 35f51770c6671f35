/*
 * Holds one equipment search result, built either from a search Record or by field-by-field
 * deserialization, and derives display values from its raw fields on demand. The origin and
 * buying-format strings are parsed lazily into enums and cached. Those enums then steer the other
 * getters. Origin decides whether getLot and hasValidLot use the lot or the item number, and which
 * label getLotString formats. The buying format decides whether getSn masks the serial number. The
 * equipment id is cut at its first underscore and cached until setEquipmentId resets it.
 */
package com.landanor.RitchieBros.api.datamodel;

import static com.landanor.RitchieBros.util.EmptinessChecksKt.hasText;
import static com.landanor.RitchieBros.util.EmptinessChecksKt.isNullOrBlank;

import android.content.Context;
import android.icu.util.LocaleData;
import android.icu.util.ULocale;
import android.os.Build;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.datamodel.hawk.Origin;
import com.landanor.RitchieBros.search.data.Record;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import com.google.gson.annotations.SerializedName;

public class SearchResultItem extends AbstractEquipmentItem {
    protected String equipmentId;
    protected boolean watching;
    /**
     * Gson fills this field from the JSON key "is_ironclad" rather than from the field name.
     */
    @SerializedName("is_ironclad")
    protected boolean isIronclad;
    protected String origin = "";
    /**
     * Cache for getOrigin; ORIGIN_UNSET means the origin string has not been parsed yet.
     */
    protected Origin originEnum = Origin.ORIGIN_UNSET;
    protected String buyingFormat = "";
    /**
     * Cache for getBuyingFormatEnum; it stays UNKNOWN until the raw string parses to a known
     * format.
     */
    protected BuyingFormat buyingFormatEnum = BuyingFormat.UNKNOWN;
    protected String itemNumber;
    protected SearchResultAuction auction;
    protected String currency;
    protected String secondaryCurrency;
    protected String assetLocation;
    protected String sellingOn;
    protected String assetGUID;
    protected String saleEventGUID;
    protected String eventAdvertisedName;
    protected String saleNo;

    /**
     * Cached result of getEquipmentId, null until first computed; setEquipmentId clears it and
     * ipEquipmentIdProcessed so neither outlives a new id.
     */
    protected String equipmentIdProcessed;
    protected String ipEquipmentIdProcessed;
    protected String lotNoModifier;
    private boolean skipDateForTCScreen = false;

    public static String getLotString(SearchResultItem item, Context context) {
        return getLotString(item, context, false);
    }

    /**
     * @param item The item containing lot string
     * @param context Context used to resolve the string resource
     * @param useNewline Whether to insert a newline before the lot
     * @return formatted lot label, or an empty string when there is no lot
     */
    public static String getLotString(SearchResultItem item, Context context, boolean useNewline) {
        // getLot already applies the origin rule, so this is the lot (with any modifier) for RB
        // items and the item number for every other origin.
        String lot = item.getLot();

        if (isNullOrBlank(lot)) {
            return "";
        }

        // RB origins get the lot label and every other origin gets the item-code label. With
        // useNewline true and lot "12", the placeholder receives "\n12".
        if (item.getOrigin() == Origin.ORIGIN_RB) {
            return context.getString(R.string.lot_placeholder, (useNewline ? "\n" : "") + lot);
        }
        
        return context.getString(R.string.item_code_placeholder, (useNewline ? "\n" : "") + lot);
    }

    public SearchResultItem(Record record) {
        assetGUID = record.getAssetGUID();
        saleEventGUID = record.getSaleEventID();
        // Boolean.TRUE.equals turns a null flag into false instead of failing on unboxing; inYard
        // below is handled the same way.
        isIronclad = Boolean.TRUE.equals(record.getIronCladAssurance());
        eventAdvertisedName = record.getEventAdvertisedName();
        name = record.getAssetDescription();
        lot = record.getLotNumber();
        sn = record.getSerialNumber();
        img = record.getImageUrl();
        itemNumber = record.getItemNumber();
        inYard = Boolean.TRUE.equals(record.getInYard());

        // saleNo stays null when the record carries no sale number.
        if (record.getSaleNumber() != null) {
            saleNo = String.valueOf(record.getSaleNumber());
        }

        auction = new SearchResultAuction(record.getLocation(), record.getFormattedDateOfEvent());
        origin = record.getBuyingPlatform();
        currency = record.getCurrency();

        // Determine what meters we currently use
        double usageHours = record.getUsageHours();
        double usageMiles = record.getUsageMiles();
        double usageKilometers = record.getUsageKilometers();
        NumberFormat df = new DecimalFormat("#.##");
        // Before API 28 the locale is not checked, and miles count as allowed.
        boolean isImperatorCountry = true;
        if (Build.VERSION.SDK_INT >= 28) {
            isImperatorCountry = LocaleData.getMeasurementSystem(
                    ULocale.forLocale(Locale.getDefault())) == LocaleData.MeasurementSystem.US;
        }

        // The first positive reading wins, in the order hours, miles, kilometres, and miles are
        // skipped outside US-measurement locales. With hours 0 and miles 120.456 in a US locale,
        // meter becomes "120.46" and the unit "M". The same record in a metric locale falls
        // through to kilometres if those are positive. "#.##" keeps at most two decimals and drops
        // trailing zeros, so 15.0 prints as "15". When no reading is positive, meter and
        // deiUsageUnit keep their earlier values.
        if (usageHours > 0) {
            meter = df.format(usageHours);
            deiUsageUnit = "H";
        } else if (usageMiles > 0 && isImperatorCountry) {
            meter = df.format(usageMiles);
            deiUsageUnit = "M";
        } else if (usageKilometers > 0) {
            meter = df.format(usageKilometers);
            deiUsageUnit = "Km";
        }

        buyingFormat = record.getBuyingFormat();
    }

    public String getAssetLocation() {
        return assetLocation;
    }

    public String getSellingOn() {
        return sellingOn;
    }

    public String getEventAdvertisedName() {
        return eventAdvertisedName;
    }

    public String getAssetGUID() {
        return assetGUID;
    }

    public String getSaleEventGUID() {
        return saleEventGUID;
    }

    public boolean isIronclad() {
        return isIronclad;
    }

    @Override
    public SearchResultAuction getAuction() {
        return auction;
    }

    public String getBuyingFormat() {
        return buyingFormat;
    }

    public BuyingFormat getBuyingFormatEnum() {
        // The raw string is parsed again on every call while the cache is UNKNOWN, so a value that
        // parses to UNKNOWN is never cached. A null raw string leaves the result UNKNOWN without
        // calling parse, which would throw on null.
        if (buyingFormatEnum == BuyingFormat.UNKNOWN) {
            if (buyingFormat != null) {
                buyingFormatEnum = BuyingFormat.parse(buyingFormat);
            }
        }

        return buyingFormatEnum;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public Origin getOrigin() {
        // Origin.parse runs only while the cache still holds ORIGIN_UNSET.
        if (originEnum == Origin.ORIGIN_UNSET) {
            originEnum = Origin.parse(this.origin);
        }

        return originEnum;
    }

    @Override
    public String getEquipmentId() {
        if (equipmentIdProcessed == null) {
            // Keeps the text before the first underscore, so "12345_2" becomes "12345". Ids
            // without an underscore, and null, pass through unchanged.
            if (equipmentId != null && equipmentId.contains("_")) {
                equipmentIdProcessed = equipmentId.substring(0, equipmentId.indexOf('_'));
            } else {
                equipmentIdProcessed = equipmentId;
            }
        }

        return equipmentIdProcessed;
    }

    public void setEquipmentId(String equipment_id) {
        this.equipmentId = equipment_id;
        // Clearing both caches makes the next getEquipmentId recompute from the new raw id.
        equipmentIdProcessed = null;
        ipEquipmentIdProcessed = null;
    }

    public String getCurrency() {
        return currency;
    }

    public String getSecondaryCurrency() {
        return secondaryCurrency;
    }

    public boolean isWatching() {
        return watching;
    }

    public void setWatching(boolean isWatching) {
        watching = isWatching;
    }

    public String getSaleNo() {
        return saleNo;
    }

    public boolean shouldShowAuctionDate() {
        // The getOrigin() call on the left fills originEnum, so the right operand reads the field
        // only after it is populated. MARKETPLACE_E and SALVAGE origins hide the date.
        return !(getOrigin() == Origin.ORIGIN_MARKETPLACE_E || originEnum == Origin.ORIGIN_SALVAGE);
    }

    @Override
    public boolean hasValidLot() {
        // RB items validate their lot through the superclass, and every other origin validates the
        // item number, matching what getLot returns for each case.
        if (Origin.ORIGIN_RB == getOrigin()) {
            return super.hasValidLot();
        } else {
            return hasValid(getItemNumber());
        }
    }

    public String getLotNoModifier() {
        return lotNoModifier;
    }

    /** For RB items the lot modifier, when present, is appended to the lot; other origins use the
     * item number instead.
     * @return lot string
     */
    @Override
    public String getLot() {
        if (Origin.ORIGIN_RB == getOrigin()) {
            // With lot "12" and modifier "A", an RB item returns "12A". Without a modifier or a
            // valid lot, it returns the superclass lot.
            if (hasText(lotNoModifier) && hasValidLot()) {
                return lot + lotNoModifier;
            } else {
                return super.getLot();
            }
        } else {
            return getItemNumber();
        }
    }

    /** Masks the last five characters of serial numbers that contain digits for some buying
     * formats.
     * @return The obfuscated serial
     */
    @Override
    public String getSn() {
        boolean isIpBuyingFormat = shouldObfuscateSerialNumber();

        // Convert serial number if needed
        if (isIpBuyingFormat) {
            // Masking needs a non-empty serial with at least one digit. "ABC1234567" becomes
            // "ABC12XXXXX", while any serial of five characters or fewer, such as "A1", becomes
            // "XXXXX", so the output length does not always match the original.
            if (this.sn != null && this.sn.length() > 0 && this.sn.matches(".*\\d+.*")) {
                if (this.sn.length() <= 5) {
                    return "XXXXX";
                } else {
                    return sn.substring(0, sn.length() - 5) + "XXXXX";
                }
            }
        }
        return sn;
    }

    private boolean shouldObfuscateSerialNumber() {
        BuyingFormat format = getBuyingFormatEnum();

        // Only these three formats mask the serial; the auction formats, WHOLESALE,
        // INVENTORY_CONTROL and UNKNOWN return it as stored.
        switch (format) {
            case MAKE_OFFER:
            case SEALED_BID:
            case BUY_NOW:
                return true;
            default:
                return false;
        }
    }

    /**
     * Leaves origin and buyingFormat as empty strings with unset enum caches, so the getters parse
     * whatever values are filled in later.
     */
    public SearchResultItem() {}

    public enum BuyingFormat {
        ONLINE_AUCTION,
        TIMED_AUCTION,
        LIVE_AUCTION,
        MAKE_OFFER,
        SEALED_BID,
        BUY_NOW,
        WHOLESALE,
        INVENTORY_CONTROL,
        UNKNOWN;

        private static final String ANALYTICS_ONLINE_AUCTION = "online_auction";
        private static final String ANALYTICS_LIVE_AUCTION = "live";
        private static final String ANALYTICS_MAKE_OFFER = "make_offer";
        private static final String ANALYTICS_SEALED_BID = "sealed_bid";
        private static final String ANALYTICS_BUY_NOW = "buy_now";

        /**
         * Values from API.
         * @param value API value raw
         * @return enum
         */
        public static BuyingFormat parse(String value) {
            // Trims surrounding whitespace, then matches exactly and case-sensitively; anything
            // else, including an empty string, yields UNKNOWN. A null value throws on trim, so
            // callers must check for null first, as getBuyingFormatEnum does.
            String cleaned = value.trim();
            switch (cleaned) {
                case "Online Auction":
                    return BuyingFormat.ONLINE_AUCTION;
                case "Timed Auction":
                    return BuyingFormat.TIMED_AUCTION;
                case "Live Auction":
                    return BuyingFormat.LIVE_AUCTION;
                case "Make Offer":
                    return BuyingFormat.MAKE_OFFER;
                case "Sealed Bid":
                    return BuyingFormat.SEALED_BID;
                case "Buy Now":
                    return BuyingFormat.BUY_NOW;
                case "Wholesale":
                    return BuyingFormat.WHOLESALE;
                case "Inventory Control / Holding Pen":
                    return BuyingFormat.INVENTORY_CONTROL;
                default:
                    return BuyingFormat.UNKNOWN;
            }
        }

        /**
         * @return Value for analytics parameter
         */
        public String toAnalyticsValue() {
            // ONLINE_AUCTION and TIMED_AUCTION share one analytics value; WHOLESALE,
            // INVENTORY_CONTROL and UNKNOWN give an empty string.
            switch (this) {
                case ONLINE_AUCTION:
                case TIMED_AUCTION:
                    return ANALYTICS_ONLINE_AUCTION;
                case LIVE_AUCTION:
                    return ANALYTICS_LIVE_AUCTION;
                case MAKE_OFFER:
                    return ANALYTICS_MAKE_OFFER;
                case SEALED_BID:
                    return ANALYTICS_SEALED_BID;
                case BUY_NOW:
                    return ANALYTICS_BUY_NOW;
                default:
                    return "";
            }
        }

        /**
         * Get localised string for a given format
         */
        public String toLocalisedString() {
            // Timed and online auctions share one string resource; constants without a case fall
            // out of the switch to the empty string.
            switch (this) {
                case TIMED_AUCTION:
                case ONLINE_AUCTION:
                    return RBApp.D.getString(R.string.online_auction_buying_format_handle);
                case LIVE_AUCTION:
                    return RBApp.D.getString(R.string.live_auction_buying_format_handle);
                case MAKE_OFFER:
                    return RBApp.D.getString(R.string.make_offer_buying_format_handle);
                case SEALED_BID:
                    return RBApp.D.getString(R.string.sealed_bid_buying_format_handle);
                case BUY_NOW:
                    return RBApp.D.getString(R.string.buy_now_buying_format_handle);
            }
            return "";
        }

        /**
         * What API provides
         */
        public String toRawValue() {
            // Reverses parse for the listed constants. ONLINE_AUCTION and UNKNOWN both yield an
            // empty string, which parse reads back as UNKNOWN.
            switch (this) {
                case TIMED_AUCTION:
                    return "Timed Auction";
                case LIVE_AUCTION:
                    return "Live Auction";
                case MAKE_OFFER:
                    return "Make Offer";
                case SEALED_BID:
                    return "Sealed Bid";
                case BUY_NOW:
                    return "Buy Now";
                case WHOLESALE:
                    return "Wholesale";
                case INVENTORY_CONTROL:
                    return "Inventory Control / Holding Pen";
                default:
                    return "";
            }
        }
    }

    public boolean shouldSkipDateForTCScreen() {
        return skipDateForTCScreen;
    }

    public void setSkipDateForTCScreen(boolean skipDateForTCScreen) {
        this.skipDateForTCScreen = skipDateForTCScreen;
    }
}
