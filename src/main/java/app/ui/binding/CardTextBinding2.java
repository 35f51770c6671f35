/*
 * Binds a CardView root holding a LinearLayout and a text view and exposes them through typed
 * fields. inflate builds the bidding blocker layout and passes its root to bind, which requires
 * both children and throws if either is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;

public final class CardTextBinding2 implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * Same object as root; bind assigns both from rootView.
     */
    @NonNull
    public final CardView card;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final AppCompatTextView text;

    private CardTextBinding2(
            @NonNull CardView rootView,
            @NonNull CardView card,
            @NonNull LinearLayout layout,
            @NonNull AppCompatTextView text
    ) {
        this.root = rootView;
        this.card = card;
        this.layout = layout;
        this.text = text;
    }

    @NonNull
    @Override
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardTextBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_bidding_blocker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTextBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, for the error message if it is missing
        int id;
        missingId: {
            // The cast comes first, so a root that is not a CardView throws ClassCastException
            // before any child is searched.
            CardView card = (CardView) rootView;

            // Setting id ahead of each search means that after a break it names the lookup that
            // failed; for example, a found layout but missing text leaves id at
            // bidding_blocker_text.
            id = R.id.bidding_blocker_layout;
            LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.bidding_blocker_text;
            AppCompatTextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new CardTextBinding2((CardView) rootView, card, layout, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
