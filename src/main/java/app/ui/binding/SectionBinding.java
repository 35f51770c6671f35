/*
 * Binds a LinearLayout section to a container, a label and an included details view. bind finds
 * the children by id in order and wraps the included view with DetailsBinding.bind. A missing
 * child in this layout throws a NullPointerException naming the id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.landanor.RitchieBros.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final DetailsBinding section;

  private SectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatTextView label, @NonNull DetailsBinding section) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike some sibling bindings, container here is a child found by id, not the root itself.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.section_label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.section;
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // This nested bind runs before the outer binding exists, so anything it throws passes
      // straight out of this method.
      DetailsBinding binding_section = DetailsBinding.bind(section);

      return new SectionBinding((LinearLayout) rootView, container, label, binding_section);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
