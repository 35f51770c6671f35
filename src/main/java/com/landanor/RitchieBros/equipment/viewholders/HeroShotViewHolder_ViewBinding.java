/*
 * Wires four views of a hero shot item into the view holder's fields: the slide list, the
 * pagination row, the loading container and its logo. Unbind clears all four, so a discarded
 * holder no longer references the layout.
 */
package com.landanor.RitchieBros.equipment.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class HeroShotViewHolder_ViewBinding implements Unbinder {
  private HeroShotViewHolder target;

  public HeroShotViewHolder_ViewBinding(HeroShotViewHolder target, View source) {
    this.target = target;

    // Each id must exist in source with the listed type; otherwise construction fails, and the
    // error names the quoted field.
    target.slides = Utils.findRequiredViewAsType(source, R.id.iv_slides, "field 'slides'", RecyclerView.class);
    target.paginationContainer = Utils.findRequiredViewAsType(source, R.id.pagination_container, "field 'paginationContainer'", LinearLayout.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", RelativeLayout.class);
    target.loadingLogo = Utils.findRequiredViewAsType(source, R.id.loading_rb_logo, "field 'loadingLogo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    HeroShotViewHolder target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slides = null;
    target.paginationContainer = null;
    target.loadingContainer = null;
    target.loadingLogo = null;
  }
}
