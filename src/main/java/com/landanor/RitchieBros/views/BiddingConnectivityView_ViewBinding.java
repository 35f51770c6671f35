/*
 * Fills BiddingConnectivityView's four annotated fields from a source view through ButterKnife's
 * required-view lookups, and unbind nulls them once.
 */
package com.landanor.RitchieBros.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class BiddingConnectivityView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private BiddingConnectivityView target;

  public BiddingConnectivityView_ViewBinding(BiddingConnectivityView target, View source) {
    this.target = target;

    target.container = butterknife.internal.Utils.
            findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.connectivityProgressBar = butterknife.internal.Utils.
            findRequiredViewAsType(source, R.id.connectivity_progress_bar, "field 'connectivityProgressBar'", ProgressBar.class);
    target.connectivityStatus = butterknife.internal.Utils.
            findRequiredViewAsType(source, R.id.connectivity_status, "field 'connectivityStatus'", AppCompatTextView.class);
    // The untyped lookup fits connectivityMask, which is assigned as a plain View.
    target.connectivityMask = butterknife.internal.Utils.
            findRequiredView(source, R.id.connectivity_mask, "field 'connectivityMask'");
  }

  @Override
  public void unbind() {
    BiddingConnectivityView target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.container = null;
    target.connectivityProgressBar = null;
    target.connectivityStatus = null;
    target.connectivityMask = null;
  }
}
