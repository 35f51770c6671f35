/*
 * A filter option stored by type name: an auction passes when any of its types equals this type,
 * and the selection is kept as an int flag.
 */
package com.landanor.database;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.landanor.RitchieBros.models.auctions.filter.AuctionFilter;

public class AuctionType extends BaseModel implements AuctionFilter {

    public String type;

    public int selectedForFilter;

    @Override
    public boolean isSelected() {
        // Only the value 1 counts as selected; withSelected writes only 1 or 0.
        return selectedForFilter == 1;
    }

    @Override
    public void withSelected(boolean selected) {
        this.selectedForFilter = selected ? 1 : 0;
    }

    @Override
    public boolean filter(Auction auction) {
        for (String type : auction.types) {
            if (type.equals(this.type)) {
                return true;
            }
        }

        return false;
    }
}
