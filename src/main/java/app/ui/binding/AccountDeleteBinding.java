/*
 * Wraps an already inflated AccountDeleteView and the LinearLayout found beneath it, so callers
 * reach both through typed fields instead of repeated lookups. It has no inflate method; bind is
 * the only way to build one, and AccountDeleteCardBinding calls it on its account_delete_view
 * child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.profile.accounts.view.AccountDeleteView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountDeleteBinding implements ViewBinding {
    /**
     * Same object as accountDeleteView; bind sets both from the one rootView it receives.
     */
    @NonNull
    private final AccountDeleteView root;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AccountDeleteView accountDeleteView;

    private AccountDeleteBinding(
            @NonNull AccountDeleteView rootView,
            @NonNull LinearLayout layout,
            @NonNull AccountDeleteView accountDeleteView
    ) {
        this.root = rootView;
        this.layout = layout;
        this.accountDeleteView = accountDeleteView;
    }

    @Override
    @NonNull
    public AccountDeleteView getRoot() {
        return root;
    }

    /**
     * Looks up the layout first and casts rootView afterwards. A root with no such child throws
     * NullPointerException naming the id, while a root of another type that does have the child
     * throws ClassCastException.
     */
    @NonNull
    public static AccountDeleteBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        missingId: {
            LinearLayout layout = ViewBindings.findChildViewById(rootView, R.id.delete_accessories_layout);
            if (layout == null) {
                id = R.id.delete_accessories_layout;
                break missingId;
            }

            AccountDeleteView accountDeleteView = (AccountDeleteView) rootView;

            return new AccountDeleteBinding((AccountDeleteView) rootView, layout, accountDeleteView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
