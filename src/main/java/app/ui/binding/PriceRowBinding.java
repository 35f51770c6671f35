/*
 * Binds a LinearLayout root to a price label, a price value, a nested row container and a note
 * text, all required. bind checks each id in order and throws a NullPointerException with the
 * resource name of the first one it does not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PriceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView note;

  private PriceRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView value, @NonNull LinearLayout row, @NonNull TextView note) {
    this.rootView = rootView;
    this.label = label;
    this.value = value;
    this.row = row;
    this.note = note;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.price_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.price_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // row is a child LinearLayout found by id, separate from the root returned by getRoot.
      id = R.id.price_row;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      // note uses a bare id without the price_ prefix of the other three lookups.
      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      return new PriceRowBinding((LinearLayout) rootView, label, value, row, note);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
