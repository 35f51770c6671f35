/*
 * Binds a LinearLayout holding a RecyclerView and a text view, giving typed access to both.
 * inflate builds the layout and passes its root to bind, which requires both children and reports
 * the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class RecyclerTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final RecyclerView list;

    /**
     * Declared as TextView, so any TextView subclass carrying the rv_empty_view id satisfies the
     * lookup.
     */
    @NonNull
    public final TextView emptyText;

    private RecyclerTextBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView list,
            @NonNull TextView emptyText
    ) {
        this.root = rootView;
        this.list = list;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * false goes to the inflater so it returns the layout root rather than parent; the view is
     * attached afterwards by addView only when attachToParent is true.
     */
    @NonNull
    public static RecyclerTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_recview_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerTextBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        // rv_auction_list is searched first, so when both children are absent the exception names
        // that id.
        missingId: {
            RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.rv_auction_list);
            if (list == null) {
                id = R.id.rv_auction_list;
                break missingId;
            }

            TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.rv_empty_view);
            if (emptyText == null) {
                id = R.id.rv_empty_view;
                break missingId;
            }

            // The LinearLayout cast runs last, so a wrong root type surfaces only after both
            // children have been found.
            return new RecyclerTextBinding((LinearLayout) rootView, list, emptyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
