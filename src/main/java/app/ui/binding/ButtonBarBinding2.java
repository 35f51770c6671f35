/*
 * Binds a RelativeLayout bar that holds two buttons, looking each one up under the given root and
 * exposing the root itself as containerLayout. No inflate method is defined, so callers must pass
 * an already inflated view to bind().
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding2 implements ViewBinding {
   /**
    * Same object as rootView.
    */
   @NonNull
   public final RelativeLayout containerLayout;

   @NonNull
   public final Button rightButton;

   @NonNull
   public final Button leftButton;

   @NonNull
   private final RelativeLayout rootView;

   private ButtonBarBinding2(@NonNull RelativeLayout rootView, @NonNull Button leftButton, @NonNull Button rightButton, @NonNull RelativeLayout containerLayout) {
      this.rootView = rootView;
      this.leftButton = leftButton;
      this.rightButton = rightButton;
      this.containerLayout = containerLayout;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static ButtonBarBinding2 bind(@NonNull View rootView) {
      // The left button is checked first, so if it is missing the exception names its id even when
      // the right button is also absent.
      int id = 2131363057;
      Button leftButton = (Button) ViewBindings.findChildViewById(rootView, 2131363057);
      if (leftButton != null) {
         id = 2131363249;
         Button rightButton = (Button) ViewBindings.findChildViewById(rootView, 2131363249);
         if (rightButton != null) {
            // The root is cast only after both buttons are found, so a non-RelativeLayout root
            // with missing buttons reports the missing view rather than a ClassCastException.
            RelativeLayout containerLayout = (RelativeLayout) rootView;
            return new ButtonBarBinding2(containerLayout, leftButton, rightButton, containerLayout);
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
