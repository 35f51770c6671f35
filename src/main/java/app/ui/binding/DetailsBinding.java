/*
 * View binding for a LinearLayout that holds an info link TextView. bind looks up the link by id
 * under the given root and wraps both. If the link is absent, control breaks out of the labelled
 * block, and a NullPointerException naming the missing resource id is thrown.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Bound inside SectionBinding as section: the shipping info block with its help link.
 */
public final class DetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView infoLink;

  private DetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView infoLink) {
    this.rootView = rootView;
    this.infoLink = infoLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_link;
      TextView infoLink = ViewBindings.findChildViewById(rootView, id);
      if (infoLink == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new DetailsBinding((LinearLayout) rootView, infoLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
