/*
 * Wraps a LinearLayout that has no bound children, so the binding offers only a typed root through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.landanor.RitchieBros.R;

public final class LinearLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    private LinearLayoutBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinearLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_simple_horizontal_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the message rootView for a null argument and
     * ClassCastException when the view is not a LinearLayout; no child lookup takes place.
     */
    @NonNull
    public static LinearLayoutBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LinearLayoutBinding((LinearLayout) rootView);
    }
}
