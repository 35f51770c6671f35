package com.landanor.RitchieBros.util;

import java.util.List;

public class DescribedTextItem extends P6.k_2 {

    protected O6.e_2 contentDescription;
    /**
     * Plain data only. Binding applies contentDescription, never this field.
     */
    private String description;

    public String getDescription() {
        return description;
    }

    public DescribedTextItem setDescription(String description) {
        this.description = description;
        return this;
    }

    public DescribedTextItem withContentDescription(String contentDescription) {
        this.contentDescription = new O6.e_2(contentDescription);
        return this;
    }

    @Override
    public void m(P6.k_2.b_2 viewHolder, List payloads) {
        super.m(viewHolder, payloads);
        // Optional. When unset, the view's content description is left untouched.
        if(contentDescription!= null) {
            viewHolder.itemView.setContentDescription(contentDescription.getText());
        }
    }
}
