/*
 * Fills SubToolBar's filterContainer with the required LinearLayout lot_filter_container found
 * under the source view. unbind clears it once; a second call throws IllegalStateException because
 * target is already null.
 */
package com.landanor.RitchieBros.views;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class SubToolBar_ViewBinding implements Unbinder {
  private SubToolBar target;

  public SubToolBar_ViewBinding(SubToolBar target, View source) {
    this.target = target;

    target.filterContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lot_filter_container, "field 'filterContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubToolBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filterContainer = null;
  }
}
