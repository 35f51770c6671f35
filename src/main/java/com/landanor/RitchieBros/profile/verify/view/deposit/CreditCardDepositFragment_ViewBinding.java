/*
 * Extends the base deposit fragment binding. The superclass constructor binds the progress bar
 * first, then this class binds the bidding and deposit amount views, the scroll view and the apply
 * bar. unbind runs in reverse: it clears this level's four fields, then delegates to the base.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ScrollView;

import com.landanor.RitchieBros.R;

public final class CreditCardDepositFragment_ViewBinding extends BaseDepositActionFragment_ViewBinding {
  /**
   * Kept apart from the base class's private target, so each level holds and checks its own
   * reference.
   */
  private CreditCardDepositFragment target;

  public CreditCardDepositFragment_ViewBinding(CreditCardDepositFragment target, View source) {
    super(target, source);

    this.target = target;

    target.biddingAmountView = Utils.findRequiredViewAsType(source, R.id.deposit_bidding_view, "field 'biddingAmountView'", CreditCardBiddingAmountView.class);
    target.depositAmountView = Utils.findRequiredViewAsType(source, R.id.deposit_amount_view, "field 'depositAmountView'", CreditCardDepositAmountView.class);
    // The scroll view is the view with id R.id.main in the layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.main, "field 'scrollView'", ScrollView.class);
    // This is an untyped lookup, so applyBar accepts any View subclass.
    target.applyBar = Utils.findRequiredView(source, R.id.deposit_apply_bar, "field 'applyBar'");
  }

  @Override
  public void unbind() {
    CreditCardDepositFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.biddingAmountView = null;
    target.depositAmountView = null;
    target.scrollView = null;
    target.applyBar = null;

    // Called last, so the base clears the progress bar and runs its own double-unbind check after
    // this level is done.
    super.unbind();
  }
}
