/*
 * Connects a BiddingBarController to its inflated bar layout. The constructor fills three view
 * fields and attaches debounced click listeners to the back-arrow and exit views, which call
 * onBackArrowClick and onClick. unbind nulls the fields, removes both listeners and drops the
 * target, and it works only once.
 */
package com.landanor.RitchieBros.bidding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.BiddingBarView;

public class BiddingBarController_ViewBinding implements Unbinder {
  private BiddingBarController target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View backArrowView;

  private View exitView;

  public BiddingBarController_ViewBinding(final BiddingBarController target, View source) {
    this.target = target;

    View view;
    target.biddingBarView = Utils.findRequiredViewAsType(source, R.id.biddingBarPlaceholderView, "field 'biddingBarView'", BiddingBarView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.biddingCancelButton, "field 'cancelButton'", TextView.class);
    // The loading placeholder is looked up without a type cast, because the field is a plain View.
    target.loadingPlaceholder = Utils.findRequiredView(source, R.id.loadingRingsPlaceholder, "field 'loadingPlaceholder'");
    view = Utils.findRequiredView(source, R.id.biddingBackArrowIcon, "method 'onBackArrowClick'");
    backArrowView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a rapid
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackArrowClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.biddingExitView, "method 'onClick'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    BiddingBarController target = this.target;
    // The target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.biddingBarView = null;
    target.cancelButton = null;
    target.loadingPlaceholder = null;

    // The listeners are cleared before the references are dropped, so the views no longer hold the
    // controller through their click handlers.
    backArrowView.setOnClickListener(null);
    backArrowView = null;
    exitView.setOnClickListener(null);
    exitView = null;
  }
}
