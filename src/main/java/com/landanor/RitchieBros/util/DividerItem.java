package com.landanor.RitchieBros.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.landanor.RitchieBros.R;

import java.util.List;

/**
 * A divider row that also implements IProfile. Its email, name and icon are always null.
 */
public class DividerItem extends P6.b_2<DividerItem, DividerItem.DividerViewHolder> implements IProfile<DividerItem> {
    @Override
    public O6.e_2 getEmail() {
        return null;
    }

    @Override
    public O6.e_2 getName() {
        return null;
    }

    @Override
    public O6.d_2 getIcon() {
        return null;
    }

    @Override
    public int getType() {
        return R.id.mi_item_divider;
    }

    @Override
    public int c() {
        return R.layout.subtle_divider_item;
    }

    @Override
    public void m(DividerViewHolder holder, List<Object> payloads) {
        super.m(holder, payloads);

        Context ctx = holder.itemView.getContext();

        // The view id comes from this item's hashCode, so each divider row gets an id from its
        // item instance.
        holder.itemView.setId(hashCode());

        // icon is the whole row. It is made non-clickable, disabled, at least 1 px tall and
        // excluded from accessibility.
        holder.icon.setClickable(false);
        holder.icon.setEnabled(false);
        holder.icon.setMinimumHeight(1);
        androidx.core.view.c0_2.y0(holder.icon, View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        holder.separator.setBackgroundColor(W6.a_2.m(ctx, R.attr.material_drawer_divider, R.color.material_drawer_divider));

        t(this, holder.itemView);
    }

    @Override
    public DividerViewHolder r(View view) {
        return new DividerViewHolder(view);
    }

    protected static class DividerViewHolder extends RecyclerView.E_2 {
        private View icon;
        private View separator;

        private DividerViewHolder(View view) {
            super(view);
            // icon holds the root item view itself, not a child.
            this.icon = view;
            this.separator = view.findViewById(R.id.separator);
        }
    }
}
