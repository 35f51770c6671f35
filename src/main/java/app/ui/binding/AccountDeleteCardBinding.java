/*
 * Binds the account attachment layout. The required account_delete_view child is handed to
 * AccountDeleteBinding.bind, so that child's own views are checked too, and a CardView is kept
 * when one is present. inflate builds the layout and then calls bind, so both paths run the same
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class AccountDeleteCardBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final AccountDeleteBinding accountDeleteView;

    /**
     * Null when no profile_account_card is found under the root, so each use needs a null check.
     */
    @Nullable
    public final CardView card;

    private AccountDeleteCardBinding(
            @NonNull View rootView,
            @NonNull AccountDeleteBinding accountDeleteView,
            @Nullable CardView card
    ) {
        this.root = rootView;
        this.accountDeleteView = accountDeleteView;
        this.card = card;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Passes false to the inflater so it returns the layout root itself rather than parent, while
     * parent still supplies layout params; addView then attaches the view only when attachToParent
     * is true.
     */
    @NonNull
    public static AccountDeleteCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_profile_account_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountDeleteCardBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        missingId:
        {
            View accountDeleteView = ViewBindings.findChildViewById(rootView, R.id.account_delete_view);
            if (accountDeleteView == null) {
                id = R.id.account_delete_view;
                break missingId;
            }
            // A failure inside this nested bind throws that binding's own exception, naming the
            // child's missing id rather than account_delete_view.
            AccountDeleteBinding accountDeleteViewBinding = AccountDeleteBinding.bind(accountDeleteView);

            // The card is optional in the layout and may be null
            CardView card = ViewBindings.findChildViewById(rootView, R.id.profile_account_card);

            return new AccountDeleteCardBinding(rootView, accountDeleteViewBinding, card);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
