package com.landanor.RitchieBros.util;

import java.util.List;

public class ContentDescriptionItem extends P6.j_2 {

    protected O6.e_2 contentDescription;

    @Override
    public void m(final P6.a_2.a_3 viewHolder, List payloads) {
        super.m(viewHolder, payloads);
        // withContentDescription must be called before binding, because contentDescription is used
        // without a null check.
        viewHolder.itemView.setContentDescription(contentDescription.getText());
    }

    public ContentDescriptionItem withContentDescription(String contentDescription) {
        this.contentDescription = new O6.e_2(contentDescription);
        return this;
    }

}
