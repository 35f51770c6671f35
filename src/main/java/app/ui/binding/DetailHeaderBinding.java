/*
 * Binds a header made of a name, a rating, an image, a header layout, a pager and four text
 * fields. Unlike the other bindings here, inflate() requires a parent, inflates the layout
 * directly into it and binds against that parent, so getRoot() returns the parent rather than a
 * view created from the layout. bind() performs nine lookups in a fixed order and keeps the root
 * as a plain View without casting it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.landanor.RitchieBros.details.view.RatingView;

public final class DetailHeaderBinding implements ViewBinding {
   @NonNull
   public final ImageView imageView;

   @NonNull
   public final TextView dateText;

   @NonNull
   public final TextView detailText;

   @NonNull
   public final AppCompatTextView priceText;

   @NonNull
   public final AppCompatTextView nameText;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final ViewPager2 pager;

   @NonNull
   public final RelativeLayout headerLayout;

   @NonNull
   public final RatingView ratingView;

   /**
    * Kept as View because bind() does no cast; after inflate() this is the parent ViewGroup.
    */
   @NonNull
   private final View rootView;

   private DetailHeaderBinding(
      @NonNull View rootView,
      @NonNull AppCompatTextView nameText,
      @NonNull RatingView ratingView,
      @NonNull ImageView imageView,
      @NonNull RelativeLayout headerLayout,
      @NonNull ViewPager2 pager,
      @NonNull TextView statusText,
      @NonNull AppCompatTextView priceText,
      @NonNull TextView dateText,
      @NonNull TextView detailText
   ) {
      this.rootView = rootView;
      this.nameText = nameText;
      this.ratingView = ratingView;
      this.imageView = imageView;
      this.headerLayout = headerLayout;
      this.pager = pager;
      this.statusText = statusText;
      this.priceText = priceText;
      this.dateText = dateText;
      this.detailText = detailText;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static DetailHeaderBinding bind(@NonNull View rootView) {
      // Nine lookups run in sequence, and id tracks the pending one so the throw names the first
      // missing child. For example, a null pager leaves id at the pager's id and skips the last
      // four lookups.
      int id = 2131362254;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131362254);
      if (nameText != null) {
         id = 2131362333;
         RatingView ratingView = (RatingView) ViewBindings.findChildViewById(rootView, 2131362333);
         if (ratingView != null) {
            id = 2131362466;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362466);
            if (imageView != null) {
               id = 2131362478;
               RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131362478);
               if (headerLayout != null) {
                  id = 2131362609;
                  ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, 2131362609);
                  if (pager != null) {
                     id = 2131362792;
                     TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, 2131362792);
                     if (statusText != null) {
                        id = 2131363123;
                        AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131363123);
                        if (priceText != null) {
                           id = 2131363213;
                           TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, 2131363213);
                           if (dateText != null) {
                              id = 2131363247;
                              TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, 2131363247);
                              if (detailText != null) {
                                 return new DetailHeaderBinding(rootView, nameText, ratingView, imageView, headerLayout, pager,
                                    statusText, priceText, dateText, detailText);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @NonNull
   public static DetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      // The null check fails with a NullPointerException naming the parameter before the inflater
      // is used.
      if (parent != null) {
         // The two-argument inflate attaches the inflated views to parent, so the following bind()
         // finds them under parent.
         inflater.inflate(2131558725, parent);
         // The lookups search all of parent's children in order, so if parent already held a view
         // with one of these ids, the first match wins.
         return bind(parent);
      } else {
         throw new NullPointerException("parent");
      }
   }

   @Override
   @NonNull
   public View getRoot() {
      return this.rootView;
   }
}
