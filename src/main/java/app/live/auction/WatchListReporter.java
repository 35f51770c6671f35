/*
 * Sends a watch list through WatchlistSorter.groupAndSort twice: first keyed by lot with the
 * numeric-prefix comparator, then, in the nested callback, whatever list it receives is keyed by
 * item name with the empty-last comparator.
 */
package app.live.auction;

import com.landanor.RitchieBros.api.datamodel.WatchItem;

import java.util.List;

public class WatchListReporter implements WatchListCallback {
  
    @Override
    public void onWatchItems(List<WatchItem> watchItems) {
      
      WatchlistSorter.groupAndSort(watchItems, "Auction Lot", WatchlistSorter.getLotKeyGetter(),
          WatchlistSorter.getNumericPrefixComparator(), new WatchListCallback() {
        @Override
        public void onWatchItems(List<WatchItem> items) {
          // A null callback ends the chain at this second pass.
          WatchlistSorter.groupAndSort(items, "Item Name", WatchlistSorter.getNameKeyGetter(),
              WatchlistSorter.getEmptyLastComparator(), null);
        }
      });
    }
  
  }
