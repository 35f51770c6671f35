/*
 * Horizontal row of four star images, filled up to a given count. setRating creates the stars on
 * first use and reuses existing image children later, and clear removes them so the next call
 * rebuilds them.
 */
package com.landanor.RitchieBros.details.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.landanor.RitchieBros.R

class RatingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun clear() {
        contentDescription = ""
        removeAllViews()
    }

    // rating holds the number of filled stars and the drawable for a filled star
    fun setRating(rating: Pair<Int, Int>?): Boolean {
        // A null rating leaves the views unchanged and reports false.
        if (rating == null) {
            return false
        }
        // 0..3 is four stars; for (2, res), stars 0 and 1 get res and stars 2 and 3 get
        // ic_star_disabled.
        for (i in 0..3) {
            // getChildAt returns null past the last child, so stars are created only when missing.
            if (getChildAt(i) == null) {
                val star = AppCompatImageView(context).apply {
                    setImageResource(if (i < rating.component1()) rating.component2() else R.drawable.ic_star_disabled)
                }
                addView(star)
            } else if (getChildAt(i) is AppCompatImageView) {
                (getChildAt(i) as AppCompatImageView).setImageResource(
                    if (i < rating.component1()) rating.component2() else R.drawable.ic_star_disabled
                )
            }
        }
        // Reports true once the row holds any child view.
        return childCount > 0
    }
}
