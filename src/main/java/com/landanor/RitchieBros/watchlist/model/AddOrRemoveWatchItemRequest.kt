/*
 * Holds a nullable array of nullable asset id strings as a JsonModel.
 */
package com.landanor.RitchieBros.watchlist.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class AddOrRemoveWatchItemRequest(private val asset_ids: Array<String?>?) : JsonModel
