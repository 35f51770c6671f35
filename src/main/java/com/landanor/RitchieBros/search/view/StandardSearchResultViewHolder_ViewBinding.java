/*
 * Top of the search result binding chain. The two superclass constructors bind the shared and
 * extended fields, then this class adds the shadow serial text. unbind clears it and hands off to
 * the extended binding, which in turn hands off to the base.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import com.landanor.RitchieBros.R;

public final class StandardSearchResultViewHolder_ViewBinding extends ExtendedSearchResultViewHolder_ViewBinding {
  /**
   * Kept separate from target3 and target in the superclasses.
   */
  private StandardSearchResultViewHolder target4;

  public StandardSearchResultViewHolder_ViewBinding(StandardSearchResultViewHolder target4, View source) {
    super(target4, source);

    this.target4 = target4;

    target4.shadowSerial = Utils.findRequiredViewAsType(source, R.id.itemserialshadow, "field 'shadowSerial'", TextView.class);
  }

  @Override
  public void unbind() {
    StandardSearchResultViewHolder target4 = this.target4;
    if (target4 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target4 = null;

    target4.shadowSerial = null;

    // Runs after shadowSerial is cleared, so every level's fields are nulled from top to bottom.
    super.unbind();
  }
}
