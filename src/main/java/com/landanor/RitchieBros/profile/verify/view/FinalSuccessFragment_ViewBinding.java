/*
 * Binds a ProfileAccountView, a success TextView and a plain contactCustomerService View into
 * FinalSuccessFragment, and releases them on unbind.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView;

public final class FinalSuccessFragment_ViewBinding implements Unbinder {
  private FinalSuccessFragment target;

  public FinalSuccessFragment_ViewBinding(FinalSuccessFragment target, View source) {
    this.target = target;

    // All three views are required. Construction throws IllegalStateException naming the field if
    // an id is missing or, for the two typed lookups, if the view has another class.
    target.profileAccountView = Utils.findRequiredViewAsType(source, R.id.profileAccountView, "field 'profileAccountView'", ProfileAccountView.class);
    target.successDesc = Utils.findRequiredViewAsType(source, R.id.successDesc, "field 'successDesc'", TextView.class);
    // Only the View is bound here; this binding sets no click listener on it.
    target.contactCustomerService = Utils.findRequiredView(source, R.id.contactCustomerService, "field 'contactCustomerService'");
  }

  @Override
  public void unbind() {
    FinalSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileAccountView = null;
    target.successDesc = null;
    target.contactCustomerService = null;
  }
}
