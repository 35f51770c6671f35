/*
 * Abstract base that lets a list entry carry a content description, which stays null until set.
 */
package com.landanor.RitchieBros.models;

public abstract class ListItem {
    private String contentDescription;

    public String getContentDescription() {
        return contentDescription;
    }

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }
}
