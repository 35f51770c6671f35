/*
 * RecyclerView whose bottom fading edge always reports zero strength, so no fade is drawn at the
 * bottom while the top keeps RecyclerView's own behavior.
 */
package com.landanor.RitchieBros.taltss

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class TopFaddingEdgeRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                 defStyle: Int = 0): RecyclerView(context, attrs, defStyle) {

    override fun getBottomFadingEdgeStrength(): Float {
        return 0.0f
    }
}
