/*
 * Holds typed references to the address block's text fields so callers can fill them without
 * repeated view lookups. bind() is the only way to build an instance. It treats the passed view as
 * the AccountAddressView root and looks up ten TextView children in a fixed order, stopping at the
 * first one that is absent. Both rootView and addressView point at that same root object, and
 * getRoot() returns it. A missing child surfaces as a NullPointerException naming that child's
 * resource, never as a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.profile.accounts.view.AccountAddressView;

public final class AccountAddressBinding implements ViewBinding {
   /**
    * Same object as rootView, exposed publicly with the root's concrete type.
    */
   @NonNull
   public final AccountAddressView addressView;

   @NonNull
   public final TextView city;

   @NonNull
   public final TextView country;

   @NonNull
   public final TextView fax;

   @NonNull
   public final TextView line1;

   @NonNull
   public final TextView line2;

   @NonNull
   public final TextView notes;

   @NonNull
   public final TextView postalCode;

   @NonNull
   public final TextView region;

   /**
    * Backs getRoot(); set from the same cast view as addressView.
    */
   @NonNull
   private final AccountAddressView rootView;

   @NonNull
   public final TextView email;

   @NonNull
   public final TextView phone;

   /**
    * Private, so instances only come from bind(), which reaches this call only after every lookup
    * returned non-null.
    */
   private AccountAddressBinding(
      @NonNull AccountAddressView rootView,
      @NonNull AccountAddressView addressView,
      @NonNull TextView line1,
      @NonNull TextView line2,
      @NonNull TextView city,
      @NonNull TextView region,
      @NonNull TextView postalCode,
      @NonNull TextView country,
      @NonNull TextView phone,
      @NonNull TextView fax,
      @NonNull TextView email,
      @NonNull TextView notes
   ) {
      this.rootView = rootView;
      this.addressView = addressView;
      this.line1 = line1;
      this.line2 = line2;
      this.city = city;
      this.region = region;
      this.postalCode = postalCode;
      this.country = country;
      this.phone = phone;
      this.fax = fax;
      this.email = email;
      this.notes = notes;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static AccountAddressBinding bind(@NonNull View rootView) {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view error.
      AccountAddressView addressView = (AccountAddressView) rootView;
      // id always holds the id of the lookup about to run, and a failed check falls through with
      // it unchanged. For example, if line1 and line2 resolve but city is null, id still holds
      // city's id at the throw, and the remaining seven lookups are skipped.
      int id = 2131362919;
      TextView line1 = (TextView) ViewBindings.findChildViewById(rootView, 2131362919);
      if (line1 != null) {
         id = 2131362920;
         TextView line2 = (TextView) ViewBindings.findChildViewById(rootView, 2131362920);
         if (line2 != null) {
            id = 2131362921;
            TextView city = (TextView) ViewBindings.findChildViewById(rootView, 2131362921);
            if (city != null) {
               id = 2131362922;
               TextView region = (TextView) ViewBindings.findChildViewById(rootView, 2131362922);
               if (region != null) {
                  id = 2131362923;
                  TextView postalCode = (TextView) ViewBindings.findChildViewById(rootView, 2131362923);
                  if (postalCode != null) {
                     id = 2131362924;
                     TextView country = (TextView) ViewBindings.findChildViewById(rootView, 2131362924);
                     if (country != null) {
                        id = 2131362925;
                        TextView phone = (TextView) ViewBindings.findChildViewById(rootView, 2131362925);
                        if (phone != null) {
                           id = 2131362926;
                           TextView fax = (TextView) ViewBindings.findChildViewById(rootView, 2131362926);
                           if (fax != null) {
                              id = 2131362927;
                              TextView email = (TextView) ViewBindings.findChildViewById(rootView, 2131362927);
                              if (email != null) {
                                 id = 2131362928;
                                 TextView notes = (TextView) ViewBindings.findChildViewById(rootView, 2131362928);
                                 if (notes != null) {
                                    // The root is passed twice, filling both rootView and
                                    // addressView.
                                    return new AccountAddressBinding(addressView, addressView, line1, line2, city, region,
                                       postalCode, country, phone, fax, email, notes);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; getResourceName turns the numeric id into its
      // resource name for the message.
      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   @NonNull
   public AccountAddressView getRoot() {
      return this.rootView;
   }
}
