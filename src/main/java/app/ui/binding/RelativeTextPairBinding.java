/*
 * Binds a RelativeLayout and two text views beneath it, item_title and item_value1, into typed
 * fields. inflate builds the bid summary layout and calls bind, which throws on the first child
 * not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class RelativeTextPairBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView titleUnit;

    private RelativeTextPairBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView titleUnit
    ) {
        this.root = rootView;
        this.title = title;
        this.titleUnit = titleUnit;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * The inflater gets false so it returns the layout root instead of parent; parent still
     * supplies layout params, and addView attaches the view only when attachToParent is true.
     */
    @NonNull
    public static RelativeTextPairBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_bid_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeTextPairBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        // item_title is checked before item_value1, so if both are missing only item_title appears
        // in the message.
        missingId: {
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.item_title);
            if (title == null) {
                id = R.id.item_title;
                break missingId;
            }

            AppCompatTextView titleUnit = ViewBindings.findChildViewById(rootView, R.id.item_value1);
            if (titleUnit == null) {
                id = R.id.item_value1;
                break missingId;
            }

            // The RelativeLayout cast runs after both lookups succeed, so a wrong root type is
            // reported only when both children exist.
            return new RelativeTextPairBinding((RelativeLayout) rootView, title, titleUnit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
