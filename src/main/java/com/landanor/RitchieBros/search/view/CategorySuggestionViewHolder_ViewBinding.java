/*
 * Binds a category suggestion row's separator and nested RecyclerView to a
 * CategorySuggestionViewHolder, then clears both on unbind.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class CategorySuggestionViewHolder_ViewBinding implements Unbinder {
    private CategorySuggestionViewHolder target;

    public CategorySuggestionViewHolder_ViewBinding(CategorySuggestionViewHolder target, View source) {
        this.target = target;

        // The separator is fetched untyped, so any view type works at this id.
        target.separator = Utils.findRequiredView(source, R.id.category_separator, "field 'separator'");
        // The list must be an androidx RecyclerView, or the typed lookup throws
        // IllegalStateException.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategorySuggestionViewHolder target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.separator = null;
        target.recyclerView = null;
    }
}
