/*
 * Binds the photo and badge children of row_image, which inflate adds directly into the given
 * parent, so the parent view itself becomes the binding's root. bind checks the photo view first,
 * then the badge, and throws naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.details.view.images.DynamicHeightImageView;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final DynamicHeightImageView photoImage;

  private ImageRowBinding(@NonNull View rootView, @NonNull DynamicHeightImageView photoImage,
      @NonNull ImageView badgeImage) {
    this.rootView = rootView;
    this.photoImage = photoImage;
    this.badgeImage = badgeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches the inflated children to parent, and bind then searches
    // parent, so a parent is mandatory here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.row_image, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageRowBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.photo_image;
      DynamicHeightImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // No cast is made, so any View can serve as root and getRoot hands it back as a plain View.
      return new ImageRowBinding(rootView, photoImage, badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
