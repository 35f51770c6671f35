package facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.landanor.RitchieBros.R
import app.facet.AbstractFacet
import app.facet.FacetListener
import app.focus.FocusController

/**
 * Base View for a Facet.
 *
 * @property maskView the mask View, shown while modification is disabled
 * @property enableModification defines whether the View should be enabled for modification or not
 */
abstract class FacetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle), FacetListener {

    /**
     * Looked up on first access without synchronization. The layout must already contain
     * view_facet_mask when it is first read.
     */
    internal val maskView: View by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.view_facet_mask) }

    private var modificationEnabled = true
    var enableModification: Boolean
        get() = maskView.visibility == View.GONE
        set(value) {
            modificationEnabled = value
            // Enabling hides the mask, and disabling shows it over the facet.
            maskView.visibility = if (value) GONE else VISIBLE
        }

    override fun onFacetChanged(facet: AbstractFacet<*>) {}

    override fun onFacetVisibilityChanged(facet: AbstractFacet<*>, visible: Boolean) {}

    override fun onFacetModifiedChanged(facet: AbstractFacet<*>, modified: Boolean) {}
    open fun attachTextInputManager(textInputManager: FocusController) {}
}
