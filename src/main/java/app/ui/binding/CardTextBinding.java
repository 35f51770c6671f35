/*
 * Binds a CardView that contains three AppCompatTextViews, and provides an inflate() that builds
 * the layout and binds it in one step. bind() casts the root to CardView up front, then looks up
 * title, subtitle and value in that order, throwing for the first one missing. The root fills both
 * rootView and the public cardView field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardTextBinding implements ViewBinding {
   @NonNull
   public final CardView cardView;

   @NonNull
   public final AppCompatTextView subtitleText;

   @NonNull
   public final AppCompatTextView titleText;

   @NonNull
   public final AppCompatTextView valueText;

   @NonNull
   private final CardView rootView;

   private CardTextBinding(
      @NonNull CardView rootView,
      @NonNull CardView cardView,
      @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView valueText
   ) {
      this.rootView = rootView;
      this.cardView = cardView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.valueText = valueText;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static CardTextBinding bind(@NonNull View rootView) {
      // The cast comes first, so a root that is not a CardView throws ClassCastException before
      // any lookup.
      CardView cardView = (CardView) rootView;
      // Worked case: if the title is found and the subtitle is null, id already holds the
      // subtitle's id when the if fails, so the message names the subtitle.
      int id = 2131361816;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131361816);
      if (titleText != null) {
         id = 2131361817;
         AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131361817);
         if (subtitleText != null) {
            id = 2131361818;
            AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131361818);
            if (valueText != null) {
               return new CardTextBinding(cardView, cardView, titleText, subtitleText, valueText);
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static CardTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used only for layout params; the view is not attached here.
      View root = inflater.inflate(2131558428, parent, false);
      // When attachToParent is true, the view is added as the last child of parent before binding.
      // bind() does not depend on the view being attached.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @Override
   @NonNull
   public CardView getRoot() {
      return this.rootView;
   }
}
