/*
 * Binds a FrameLayout screen with two included sub-layouts, each wrapped in its own binding:
 * ListScreenBinding for header and ButtonBarBinding2 for footer. bind finds each included view by
 * id, hands it to that type's bind and keeps the nested binding. The sub-views are then reached
 * through header and footer. A missing included view aborts with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameIncludeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ListScreenBinding header;

  @NonNull
  public final ButtonBarBinding2 footer;

  private FrameIncludeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ListScreenBinding header, @NonNull ButtonBarBinding2 footer) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.footer = footer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558549, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameIncludeBinding bind(@NonNull View rootView) {
    // Each missing included view breaks out to the error below with its id.
    int id;
    missingId: {
      // container is the root cast to FrameLayout, so it and getRoot() are the same view.
      FrameLayout container = (FrameLayout) rootView;

      id = 2131362801;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Any exception from ListScreenBinding.bind propagates as is, before the footer is even
      // looked up.
      ListScreenBinding binding_header = ListScreenBinding.bind(header);

      id = 2131362805;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      ButtonBarBinding2 binding_footer = ButtonBarBinding2.bind(footer);

      return new FrameIncludeBinding((FrameLayout) rootView, container, binding_header,
          binding_footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
