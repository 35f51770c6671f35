/*
 * Binds a BiddingCurrentFragment to its layout. The constructor resolves thirteen required views
 * by id into the fragment's fields. It then attaches debounced click listeners to the currency
 * button and the auctioneer message dismiss button, which forward to currencyButtonClicked and
 * onAuctioneerMessageDismissButtonClick. unbind nulls every field and detaches both listeners. A
 * binding can be unbound only once, and binding needs every id to be present in source.
 */
package com.landanor.RitchieBros.fragments;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class BiddingCurrentFragment_ViewBinding implements Unbinder {
  private BiddingCurrentFragment target;

  /**
   * Neither clickable view is assigned to a fragment field. These references are what unbind uses
   * to remove their listeners.
   */
  private View currencyButtonView;

  private View dismissButtonView;

  public BiddingCurrentFragment_ViewBinding(final BiddingCurrentFragment target, View source) {
    this.target = target;

    // The local view is reused for both clickable lookups. Each result is copied into its own
    // field before the next lookup overwrites it.
    View view;
    target.choiceNumber = Utils.findRequiredViewAsType(source, R.id.choice_number, "field 'choiceNumber'", TextView.class);
    target.askPrice = Utils.findRequiredViewAsType(source, R.id.ask_price, "field 'askPrice'", TextView.class);
    // This view and biddingButtonsLayout use findRequiredView without a cast, so any View subclass
    // is accepted. Every other lookup casts to the class passed in and throws if the found view is
    // of another type.
    target.auctioneerMessageContainer = Utils.findRequiredView(source, R.id.auctioneer_message_container, "field 'auctioneerMessageContainer'");
    target.auctioneerMessage = Utils.findRequiredViewAsType(source, R.id.auctioneer_message, "field 'auctioneerMessage'", TextView.class);
    target.selectLotLabelContainer = Utils.findRequiredViewAsType(source, R.id.select_lot_label_container, "field 'selectLotLabelContainer'", LinearLayout.class);
    target.selectedLotLabel = Utils.findRequiredViewAsType(source, R.id.selected_lot_label, "field 'selectedLotLabel'", TextView.class);
    target.biddingChoiceFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_bidding_choice, "field 'biddingChoiceFragmentContainer'", FrameLayout.class);
    target.biddingButtonsLayout = Utils.findRequiredView(source, R.id.bidding_buttons_layout, "field 'biddingButtonsLayout'");
    target.connectionContent = Utils.findRequiredViewAsType(source, R.id.connection_content, "field 'connectionContent'", RelativeLayout.class);
    target.connectionMessage = Utils.findRequiredViewAsType(source, R.id.connection_message, "field 'connectionMessage'", TextView.class);
    target.auctioneerName = Utils.findRequiredViewAsType(source, R.id.auctioneer_name, "field 'auctioneerName'", TextView.class);
    target.auctioneerNameImage = Utils.findRequiredViewAsType(source, R.id.auctioneer_message_avatar, "field 'auctioneerNameImage'", ImageView.class);
    // The view with id bidding_current_layout must be a NestedScrollView, or this cast fails
    // during binding.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.bidding_current_layout, "field 'nestedScrollView'", NestedScrollView.class);
    // The description names only the method because no field receives this view. It appears in the
    // exception text if the id is missing.
    view = Utils.findRequiredView(source, R.id.bidding_currency_button, "method 'currencyButtonClicked'");
    currencyButtonView = view;
    // The anonymous listener captures the final target parameter, not this.target. It keeps
    // calling the fragment even after this.target is nulled, until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.currencyButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.auctioneer_message_dismiss_button, "method 'onAuctioneerMessageDismissButtonClick'");
    dismissButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAuctioneerMessageDismissButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    BiddingCurrentFragment target = this.target;
    // this.target is nulled on the first call, so a repeated unbind throws instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.choiceNumber = null;
    target.askPrice = null;
    target.auctioneerMessageContainer = null;
    target.auctioneerMessage = null;
    target.selectLotLabelContainer = null;
    target.selectedLotLabel = null;
    target.biddingChoiceFragmentContainer = null;
    target.biddingButtonsLayout = null;
    target.connectionContent = null;
    target.connectionMessage = null;
    target.auctioneerName = null;
    target.auctioneerNameImage = null;
    target.nestedScrollView = null;

    // Detaching each listener releases its captured fragment reference. Without this, the views
    // would keep the fragment reachable after unbinding.
    currencyButtonView.setOnClickListener(null);
    currencyButtonView = null;
    dismissButtonView.setOnClickListener(null);
    dismissButtonView = null;
  }
}
