/*
 * Lot and sale details, with sold price and currency kept as strings.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class LotInfo(
    private var lot: String,
    private var saleDatetime: String,
    private var saleDay: Long,
    private var soldCurrency: String,
    private var soldPrice: String
): JsonModel
