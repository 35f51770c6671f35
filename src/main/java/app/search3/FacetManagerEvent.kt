/*
 * Carries an optional FacetManager and a facets-enabled flag as a BaseEvent; both default to null
 * and false.
 */
package app.search3

import app.facet.FacetManager
import com.landanor.RitchieBros.event.BaseEvent

class FacetManagerEvent(val facetManager: FacetManager?= null, private val facetsEnabled: Boolean = false) : BaseEvent() {

    fun isFacetsEnabled(): Boolean = facetsEnabled
}
