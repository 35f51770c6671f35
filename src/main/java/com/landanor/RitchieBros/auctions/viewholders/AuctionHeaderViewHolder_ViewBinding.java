/*
 * Copies five views out of the auction header layout into the fields of an
 * AuctionHeaderViewHolder, and nulls them again on unbind. The constructor looks up each view by
 * id in the given source view and casts it to the field's widget type. unbind clears those same
 * fields and the stored target, so each binding can be cleared only once.
 */
package com.landanor.RitchieBros.auctions.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class AuctionHeaderViewHolder_ViewBinding implements Unbinder {
    /**
     * Kept only so that unbind can reach the holder; a null value marks the binding as already
     * cleared.
     */
    private AuctionHeaderViewHolder target;

    public AuctionHeaderViewHolder_ViewBinding(AuctionHeaderViewHolder target, View source) {
        this.target = target;
        // ButterKnife's required lookup throws if the id is missing or the view has another type.
        // Its message names the field in the quoted description, so a layout mismatch shows up
        // when the holder is bound.
        target.filterContainerViewHolder = Utils.findRequiredViewAsType(source, R.id.filter_container, "field 'filterContainerViewHolder'", LinearLayout.class);
        target.auctionListHeaderTitle = Utils.findRequiredViewAsType(source, R.id.auction_list_header_title, "field 'auctionListHeaderTitle'", TextView.class);
        target.auctionListFilterText = Utils.findRequiredViewAsType(source, R.id.auction_list_filter_text, "field 'auctionListFilterText'", TextView.class);
        target.filterCountText = Utils.findRequiredViewAsType(source, R.id.filter_count_text, "field 'filterCountText'", TextView.class);
        target.auctionListFilterButton = Utils.findRequiredViewAsType(source, R.id.auction_list_filter_button, "field 'auctionListFilterButton'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // The target is read into a local and the field is nulled first, so a second call falls
        // through to the exception below.
        AuctionHeaderViewHolder target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.filterContainerViewHolder = null;
            target2.auctionListHeaderTitle = null;
            target2.auctionListFilterText = null;
            target2.filterCountText = null;
            target2.auctionListFilterButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
