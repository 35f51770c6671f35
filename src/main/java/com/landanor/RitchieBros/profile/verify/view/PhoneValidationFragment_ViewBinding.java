/*
 * Binds PhoneValidationFragment's resend TextView, code title View and phoneCode EditText from
 * required ids, and nulls them on unbind.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class PhoneValidationFragment_ViewBinding implements Unbinder {
  private PhoneValidationFragment target;

  public PhoneValidationFragment_ViewBinding(PhoneValidationFragment target, View source) {
    this.target = target;

    // resend is read from R.id.phone_resend. A missing id or a view of another class throws
    // IllegalStateException naming the field.
    target.resend = Utils.findRequiredViewAsType(source, R.id.phone_resend, "field 'resend'", TextView.class);
    // The title is kept as a plain View, so its type in the layout is free.
    target.phoneCodeTitle = Utils.findRequiredView(source, R.id.phone_code_title, "field 'phoneCodeTitle'");
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.phone_code, "field 'phoneCode'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneValidationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resend = null;
    target.phoneCodeTitle = null;
    target.phoneCode = null;
  }
}
