/*
 * Spaces the items of an EquipmentGridAdapter grid. Any item the adapter reports as selectable
 * gets no offsets. In header-aware mode, the run of leading selectable items is counted and
 * subtracted, so column parity starts at the first non-selectable item; alternate items then get
 * the wider gap on the left or the right.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter;

public class HeaderAwareSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean headerAware;
    private int spanCount;
    private int halfSpacing;

    public HeaderAwareSpacingDecoration(Context context, int spancount, boolean headerAware) {
        spacing = (int) context.getResources().getDimension(R.dimen.list_divider_height);
        halfSpacing = spacing / 2;
        this.headerAware = headerAware;
        this.spanCount = spancount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        int headerColumn = 0;

        // The adapter must be an EquipmentGridAdapter, or this cast throws ClassCastException.
        EquipmentGridAdapter adapter = (EquipmentGridAdapter) parent.getAdapter();
        // Returns before any field of outRect is set.
        if (adapter.isSelectable(position)) {
            return;
        }

        if (headerAware) {
            // count the leading items that get no spacing
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.isSelectable(i)) {
                    headerColumn++;
                } else {
                    break;
                }
            }

            int adapterPosition = position - headerColumn;

            // With spacing 8 and one leading selectable item, position 1 gets left 8 and right 4,
            // and position 2 gets left 4 and right 8. An odd spacing loses a pixel: 9 gives a half
            // of 4 and a wide side of 8.
            if (adapterPosition % spanCount == 0) {
                outRect.left = halfSpacing + halfSpacing;
                outRect.right = halfSpacing;
            } else {
                outRect.left = halfSpacing;
                outRect.right = halfSpacing + halfSpacing;
            }

            // Both branches set the same value, so every spaced item gets full bottom spacing.
            if (position < spanCount) {
                outRect.bottom = spacing;
            } else {
                outRect.bottom = spacing;
            }
        } else {
            // Outside header-aware mode, the column comes straight from the raw position.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
