/*
 * Binder for RingFooterItem.RingViewHolder. The constructor finds the pin layout, the two pin
 * texts and the link text by id in the row view and assigns them to the holder, and unbind nulls
 * all four fields. The target reference is dropped on the first unbind, so a second unbind throws
 * instead of clearing twice.
 */
package com.landanor.RitchieBros.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

import butterknife.internal.Utils;

public class RingFooterItem$RingViewHolder_ViewBinding implements Unbinder {
  private RingFooterItem.RingViewHolder target;

  public RingFooterItem$RingViewHolder_ViewBinding(RingFooterItem.RingViewHolder target, View source) {
    this.target = target;

    // talPinLayout is a plain View, so it is looked up without a type cast.
    target.talPinLayout = Utils.findRequiredView(source, R.id.tal_pin_layout, "field 'talPinLayout'");
    target.pinText2 = Utils.findRequiredViewAsType(source, R.id.pin_text2, "field 'pinText2'", TextView.class);
    target.pinText3 = Utils.findRequiredViewAsType(source, R.id.pin_text3, "field 'pinText3'", TextView.class);
    target.talLink = Utils.findRequiredViewAsType(source, R.id.tal_link, "field 'talLink'", TextView.class);
  }

  @Override
  public void unbind() {
    RingFooterItem.RingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.talPinLayout = null;
    target.pinText2 = null;
    target.pinText3 = null;
    target.talLink = null;
  }
}
