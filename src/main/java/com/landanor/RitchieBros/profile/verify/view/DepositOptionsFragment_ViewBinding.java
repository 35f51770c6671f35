/*
 * Binds DepositOptionsFragment's learnMoreText TextView and learnMore Button from required ids and
 * nulls both on unbind. A missing id or wrong type throws at construction, and a second unbind
 * throws.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class DepositOptionsFragment_ViewBinding implements Unbinder {
  private DepositOptionsFragment target;

  public DepositOptionsFragment_ViewBinding(DepositOptionsFragment target, View source) {
    this.target = target;

    target.learnMoreText = Utils.findRequiredViewAsType(source, R.id.learnMoreText, "field 'learnMoreText'", TextView.class);
    target.learnMore = Utils.findRequiredViewAsType(source, R.id.learnMore, "field 'learnMore'", Button.class);
  }

  @Override
  public void unbind() {
    DepositOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the null check above catches any repeat call.
    this.target = null;

    target.learnMoreText = null;
    target.learnMore = null;
  }
}
