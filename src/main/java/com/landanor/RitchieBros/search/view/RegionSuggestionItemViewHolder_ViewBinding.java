/*
 * Holds one TextView reference for a RegionSuggestionItemViewHolder from construction until
 * unbind. After unbind, the binding cannot be used again.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

/**
 * Binds the region suggestion row's name to the holder's regionName field.
 */
public final class RegionSuggestionItemViewHolder_ViewBinding implements Unbinder {
    private RegionSuggestionItemViewHolder target;

    public RegionSuggestionItemViewHolder_ViewBinding(RegionSuggestionItemViewHolder target, View source) {
        this.target = target;

        // This is a required lookup, so a missing region_name id or a non-TextView at that id
        // throws IllegalStateException.
        target.regionName = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'regionName'", TextView.class);
    }

    @Override
    public void unbind() {
        RegionSuggestionItemViewHolder target = this.target;
        // Calling unbind a second time throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.regionName = null;
    }
}
