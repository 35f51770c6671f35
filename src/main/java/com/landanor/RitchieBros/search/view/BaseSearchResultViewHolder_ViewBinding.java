/*
 * Binds the six views shared by search result rows onto a BaseSearchResultViewHolder: name, lot
 * number, meter, serial, watching icon and location. The class is not final, and
 * ExtendedSearchResultViewHolder_ViewBinding calls this constructor first and this unbind last,
 * after clearing its own fields.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class BaseSearchResultViewHolder_ViewBinding implements Unbinder {
    private BaseSearchResultViewHolder target;

    public BaseSearchResultViewHolder_ViewBinding(BaseSearchResultViewHolder target, View source) {
        this.target = target;

        target.itemName = Utils.findRequiredViewAsType(source, R.id.itemname, "field 'itemName'", TextView.class);
        target.itemLotNumber = Utils.findRequiredViewAsType(source, R.id.itemlotnumber, "field 'itemLotNumber'", TextView.class);
        target.itemMeter = Utils.findRequiredViewAsType(source, R.id.itemmeter, "field 'itemMeter'", TextView.class);
        target.itemSerial = Utils.findRequiredViewAsType(source, R.id.itemserial, "field 'itemSerial'", TextView.class);
        // The watching icon is found at R.id.searchresultswatching and must be an ImageView.
        target.watching = Utils.findRequiredViewAsType(source, R.id.searchresultswatching, "field 'watching'", ImageView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.itemlocation, "field 'location'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseSearchResultViewHolder target = this.target;
        // This check is also reached through each subclass's unbind, since they delegate here at
        // the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemName = null;
        target.itemLotNumber = null;
        target.itemMeter = null;
        target.itemSerial = null;
        target.watching = null;
        target.location = null;
    }
}
