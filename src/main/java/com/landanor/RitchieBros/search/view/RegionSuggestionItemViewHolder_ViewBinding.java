package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

/**
 * Like the auction suggestion binding, this one stores no reference to its
 * RegionSuggestionItemViewHolder target.
 */
public final class RegionSuggestionItemViewHolder_ViewBinding implements Unbinder {
    public RegionSuggestionItemViewHolder_ViewBinding(RegionSuggestionItemViewHolder target, View source) {
        TextView regionName = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'regionName'", TextView.class);
        // Looks up the view, then always fails with a NullPointerException.
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
