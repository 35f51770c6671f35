/*
 * Binds a LinearLayout root to a title, divider, icon, subtitle, value text and an inner row
 * container, all required. bind resolves each by id in order and stops at the first absent one
 * with a NullPointerException that names it. The container field is not looked up: it is the root
 * view itself, so container and getRoot refer to one object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final AppCompatTextView value;

  private DetailRowsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView title,
      @NonNull LinearLayout container, @NonNull View divider, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView subtitle, @NonNull LinearLayout row,
      @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
    this.divider = divider;
    this.icon = icon;
    this.subtitle = subtitle;
    this.row = row;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRowsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detail_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after the title lookup has succeeded. A layout missing detail_title
      // therefore fails with NullPointerException before a wrong root type can fail with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.detail_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.row;
      // row is a child LinearLayout found by id, a different view from both the root and
      // container.
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = R.id.detail_value;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new DetailRowsBinding((LinearLayout) rootView, title, container, divider, icon,
          subtitle, row, value);
    }
    // Any break lands here with id set to the lookup that failed; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
