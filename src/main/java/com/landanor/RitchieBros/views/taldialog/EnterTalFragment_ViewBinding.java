/*
 * Looks up the TAL dialog's views under a given root view and stores them on the fragment's
 * fields, then clears those fields again on unbind. The constructor does every lookup at once, so
 * a layout missing any required id fails when binding happens rather than on first use. The held
 * target reference marks the binding as still live, and unbind may run once per binding.
 */
package com.landanor.RitchieBros.views.taldialog;

import butterknife.internal.Utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class EnterTalFragment_ViewBinding implements Unbinder {
  private EnterTalFragment target;

  public EnterTalFragment_ViewBinding(EnterTalFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view found is not of the
    // given class; the quoted field name is used only in that error message.
    target.talInfoContainer = Utils.findRequiredViewAsType(source, R.id.tal_info_container, "field 'talInfoContainer'", ViewGroup.class);
    target.talInfoLotRange = Utils.findRequiredViewAsType(source, R.id.tal_info_lot_range, "field 'talInfoLotRange'", TextView.class);
    target.talInfo0 = Utils.findRequiredViewAsType(source, R.id.tal_info_0, "field 'talInfo0'", TextView.class);
    target.talInfo1 = Utils.findRequiredViewAsType(source, R.id.tal_info_1, "field 'talInfo1'", TextView.class);
    target.talButtonsContainer = Utils.findRequiredViewAsType(source, R.id.tal_buttons_container, "field 'talButtonsContainer'", ViewGroup.class);
    target.talEnterContainer = Utils.findRequiredViewAsType(source, R.id.enter_tal_button_container, "field 'talEnterContainer'", ViewGroup.class);
    // talCTADivider and close are the only optional fields.
    target.talCTADivider = Utils.findOptionalViewAsType(source, R.id.enter_tal_cta_divider, "field 'talCTADivider'", View.class);
    target.talGuestEnterContainer = Utils.findRequiredViewAsType(source, R.id.enter_tal_guest_button_container, "field 'talGuestEnterContainer'", ViewGroup.class);
    target.talEnterText = Utils.findRequiredViewAsType(source, R.id.enter_tal_button_text, "field 'talEnterText'", TextView.class);
    target.talEnterWithPin = Utils.findRequiredViewAsType(source, R.id.enter_tal_with_pin, "field 'talEnterWithPin'", TextView.class);
    target.close = Utils.findOptionalViewAsType(source, R.id.tal_close, "field 'close'", View.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EnterTalFragment target = this.target;
    // target doubles as the live flag: once it is cleared below, any second unbind call lands here
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment drop its references to the old view tree, so after
    // unbind each of these fields reads as null.
    target.talInfoContainer = null;
    target.talInfoLotRange = null;
    target.talInfo0 = null;
    target.talInfo1 = null;
    target.talButtonsContainer = null;
    target.talEnterContainer = null;
    target.talCTADivider = null;
    target.talGuestEnterContainer = null;
    target.talEnterText = null;
    target.talEnterWithPin = null;
    target.close = null;
    target.progressBar = null;
  }
}
