/*
 * Binds a RelativeLayout screen with three buttons, a content frame, a recycler list and a header
 * wrapped by ContainerBinding. bind() resolves six children in a fixed order, building the header
 * binding as soon as its view is found. It casts the root last so the root can fill both rootView
 * and containerLayout. A missing child aborts with a NullPointerException naming it, and no
 * partial binding is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
   @NonNull
   public final Button primaryButton;

   @NonNull
   public final RelativeLayout containerLayout;

   @NonNull
   public final Button actionButton;

   @NonNull
   public final Button secondaryButton;

   @NonNull
   public final FrameLayout contentFrame;

   /**
    * Wraps the header view found by id; ContainerBinding.bind() needs that view to be a
    * LinearLayout, or the cast throws ClassCastException.
    */
   @NonNull
   public final ContainerBinding headerBinding;

   @NonNull
   public final RecyclerView recyclerList;

   @NonNull
   private final RelativeLayout rootView;

   private ListScreenBinding(
      @NonNull RelativeLayout rootView,
      @NonNull Button primaryButton,
      @NonNull Button actionButton,
      @NonNull FrameLayout contentFrame,
      @NonNull ContainerBinding headerBinding,
      @NonNull Button secondaryButton,
      @NonNull RecyclerView recyclerList,
      @NonNull RelativeLayout containerLayout
   ) {
      this.rootView = rootView;
      this.primaryButton = primaryButton;
      this.actionButton = actionButton;
      this.contentFrame = contentFrame;
      this.headerBinding = headerBinding;
      this.secondaryButton = secondaryButton;
      this.recyclerList = recyclerList;
      this.containerLayout = containerLayout;
   }

   // Looks up every child view; the id of the first missing one is reported in the exception.
   @NonNull
   public static ListScreenBinding bind(@NonNull View rootView) {
      // id holds the id of the pending lookup. For example, if the frame is present but the header
      // view is missing, the throw names the header's id and neither the secondary button nor the
      // list is searched.
      int id = 2131362289;
      Button primaryButton = (Button) ViewBindings.findChildViewById(rootView, 2131362289);
      if (primaryButton != null) {
         id = 2131362777;
         Button actionButton = (Button) ViewBindings.findChildViewById(rootView, 2131362777);
         if (actionButton != null) {
            id = 2131362778;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131362778);
            if (contentFrame != null) {
               id = 2131362831;
               View headerView = ViewBindings.findChildViewById(rootView, 2131362831);
               if (headerView != null) {
                  // The header is bound before the remaining lookups, so a header of the wrong
                  // type fails here even if later children are also missing.
                  ContainerBinding headerBinding = ContainerBinding.bind(headerView);
                  id = 2131363058;
                  Button secondaryButton = (Button) ViewBindings.findChildViewById(rootView, 2131363058);
                  if (secondaryButton != null) {
                     id = 2131363064;
                     RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131363064);
                     if (recyclerList != null) {
                        // The cast runs only after every child is found, so missing children are
                        // reported ahead of a root type mismatch.
                        RelativeLayout containerLayout = (RelativeLayout) rootView;
                        return new ListScreenBinding(containerLayout, primaryButton, actionButton, contentFrame, headerBinding,
                           secondaryButton, recyclerList, containerLayout);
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
   public RelativeLayout getRoot() {
      return this.rootView;
   }
}
