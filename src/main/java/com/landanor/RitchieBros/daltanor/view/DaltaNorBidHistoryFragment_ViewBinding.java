/*
 * Binds the views of a fragment's layout to its fields, and later clears them. The constructor
 * stores the fragment, then looks up each view under the given root by resource id and assigns it
 * to the matching field. All but one lookup go through Butter Knife's optional typed lookup, so a
 * view missing from the layout leaves its field null instead of failing. unbind is the one later
 * call the class expects: it drops the stored fragment and sets every bound field back to null,
 * which ends the fragment's hold on those views.
 */
package com.landanor.RitchieBros.daltanor.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;
import com.landanor.RitchieBros.widget.SliderView;

public final class DaltaNorBidHistoryFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. The constructor sets it and unbind nulls it, and unbind uses
   * that null to detect a second call.
   */
  private DaltaNorBidHistoryFragment target;

  /**
   * Lookups run in order against source. If a view is present but of the wrong class,
   * findOptionalViewAsType throws IllegalStateException, naming the field through its description
   * string, so a layout change can stop construction partway with only the earlier fields set.
   */
  public DaltaNorBidHistoryFragment_ViewBinding(DaltaNorBidHistoryFragment target, View source) {
    this.target = target;

    // For example, if the layout has no view with id bidding_spinner, progressBar becomes null and
    // the remaining lookups still run.
    target.progressBar = Utils.findOptionalViewAsType(source, R.id.bidding_spinner, "field 'progressBar'", ProgressBar.class);
    target.talPlaceBidButton = Utils.findOptionalViewAsType(source, R.id.tal_place_bid_button, "field 'talPlaceBidButton'", AppCompatButton.class);
    target.bidSelectionRecyclerView = Utils.findOptionalViewAsType(source, R.id.bid_selection_recycler_view, "field 'bidSelectionRecyclerView'", RecyclerView.class);
    target.pickerCloseBtn = Utils.findOptionalViewAsType(source, R.id.picker_close_btn, "field 'pickerCloseBtn'", ImageView.class);
    target.pickerLayout = Utils.findOptionalViewAsType(source, R.id.picker_layout, "field 'pickerLayout'", LinearLayout.class);
    target.sliderLayout = Utils.findOptionalViewAsType(source, R.id.slider_layout, "field 'sliderLayout'", LinearLayout.class);
    target.sliderView = Utils.findOptionalViewAsType(source, R.id.tal_slider, "field 'sliderView'", SliderView.class);
    // This field uses a plain findViewById with no description string. A missing view gives null
    // just like the optional lookups, but a mismatch is not reported with the field name.
    target.bidHistoryLayout = source.findViewById(R.id.bid_history_layout);
    target.closesInTimerTextView = Utils.findOptionalViewAsType(source, R.id.closes_in_timer_text_view, "field 'closesInTimerTextView'", TextView.class);
    target.closesInTimerProgress = Utils.findOptionalViewAsType(source, R.id.closes_in_timer_progress, "field 'closesInTimerProgress'", ProgressBar.class);
    target.sprinklingAnimation = Utils.findOptionalViewAsType(source, R.id.sprinkling_animation, "field 'sprinklingAnimation'", LottieAnimationView.class);
    target.successViewItemImage = Utils.findOptionalViewAsType(source, R.id.tal_successView_itemImage, "field 'successViewItemImage'", FixedRatioRoundedImageView.class);
    target.successViewItemTitle = Utils.findOptionalViewAsType(source, R.id.tal_successView_itemTitle, "field 'successViewItemTitle'", TextView.class);
    target.itemImage = Utils.findOptionalViewAsType(source, R.id.tal_itemImage, "field 'itemImage'", FixedRatioRoundedImageView.class);
    target.itemTitle = Utils.findOptionalViewAsType(source, R.id.tal_itemTitle, "field 'itemTitle'", TextView.class);
    target.amountTextView = Utils.findOptionalViewAsType(source, R.id.trailing_amount, "field 'amountTextView'", TextView.class);
    target.bidLayout = Utils.findOptionalViewAsType(source, R.id.currency_layout, "field 'bidLayout'", LinearLayout.class);
    target.itemDetailsLayout = Utils.findOptionalViewAsType(source, R.id.tal_item_details_layout, "field 'itemDetailsLayout'", LinearLayout.class);
    target.successLayout = Utils.findOptionalViewAsType(source, R.id.tal_success_layout, "field 'successLayout'", LinearLayout.class);
    target.viewPurchases = Utils.findOptionalViewAsType(source, R.id.tal_view_purchases, "field 'viewPurchases'", MaterialButton.class);
    target.sliderParent = Utils.findOptionalViewAsType(source, R.id.slider_parent, "field 'sliderParent'", LinearLayout.class);
    target.nonWinnerBidderLayout = Utils.findOptionalViewAsType(source, R.id.non_winner_bidder_layout, "field 'nonWinnerBidderLayout'", LinearLayout.class);
    target.nonWinnerBidderTextView = Utils.findOptionalViewAsType(source, R.id.non_winner_bidder_message, "field 'nonWinnerBidderTextView'", TextView.class);
    target.biddingEndingMessageLayout = Utils.findOptionalViewAsType(source, R.id.bidding_ending_message_layout, "field 'biddingEndingMessageLayout'", RelativeLayout.class);
    target.bidHistoryRecyclerView = Utils.findOptionalViewAsType(source, R.id.bid_history_recycler_view, "field 'bidHistoryRecyclerView'", RecyclerView.class);
  }

  /**
   * A binding can be cleared once. A second call finds target already null and throws
   * IllegalStateException, so callers must keep this to one call.
   */
  @Override
  public void unbind() {
    DaltaNorBidHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored fragment first marks the binding as spent. The local copy still lets the
    // resets below reach the fragment.
    this.target = null;

    // Resets the same fields the constructor filled. A field added to one list must be added to
    // the other, or the fragment keeps holding that view after unbind.
    target.progressBar = null;
    target.talPlaceBidButton = null;
    target.bidSelectionRecyclerView = null;
    target.pickerCloseBtn = null;
    target.pickerLayout = null;
    target.sliderLayout = null;
    target.sliderView = null;
    target.bidHistoryLayout = null;
    target.closesInTimerTextView = null;
    target.closesInTimerProgress = null;
    target.sprinklingAnimation = null;
    target.successViewItemImage = null;
    target.successViewItemTitle = null;
    target.itemImage = null;
    target.itemTitle = null;
    target.amountTextView = null;
    target.bidLayout = null;
    target.itemDetailsLayout = null;
    target.successLayout = null;
    target.viewPurchases = null;
    target.sliderParent = null;
    target.nonWinnerBidderLayout = null;
    target.nonWinnerBidderTextView = null;
    target.biddingEndingMessageLayout = null;
    target.bidHistoryRecyclerView = null;
  }
}
