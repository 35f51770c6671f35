/*
 * Wraps a ProfileAccountView root along with two optional children, an inner ProfileAccountView
 * and a CardView. Unlike the other bindings in this package, bind requires no child and never
 * throws for a missing view; absent children are stored as null. inflate builds the profile
 * accounts layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.profile.accounts.view.ProfileAccountView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileAccountBinding implements ViewBinding {
    @NonNull
    private final ProfileAccountView root;

    /**
     * Same object as root; bind sets both from rootView.
     */
    @NonNull
    public final ProfileAccountView accountListView;

    /**
     * Null when no account_profile_view exists below the root, so callers must check before use.
     */
    @Nullable
    public final ProfileAccountView accountView;

    @Nullable
    public final CardView card;

    private ProfileAccountBinding(
            @NonNull ProfileAccountView rootView,
            @NonNull ProfileAccountView accountListView,
            @Nullable ProfileAccountView accountView,
            @Nullable CardView card
    ) {
        this.root = rootView;
        this.accountListView = accountListView;
        this.accountView = accountView;
        this.card = card;
    }

    @Override
    @NonNull
    public ProfileAccountView getRoot() {
        return root;
    }

    @NonNull
    public static ProfileAccountBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.layout_profile_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only the casts can fail here: a root that is not a ProfileAccountView throws
     * ClassCastException. Otherwise a binding is always returned, possibly with both optional
     * fields null.
     */
    @NonNull
    public static ProfileAccountBinding bind(
            @NonNull View rootView
    ) {
        ProfileAccountView accountListView = (ProfileAccountView) rootView;

        // These views are optional in the layout and may be null
        ProfileAccountView accountView = ViewBindings.findChildViewById(
                rootView,
                R.id.account_profile_view
        );
        CardView card = ViewBindings.findChildViewById(rootView, R.id.profile_account_card);

        return new ProfileAccountBinding(
                (ProfileAccountView) rootView,
                accountListView,
                accountView,
                card
        );
    }
}
