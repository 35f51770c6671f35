/*
 * A profile-setting drawer item that stores an optional content description and applies it to the
 * row view whenever the item is bound.
 */
package com.landanor.RitchieBros.util;

import java.util.List;

public class DescribedItem extends com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem {

    protected com.mikepenz.materialdrawer.holder.StringHolder contentDescription;

    public DescribedItem withContentDescription(String contentDescription) {
        this.contentDescription = new com.mikepenz.materialdrawer.holder.StringHolder(contentDescription);
        return this;
    }

    @Override
    public void bindView(com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // When no description was set, the row keeps whatever the superclass bind left on it.
        if(contentDescription!= null) {
            viewHolder.itemView.setContentDescription(contentDescription.getText());
        }
    }
}
