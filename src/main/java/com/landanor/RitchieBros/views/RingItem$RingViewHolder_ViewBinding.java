/*
 * Connects a RingItem.RingViewHolder to its row layout. The constructor looks up each required
 * child view in the source view by id and stores it in the holder's fields. It also routes the cta
 * and view_ring_lots_button views to the holder's onCtaClick and onViewLotsClick through
 * debouncing click listeners. unbind undoes this once: it nulls the holder's fields and removes
 * both listeners. The two listener views are kept in this class's own fields because the holder
 * has no field for the lots button.
 */
package com.landanor.RitchieBros.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class RingItem$RingViewHolder_ViewBinding implements Unbinder {
  private RingItem.RingViewHolder target;

  /**
   * Kept so unbind can remove the click listener set on the cta view.
   */
  private View ctaView;

  /**
   * Kept so unbind can remove the click listener on the lots button, which is not stored on the
   * holder.
   */
  private View viewLotsView;

  public RingItem$RingViewHolder_ViewBinding(RingItem.RingViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ring_number, "field 'title'", TextView.class);
    target.range = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ring_range, "field 'range'", TextView.class);
    target.currentLot = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.current_lot, "field 'currentLot'", TextView.class);
    target.lotImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.lotImage, "field 'lotImage'", ImageView.class);
    target.priceView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.price_present, "field 'priceView'", TextView.class);
    target.choiceLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.choices_label, "field 'choiceLabel'", TextView.class);
    target.rootView = butterknife.internal.Utils.findRequiredView(source, R.id.item_ring, "field 'rootView'");
    target.header = butterknife.internal.Utils.findRequiredView(source, R.id.header, "field 'header'");
    // One lookup serves both the cta field and its click handler. The description names both, so a
    // missing view fails with a message saying which binding needed it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.cta, "field 'cta' and method 'onCtaClick'");
    target.cta = butterknife.internal.Utils.castView(view, R.id.cta, "field 'cta'", TextView.class);
    ctaView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCtaClick(p0);
      }
    });
    target.currentlySelling = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.currently_selling, "field 'currentlySelling'", TextView.class);
    // The lots button is needed only for its click handler, so it is held here and not assigned to
    // any holder field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.view_ring_lots_button, "method 'onViewLotsClick'");
    viewLotsView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewLotsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RingItem.RingViewHolder target = this.target;
    // target is cleared just below, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.range = null;
    target.currentLot = null;
    target.lotImage = null;
    target.priceView = null;
    target.choiceLabel = null;
    target.rootView = null;
    target.header = null;
    target.cta = null;
    target.currentlySelling = null;

    // Removing the listeners stops the views from calling back into the released holder.
    ctaView.setOnClickListener(null);
    ctaView = null;
    viewLotsView.setOnClickListener(null);
    viewLotsView = null;
  }
}
