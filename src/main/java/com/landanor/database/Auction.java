/*
 * Holds one auction record as deserialized with Gson and persisted through DBFlow, together with
 * the nested date range, URLs and region tree it owns. The save overrides stamp the auction's
 * eventId onto the date and URL rows before writing the auction itself. saveRegions walks the raw
 * nested region maps, storing one AuctionRegion per node and collecting leaf paths in
 * fullRegionPaths, which AuctionRegion.filter later reads. Coordinates arrive as raw strings, are
 * cleaned lazily on first read, and feed getDistance for the distance to a given point.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.DigitsOnlyFilter;
import com.landanor.RitchieBros.util.LocationTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class Auction extends BaseModel {

    public long eventId;

    public Timestamp timestamp;

    public String name;

    public AuctionDateRange date;

    public Urls urls;

    public String auctionName;
    public String image;
    public boolean isRegisterable;
    public boolean isTalEnabled;
    public boolean isViewable;
    public String regionTreeCode;
    public Map<String,String> dateStr;
    public List<String> regionTreePath;
    public boolean isBiddingEnabled;
    public String[] types;
    public String announcement;
    public String consigner;
    public String broadcast;
    public int itemCount;
    public boolean isRba;
    public boolean isLotMode;
    public boolean hasStartTime;
    public boolean isPermanent;
    public Registration registration;
    public Map<String,Object>[] regions;

    /**
     * Cache for the cleaned latitude; stays null until getLatitude first produces a non-null
     * value.
     */
    private String latitude;

    private String longitude;

    @SerializedName("auctionSiteLatitude")
    public String unsanitizedLatitude;

    @SerializedName("auctionSiteLongitude")
    public String unsanitizedLongitude;

    // Full paths of the leaf regions, collected by saveRegion; not persisted
    public transient List<String> fullRegionPaths = new ArrayList<>();

    public String getLatitude() {
        if (latitude == null) {
            // Computed once and reused; if the filter yields null, it is recomputed on every call.
            latitude = DigitsOnlyFilter.INSTANCE.extractDigits(unsanitizedLatitude);
        }
        return latitude;
    }

    public String getLongitude() {
        if (longitude == null) {
            longitude = DigitsOnlyFilter.INSTANCE.extractDigits(unsanitizedLongitude);
        }
        return longitude;
    }

    public Double getDistance(Double latitude, Double longitude) {
        // -1.0 is the sentinel result for "no usable coordinates"; it is also returned when
        // parsing or the distance call fails.
        Double distance = -1.0;
        if (this.getLatitude() != null && this.getLongitude() != null) {
            // Coordinates written as "0", "0.0" or an empty string count as missing, so the
            // sentinel is returned without parsing.
            if (this.getLatitude().equals("0.0") || this.getLatitude().equals("0")
                    || this.getLatitude().equals("")
                    || this.getLongitude().equals("0.0") || this.getLongitude().equals("0")
                    || this.getLongitude().equals("")) {
                return distance;
            }
        }
        // A null coordinate skips the check above and fails here in parseDouble; that and any
        // other exception is logged and leaves the result at -1.0.
        try {
            double destLat = Double.parseDouble(this.getLatitude());
            double destLon = Double.parseDouble(this.getLongitude());
            // The arguments are the caller's point first and the auction site second; the result
            // is in metres.
            distance = LocationTracker.Companion.distanceMeters(latitude, longitude, destLat, destLon);
        } catch (Exception e) {
            AppLogger.INSTANCE.error("Auctions", "GPS/Distance Calculation Exception", e);
        }
        return distance;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its halves, e.g. eventId 0x100000002 gives
        // (int)(0x100000003) = 3.
        int result = (int) (eventId ^ (eventId >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        result = 31 * result + (urls != null ? urls.hashCode() : 0);
        result = 31 * result + (image != null ? image.hashCode() : 0);
        result = 31 * result + (isRegisterable ? 1 : 0);
        result = 31 * result + (isTalEnabled ? 1 : 0);
        result = 31 * result + (isViewable ? 1 : 0);
        result = 31 * result + (isBiddingEnabled ? 1 : 0);
        // Arrays.hashCode handles a null array as 0, so types and regions need no null check.
        result = 31 * result + Arrays.hashCode(types);
        result = 31 * result + (announcement != null ? announcement.hashCode() : 0);
        result = 31 * result + (consigner != null ? consigner.hashCode() : 0);
        result = 31 * result + itemCount;
        result = 31 * result + (isRba ? 1 : 0);
        result = 31 * result + (registration != null ? registration.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(regions);
        result = 31 * result + (fullRegionPaths != null ? fullRegionPaths.hashCode() : 0);
        return result;
    }

    @Override
    public void save() {
        // urls and date must be non-null, and eventId must be set before saving so the child rows
        // carry the owning auction's id.
        urls.auctionId = eventId;
        date.auctionId = eventId;
        super.save();
    }

    @Override
    public void save(DatabaseWrapper databaseWrapper) {
        urls.auctionId = eventId;
        date.auctionId = eventId;
        super.save(databaseWrapper);
    }

    /**
     * Saves one region node and, recursively, everything under it, returning the stored node. Keys
     * must be Strings or the cast throws.
     */
    public AuctionRegion saveRegion(AuctionRegion parentRegion, String key,
                                    Object node, DatabaseWrapper databaseWrapper) {
        AuctionRegion region = new AuctionRegion();
        // Paths join ancestor keys with "-": parent "NA-US" and key "TX" give "NA-US-TX"; a
        // top-level key is its own path.
        region.fullPath = parentRegion == null ? key : parentRegion.fullPath + "-" + key;
        region.name = key;
        if (parentRegion != null)
            region.associateAuctionRegion(parentRegion);

        // A null wrapper falls back to the model's own save; the node is saved before its children
        // so they can reference it as parent.
        if (databaseWrapper != null)
            region.save(databaseWrapper);
        else
            region.save();

        // Only an empty map marks a leaf whose path is recorded; a non-map value is saved but
        // neither recursed into nor recorded.
        if (node instanceof Map) {
            Map<?,?> stuff = (Map<?,?>) node;
            if (!stuff.isEmpty()) {
                for (Object subKey : stuff.keySet()) {
                    saveRegion(region, (String) subKey, stuff.get(subKey), databaseWrapper);
                }
            } else {
                fullRegionPaths.add(region.fullPath);
            }
        }

        return region;
    }

    public void saveRegions() {
        saveRegions(null);
    }

    public void saveRegions(DatabaseWrapper databaseWrapper) {
        // regions must be non-null; each map's keys become top-level regions.
        for (Map<?,?> region : regions) {
            for (Object key : region.keySet()) {
                saveRegion(null, (String) key, region.get(key), databaseWrapper);
            }
        }
    }

    public void saveTypes(DatabaseWrapper databaseWrapper) {
        // Writes one AuctionType row per entry; types must be non-null.
        for (String typeStr : types) {
            AuctionType type = new AuctionType();
            type.type = typeStr;
            type.save(databaseWrapper);
        }
    }

    @Override
    public String toString() {
        // date must be non-null; the dates are appended only when both are set.
        if (date.start == null || date.end == null) {
            return super.toString() + " eventId " + eventId + " name " + name;
        } else {
            return super.toString() + " eventId " + eventId + " name " + name + " start " +
                    date.start + " end " + date.end;
        }
    }
}
