/*
 * Carries a current-lot change: ask amounts, item status, event and version strings, and a Lot
 * that wraps an Inventory record of the item. Inventory flag fields arrive as strings and are read
 * through helpers. isIronClad treats only "1" as true, and getLocationString builds a label from
 * Android string resources. Inventory equality and hash code rest only on runname. So two records
 * with the same runname count as the same item in sets and maps.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import android.content.res.Resources;

import com.landanor.RitchieBros.R;

import java.io.Serializable;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

import com.google.gson.annotations.SerializedName;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.CurrentLotChanged method.
 */
public class CurrentLotChanged implements Serializable {

    public static final String notificationInfo = "CurrentLotChangedInfo";
    public static final String notificationName = "CurrentLotChangedNotification";
    public Lot lot;
    public String askAmount;
    public String rawAskAmount;
    public String itemStatus;
    public String ssm;
    public String eventId;
    public String version;
    public String soldTo;
    public String winAmount;
    public String auctionCurrency;
    public HashMap<String, String> choices;


    public class Lot implements Serializable {
        public Inventory inventory;
        public String id;
    }

    public class Inventory implements Serializable {
        public static final String SELL_BY_UNIT = "byunit";
        public String make;
        public String comes_with;
        public String model;
        public String year;
        public String floorprice;
        public String lotseq;
        public String short_desc;
        public String winamt;
        public String equip_id;
        public String usage;
        public String notes;
        public String sn;
        public String category;
        public String runname;
        public String powertrainWarranty;
        public String hover;
        public String owner_id;
        public String itemDisplayStatus;
        public String sold_to;
        public String assetGuid;
        public String image1;
        public String image2;
        public String image3;
        public String image4;
        public String image5;
        public String image6;

        /**
         * Maps the JSON key "offsite" onto the offSite field. The other annotations here repeat
         * their field names.
         */
        @SerializedName("offsite")
        public String offSite;
        public String catalog_uri;

        @SerializedName("quantity")
        public String quantity;

        @SerializedName("ironclad")
        public String ironClad;

        @SerializedName("unit")
        public String unit;

        @SerializedName("sellingType")
        public String sellingType;

        public String location;

        /**
         * Returns a boxed Boolean that is never null. Null, or any value other than "1" (such as
         * "true"), gives false.
         */
        public Boolean isIronClad() {
            if(ironClad == null) {
                return false;
            }

            return StringUtils.equals(ironClad, "1");
        }

        /**
         * Prefers an explicit location: "Yard 3" goes into the label as is. Failing that, when
         * offSite is "1", the offsite text fills the same label. Otherwise the method returns
         * null, so callers must handle null.
         */
        public String getLocationString(Resources res) {
            if (this.location != null) {
                return res.getString(R.string.asset_location_label, location);
            }
            if (offSite != null && StringUtils.equals(offSite, "1")) {
                String offsiteString = res.getString(R.string.auction_offsite);
                return res.getString(R.string.asset_location_label, offsiteString);
            }
            return null;
        }

        /**
         * Compares only runname, and does so null-safely, so two records whose runname is null are
         * equal.
         */
        @Override
        public boolean equals( Object o ) {
            if (!(o instanceof Inventory)) {
                return false;
            }
            return StringUtils.equals(runname, ((Inventory) o).runname);
        }

        @Override
        public int hashCode() {
            // Kept consistent with equals: the same runname gives the same hash, and a null
            // runname hashes to 0.
            return runname == null ? 0 : runname.hashCode();
        }

    }
}
