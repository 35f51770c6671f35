/*
 * View binding for a header LinearLayout holding a card layout, a platinum layout and a nested
 * platinum card binding. bind checks the three ids in order, updating id before each lookup. The
 * first missing view is therefore the one named in the NullPointerException thrown after the
 * labelled block.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

/**
 * Binds the profile header: the card layout holding the platinum layout and its card.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final LinearLayout platinumLayout;

  @NonNull
  public final PlatinumCardBinding platinumCard;

  private HeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout,
      @NonNull LinearLayout platinumLayout, @NonNull PlatinumCardBinding platinumCard) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.platinumLayout = platinumLayout;
    this.platinumCard = platinumCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header_card_layout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.header_platinum_layout;
      LinearLayout platinumLayout = ViewBindings.findChildViewById(rootView, id);
      if (platinumLayout == null) {
        break missingId;
      }

      id = R.id.header_platinum_card;
      View platinumCard = ViewBindings.findChildViewById(rootView, id);
      if (platinumCard == null) {
        break missingId;
      }
      // PlatinumCardBinding.bind casts this view to CardView and requires its name text. A failure
      // there throws from that call, not from this block.
      PlatinumCardBinding binding_platinumCard = PlatinumCardBinding.bind(platinumCard);

      // The root is cast to LinearLayout without a check.
      return new HeaderBinding((LinearLayout) rootView, cardLayout, platinumLayout,
          binding_platinumCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
