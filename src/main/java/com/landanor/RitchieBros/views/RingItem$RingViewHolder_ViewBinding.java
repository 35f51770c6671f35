package com.landanor.RitchieBros.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

/**
 * Looks up the holder's views in the item layout and wires the cta and view-lots clicks. unbind
 * reverses both.
 */
public class RingItem$RingViewHolder_ViewBinding implements Unbinder {
  private RingItem.RingViewHolder target;

  private View ctaView;

  private View viewLotsView;

  public RingItem$RingViewHolder_ViewBinding(RingItem.RingViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Z3.c_2.d(source, R.id.ring_number, "field 'title'", TextView.class);
    target.range = Z3.c_2.d(source, R.id.ring_range, "field 'range'", TextView.class);
    target.currentLot = Z3.c_2.d(source, R.id.current_lot, "field 'currentLot'", TextView.class);
    target.lotImage = Z3.c_2.d(source, R.id.lotImage, "field 'lotImage'", ImageView.class);
    target.priceView = Z3.c_2.d(source, R.id.price_present, "field 'priceView'", TextView.class);
    target.choiceLabel = Z3.c_2.d(source, R.id.choices_label, "field 'choiceLabel'", TextView.class);
    // rootView and header are fetched as plain Views, with no type check.
    target.rootView = Z3.c_2.c(source, R.id.item_ring, "field 'rootView'");
    target.header = Z3.c_2.c(source, R.id.header, "field 'header'");
    view = Z3.c_2.c(source, R.id.cta, "field 'cta' and method 'onCtaClick'");
    // The same cta view is both cast into the field and given the click listener.
    target.cta = Z3.c_2.a(view, R.id.cta, "field 'cta'", TextView.class);
    ctaView = view;
    view.setOnClickListener(new Z3.b_2() {
      @Override
      public void b(View p0) {
        target.onCtaClick(p0);
      }
    });
    target.currentlySelling = Z3.c_2.d(source, R.id.currently_selling, "field 'currentlySelling'", TextView.class);
    // view_ring_lots_button has no field. Only its reference is kept, so unbind can clear the
    // listener.
    view = Z3.c_2.c(source, R.id.view_ring_lots_button, "method 'onViewLotsClick'");
    viewLotsView = view;
    view.setOnClickListener(new Z3.b_2() {
      @Override
      public void b(View p0) {
        target.onViewLotsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RingItem.RingViewHolder target = this.target;
    // unbind may run only once; a second call throws.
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

    // Clearing the listeners stops the views from holding the holder.
    ctaView.setOnClickListener(null);
    ctaView = null;
    viewLotsView.setOnClickListener(null);
    viewLotsView = null;
  }
}
