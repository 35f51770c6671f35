/*
 * Lists the operation states a sale group can be in; SaleGroup defaults to TENTATIVE.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel

enum class SaleGroupOperationStatus : JsonModel {
    TENTATIVE,
    SCHEDULED,
    PRELIMINARY,
    STATUS_PREVIEW,
    ACTIVE,
    PAUSED,
    CLOSED_VISIBLE,
    CLOSED_INVISIBLE
}
