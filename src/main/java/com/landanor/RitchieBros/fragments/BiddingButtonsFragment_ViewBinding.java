/*
 * Connects a BiddingButtonsFragment to the views in its layout. The constructor looks up each
 * required view by id, casts it and stores it in the fragment's fields, then routes bid button
 * clicks to bidButtonClick. unbind undoes this by clearing the fields and the listener, and it can
 * run only once for each binding.
 */
package com.landanor.RitchieBros.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.widget.SlideToEnableView;

public class BiddingButtonsFragment_ViewBinding implements Unbinder {
  private BiddingButtonsFragment target;

  /**
   * The bid button is kept here as well as in the fragment's field, so unbind can still detach its
   * listener after that field is nulled.
   */
  private View bidButtonView;

  public BiddingButtonsFragment_ViewBinding(final BiddingButtonsFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView throws. This description string, naming the field and
    // the method that needed the view, goes into that error's message.
    view = Utils.findRequiredView(source, R.id.bid_button, "field 'bidButton' and method 'bidButtonClick'");
    target.bidButton = Utils.castView(view, R.id.bid_button, "field 'bidButton'", Button.class);
    bidButtonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls
    // bidButtonClick once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bidButtonClick();
      }
    });
    target.biddingStatus = Utils.findRequiredViewAsType(source, R.id.bidding_status, "field 'biddingStatus'", TextView.class);
    target.highBidAmountStatus = Utils.findRequiredViewAsType(source, R.id.high_bid_amount_status, "field 'highBidAmountStatus'", TextView.class);
    target.norroVoCurrentHighBid = Utils.findRequiredViewAsType(source, R.id.priority_bidding_current_high_bid, "field 'norroVoCurrentHighBid'", TextView.class);
    target.biddingLayout = Utils.findRequiredViewAsType(source, R.id.bidding_layout, "field 'biddingLayout'", LinearLayout.class);
    target.sliderView = Utils.findRequiredViewAsType(source, R.id.slide_to_enable_view, "field 'sliderView'", SlideToEnableView.class);
  }

  @Override
  public void unbind() {
    BiddingButtonsFragment target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bidButton = null;
    target.biddingStatus = null;
    target.highBidAmountStatus = null;
    target.norroVoCurrentHighBid = null;
    target.biddingLayout = null;
    target.sliderView = null;

    // Removing the listener drops the anonymous class's captured reference to the fragment.
    bidButtonView.setOnClickListener(null);
    bidButtonView = null;
  }
}
