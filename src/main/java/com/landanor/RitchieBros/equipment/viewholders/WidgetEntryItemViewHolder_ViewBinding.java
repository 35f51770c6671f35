/*
 * Attaches a widget entry's tag line, image and card views to the view holder's fields, and unbind
 * sets those fields back to null.
 */
package com.landanor.RitchieBros.equipment.viewholders;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public final class WidgetEntryItemViewHolder_ViewBinding implements Unbinder {
  private WidgetEntryItemViewHolder target;

  public WidgetEntryItemViewHolder_ViewBinding(WidgetEntryItemViewHolder target, View source) {
    this.target = target;

    target.tagLine = Utils.findRequiredViewAsType(source, R.id.tag_line, "field 'tagLine'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.widget_image, "field 'image'", FixedRatioRoundedImageView.class);
    // The same cv_auction_root id also names the card in the upcoming auction item binding.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_auction_root, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    WidgetEntryItemViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagLine = null;
    target.image = null;
    target.cardView = null;
  }
}
