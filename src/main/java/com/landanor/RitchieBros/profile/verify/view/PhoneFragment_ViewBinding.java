/*
 * Binds PhoneFragment's country background View and its country, area and number EditTexts, all
 * required, and nulls them on unbind.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class PhoneFragment_ViewBinding implements Unbinder {
  private PhoneFragment target;

  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    // countryBackground is bound untyped, so any view type with that id is accepted. The three
    // EditText lookups throw if their view has another class.
    target.countryBackground = Utils.findRequiredView(source, R.id.country_background, "field 'countryBackground'");
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", EditText.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", EditText.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryBackground = null;
    target.country = null;
    target.area = null;
    target.number = null;
  }
}
