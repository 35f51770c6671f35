/*
 * Binds a LinearLayout root that contains a FrameLayout and a nested image card, whose fields are
 * resolved by ImageCardBinding.bind(). The root is cast first and stored as both rootView and
 * contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FramedCardBinding implements ViewBinding {
   @NonNull
   public final FrameLayout frameContainer;

   /**
    * Built from the found card view. A missing child inside the card throws from
    * ImageCardBinding.bind() with that child's id, not from this class.
    */
   @NonNull
   public final ImageCardBinding cardBinding;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   private final LinearLayout rootView;

   private FramedCardBinding(
      @NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameContainer, @NonNull ImageCardBinding cardBinding
   ) {
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.frameContainer = frameContainer;
      this.cardBinding = cardBinding;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static FramedCardBinding bind(@NonNull View rootView) {
      // The cast precedes the lookups, so a root of the wrong type fails before any id is checked.
      LinearLayout contentLayout = (LinearLayout) rootView;
      int id = 2131362872;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362872);
      if (frameContainer != null) {
         id = 2131362873;
         // Fetched as a plain View because only the nested binding needs its concrete type.
         View cardView = ViewBindings.findChildViewById(rootView, 2131362873);
         if (cardView != null) {
            ImageCardBinding cardBinding = ImageCardBinding.bind(cardView);
            return new FramedCardBinding(contentLayout, contentLayout, frameContainer, cardBinding);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
