/*
 * Binds a RelativeLayout holding a progress bar, a ViewStub and a WebView into typed fields.
 * inflate builds the layout and delegates to bind, which checks the three children in order and
 * throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * A ViewStub removes itself from its parent when inflated, so this reference points into the
     * hierarchy only until then; binding the same root again afterwards would fail on view_stub.
     */
    @NonNull
    public final ViewStub viewStub;

    @NonNull
    public final WebView webView;

    private WebViewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ProgressBar progressBar,
            @NonNull ViewStub viewStub,
            @NonNull WebView webView
    ) {
        this.root = rootView;
        this.progressBar = progressBar;
        this.viewStub = viewStub;
        this.webView = webView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Passing false to the inflater returns the layout root instead of parent while still applying
     * parent's layout params; addView attaches it afterwards only when requested.
     */
    @NonNull
    public static WebViewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_framelayout_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        // Lookups run in this order: progress_bar_boost, view_stub, webView_for_boost; if several
        // are absent, only the first is reported.
        missingId: {
            ProgressBar progressBar = ViewBindings.findChildViewById(
                    rootView,
                    R.id.progress_bar_boost
            );
            if (progressBar == null) {
                id = R.id.progress_bar_boost;
                break missingId;
            }

            ViewStub viewStub = ViewBindings.findChildViewById(rootView, R.id.view_stub);
            if (viewStub == null) {
                id = R.id.view_stub;
                break missingId;
            }

            WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView_for_boost);
            if (webView == null) {
                id = R.id.webView_for_boost;
                break missingId;
            }

            // The RelativeLayout cast runs only after all three children are found, so a missing
            // child is reported before a wrong root type.
            return new WebViewBinding((RelativeLayout) rootView, progressBar, viewStub, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
