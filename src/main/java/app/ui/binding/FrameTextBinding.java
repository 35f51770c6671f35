/*
 * Binds a FrameLayout root and the single text view inside it. inflate creates the simple text
 * group layout and hands its root to bind, which also works on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class FrameTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Same object as root; both come from rootView in bind.
     */
    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final AppCompatTextView text;

    private FrameTextBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout frame,
            @NonNull AppCompatTextView text
    ) {
        this.root = rootView;
        this.frame = frame;
        this.text = text;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_simple_text_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameTextBinding bind(@NonNull View rootView) {
        // The cast runs first, so a root that is not a FrameLayout throws ClassCastException
        // before the text view is searched.
        FrameLayout frame = (FrameLayout) rootView;

        int id = R.id.simple_text_view1;
        // With only one required child there is no labeled block: a miss throws at once, naming
        // simple_text_view1 through its resource name.
        AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new FrameTextBinding((FrameLayout) rootView, frame, text);
    }
}
