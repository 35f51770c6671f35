/*
 * Holds typed references to a connectivity status view, a RecyclerView and a Toolbar inside a
 * RelativeLayout root. Both inflate overloads end in bind, which checks the three children in a
 * fixed order and stops at the first one missing. Callers place the result on screen through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.views.BiddingConnectivityView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BiddingToolbarBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final BiddingConnectivityView connectionStatusView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final Toolbar toolbar;

    private BiddingToolbarBinding(
            @NonNull RelativeLayout rootView,
            @NonNull BiddingConnectivityView connectionStatusView,
            @NonNull RecyclerView list,
            @NonNull Toolbar toolbar
    ) {
        this.root = rootView;
        this.connectionStatusView = connectionStatusView;
        this.list = list;
        this.toolbar = toolbar;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent: the view gets no layout params from a parent and is
     * not attached anywhere.
     */
    @NonNull
    public static BiddingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater makes it return the layout root; with true it would return
     * parent instead. Attaching through addView afterwards keeps attachment optional while bind
     * always receives the inflated root.
     */
    @NonNull
    public static BiddingToolbarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.view_inspection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BiddingToolbarBinding bind(@NonNull View rootView) {
        // id holds the view that was not found, for the error message
        int id;
        // Lookups run in this order: connection_status_msg, rvList, toolbar. If several are
        // absent, only the first of them is named in the exception.
        missingId: {
            BiddingConnectivityView connectionStatusView = ViewBindings.findChildViewById(
                    rootView,
                    R.id.connection_status_msg
            );
            if (connectionStatusView == null) {
                id = R.id.connection_status_msg;
                break missingId;
            }

            RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.rvList);
            if (list == null) {
                id = R.id.rvList;
                break missingId;
            }

            Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
            if (toolbar == null) {
                id = R.id.toolbar;
                break missingId;
            }

            // The RelativeLayout cast happens only after all three children are found, so a
            // missing child is reported before a wrong root type.
            return new BiddingToolbarBinding(
                    (RelativeLayout) rootView,
                    connectionStatusView,
                    list,
                    toolbar
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
