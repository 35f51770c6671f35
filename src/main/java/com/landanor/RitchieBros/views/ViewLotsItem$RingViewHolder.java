/*
 * Wraps an item view as a RecyclerView holder with no fields; its protected constructor only
 * passes the view to the superclass.
 */
package com.landanor.RitchieBros.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewLotsItem$RingViewHolder extends RecyclerView.ViewHolder {
  protected ViewLotsItem$RingViewHolder(View itemView) {
    super(itemView);
  }
}
