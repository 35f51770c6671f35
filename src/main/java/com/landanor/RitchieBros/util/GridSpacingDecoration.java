/*
 * Gives grid items spacing equal to list_divider_height. Position 0 is treated as a standalone
 * item in column 0, and columns for the other items are counted from position 1. With includeEdge,
 * the outer edges get full spacing. Without it, only the gaps between items are spaced.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.R;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private boolean includeEdge;
    private int spanCount;

    public GridSpacingDecoration(Context context, int spancount, boolean includeEdge) {
        spacing = (int) context.getResources().getDimension(R.dimen.list_divider_height);
        this.includeEdge = includeEdge;
        this.spanCount = spancount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With two spans, positions 1, 2 and 3 fall in columns 0, 1 and 0.
        int column = position == 0 ? 0 : (position - 1) % spanCount;

        if (includeEdge) {
            // With spacing 8 and two spans, column 0 gets left 8 and right 4, and column 1 gets
            // left 4 and right 8.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position == 0) {
                outRect.top = spacing;
                outRect.bottom = spacing;
            } else {
                // Only positions 1 through spanCount, the first row after the standalone item, get
                // top spacing. Every item gets bottom spacing.
                if (position <= spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }
        } else {
            // With spacing 8 and two spans, column 0 gets left 0 and right 4, and column 1 gets
            // left 4 and right 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
