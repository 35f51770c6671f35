/*
 * A primary drawer item that, every time it is bound, copies a text set through
 * withContentDescription onto the row view's accessibility content description.
 */
package com.landanor.RitchieBros.util;

import java.util.List;

public class ContentDescriptionItem extends com.mikepenz.materialdrawer.model.PrimaryDrawerItem {

    protected com.mikepenz.materialdrawer.holder.StringHolder contentDescription;

    @Override
    public void bindView(final com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // There is no null check here, so withContentDescription has to be called before the item
        // is first bound.
        viewHolder.itemView.setContentDescription(contentDescription.getText());
    }

    public ContentDescriptionItem withContentDescription(String contentDescription) {
        this.contentDescription = new com.mikepenz.materialdrawer.holder.StringHolder(contentDescription);
        return this;
    }

}
