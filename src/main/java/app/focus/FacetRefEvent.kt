/*
 * Focus event that holds its facet only weakly, with flags for gaining focus and for refocusing.
 */
package app.focus

import app.facet.AbstractFacet
import com.landanor.RitchieBros.event.BaseEvent
import java.lang.ref.WeakReference

open class FacetRefEvent<T: AbstractFacet<*>>(private val focused: Boolean,
                       val facetRef: WeakReference<T>,
                       private val refocus: Boolean) :
    BaseEvent() {

    fun focused(): Boolean {
        return focused
    }

    /**
     * When focus is lost, this makes FocusController's focus stealer take focus.
     */
    fun refocus(): Boolean {
        return refocus
    }
}
