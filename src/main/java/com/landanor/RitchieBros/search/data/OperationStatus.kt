/*
 * Lists the stages of an event day; SaleEventDetails checks for ONGOING.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel

enum class OperationStatus : JsonModel {
  NOT_STARTED, ONGOING, COMPLETED
}
