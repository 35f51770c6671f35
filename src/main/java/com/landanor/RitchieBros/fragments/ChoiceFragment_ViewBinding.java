/*
 * Fills ChoiceFragment's recyclerView from the view with id choices under the source view, and
 * nulls it on unbind. A second unbind throws IllegalStateException because target is already null.
 */
package com.landanor.RitchieBros.fragments;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class ChoiceFragment_ViewBinding implements Unbinder {
  private ChoiceFragment target;

  public ChoiceFragment_ViewBinding(ChoiceFragment target, View source) {
    this.target = target;

    // The view must exist and be a RecyclerView, or binding fails here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.choices, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
