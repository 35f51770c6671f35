/*
 * Binds the bidding lot list fragment's view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor keeps the fragment as target and looks up each view
 * as required, so a missing id fails at bind time. Four lookups are also cast to their declared
 * types. unbind nulls target first, so a second call throws instead of clearing twice.
 */
package com.landanor.RitchieBros.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.landanor.RitchieBros.R;

public class BiddingLotListFragment_ViewBinding implements Unbinder {
  private BiddingLotListFragment target;

  public BiddingLotListFragment_ViewBinding(BiddingLotListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.infiniteProgress = Utils.findRequiredViewAsType(source, R.id.infinite_progress, "field 'infiniteProgress'", ProgressBar.class);
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.txt_search_lot, "field 'searchInputView'", SearchInputView.class);
    // searchLayout is looked up without a type, so it stays a plain View and any layout element
    // with that id fits.
    target.searchLayout = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout'");
  }

  @Override
  public void unbind() {
    BiddingLotListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind throws at the null check above.
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
    target.infiniteProgress = null;
    target.searchInputView = null;
    target.searchLayout = null;
  }
}
