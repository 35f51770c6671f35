/*
 * Takes a placemark holder and a source view. The constructor looks up the required TextView with
 * id textView, and unbind throws IllegalStateException on every call.
 */
package com.landanor.RitchieBros.map;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class PlacemarkListItem$ViewHolder_ViewBinding implements Unbinder {
  public PlacemarkListItem$ViewHolder_ViewBinding(PlacemarkListItem$ViewHolder target, View source) {

    TextView textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // always fails: the holder has no field to bind the view to
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
