/*
 * Carries a search response, the params and breadcrumb list behind it, and a fromFilterScreen
 * flag, all as one BaseEvent.
 */
package com.landanor.RitchieBros.event

import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse

class UpdateSearchResultEvent(
    val result: SearchResponse,
    val searchParams: SearchParams,
    val breadcrumbs: ArrayList<String>,
    val fromFilterScreen: Boolean
) : BaseEvent()
