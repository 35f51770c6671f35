/*
 * bind requires a TextView with id platinum_name_text under the given view. When it is found, bind
 * builds the binding. Otherwise control leaves the labelled block and a NullPointerException names
 * the id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

/**
 * Binds the platinum card: a CardView root, also exposed as cardView, with the member's name.
 */
public final class PlatinumCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView nameText;

  private PlatinumCardBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatinumCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.platinum_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      // The cast happens only after the name text is found. A root that is not a CardView then
      // throws ClassCastException.
      CardView cardView = (CardView) rootView;
      // The same object is passed twice, so getRoot() and cardView return the identical reference.
      return new PlatinumCardBinding(cardView, cardView, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
