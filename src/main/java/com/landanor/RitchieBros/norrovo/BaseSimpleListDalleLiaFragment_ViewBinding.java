/*
 * Binds the fragment's recyclerView field to the R.id.recycler view of an inflated layout and
 * clears it again on unbind. The lookup throws if that view is missing or is not a RecyclerView.
 */
package com.landanor.RitchieBros.norrovo;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class BaseSimpleListDalleLiaFragment_ViewBinding implements Unbinder {
  private BaseSimpleListDalleLiaFragment target;

  public BaseSimpleListDalleLiaFragment_ViewBinding(BaseSimpleListDalleLiaFragment target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseSimpleListDalleLiaFragment target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
