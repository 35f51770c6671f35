/*
 * Carries the arguments for an attend-URL lookup. Only locale and saleNumber must be given, and
 * data-class copy can vary the rest.
 */
package com.landanor.RitchieBros.amplify.models

data class AuctionAttendUrlInput(
    val bidderNumber: String = "a",
    val displayLocation: String = "",
    val isGuest: Boolean = false,
    val isPinLogin: Boolean = false,
    val locale: String,
    val password: String = "a",
    val saleFormatsType: SaleFormatType = SaleFormatType.RAMP,
    val saleNumber: Int,
    val deviceType: String = "MOBILE"
)
