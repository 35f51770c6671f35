/*
 * Binds a LinearLayout row made of a label text and two plain divider views, storing the root as
 * both rootView and rowLayout. bind() checks the bottom divider, casts the root, then checks the
 * label and the second divider.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryRowBinding implements ViewBinding {
   /**
    * Typed as a plain View, so a view of any type with this id satisfies the lookup.
    */
   @NonNull
   public final View bottomDivider;

   @NonNull
   public final View dividerView;

   @NonNull
   public final LinearLayout rowLayout;

   @NonNull
   public final AppCompatTextView labelText;

   @NonNull
   private final LinearLayout rootView;

   private SummaryRowBinding(@NonNull LinearLayout rootView, @NonNull View bottomDivider, @NonNull LinearLayout rowLayout, @NonNull AppCompatTextView labelText, @NonNull View dividerView) {
      this.rootView = rootView;
      this.bottomDivider = bottomDivider;
      this.rowLayout = rowLayout;
      this.labelText = labelText;
      this.dividerView = dividerView;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static SummaryRowBinding bind(@NonNull View rootView) {
      // Worked case: if the divider is found and the label is missing, id already holds the
      // label's id, so the message names the label and the last divider is not searched.
      int id = 2131362063;
      View bottomDivider = ViewBindings.findChildViewById(rootView, 2131362063);
      if (bottomDivider != null) {
         // The cast runs only after the first divider is found, so a root of another type that has
         // that divider throws ClassCastException before the label check.
         LinearLayout rowLayout = (LinearLayout) rootView;
         id = 2131363124;
         AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363124);
         if (labelText != null) {
            id = 2131363246;
            View dividerView = ViewBindings.findChildViewById(rootView, 2131363246);
            if (dividerView != null) {
               // rowLayout is passed as both the root and the rowLayout field.
               return new SummaryRowBinding(rowLayout, bottomDivider, rowLayout, labelText, dividerView);
            }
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
