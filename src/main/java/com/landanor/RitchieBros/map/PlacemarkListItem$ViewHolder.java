/*
 * A RecyclerView holder with no fields, whose protected constructor passes null as its item view.
 */
package com.landanor.RitchieBros.map;

import androidx.recyclerview.widget.RecyclerView;

class PlacemarkListItem$ViewHolder extends RecyclerView.ViewHolder {

    protected PlacemarkListItem$ViewHolder() {
        super(null);
    }
}
