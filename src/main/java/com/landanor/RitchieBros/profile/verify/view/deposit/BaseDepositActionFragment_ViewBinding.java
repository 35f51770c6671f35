/*
 * Looks up the progress bar of a BaseDepositActionFragment in the given root view, stores it on
 * the fragment, and clears it on unbind. CreditCardDepositFragment_ViewBinding calls this
 * constructor first and this unbind last.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class BaseDepositActionFragment_ViewBinding implements Unbinder {
  private BaseDepositActionFragment target;

  public BaseDepositActionFragment_ViewBinding(BaseDepositActionFragment target, View source) {
    this.target = target;

    // ButterKnife's required lookup throws IllegalStateException naming "field 'progress'" if the
    // id is missing or the view there is not a ProgressBar.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    BaseDepositActionFragment target = this.target;
    // A second unbind, including one reached through a subclass, fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
