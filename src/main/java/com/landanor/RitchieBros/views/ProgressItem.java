/*
 * Defines a FastAdapter list item with no bound data that inflates the progress_item layout, using
 * a holder that adds nothing to RecyclerView.ViewHolder.
 */
package com.landanor.RitchieBros.views;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.R;

public class ProgressItem extends com.mikepenz.fastadapter.items.AbstractItem<ProgressItem, ProgressItem.ProgressItemViewHolder> {

    @Override
    public int getType() {
        // The id resource serves as the view type, so it must differ from other item types in the
        // same adapter.
        return R.id.progress_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.progress_item;
    }

    @Override
    public ProgressItemViewHolder getViewHolder(View v) {
        return new ProgressItemViewHolder(v);
    }

    public static class ProgressItemViewHolder extends RecyclerView.ViewHolder {

        public ProgressItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
