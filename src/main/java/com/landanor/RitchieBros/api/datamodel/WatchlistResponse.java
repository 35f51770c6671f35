/*
 * Holds a watch list read from JSON through Gson field names, plus a total count. Equality
 * compares only the lists, matching items by asset id, and the hash uses only the list size so
 * that equal responses get equal hashes. get turns the last item whose asset id matches into a
 * WatchItem through buildWatchItem. notEmpty tells callers whether there is anything to show.
 */
package com.landanor.RitchieBros.api.datamodel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class WatchlistResponse {

    @SerializedName("watchlist_items")
    public List<WatchListItem> watchListItems;

    /**
     * Filled from the total_items key; none of the methods here read or update it, so it need not
     * match the list size.
     */
    @SerializedName("total_items")
    public Integer totalItems;

    /**
     * Only the list is created and totalItems stays null, so callers can iterate the result
     * without a null check.
     */
    public static WatchlistResponse createEmpty() {
        WatchlistResponse ret = new WatchlistResponse();
        ret.watchListItems = new ArrayList<WatchListItem>();
        return ret;
    }


    @Override
    public int hashCode() {
        // equals skips items whose asset or asset id is null, so only the size can be hashed
        return watchListItems == null ? 0 : watchListItems.size();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WatchlistResponse)) {
            return false;
        }
        WatchlistResponse other = (WatchlistResponse) o;

        // A null list on either side makes the responses unequal, even when both are null; only
        // the identity check above lets such an instance equal anything.
        if (watchListItems == null || other.watchListItems == null) {
            return false;
        }

        if (watchListItems.size() != other.watchListItems.size()) {
            return false;
        }

        // items are compared position by position, by asset id only
        for (int i = 0; i < watchListItems.size(); ++ i) {
            if (watchListItems.get(i).getAsset() != null && other.watchListItems.get(i).getAsset() != null) {
                String myAssetId;
                String otherAssetId;
                if ((myAssetId = watchListItems.get(i).getAsset().getAssetId()) != null
                        && (otherAssetId = other.watchListItems.get(i).getAsset().getAssetId()) != null) {
                    if (!myAssetId.equals(otherAssetId)) {
                        return false;
                    }
                }

            }
        }

        return true;
    }

    /**
     * searches the watch list for an item with the given asset id; if several match, the last one wins
     */
    public synchronized WatchItem get(String childId) {
        WatchListItem item = null;
        if (watchListItems != null) {
            for (int i = 0; i < watchListItems.size(); ++i) {
                WatchListItem currentItem = watchListItems.get(i);
                // A null childId fails this test for every item, so get returns null for it.
                if (currentItem.getAsset() != null && currentItem.getAsset().getAssetId() != null
                        & childId != null) {
                    if (currentItem.getAsset().getAssetId().equals(childId)) {
                        item = currentItem;
                    }
                }
            }
        }
        // Null when the list is null, nothing matches or childId is null; otherwise a WatchItem is
        // built from the matching item on each call.
        return item != null ? item.buildWatchItem() : null;

    }

    public boolean notEmpty() {

        // True only for a non-null list with at least one item; totalItems plays no part.
        return (watchListItems != null && !watchListItems.isEmpty()) || false;
    }


}
