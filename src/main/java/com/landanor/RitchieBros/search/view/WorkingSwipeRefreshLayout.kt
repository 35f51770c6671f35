package com.landanor.RitchieBros.search.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Works around a problem with the standard SwipeRefreshLayout: when the child is disabled
 * on attach, the layout is re-enabled and its refreshing state is toggled.
 */
class WorkingSwipeRefreshLayout : SwipeRefreshLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val child: View = getChildAt(0) ?: return
        val enabled = child.isEnabled
        if (!enabled) {
            isEnabled = true
            isRefreshing = false
            isRefreshing = true
        }
    }
}
