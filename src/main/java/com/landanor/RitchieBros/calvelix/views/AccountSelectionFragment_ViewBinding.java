/*
 * Binds the fragment's recycler view from the given root view when constructed, and nulls it in
 * unbind so the fragment no longer holds the view once unbound.
 */
package com.landanor.RitchieBros.calvelix.views;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class AccountSelectionFragment_ViewBinding implements Unbinder {
  private AccountSelectionFragment target;

  public AccountSelectionFragment_ViewBinding(AccountSelectionFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountSelectionFragment target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
