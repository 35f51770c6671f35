/*
 * Binds a holder's single title TextView when constructed and nulls it on unbind. Construction
 * throws if source has no view with id title or if that view is not a TextView. A repeated unbind
 * throws.
 */
package com.landanor.RitchieBros.fragments.subfacet;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class TitleViewHolder_ViewBinding implements Unbinder {
  private TitleViewHolder target;

  public TitleViewHolder_ViewBinding(TitleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
