/*
 * Binds a card layout with a required address block and an optional CardView child. The address
 * block's own fields are resolved by AccountAddressBinding.bind(). inflate() creates the layout
 * detached, optionally attaches it, then runs bind(), so every path to an instance goes through
 * the same lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountCardBinding implements ViewBinding {
   /**
    * Nested binding whose own bind() throws if any address field is missing, even though the
    * address container itself was found.
    */
   @NonNull
   public final AccountAddressBinding addressBinding;

   /**
    * Null when the layout has no child with the card id.
    */
   @Nullable
   public final CardView cardView;

   @NonNull
   private final View rootView;

   private AccountCardBinding(@NonNull View rootView, @NonNull AccountAddressBinding addressBinding, @Nullable CardView coverContainer) {
      this.rootView = rootView;
      this.addressBinding = addressBinding;
      this.cardView = coverContainer;
   }

   @NonNull
   public static AccountCardBinding bind(@NonNull View rootView) {
      // The address container is the only child whose absence is checked here, and its own id is
      // reported when it is missing.
      View addressView = ViewBindings.findChildViewById(rootView, 2131362915);
      if (addressView != null) {
         AccountAddressBinding addressBinding = AccountAddressBinding.bind(addressView);
         // The card is optional in this layout, so it is not checked for null.
         CardView cardView = (CardView)ViewBindings.findChildViewById(rootView, 2131363008);
         return new AccountCardBinding(rootView, addressBinding, cardView);
      } else {
         String resourceName = rootView.getResources().getResourceName(2131362915);
         throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
   }

   @NonNull
   public static AccountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater use parent for layout params without adding
      // the view; the explicit addView below does the attaching.
      View root = inflater.inflate(2131558728, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }
}
