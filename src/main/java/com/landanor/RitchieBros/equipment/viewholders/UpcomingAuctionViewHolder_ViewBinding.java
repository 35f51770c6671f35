/*
 * Binds the auction list and a view-all control to the view holder. Taps on the control reach
 * onClickViewAll through a debouncing listener, and unbind removes that listener and drops both
 * references.
 */
package com.landanor.RitchieBros.equipment.viewholders;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class UpcomingAuctionViewHolder_ViewBinding implements Unbinder {
  private UpcomingAuctionViewHolder target;

  /**
   * Kept so unbind can detach the click listener that the constructor set.
   */
  private View viewAllView;

  public UpcomingAuctionViewHolder_ViewBinding(final UpcomingAuctionViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.auction_recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.view_all, "method 'onClickViewAll'");
    viewAllView = view;
    // The debouncing listener drops rapid repeated taps, so a quick burst of taps calls
    // onClickViewAll once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewAll();
      }
    });
  }

  @Override
  public void unbind() {
    UpcomingAuctionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    viewAllView.setOnClickListener(null);
    viewAllView = null;
  }
}
