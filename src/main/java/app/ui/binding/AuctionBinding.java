/*
 * Binds a LinearLayout root and its two required children, an AuctionView and a divider, into
 * final fields. bind checks each child id in turn and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.details.view.AuctionView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AuctionView auctionView;

  @NonNull
  public final View divider;

  private AuctionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull AuctionView auctionView, @NonNull View divider) {
    this.rootView = rootView;
    this.content = content;
    this.auctionView = auctionView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is not looked up: it is the root itself cast to LinearLayout, so content and
      // getRoot return the same view, and a root of another type throws ClassCastException here.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.auction_view;
      AuctionView auctionView = ViewBindings.findChildViewById(rootView, id);
      if (auctionView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new AuctionBinding((LinearLayout) rootView, content, auctionView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
