/*
 * Binds a layout whose root is itself a RecyclerView, so root and list end up as the same object
 * and no child lookup is needed. inflate builds the recycler list layout and passes its root
 * straight to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.landanor.RitchieBros.R;

public final class RecyclerListBinding implements ViewBinding {
    @NonNull
    private final RecyclerView root;

    @NonNull
    public final RecyclerView list;

    private RecyclerListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
        this.root = rootView;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.layout_recycler_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException with the message rootView for null input and ClassCastException
     * for a view that is not a RecyclerView; the single cast value fills both constructor
     * arguments.
     */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        RecyclerView list = (RecyclerView) rootView;

        return new RecyclerListBinding(list, list);
    }
}
