/*
 * Binds the region fragment's apply bar, list, apply button and progress bar, and routes taps on
 * the apply button to the fragment's onClickApply. The button is kept in applyView so that unbind
 * can remove its listener. A second unbind throws.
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

public final class RegionFacetFragment_ViewBinding implements Unbinder {
  private RegionFacetFragment target;

  private View applyView;

  public RegionFacetFragment_ViewBinding(final RegionFacetFragment target, View source) {
    this.target = target;

    target.applyBar = Utils.findRequiredView(source, R.id.apply_bar, "field 'applyBar'");
    // The layout id recycler_view is stored in the field regionList here.
    target.regionList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'regionList'", RecyclerView.class);
    View view;
    // One lookup serves both the apply field and the click handler, so the view is found once and
    // then cast to AppCompatButton.
    view = Utils.findRequiredView(source, R.id.apply, "field 'apply' and method 'onClickApply'");
    target.apply = Utils.castView(view, R.id.apply, "field 'apply'", AppCompatButton.class);
    applyView = view;
    // DebouncingOnClickListener ignores taps that follow another too quickly, so rapid repeated
    // taps reach onClickApply once.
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
    RegionFacetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyBar = null;
    target.regionList = null;
    target.apply = null;
    target.applyProgress = null;

    // Removing the listener drops the anonymous class's reference to target, so the button no
    // longer holds the fragment.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
