/*
 * A drawer item that satisfies the profile interface but renders as a thin, non-interactive
 * divider row. Its name, email and icon are always null, and every setter returns the item
 * unchanged. bindView disables clicks on the row, hides it from accessibility services and tints
 * its separator with the drawer divider colour. It then runs the post-bind hook.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.landanor.RitchieBros.R;

import java.util.List;

public class DividerItem extends com.mikepenz.materialdrawer.model.AbstractDrawerItem<DividerItem, DividerItem.DividerViewHolder> implements IProfile<DividerItem> {
    @Override
    public com.mikepenz.materialdrawer.holder.StringHolder getEmail() {
        return null;
    }

    @Override
    public com.mikepenz.materialdrawer.holder.StringHolder getName() {
        return null;
    }

    @Override
    public com.mikepenz.materialdrawer.holder.ImageHolder getIcon() {
        return null;
    }

    // Name, email and icon stay null, so the setters ignore their argument.
    @Override
    public DividerItem withName(CharSequence name) {
        return this;
    }

    @Override
    public DividerItem withEmail(String email) {
        return this;
    }

    @Override
    public DividerItem withIcon(android.graphics.drawable.Drawable icon) {
        return this;
    }

    @Override
    public DividerItem withIcon(android.graphics.Bitmap icon) {
        return this;
    }

    @Override
    public DividerItem withIcon(int iconRes) {
        return this;
    }

    @Override
    public DividerItem withIcon(String url) {
        return this;
    }

    @Override
    public DividerItem withIcon(android.net.Uri uri) {
        return this;
    }

    @Override
    public DividerItem withIcon(com.mikepenz.iconics.typeface.IIcon icon) {
        return this;
    }

    @Override
    public int getType() {
        // This value is the item's view type, and rows are matched to the divider layout and its
        // holder through it.
        return R.id.mi_item_divider;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.subtle_divider_item;
    }

    @Override
    public void bindView(DividerViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        Context ctx = holder.itemView.getContext();

        // The row view's id is taken from this item's hashCode.
        holder.itemView.setId(hashCode());

        // holder.icon is the row's root view, so these calls disable the whole divider rather than
        // a child icon. The minimum height keeps the row at least 1 px tall.
        holder.icon.setClickable(false);
        holder.icon.setEnabled(false);
        holder.icon.setMinimumHeight(1);
        // Marks the row as not important for accessibility, so screen readers skip it.
        androidx.core.view.ViewCompat.setImportantForAccessibility(holder.icon, View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // The colour comes from the theme attribute when the theme defines it, and falls back to
        // the color resource otherwise.
        holder.separator.setBackgroundColor(com.mikepenz.materialize.util.UIUtils.getThemeColorFromAttrOrRes(ctx, R.attr.material_drawer_divider, R.color.material_drawer_divider));

        // Runs after this method's own styling, so the post-bind hook sees the finished row.
        onPostBindView(this, holder.itemView);
    }

    @Override
    public DividerViewHolder getViewHolder(View view) {
        return new DividerViewHolder(view);
    }

    /**
     * Holds the root view as icon and the child with id separator. If the layout lacks that id,
     * separator is null and bindView throws when it sets the colour.
     */
    protected static class DividerViewHolder extends RecyclerView.ViewHolder {
        private View icon;
        private View separator;

        private DividerViewHolder(View view) {
            super(view);
            this.icon = view;
            this.separator = view.findViewById(R.id.separator);
        }
    }
}
