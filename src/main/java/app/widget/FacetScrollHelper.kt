package app.widget

import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.landanor.RitchieBros.widget.FacetScrollingViewBehavior

/**
 * Connects a facet screen to the scrolling behavior of the dialog frame that holds its view.
 */
object FacetScrollHelper {

    /**
     * The view's parent must be the dialog's content frame, laid out by a
     * FacetScrollingViewBehavior, or the casts throw.
     */
    fun attach(view: View, listener: FacetScrollingViewBehavior.OffsetListener) {
        val params = (view.parent as FrameLayout).layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior as FacetScrollingViewBehavior).listener = listener
    }
}
