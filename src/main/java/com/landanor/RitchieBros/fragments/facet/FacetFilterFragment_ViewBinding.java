/*
 * Binds five views from a fragment's layout to its fields by id, and clears them again on unbind.
 * The constructor fails on the first id that is missing from source. Once target is cleared, a
 * second unbind call throws.
 */
package com.landanor.RitchieBros.fragments.facet;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class FacetFilterFragment_ViewBinding implements Unbinder {
  private FacetFilterFragment target;

  public FacetFilterFragment_ViewBinding(FacetFilterFragment target, View source) {
    this.target = target;

    // The AsType lookups also check the view's class and throw if the element has another type.
    // applyBar and emptyView are stored as plain View with no cast.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.applyBar = Utils.findRequiredView(source, R.id.apply_bar, "field 'applyBar'");
    target.emptyView = Utils.findRequiredView(source, R.id.empty_list_view, "field 'emptyView'");
    target.apply = Utils.findRequiredViewAsType(source, R.id.apply, "field 'apply'", AppCompatButton.class);
    target.applyProgress = Utils.findRequiredViewAsType(source, R.id.apply_progress, "field 'applyProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FacetFilterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.recyclerView = null;
    target.applyBar = null;
    target.emptyView = null;
    target.apply = null;
    target.applyProgress = null;
  }
}
