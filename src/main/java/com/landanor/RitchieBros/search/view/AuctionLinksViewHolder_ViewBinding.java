/*
 * Binds seven views of the auction links row to an AuctionLinksViewHolder. All of them except the
 * map title are fetched as plain View, so only mapTitleTextView is type-checked. unbind nulls all
 * seven.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class AuctionLinksViewHolder_ViewBinding implements Unbinder {
    private AuctionLinksViewHolder target;

    public AuctionLinksViewHolder_ViewBinding(AuctionLinksViewHolder target, View source) {
        this.target = target;

        target.talSpaceView = Utils.findRequiredView(source, R.id.tal_space, "field 'talSpaceView'");
        target.talSpaceView2 = Utils.findRequiredView(source, R.id.tal_space2, "field 'talSpaceView2'");
        // mapViewContainer is bound to R.id.viewTypeTabsContainer, so the id and the field name
        // differ.
        target.mapViewContainer = Utils.findRequiredView(source, R.id.viewTypeTabsContainer, "field 'mapViewContainer'");
        target.mapView = Utils.findRequiredView(source, R.id.maps_view, "field 'mapView'");
        target.mapTitleTextView = Utils.findRequiredViewAsType(source, R.id.maps_view_view, "field 'mapTitleTextView'", TextView.class);
        // infoView and infoBadge come from R.id.auction_info and R.id.infoDotView, both untyped.
        target.infoView = Utils.findRequiredView(source, R.id.auction_info, "field 'infoView'");
        target.infoBadge = Utils.findRequiredView(source, R.id.infoDotView, "field 'infoBadge'");
    }

    @Override
    public void unbind() {
        AuctionLinksViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind throw.
        this.target = null;

        target.talSpaceView = null;
        target.talSpaceView2 = null;
        target.mapViewContainer = null;
        target.mapView = null;
        target.mapTitleTextView = null;
        target.infoView = null;
        target.infoBadge = null;
    }
}
