/*
 * Wraps an AccountPurchaseSummaryView together with a LinearLayout and a text view found beneath
 * it, giving typed access to each. There is no inflate method; it is built only through bind,
 * which AccountPurchaseCardBinding calls on its buyers_premium_view child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.profile.accounts.view.AccountPurchaseSummaryView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountPurchaseSummaryBinding implements ViewBinding {
    @NonNull
    private final AccountPurchaseSummaryView root;

    /**
     * Same object as root; both come from the single rootView passed to bind.
     */
    @NonNull
    public final AccountPurchaseSummaryView accountPurchaseSummaryView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AppCompatTextView text;

    private AccountPurchaseSummaryBinding(
            @NonNull AccountPurchaseSummaryView rootView,
            @NonNull AccountPurchaseSummaryView accountPurchaseSummaryView,
            @NonNull LinearLayout layout,
            @NonNull AppCompatTextView text
    ) {
        this.root = rootView;
        this.accountPurchaseSummaryView = accountPurchaseSummaryView;
        this.layout = layout;
        this.text = text;
    }

    @Override
    @NonNull
    public AccountPurchaseSummaryView getRoot() {
        return root;
    }

    @NonNull
    public static AccountPurchaseSummaryBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // even when both children are present.
            AccountPurchaseSummaryView accountPurchaseSummaryView = (AccountPurchaseSummaryView) rootView;

            LinearLayout layout = ViewBindings.findChildViewById(
                    rootView,
                    R.id.profile_accessories_layout
            );
            if (layout == null) {
                id = R.id.profile_accessories_layout;
                break missingId;
            }

            // Here id is set before the search, unlike the layout check above, so after a miss it
            // already holds this id and the break needs no assignment.
            id = R.id.profile_accessories_amount;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new AccountPurchaseSummaryBinding(
                    (AccountPurchaseSummaryView) rootView,
                    accountPurchaseSummaryView,
                    layout,
                    text
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
