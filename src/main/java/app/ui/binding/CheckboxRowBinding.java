/*
 * Gives typed access to the four required children of the row_checkbox layout under a
 * RelativeLayout root. inflate builds the view tree and hands it to bind, which looks up each
 * child by id and stops at the first one that is absent, throwing with its name. Otherwise bind
 * returns a binding whose public fields hold the found views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class CheckboxRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final AppCompatCheckBox selectionCheckBox;

  @NonNull
  public final TextView valueText;

  private CheckboxRowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull TextView labelText,
      @NonNull AppCompatCheckBox selectionCheckBox, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.labelText = labelText;
    this.selectionCheckBox = selectionCheckBox;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachment off and added afterwards, so parent may be null only
    // when attachToParent is false; a null parent with true throws at addView.
    View root = inflater.inflate(R.layout.row_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxRowBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.selection_check_box;
      AppCompatCheckBox selectionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheckBox == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.container_layout;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, otherwise this cast throws ClassCastException
      // after all four children were found.
      return new CheckboxRowBinding((RelativeLayout) rootView, containerLayout, labelText,
          selectionCheckBox, valueText);
    }
    // id still holds the value set just before the failing lookup, so the message names that
    // child; for example, when the checkbox was found but the label was not, the label text id is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
