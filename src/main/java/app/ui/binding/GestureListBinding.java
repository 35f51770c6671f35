/*
 * Binds a RelativeLayout holding an AppCompatImageView and a GesturePriorityRecyclerView, and
 * exposes the root again as container. inflate builds the tree and calls bind, which looks up the
 * image and then the list by id. The binding is built only when both are present; otherwise bind
 * throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.views.GesturePriorityRecyclerView;

public final class GestureListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final GesturePriorityRecyclerView list;

  @NonNull
  public final RelativeLayout container;

  private GestureListBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView image,
      @NonNull GesturePriorityRecyclerView list, @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558545, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureListBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // With the image present but the list absent, id has already moved on to the list's value when
    // the break happens, so the message names the list.
    missingId: {
      id = 2131362446;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362503;
      GesturePriorityRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // container is not looked up: it is the root cast to RelativeLayout, so container and
      // getRoot() are one view.
      RelativeLayout container = (RelativeLayout) rootView;

      return new GestureListBinding((RelativeLayout) rootView, image, list, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
