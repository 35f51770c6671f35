/*
 * Stores one node of an auction's region tree, identified by its dash-joined fullPath and linked
 * to its parent through a foreign-key container. As a filter it accepts an auction when any of
 * that auction's leaf region paths starts with this node's path. Selection state lives in a
 * nullable field and reads as false until set.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.container.ForeignKeyContainer;
import com.landanor.RitchieBros.models.auctions.filter.AuctionFilter;

import java.util.List;

public class AuctionRegion extends BaseModel implements AuctionFilter {
    public String fullPath;

    public String name;

    public List<AuctionRegion> childRegions;

    public ForeignKeyContainer<AuctionRegion> parentRegion;
    Boolean selectedForFilter;

    public void associateAuctionRegion(AuctionRegion auctionRegion) {
        // Wraps the parent as a foreign-key container built by the AuctionRegion adapter.
        parentRegion = FlowManager.getContainerAdapter(AuctionRegion.class).toForeignKeyContainer(auctionRegion);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares fullPath only; a region whose fullPath is not set equals no region.
        return (obj instanceof AuctionRegion) && ((AuctionRegion) obj).fullPath != null
                && ((AuctionRegion) obj).fullPath.equals(this.fullPath);
    }

    @Override
    public boolean filter(Auction auction) {
        for (String fullRegionPath : auction.fullRegionPaths) {
            // Prefix match, so a region "NA-US" accepts an auction whose leaf path is "NA-US-TX";
            // an auction with no leaf paths is never accepted.
            if (fullRegionPath.startsWith(this.fullPath))
                return true;
        }

        return false;
    }

    @Override
    public boolean isSelected() {
        // A region never selected has a null flag and reports unselected.
        return selectedForFilter != null && selectedForFilter;
    }

    @Override
    public void withSelected(boolean selected) {
        selectedForFilter = selected;
    }

    public List<AuctionRegion> getChildRegions() {
        // The query reruns whenever the cached list is null or empty, so a region without children
        // queries on every call.
        if (childRegions == null || childRegions.isEmpty()) {
            // Children are the rows whose stored parent key equals this region's fullPath.
            childRegions = SQLite.select().
                    from(AuctionRegion.class).
                    where(AuctionRegion_Table.parentRegion_fullPath.eq(fullPath)).
                    queryList();
        }
        return childRegions;
    }

    public List<Auction> getAuctions() {
        return null;
    }

}
