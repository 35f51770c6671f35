/*
 * Holds the display state of one lot: visibility, selection, highlight, sold flags, caption and
 * lot number. A selection change takes effect only while the lot is selectable. Whether a lot
 * counts as sold is found by comparing its caption with a given caption.
 */
package com.landanor.RitchieBros.models.bidding;

public class LotItem {
    private boolean show         = true;
    private boolean selected;
    private boolean highlighted  = false;
    private boolean sold;
    private boolean selectable;
    private boolean soldToYou    = false;
    private String  caption;
    private String  lotNumber;

    public LotItem(boolean selected, String lotNumber, boolean sold, boolean selectable, String caption) {
        this.selected   = selected;
        this.lotNumber  = lotNumber;
        this.sold       = sold;
        this.selectable = selectable;
        this.caption    = caption;
    }

    /**
     * This overload leaves sold false.
     */
    public LotItem(boolean selected, String lotNumber, boolean selectable, String caption) {
        this.selected   = selected;
        this.lotNumber  = lotNumber;
        this.selectable = selectable;
        this.caption    = caption;
    }

    public String getCaption() {
        return caption;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowing() {
        return show;
    }

    /**
     * Reads only the caption, not the sold field: it is true just when the stored caption equals
     * the argument, and it throws if the stored caption is null.
     */
    public boolean isSold(String caption) {
        return this.caption.equals(caption);
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setHighlight(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Ignored while the lot is not selectable, so set selectability first; making a lot
     * unselectable keeps any existing selection.
     */
    public void setSelected(boolean selected) {
        if(isSelectable()){
            this.selected = selected;
        }
    }

    public void setSold(boolean sold) {
        this.sold = sold;
    }

    public void setSoldToYou(boolean soldToYou){
        this.soldToYou = soldToYou;
    }

    public void show(boolean show) {
        this.show = show;
    }

    /**
     * Returns the flag set by setSoldToYou, false by default.
     */
    public boolean soldToMe(){
        return soldToYou;
    }
}
