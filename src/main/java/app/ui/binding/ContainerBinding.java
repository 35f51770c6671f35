/*
 * Wraps a LinearLayout root that has no child lookups; bind() only null-checks and casts it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
   /**
    * Same object as rootView.
    */
   @NonNull
   public final LinearLayout container;

   @NonNull
   private final LinearLayout rootView;

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   private ContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container) {
      this.rootView = rootView;
      this.container = container;
   }

   @NonNull
   public static ContainerBinding bind(@NonNull View rootView) {
      // Casting null would succeed and yield a binding with a null root, so this check instead
      // fails with a NullPointerException naming the parameter.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      } else {
         LinearLayout layout = (LinearLayout)rootView;
         return new ContainerBinding(layout, layout);
      }
   }
}
