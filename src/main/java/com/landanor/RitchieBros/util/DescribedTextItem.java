/*
 * A profile drawer item that holds two separate strings. One is a plain description with a getter
 * and setter that bindView never reads. The other is a content description that is applied to the
 * row view on each bind.
 */
package com.landanor.RitchieBros.util;

import java.util.List;

public class DescribedTextItem extends com.mikepenz.materialdrawer.model.ProfileDrawerItem {

    protected com.mikepenz.materialdrawer.holder.StringHolder contentDescription;
    private String description;

    public String getDescription() {
        return description;
    }

    /**
     * Returns this, so the setter chains like the with methods.
     */
    public DescribedTextItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public DescribedTextItem withContentDescription(String contentDescription) {
        this.contentDescription = new com.mikepenz.materialdrawer.holder.StringHolder(contentDescription);
        return this;
    }

    @Override
    public void bindView(com.mikepenz.materialdrawer.model.ProfileDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // When no content description was set, the row keeps whatever the superclass bind left on
        // it.
        if(contentDescription!= null) {
            viewHolder.itemView.setContentDescription(contentDescription.getText());
        }
    }
}
