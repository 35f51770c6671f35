/*
 * Binds the single date text view of a watchlist title row to the holder's titleDate field and
 * clears it again on unbind; the lookup is required, so a layout without title_date fails when the
 * holder is bound.
 */
package com.landanor.RitchieBros.watchlist.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class WatchlistTitleViewHolder_ViewBinding implements Unbinder {
  private WatchlistTitleViewHolder target;

  public WatchlistTitleViewHolder_ViewBinding(WatchlistTitleViewHolder target, View source) {
    this.target = target;

    target.titleDate = Utils.findRequiredViewAsType(source, R.id.title_date, "field 'titleDate'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchlistTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleDate = null;
  }
}
