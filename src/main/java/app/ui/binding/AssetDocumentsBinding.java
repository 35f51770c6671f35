/*
 * Wraps an inflated layout and exposes its required child views as final fields, so callers need
 * no repeated lookups. inflate creates the view tree from the layout resource and hands its root
 * to bind. bind finds each child by id in a fixed order and wraps the two included sub-layouts in
 * their own bindings. It builds the instance only after every lookup succeeds. At the first absent
 * child it stops and throws a NullPointerException naming that id's resource name. The root must
 * be a LinearLayout, because bind casts it to that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.details.view.AssetDocumentView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AssetDocumentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AssetDocumentView documentView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final SubheaderBinding sectionInclude;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final View divider;

  @NonNull
  public final LottieCardBinding footer;

  private AssetDocumentsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull AssetDocumentView documentView, @NonNull LinearLayout content,
      @NonNull SubheaderBinding sectionInclude, @NonNull RecyclerView list,
      @NonNull View divider, @NonNull LottieCardBinding footer) {
    this.rootView = rootView;
    this.header = header;
    this.documentView = documentView;
    this.content = content;
    this.sectionInclude = sectionInclude;
    this.list = list;
    this.divider = divider;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AssetDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, so bind gets the right view; attaching is done separately below. If attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.asset_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssetDocumentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id that was
    // missing, so the single error path after the block can report it.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.document_view;
      AssetDocumentView documentView = ViewBindings.findChildViewById(rootView, id);
      if (documentView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.section_include;
      View sectionInclude = ViewBindings.findChildViewById(rootView, id);
      if (sectionInclude == null) {
        break missingId;
      }
      // The included view is wrapped by SubheaderBinding.bind, which throws on its own if that
      // view lacks its children.
      SubheaderBinding binding_sectionInclude = SubheaderBinding.bind(sectionInclude);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.documents_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      LottieCardBinding binding_footer = LottieCardBinding.bind(footer);

      return new AssetDocumentsBinding((LinearLayout) rootView, header, documentView, content,
          binding_sectionInclude, list, divider, binding_footer);
    }
    // Reached only through a break; getResourceName turns the int id into its readable resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
