/*
 * A mutable holder that pairs an expanded flag with an integer offset; they default to false and
 * 0.
 */
package com.landanor.RitchieBros.util;

public class ScrollState {
    private boolean expanded;
    private int offset;

    public int getOffset() {
        return offset;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
