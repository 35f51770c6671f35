/*
 * Middle layer of a three-level binding chain for search result rows. The superclass first binds
 * the six shared views. This class then adds the item image, an ICA icon, a gradient, an auction
 * separator, and the auction info group with its buy format, name, date and market icon.
 * StandardSearchResultViewHolder_ViewBinding extends this class in turn, and unbind clears these
 * nine fields before delegating to the base.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public class ExtendedSearchResultViewHolder_ViewBinding extends BaseSearchResultViewHolder_ViewBinding {
  /**
   * Separate from the base class's private target, so each level keeps and clears its own
   * reference.
   */
  private ExtendedSearchResultViewHolder target3;

  public ExtendedSearchResultViewHolder_ViewBinding(ExtendedSearchResultViewHolder target3, View source) {
    super(target3, source);

    this.target3 = target3;

    target3.itemImage = Utils.findRequiredViewAsType(source, R.id.itemimage, "field 'itemImage'", FixedRatioRoundedImageView.class);
    target3.ica = Utils.findRequiredViewAsType(source, R.id.ICA, "field 'ica'", ImageView.class);
    // gradient and auctionSeparator are untyped lookups.
    target3.gradient = Utils.findRequiredView(source, R.id.gradient, "field 'gradient'");
    target3.auctionSeparator = Utils.findRequiredView(source, R.id.auction_separator, "field 'auctionSeparator'");
    // R.id.auction_info is fetched as a ViewGroup, and the buy format, name, date and market icon
    // have ids of their own.
    target3.auctionInfoViewGroup = Utils.findRequiredViewAsType(source, R.id.auction_info, "field 'auctionInfoViewGroup'", ViewGroup.class);
    target3.auctionBuyFormat = Utils.findRequiredViewAsType(source, R.id.auction_buy_format, "field 'auctionBuyFormat'", TextView.class);
    target3.auctionName = Utils.findRequiredViewAsType(source, R.id.auction_name, "field 'auctionName'", TextView.class);
    target3.auctionDate = Utils.findRequiredViewAsType(source, R.id.auction_date, "field 'auctionDate'", TextView.class);
    target3.auctionMarketIcon = Utils.findRequiredViewAsType(source, R.id.auction_market_icon, "field 'auctionMarketIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExtendedSearchResultViewHolder target3 = this.target3;
    if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target3.itemImage = null;
    target3.ica = null;
    target3.gradient = null;
    target3.auctionSeparator = null;
    target3.auctionInfoViewGroup = null;
    target3.auctionBuyFormat = null;
    target3.auctionName = null;
    target3.auctionDate = null;
    target3.auctionMarketIcon = null;

    // Delegating after this level's fields lets the base still run its own double-unbind check.
    super.unbind();
  }
}
