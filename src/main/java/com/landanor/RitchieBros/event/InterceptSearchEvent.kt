/*
 * A BaseEvent that hands one FacetManager instance to whoever handles it.
 */
package com.landanor.RitchieBros.event

import app.facet.FacetManager

class InterceptSearchEvent(
    val facetManager: FacetManager
) : BaseEvent()
