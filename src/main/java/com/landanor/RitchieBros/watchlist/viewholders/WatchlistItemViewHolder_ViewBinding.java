/*
 * Binds one watchlist item row: the constructor finds twelve views by id under the row's root and
 * stores them on the view holder, and unbind clears them. Every lookup here is required. A row
 * layout missing any of these ids, or holding a view of another class under one, fails when the
 * holder is bound.
 */
package com.landanor.RitchieBros.watchlist.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public final class WatchlistItemViewHolder_ViewBinding implements Unbinder {
  private WatchlistItemViewHolder target;

  public WatchlistItemViewHolder_ViewBinding(WatchlistItemViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.itemLotNumber = Utils.findRequiredViewAsType(source, R.id.item_lot_number, "field 'itemLotNumber'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", AppCompatImageView.class);
    target.containerTitle = Utils.findRequiredViewAsType(source, R.id.container_title, "field 'containerTitle'", TextView.class);
    target.containerSubtitle = Utils.findRequiredViewAsType(source, R.id.container_subtitle, "field 'containerSubtitle'", TextView.class);
    // The field auctionDate is bound to the id date, not to an id named after the field.
    target.auctionDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'auctionDate'", TextView.class);
    // itemImage must be a FixedRatioRoundedImageView; a plain ImageView under item_image would
    // fail the type check.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", FixedRatioRoundedImageView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
    target.auctionName = Utils.findRequiredViewAsType(source, R.id.auction_name, "field 'auctionName'", TextView.class);
    target.soldPrice = Utils.findRequiredViewAsType(source, R.id.sold_price, "field 'soldPrice'", TextView.class);
    target.ironCladLogo = Utils.findRequiredViewAsType(source, R.id.ironclad_logo, "field 'ironCladLogo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    WatchlistItemViewHolder target = this.target;
    // A second unbind on the same binding throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fields are set to null so the holder lets go of its row views.
    target.cardView = null;
    target.itemLotNumber = null;
    target.itemName = null;
    target.statusIcon = null;
    target.containerTitle = null;
    target.containerSubtitle = null;
    target.auctionDate = null;
    target.itemImage = null;
    target.itemContent = null;
    target.auctionName = null;
    target.soldPrice = null;
    target.ironCladLogo = null;
  }
}
