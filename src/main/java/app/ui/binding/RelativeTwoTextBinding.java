/*
 * Binds a RelativeLayout with two text views, text_title and text_value, into typed fields.
 * inflate builds the simple text pair layout and calls bind, which requires both children and
 * throws on the first one missing.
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

public final class RelativeTwoTextBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatTextView value;

    private RelativeTwoTextBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView title,
            @NonNull AppCompatTextView value
    ) {
        this.root = rootView;
        this.title = title;
        this.value = value;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * false goes to the inflater so it returns the layout root rather than parent; parent still
     * supplies layout params, and addView attaches the view only when attachToParent is true.
     */
    @NonNull
    public static RelativeTwoTextBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_simple_text_pair, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RelativeTwoTextBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        // text_title is checked before text_value, so when both are absent the exception names
        // text_title only.
        missingId: {
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, R.id.text_title);
            if (title == null) {
                id = R.id.text_title;
                break missingId;
            }

            AppCompatTextView value = ViewBindings.findChildViewById(rootView, R.id.text_value);
            if (value == null) {
                id = R.id.text_value;
                break missingId;
            }

            // The cast to RelativeLayout comes last, so a wrong root type is detected only after
            // both children are found.
            return new RelativeTwoTextBinding((RelativeLayout) rootView, title, value);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
