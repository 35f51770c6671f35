/*
 * Binds eight views into NorroVoFragment fields and clears them on unbind: a RecyclerView, a
 * ProgressBar, two untyped Views, and the text and image views for the accepted amount. Every
 * lookup is required, so a layout that lacks any of these ids, or holds a view of another type,
 * fails in the constructor.
 */
package com.landanor.RitchieBros.norrovo;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class NorroVoFragment_ViewBinding implements Unbinder {
  private NorroVoFragment target;

  public NorroVoFragment_ViewBinding(NorroVoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.listProgressBar = Utils.findRequiredViewAsType(source, R.id.list_progress_bar, "field 'listProgressBar'", ProgressBar.class);
    // findRequiredView returns a plain View with no cast, so bidSuccessView and
    // bidAcceptedInfoContainerView may be any view type in the layout.
    target.bidSuccessView = Utils.findRequiredView(source, R.id.bid_success_container, "field 'bidSuccessView'");
    target.bidAcceptBidUpToView = Utils.findRequiredViewAsType(source, R.id.bid_accept_bid_up_to_value, "field 'bidAcceptBidUpToView'", TextView.class);
    target.bidAcceptedAmountView = Utils.findRequiredViewAsType(source, R.id.bid_accepted_amount, "field 'bidAcceptedAmountView'", TextView.class);
    target.bidAcceptedInfoContainerView = Utils.findRequiredView(source, R.id.bid_accepted_amount_container, "field 'bidAcceptedInfoContainerView'");
    target.bidAcceptedIconView = Utils.findRequiredViewAsType(source, R.id.bid_accepted_icon, "field 'bidAcceptedIconView'", ImageView.class);
    target.bidAcceptedDescriptionView = Utils.findRequiredViewAsType(source, R.id.bid_accepted_description, "field 'bidAcceptedDescriptionView'", TextView.class);
  }

  @Override
  public void unbind() {
    NorroVoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw above instead of clearing the fields twice.
    // The eight fields are then released so the fragment no longer holds the views.
    this.target = null;

    target.recyclerView = null;
    target.listProgressBar = null;
    target.bidSuccessView = null;
    target.bidAcceptBidUpToView = null;
    target.bidAcceptedAmountView = null;
    target.bidAcceptedInfoContainerView = null;
    target.bidAcceptedIconView = null;
    target.bidAcceptedDescriptionView = null;
  }
}
