/*
 * Binds AddressFragment's accountAddressView to the required R.id.accountAddressView view and
 * nulls it on unbind. Binding fails if the view is absent or is not an AccountAddressView, and a
 * second unbind throws.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.profile.accounts.view.AccountAddressView;

public final class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    target.accountAddressView = Utils.findRequiredViewAsType(source, R.id.accountAddressView, "field 'accountAddressView'", AccountAddressView.class);
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the field, only the first unbind gets past the check above.
    this.target = null;

    target.accountAddressView = null;
  }
}
