/*
 * Builds a list row from the list_item layout and binds its title, image, label, value and badge,
 * all required, plus the root as container. inflate always creates the tree unattached, adds it to
 * parent only if asked, then passes the new root to bind. bind looks up the five children in order
 * and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView value;

  @NonNull
  public final AppCompatImageView badge;

  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout container, @NonNull AppCompatImageView image, @NonNull TextView label,
      @NonNull TextView value, @NonNull AppCompatImageView badge) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.image = image;
    this.label = label;
    this.value = value;
    this.badge = badge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item's own root. Attaching through inflate
    // would return parent instead, and the LinearLayout cast in bind would then apply to the
    // parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException, so
      // callers passing null must pass false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // container is the root, not a child; it is cast only after the title lookup has succeeded.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.list_item_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list_item_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.list_item_badge;
      AppCompatImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point, so all six public fields are set
      // together.
      return new ListItemBinding((LinearLayout) rootView, title, container, image, label, value,
          badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
