/*
 * Binds SliderView's hamburger and outer layouts from the source view and clears them on unbind(),
 * which throws if called twice. Because both lookups are optional, a layout lacking either id
 * leaves that field null instead of failing, so SliderView code must tolerate nulls.
 */
package com.landanor.RitchieBros.widget;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class SliderView_ViewBinding implements Unbinder {
  private SliderView target;

  public SliderView_ViewBinding(SliderView target, View source) {
    this.target = target;

    // Both layouts are bound through Utils.findOptionalViewAsType, not Utils.findRequiredViewAsType as in the other bindings.
    target.hamburgerMenu = Utils.findOptionalViewAsType(source, R.id.hamburger, "field 'hamburgerMenu'", RelativeLayout.class);
    target.outerLayout = Utils.findOptionalViewAsType(source, R.id.outer_layout, "field 'outerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SliderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hamburgerMenu = null;
    target.outerLayout = null;
  }
}
