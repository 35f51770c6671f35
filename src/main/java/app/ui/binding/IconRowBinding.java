/*
 * Merges the icon_row layout into a caller-supplied parent and binds four required children: three
 * LinearLayouts and an image. Unlike the other inflate methods here, inflate attaches the views
 * straight into the parent and then binds the parent itself. So getRoot returns the parent, typed
 * as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout second;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final LinearLayout last;

  private IconRowBinding(@NonNull View rootView, @NonNull LinearLayout first,
      @NonNull LinearLayout second, @NonNull AppCompatImageView image,
      @NonNull LinearLayout last) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
    this.image = image;
    this.last = last;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the merged views need a container to go into; a null parent is
    // rejected at once with a NullPointerException whose message is the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's views are merged into the parent, which then serves as root.
    inflater.inflate(R.layout.icon_row, parent);
    // bind receives the parent, so the four ids are searched among all views under that parent.
    return bind(parent);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.first;
      LinearLayout first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.second;
      LinearLayout second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.last;
      LinearLayout last = ViewBindings.findChildViewById(rootView, id);
      if (last == null) {
        break missingId;
      }

      // No cast here: the root is kept as whatever View was passed, which allows any ViewGroup
      // parent.
      return new IconRowBinding(rootView, first, second, image, last);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
