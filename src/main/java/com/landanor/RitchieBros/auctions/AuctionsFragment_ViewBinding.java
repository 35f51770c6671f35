/*
 * Binds the four views the fragment reads by id: the constructor looks each one up in the given
 * root and assigns it to the matching field, and unbind sets those fields back to null.
 */
package com.landanor.RitchieBros.auctions;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class AuctionsFragment_ViewBinding implements Unbinder {
  private AuctionsFragment target;

  /**
   * Each lookup throws if the id is missing from source or its view has another type, so the
   * layout must contain all four.
   */
  public AuctionsFragment_ViewBinding(AuctionsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.auctionListContainer = Utils.findRequiredViewAsType(source, R.id.auctionListContainer, "field 'auctionListContainer'", ViewGroup.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuctionsFragment target = this.target;
    // Bindings can be cleared once; a second unbind finds target already null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.auctionListContainer = null;
    target.progressBar = null;
  }
}
