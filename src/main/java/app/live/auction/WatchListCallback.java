/*
 * Receives a list of WatchItem values, as passed to WatchlistSorter.groupAndSort.
 */
package app.live.auction;

import com.landanor.RitchieBros.api.datamodel.WatchItem;

import java.util.List;

public interface WatchListCallback {
  void onWatchItems(List<WatchItem> watchItems);
}
