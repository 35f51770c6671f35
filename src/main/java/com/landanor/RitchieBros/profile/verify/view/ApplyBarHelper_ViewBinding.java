/*
 * Binds the required next Button and loading ProgressBar of an ApplyBarHelper and releases them on
 * unbind.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

/**
 * Not final: DalleLiaApplyBarHelper_ViewBinding extends it and calls this unbind last.
 */
public class ApplyBarHelper_ViewBinding implements Unbinder {
  /**
   * The field is private, so a subclass binding keeps its own target reference and relies on this
   * unbind to clear next and loading.
   */
  private ApplyBarHelper target;

  public ApplyBarHelper_ViewBinding(ApplyBarHelper target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the field named in the message.
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ApplyBarHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.next = null;
    target.loading = null;
  }
}
