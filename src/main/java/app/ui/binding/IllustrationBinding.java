/*
 * View binding for a FrameLayout holding a VideoView. bind looks up the VideoView under the root.
 * If it is missing, control leaves the labelled block and a NullPointerException names the id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

/**
 * Binds a FrameLayout root holding an animated illustration, started by its user.
 */
public final class IllustrationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView image;

  private IllustrationBinding(@NonNull FrameLayout rootView, @NonNull VideoView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IllustrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.illustration_image;
      // The result is assigned as a VideoView, so a different view type under this id fails with
      // ClassCastException.
      VideoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      return new IllustrationBinding((FrameLayout) rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
