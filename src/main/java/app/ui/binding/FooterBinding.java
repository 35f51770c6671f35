/*
 * View binding for a footer LinearLayout holding a no-account layout, a nested illustration
 * binding and two buttons. bind looks up each child by id in a fixed order, setting id before each
 * lookup. The first missing view breaks out of the labelled block, and its resource name goes into
 * the NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

/**
 * Binds the profile footer shown to a user without bidder accounts: the illustration and the
 * activate-bidding and help buttons.
 */
public final class FooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noAccountLayout;

  @NonNull
  public final IllustrationBinding illustration;

  @NonNull
  public final Button activateBiddingButton;

  @NonNull
  public final Button helpButton;

  private FooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noAccountLayout,
      @NonNull IllustrationBinding illustration, @NonNull Button activateBiddingButton,
      @NonNull Button helpButton) {
    this.rootView = rootView;
    this.noAccountLayout = noAccountLayout;
    this.illustration = illustration;
    this.activateBiddingButton = activateBiddingButton;
    this.helpButton = helpButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer_no_account_layout;
      LinearLayout noAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (noAccountLayout == null) {
        break missingId;
      }

      id = R.id.footer_illustration;
      // Looked up as a plain View, since only the nested binding built from it is kept.
      View illustration = ViewBindings.findChildViewById(rootView, id);
      if (illustration == null) {
        break missingId;
      }
      // The nested bind runs before the buttons are checked. A missing illustration_image, or a
      // view here that is not a FrameLayout, throws from this call rather than through the
      // labelled block.
      IllustrationBinding binding_illustration = IllustrationBinding.bind(illustration);

      id = R.id.footer_activate_bidding_button;
      Button activateBiddingButton = ViewBindings.findChildViewById(rootView, id);
      if (activateBiddingButton == null) {
        break missingId;
      }

      id = R.id.footer_help_button;
      Button helpButton = ViewBindings.findChildViewById(rootView, id);
      if (helpButton == null) {
        break missingId;
      }

      return new FooterBinding((LinearLayout) rootView, noAccountLayout, binding_illustration,
          activateBiddingButton, helpButton);
    }
    // getResourceName turns the id that failed into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
