/*
 * Binds the accessories layout. The required buyers_premium_view child is passed to
 * AccountPurchaseSummaryBinding.bind, which checks its own children, and a CardView is kept when
 * present. inflate and bind share one path, so a layout without the required child fails the same
 * way on either.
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

public final class AccountPurchaseCardBinding implements ViewBinding {
    @NonNull
    private final View root;

    @NonNull
    public final AccountPurchaseSummaryBinding buyersPremiumView;

    /**
     * Null whenever no profile_account_card exists below the root, so callers must check before
     * use.
     */
    @Nullable
    public final CardView card;

    private AccountPurchaseCardBinding(
            @NonNull View rootView,
            @NonNull AccountPurchaseSummaryBinding buyersPremiumView,
            @Nullable CardView card
    ) {
        this.root = rootView;
        this.buyersPremiumView = buyersPremiumView;
        this.card = card;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * attachToRoot is passed as false so the inflater returns the layout root instead of parent;
     * parent still provides layout params, and addView attaches the view afterwards only when
     * asked.
     */
    @NonNull
    public static AccountPurchaseCardBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_profile_account_accessories, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AccountPurchaseCardBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        missingId:
        {
            View buyersPremiumView = ViewBindings.findChildViewById(
                    rootView,
                    R.id.buyers_premium_view
            );
            if (buyersPremiumView == null) {
                id = R.id.buyers_premium_view;
                break missingId;
            }
            // This nested bind casts the child to AccountPurchaseSummaryView and requires two more
            // ids; a failure there names those ids, not buyers_premium_view.
            AccountPurchaseSummaryBinding buyersPremiumViewBinding =
                    AccountPurchaseSummaryBinding.bind(buyersPremiumView);

            // The card is optional in the layout and may be null
            CardView card = ViewBindings.findChildViewById(rootView, R.id.profile_account_card);

            return new AccountPurchaseCardBinding(rootView, buyersPremiumViewBinding, card);
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
