/*
 * Binds three ImageView tabs (standard, compact and list) onto a ViewTypeTabViewHolder and nulls
 * them on unbind.
 */
package com.landanor.RitchieBros.search.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class ViewTypeTabViewHolder_ViewBinding implements Unbinder {
    private ViewTypeTabViewHolder target;

    public ViewTypeTabViewHolder_ViewBinding(ViewTypeTabViewHolder target, View source) {
        this.target = target;

        target.standard = Utils.findRequiredViewAsType(source, R.id.tab_standard, "field 'standard'", ImageView.class);
        // The compact field comes from R.id.tab_thumbs, so the layout id and the field name
        // differ.
        target.compact = Utils.findRequiredViewAsType(source, R.id.tab_thumbs, "field 'compact'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.tab_list, "field 'list'", ImageView.class);
    }

    @Override
    public void unbind() {
        ViewTypeTabViewHolder target = this.target;
        // Rejects a second unbind with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.standard = null;
        target.compact = null;
        target.list = null;
    }
}
