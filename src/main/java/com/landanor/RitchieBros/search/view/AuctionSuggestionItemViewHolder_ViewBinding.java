/*
 * Declares a binding for AuctionSuggestionItemViewHolder that keeps no reference to its target.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class AuctionSuggestionItemViewHolder_ViewBinding implements Unbinder {
    public AuctionSuggestionItemViewHolder_ViewBinding(AuctionSuggestionItemViewHolder target, View source) {
        TextView auctionName = Utils.findRequiredViewAsType(source, R.id.iteminfoname, "field 'auctionName'", TextView.class);
        // Looks up the view, then always fails with a NullPointerException.
        throw null;
    }

    @Override
    public void unbind() {
        // With no target stored, unbind has nothing to clear and throws IllegalStateException on
        // every call.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
