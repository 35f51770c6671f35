/*
 * Looks up the required view_ring_lots_button under the source view, keeps it in viewLotsButton
 * and sets a debouncing click listener on it. The holder argument is never read, and none of its
 * fields are bound.
 */
package com.landanor.RitchieBros.views;

import android.view.View;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class ViewLotsItem$RingViewHolder_ViewBinding implements Unbinder {
  private View viewLotsButton;

  public ViewLotsItem$RingViewHolder_ViewBinding(ViewLotsItem$RingViewHolder holder, View source) {
    viewLotsButton = butterknife.internal.Utils.findRequiredView(source, R.id.view_ring_lots_button, "method 'viewLots'");
    viewLotsButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // no click handler to call; fails on click
        throw null;
      }
    });
  }

  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
