/*
 * Sort field and order, serialized inside SearchParams.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class SortBy(val field: String, val order: String) : JsonModel
