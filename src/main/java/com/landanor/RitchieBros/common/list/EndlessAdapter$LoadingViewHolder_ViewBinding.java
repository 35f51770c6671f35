/*
 * Assigns the loading row's container view from its item layout and nulls it on unbind.
 */
package com.landanor.RitchieBros.common.list;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class EndlessAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
    private EndlessAdapter.LoadingViewHolder target;

    public EndlessAdapter$LoadingViewHolder_ViewBinding(EndlessAdapter.LoadingViewHolder loadingViewHolder, View source) {
        this.target = loadingViewHolder;
        // The container must exist and be a RelativeLayout, or creating a LoadingViewHolder fails.
        loadingViewHolder.loadingItemContainer = Utils.findRequiredViewAsType(source, R.id.loadingItemContainer, "field 'loadingItemContainer'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EndlessAdapter.LoadingViewHolder viewHolder = this.target;
        if (viewHolder == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw.
        this.target = null;
        viewHolder.loadingItemContainer = null;
    }
}
