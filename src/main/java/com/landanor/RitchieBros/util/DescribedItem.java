package com.landanor.RitchieBros.util;

import java.util.List;

public class DescribedItem extends P6.l_2 {

    protected O6.e_2 contentDescription;

    /**
     * Returns this for chaining.
     */
    public DescribedItem withContentDescription(String contentDescription) {
        this.contentDescription = new O6.e_2(contentDescription);
        return this;
    }

    @Override
    public void m(P6.l_2.b_2 viewHolder, List payloads) {
        super.m(viewHolder, payloads);
        // Optional. When unset, this method leaves the view's description untouched.
        if(contentDescription!= null) {
            viewHolder.itemView.setContentDescription(contentDescription.getText());
        }
    }
}
