/*
 * Binds a LinearLayout item whose first child is itself bound by SimpleItemBinding, followed by a
 * title, a body layout and an icon. inflate() builds the layout detached, optionally attaches it,
 * and hands it to bind(). A failure inside the nested header surfaces from
 * SimpleItemBinding.bind() with the header's own child id, before this class checks its remaining
 * children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedItemBinding implements ViewBinding {
   @NonNull
   public final LinearLayout bodyLayout;

   @NonNull
   public final AppCompatImageView iconView;

   /**
    * Built from the child view at the header id; its fields form a separate layer from this
    * binding's own titleText and iconView.
    */
   @NonNull
   public final SimpleItemBinding headerBinding;

   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final AppCompatTextView titleText;

   private NestedItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull SimpleItemBinding headerBinding,
      @NonNull AppCompatTextView titleText,
      @NonNull LinearLayout bodyLayout,
      @NonNull AppCompatImageView iconView
   ) {
      this.rootView = rootView;
      this.headerBinding = headerBinding;
      this.titleText = titleText;
      this.bodyLayout = bodyLayout;
      this.iconView = iconView;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static NestedItemBinding bind(@NonNull View rootView) {
      // Worked case: if the header and title are found and the body is missing, id was set to the
      // body's id, so the message names the body and the icon is never looked up.
      int id = 2131362533;
      View headerView = ViewBindings.findChildViewById(rootView, 2131362533);
      if (headerView != null) {
         // Bound immediately, so the nested binding's own checks run before the title lookup.
         SimpleItemBinding headerBinding = SimpleItemBinding.bind(headerView);
         id = 2131362913;
         AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362913);
         if (titleText != null) {
            id = 2131363294;
            LinearLayout bodyLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363294);
            if (bodyLayout != null) {
               id = 2131363295;
               AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131363295);
               if (iconView != null) {
                  // The root cast is inline and runs only after all four lookups succeed.
                  return new NestedItemBinding((LinearLayout) rootView, headerBinding, titleText, bodyLayout, iconView);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static NestedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching the view; attachment is done explicitly below when
      // requested.
      View root = inflater.inflate(2131558601, parent, false);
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
