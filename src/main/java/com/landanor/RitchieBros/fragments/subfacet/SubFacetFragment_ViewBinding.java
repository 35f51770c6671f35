/*
 * Binds the sub-facet fragment's apply bar, list, apply button and progress bar, and sends
 * apply-button taps to onClickApply. It uses the same layout ids as the region fragment, with
 * recycler_view stored as subList.
 */
package com.landanor.RitchieBros.fragments.subfacet;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class SubFacetFragment_ViewBinding implements Unbinder {
  private SubFacetFragment target;

  private View applyView;

  public SubFacetFragment_ViewBinding(final SubFacetFragment target, View source) {
    this.target = target;

    target.applyBar = Utils.findRequiredView(source, R.id.apply_bar, "field 'applyBar'");
    target.subList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'subList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onClickApply'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", AppCompatButton.class);
    // applyView holds the same button so that unbind can detach its listener after the target's
    // fields are nulled.
    applyView = view;
    // Taps pass through the debouncing listener, so a quick double tap calls onClickApply only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickApply();
      }
    });
    target.applyProgress = Utils.findRequiredViewAsType(source, R.id.apply_progress, "field 'applyProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SubFacetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyBar = null;
    target.subList = null;
    target.apply = null;
    target.applyProgress = null;

    // Clearing the listener here releases the inner class's captured target along with the button
    // reference.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
