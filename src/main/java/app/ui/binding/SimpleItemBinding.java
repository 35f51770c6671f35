/*
 * Binds a LinearLayout row that holds a title text and an icon, storing the root as both rootView
 * and container. NestedItemBinding uses it for its nested header.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SimpleItemBinding implements ViewBinding {
   @NonNull
   public final LinearLayout container;

   @NonNull
   public final AppCompatTextView titleText;

   @NonNull
   public final AppCompatImageView iconView;

   @NonNull
   private final LinearLayout rootView;

   private SimpleItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText, @NonNull LinearLayout container, @NonNull AppCompatImageView iconView) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.container = container;
      this.iconView = iconView;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static SimpleItemBinding bind(@NonNull View rootView) {
      int id = 2131362905;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362905);
      if (titleText != null) {
         // The root cast precedes the icon lookup, so once the title is found, a non-LinearLayout
         // root fails with ClassCastException.
         LinearLayout container = (LinearLayout) rootView;
         // Here id is updated after the lookup rather than before it. The result is the same,
         // because the update at the end of the block runs only when the icon is null.
         AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363038);
         if (iconView != null) {
            return new SimpleItemBinding(container, titleText, container, iconView);
         }
         // Reached only when the icon is missing, so the throw names the icon's id; a missing
         // title skips this block and keeps the title's id.
         id = 2131363038;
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
