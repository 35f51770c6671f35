/*
 * Binder for LotItem.LotViewHolder. The constructor finds eight required child views by id inside
 * the row view and assigns them to the holder's fields, casting each to its declared type. unbind
 * nulls all eight fields and drops the holder reference, so calling it a second time throws. The
 * holder's ButterKnife.bind call relies on this binder to fill its fields.
 */
package com.landanor.RitchieBros.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

import butterknife.internal.Utils;

public class LotItem$LotViewHolder_ViewBinding implements Unbinder {
  private LotItem.LotViewHolder target;

  public LotItem$LotViewHolder_ViewBinding(LotItem.LotViewHolder target, View source) {
    this.target = target;

    target.currentLot = Utils.findRequiredViewAsType(source, R.id.current_lot, "field 'currentLot'", TextView.class);
    target.currentLotNumber = Utils.findRequiredViewAsType(source, R.id.current_lot_number, "field 'currentLotNumber'", TextView.class);
    target.lotImage = Utils.findRequiredViewAsType(source, R.id.lot_image, "field 'lotImage'", ImageView.class);
    target.sellingStatusView = Utils.findRequiredViewAsType(source, R.id.selling_status_view, "field 'sellingStatusView'", TextView.class);
    target.coneView = Utils.findRequiredViewAsType(source, R.id.cone_view, "field 'coneView'", AppCompatImageView.class);
    // detailsButton is declared as a plain View, so no type cast is requested.
    target.detailsButton = Utils.findRequiredView(source, R.id.details_button, "field 'detailsButton'");
    target.lotMeterView = Utils.findRequiredViewAsType(source, R.id.lot_meter_view, "field 'lotMeterView'", TextView.class);
    target.lotSerialView = Utils.findRequiredViewAsType(source, R.id.lot_serial_view, "field 'lotSerialView'", TextView.class);
  }

  @Override
  public void unbind() {
    LotItem.LotViewHolder target = this.target;
    // The target reference is the only state here; its null value marks bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentLot = null;
    target.currentLotNumber = null;
    target.lotImage = null;
    target.sellingStatusView = null;
    target.coneView = null;
    target.detailsButton = null;
    target.lotMeterView = null;
    target.lotSerialView = null;
  }
}
