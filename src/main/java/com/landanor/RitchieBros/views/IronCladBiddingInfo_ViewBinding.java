/*
 * Binder for IronCladBiddingInfo. The constructor finds the logo and text children by id inside
 * source and stores them in the target's fields, and unbind clears those fields. Unbinding works
 * once; the target reference is dropped on the first call, so a second call throws.
 */
package com.landanor.RitchieBros.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

import butterknife.internal.Utils;

public class IronCladBiddingInfo_ViewBinding implements Unbinder {
  private IronCladBiddingInfo target;

  public IronCladBiddingInfo_ViewBinding(IronCladBiddingInfo target, View source) {
    this.target = target;

    target.ironCladInfoLogo = Utils.findRequiredViewAsType(source, R.id.gut_check_logo, "field 'ironCladInfoLogo'", AppCompatImageView.class);
    target.ironCladInfoText = Utils.findRequiredViewAsType(source, R.id.gut_check_text, "field 'ironCladInfoText'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    IronCladBiddingInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ironCladInfoLogo = null;
    target.ironCladInfoText = null;
  }
}
