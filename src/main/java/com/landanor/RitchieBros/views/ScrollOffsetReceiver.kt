package com.landanor.RitchieBros.views

import android.widget.ImageView

/**
 * A helper for UI parts that are generic and should be moved when a recycler scrolls.
 * Based on the offset received in [onScrolled], the item will move up or down.
 *
 * The most common behaviour is having the item move by half of the offset when scrolling
 * (see [setParallaxOffset]).
 *
 * This is called by [CheckedScrollListener] every time that [RecyclerView.OnScrollListener.onScrolled] is called.
 */

interface ScrollOffsetReceiver {

    /**
     * offset is the recycler's total vertical scroll offset from CheckedScrollListener, not a
     * per-event delta.
     */
    fun onScrolled(offset: Int)

    companion object Helper {
        // Integer division truncates toward zero: offset 7 moves 3 px, -7 moves -3 px.
        fun setParallaxOffset(image: ImageView, offset: Int) {
            image.translationY = (offset / 2).toFloat()
        }
    }
}
