/*
 * Connects an auction card's name, date, image and card root views to the view holder when
 * constructed, and nulls those four fields in unbind.
 */
package com.landanor.RitchieBros.equipment.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public final class UpcomingAuctionItemViewHolder_ViewBinding implements Unbinder {
  private UpcomingAuctionItemViewHolder target;

  public UpcomingAuctionItemViewHolder_ViewBinding(UpcomingAuctionItemViewHolder target,
      View source) {
    this.target = target;

    target.auctionName = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'auctionName'", TextView.class);
    target.auctionDate = Utils.findRequiredViewAsType(source, R.id.tv_auction_date, "field 'auctionDate'", TextView.class);
    // The view at this id must be a FixedRatioRoundedImageView or a subclass of it, otherwise the
    // typed lookup fails during construction.
    target.auctionImage = Utils.findRequiredViewAsType(source, R.id.iv_auction_image, "field 'auctionImage'", FixedRatioRoundedImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_auction_root, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    UpcomingAuctionItemViewHolder target = this.target;
    // Once cleared, target is null, so any further unbind call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.auctionName = null;
    target.auctionDate = null;
    target.auctionImage = null;
    target.cardView = null;
  }
}
