/*
 * Pairs one watchlist response with one DalleLia response so the presenter's zip can emit them as
 * one value.
 */
package com.landanor.RitchieBros.watchlist.model

import com.landanor.RitchieBros.api.datamodel.WatchlistResponse
import com.landanor.RitchieBros.norrovo.model.DalleLiaResponse
import com.landanor.RitchieBros.profile.verify.model.JsonModel

class WatchlistAndDalleLiaResponse(
    val watchlistResponse: WatchlistResponse,
    val dalleLiaResponse: DalleLiaResponse,
) : JsonModel
