/*
 * Inflates and binds a paged screen whose RelativeLayout root holds a content area, an included
 * header and footer, a logo, a ViewPager2 with a CenteringTabLayout, a title, a progress bar, a
 * button, a ViewStub and an extra container. inflate creates the tree unattached, adds it to
 * parent only if asked, and hands the new root to bind. bind resolves all ten child ids in a fixed
 * order and wraps the header and footer in their own bindings as it reaches them. It throws a
 * NullPointerException naming the first id that is absent. No binding is built unless every lookup
 * passes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.util.CenteringTabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CenteringTabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button button;

  @NonNull
  public final ViewStub stub;

  @NonNull
  public final LinearLayout extra;

  private TabbedPagerBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout content,
      @NonNull HeaderBinding header, @NonNull ImageView logo, @NonNull FooterBinding footer,
      @NonNull ViewPager2 pager, @NonNull CenteringTabLayout tabs, @NonNull TextView title,
      @NonNull ProgressBar progressBar, @NonNull Button button, @NonNull ViewStub stub,
      @NonNull LinearLayout extra) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.logo = logo;
    this.footer = footer;
    this.pager = pager;
    this.tabs = tabs;
    this.title = title;
    this.progressBar = progressBar;
    this.button = button;
    this.stub = stub;
    this.extra = extra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind later casts to
    // RelativeLayout. A true attachToParent with a null parent makes addView below throw.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pager_content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.pager_header;
      // The header is found as a plain View and then wrapped by HeaderBinding.bind. A missing
      // child inside the header fails within that call rather than through this method's break
      // path.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pager_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FooterBinding binding_footer = FooterBinding.bind(footer);

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      CenteringTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.pager_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This id is camelCase, unlike the underscored ids around it, so a rename in the layout must
      // keep this spelling in step.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pager_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.stub;
      // The field keeps the stub object as found. Once a ViewStub is inflated it removes itself
      // from the hierarchy, so this field never refers to the view it inflates into.
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      id = R.id.extra;
      LinearLayout extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      // Included layouts are stored as their bindings, not as raw views, so callers reach header
      // and footer children through those objects.
      return new TabbedPagerBinding((RelativeLayout) rootView, content, binding_header, logo,
          binding_footer, pager, tabs, title, progressBar, button, stub, extra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
