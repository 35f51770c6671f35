package com.landanor.RitchieBros.views;

import androidx.recyclerview.widget.RecyclerView;

public class ViewLotsItem$RingViewHolder extends RecyclerView.ViewHolder {
  protected ViewLotsItem$RingViewHolder() {
    // RecyclerView.ViewHolder rejects a null item view with IllegalArgumentException.
    super(null);
  }
}
