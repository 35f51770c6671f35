/*
 * Binds a profile section rooted in a LinearLayout, holding an account container, a title, a
 * subtitle, an avatar, a footer, an account view, label and value texts, and a nested details
 * binding built by AccountDeleteBinding.bind(). bind() checks nine children in a fixed order and
 * casts the root partway through, after the avatar lookup succeeds. The cast root fills both
 * rootView and actionRow. No inflate() is defined.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView;

public final class ProfileContentBinding implements ViewBinding {
   @NonNull
   public final LinearLayout accountContainer;

   /**
    * Same object as rootView, not a separate child.
    */
   @NonNull
   public final LinearLayout actionRow;

   @NonNull
   public final ProfileAccountView accountView;

   /**
    * Built from the child view at the details id as soon as that view is located.
    */
   @NonNull
   public final AccountDeleteBinding detailsBinding;

   @NonNull
   public final LinearLayout footer;

   @NonNull
   public final TextView label;

   @NonNull
   public final TextView subtitle;

   @NonNull
   public final TextView title;

   @NonNull
   public final ImageView avatar;

   @NonNull
   public final TextView value;

   @NonNull
   private final LinearLayout rootView;

   /**
    * Private; only bind() constructs an instance, and only after every child is non-null.
    */
   private ProfileContentBinding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout accountContainer,
      @NonNull TextView title,
      @NonNull AccountDeleteBinding detailsBinding,
      @NonNull TextView subtitle,
      @NonNull ImageView avatar,
      @NonNull LinearLayout actionRow,
      @NonNull LinearLayout footer,
      @NonNull ProfileAccountView accountView,
      @NonNull TextView label,
      @NonNull TextView value
   ) {
      this.rootView = rootView;
      this.accountContainer = accountContainer;
      this.title = title;
      this.detailsBinding = detailsBinding;
      this.subtitle = subtitle;
      this.avatar = avatar;
      this.actionRow = actionRow;
      this.footer = footer;
      this.accountView = accountView;
      this.label = label;
      this.value = value;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static ProfileContentBinding bind(@NonNull View rootView) {
      // id holds the id of the pending lookup at each step. For example, if everything up to the
      // avatar is present but the footer is missing, the throw names the footer's id.
      int id = 2131361857;
      LinearLayout accountContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131361857);
      if (accountContainer != null) {
         id = 2131361858;
         TextView title = (TextView) ViewBindings.findChildViewById(rootView, 2131361858);
         if (title != null) {
            id = 2131361860;
            View detailsView = ViewBindings.findChildViewById(rootView, 2131361860);
            if (detailsView != null) {
               // The nested bind runs before the subtitle lookup, so any failure inside it is
               // raised first.
               AccountDeleteBinding detailsBinding = AccountDeleteBinding.bind(detailsView);
               id = 2131361862;
               TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, 2131361862);
               if (subtitle != null) {
                  id = 2131361870;
                  ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, 2131361870);
                  if (avatar != null) {
                     // The cast happens after the avatar is found but before the footer lookup. A
                     // root of another type with the first five children present therefore throws
                     // ClassCastException rather than a missing-view error.
                     LinearLayout actionRow = (LinearLayout) rootView;
                     id = 2131362552;
                     LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131362552);
                     if (footer != null) {
                        id = 2131362917;
                        ProfileAccountView accountView = (ProfileAccountView) ViewBindings.findChildViewById(rootView, 2131362917);
                        if (accountView != null) {
                           id = 2131362923;
                           TextView label = (TextView) ViewBindings.findChildViewById(rootView, 2131362923);
                           if (label != null) {
                              id = 2131362924;
                              TextView value = (TextView) ViewBindings.findChildViewById(rootView, 2131362924);
                              if (value != null) {
                                 // The cast root is passed twice, as rootView and as actionRow.
                                 return new ProfileContentBinding(actionRow, accountContainer, title, detailsBinding, subtitle, avatar,
                                    actionRow, footer, accountView, label, value);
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

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }
}
