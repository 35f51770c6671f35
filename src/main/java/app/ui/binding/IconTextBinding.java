/*
 * Binds a LinearLayout row made of a title text, an icon and a subtitle text. inflate() creates
 * the layout detached, optionally attaches it to parent, and binds it. bind() checks the three
 * children in title, icon, subtitle order and casts the root only inside the constructor call,
 * after all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextBinding implements ViewBinding {
   @NonNull
   public final AppCompatImageView iconView;

   @NonNull
   public final TextView subtitleText;

   @NonNull
   public final TextView titleText;

   /**
    * The root stays typed as LinearLayout, so callers of getRoot() need no cast.
    */
   @NonNull
   private final LinearLayout rootView;

   private IconTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull AppCompatImageView iconView, @NonNull TextView subtitleText) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.iconView = iconView;
      this.subtitleText = subtitleText;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static IconTextBinding bind(@NonNull View rootView) {
      // Worked case: if title and icon are present and the subtitle is missing, id was set to the
      // subtitle's id just before its lookup, so the message names the subtitle.
      int id = 2131362802;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362802);
      if (titleText != null) {
         id = 2131362803;
         AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131362803);
         if (iconView != null) {
            id = 2131362804;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131362804);
            if (subtitleText != null) {
               // The cast is inline here, so a root that is not a LinearLayout throws
               // ClassCastException only once every child has been found.
               return new IconTextBinding((LinearLayout) rootView, titleText, iconView, subtitleText);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing parent with false lets the inflater compute layout params from parent without
      // adding the view.
      View root = inflater.inflate(2131558701, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
