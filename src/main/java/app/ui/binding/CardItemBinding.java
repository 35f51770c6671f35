/*
 * Holds typed references to the views of one card-item layout: a LinearLayout root with a
 * CardView, a TextView and a FixedRatioRoundedImageView. inflate builds the tree and passes it to
 * bind. bind looks up each child by id and constructs the binding only if all are found; otherwise
 * it throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView text;

  @NonNull
  public final FixedRatioRoundedImageView photo;

  private CardItemBinding(@NonNull LinearLayout rootView, @NonNull CardView card,
      @NonNull LinearLayout container, @NonNull TextView text,
      @NonNull FixedRatioRoundedImageView photo) {
    this.rootView = rootView;
    this.card = card;
    this.container = container;
    this.text = text;
    this.photo = photo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and the inflated view
    // itself comes back; attaching happens below only when asked.
    View root = inflater.inflate(2131558504, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the failed one: if card
    // is found but text is missing, the message reports the text id.
    missingId: {
      id = 2131362099;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // container is the root itself, cast rather than looked up, so it is the same view that
      // getRoot() returns.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131362327;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = 2131362330;
      FixedRatioRoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      return new CardItemBinding((LinearLayout) rootView, card, container, text, photo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
