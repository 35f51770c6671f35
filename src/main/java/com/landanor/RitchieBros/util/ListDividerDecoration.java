/*
 * Adds spacing and painted dividers between the children of a LinearLayoutManager list.
 * getItemOffsets reserves a gap in front of every item at adapter position 1 or later, and
 * onDrawOver paints the drawable into those gaps over the children. Both paths resolve orientation
 * through getOrientation, which rejects any other layout manager. A null divider turns both paths
 * into the superclass behaviour.
 */
package com.landanor.RitchieBros.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws dividers between items of a RecyclerView laid out by a LinearLayoutManager. The divider's
 * intrinsic size sets both the gap reserved in getItemOffsets and the strip painted in onDrawOver.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * When true, the draw loop starts at child index 1, so the visible child at index 0 gets no
     * divider painted in front of it.
     */
    private boolean skipFirst = false;
    /**
     * When true, one more divider is painted after the last attached child, just past its bottom
     * (vertical) or right (horizontal) margin edge.
     */
    private boolean drawLast = false;
    private Drawable divider;

    public ListDividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    /**
     * skipFirst and drawLast only change what onDrawOver paints. The offsets reserved in getItemOffsets
     * stay the same.
     */
    public ListDividerDecoration(Drawable divider, boolean skipFirst, boolean drawLast) {
        this(divider);
        this.skipFirst = skipFirst;
        this.drawLast = drawLast;
    }

    /**
     * Also throws when the list has no layout manager, because instanceof is false for null. Both
     * callbacks reach it, so a wrong layout manager fails on the first layout or draw that needs
     * the orientation.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // With no divider, or when parent.getChildAdapterPosition(view) is below 1, the offset stays as the superclass
        // left it and no gap is reserved.
        if ((divider == null) || (parent.getChildAdapterPosition(view) < 1)) {
            return;
        }

        // Vertical lists push the item down by the divider height; horizontal lists push it right
        // by the divider width. A 2 px tall divider gives outRect.top = 2.
        if (this.getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            outRect.top = divider.getIntrinsicHeight();
        } else {
            outRect.left = divider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }


        int orientation = this.getOrientation(parent);

        int childCount = parent.getChildCount();
        // The cross-axis bounds are fixed once from the list's padding. The main-axis bounds are
        // recomputed for every child inside the loop.
        int size, top = 0, bottom = 0, right = 0, left = 0;

        if (orientation == LinearLayoutManager.VERTICAL) {
            size = divider.getIntrinsicHeight();
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
        } else { //horizontal
            size = divider.getIntrinsicWidth();
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
        }

        // Indexes count attached child views, not adapter positions, so skipFirst applies to
        // whichever item is currently first on screen.
        for (int i = skipFirst ? 1 : 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                // The divider fills the strip that ends where the child's top margin begins. A
                // child with top 100, top margin 4 and a 2 px divider gets top 94 and bottom 96.
                bottom = child.getTop() - params.topMargin;
                top = bottom - size;
            } else { //horizontal
                right = child.getLeft() - params.leftMargin;
                left = right - size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        // The childCount check keeps getChildAt from running on an empty list.
        if (drawLast && (childCount > 0)) {
            View child = parent.getChildAt(childCount - 1);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            if (orientation == LinearLayoutManager.VERTICAL) {
                top = child.getBottom() + params.bottomMargin;
                bottom = top + size;
            } else { //horizontal
                left = child.getRight() + params.rightMargin;
                right = left + size;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


}
