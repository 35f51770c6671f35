/*
 * Extends the app-bar scrolling behavior so a listener can follow the child's top position. Each
 * dependency change stores the child and forwards its top. Assigning a listener replays the last
 * known top at once, so a listener set after layout still gets a value.
 */
package com.landanor.RitchieBros.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Scrolling behavior that reports the top offset of its child to a listener
 * whenever a dependency changes.
 */
@Keep
class FacetScrollingViewBehavior(context: Context, attrs: AttributeSet) : AppBarLayout.ScrollingViewBehavior(context, attrs) {

    interface OffsetListener {

        fun onOffsetChanged(behavior: FacetScrollingViewBehavior, offset: Int)
    }

    /**
     * Stays null until the first dependency change; the listener setter needs it to replay the
     * offset.
     */
    var child: View? = null

    var listener: OffsetListener? = null
        set(offsetListener) {
            field = offsetListener
            child?.let { offsetListener?.onOffsetChanged(this, it.top) }
        }

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        super.onDependentViewChanged(parent, child, dependency)
        this.child = child
        listener?.onOffsetChanged(this, child.top)
        // Tells CoordinatorLayout this override changed neither the child's size nor its position,
        // whatever super did.
        return false
    }
}
