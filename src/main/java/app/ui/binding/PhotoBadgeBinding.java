/*
 * Binds a RelativeLayout holding a FixedRatioRoundedImageView photo, an ImageView icon and a
 * TextView label to typed fields. inflate builds the tree and hands it to bind, which looks up
 * photo, icon and label by id in that order. The binding is constructed only when all three exist;
 * otherwise bind throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.views.FixedRatioRoundedImageView;

public final class PhotoBadgeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FixedRatioRoundedImageView photo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private PhotoBadgeBinding(@NonNull RelativeLayout rootView,
      @NonNull FixedRatioRoundedImageView photo, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.photo = photo;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the badge root; parent only lends layout
    // parameters until the root is attached below on request.
    View root = inflater.inflate(2131558503, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoBadgeBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Each id assignment precedes its lookup, so a break carries the failing id; a missing icon
    // stops the search before label is tried.
    missingId: {
      id = 2131362463;
      FixedRatioRoundedImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = 2131362466;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363213;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new PhotoBadgeBinding((RelativeLayout) rootView, photo, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
