/*
 * Groups four boolean flags named register, tal, view and bid.
 */
package com.landanor.RitchieBros.api

data class AuctionHeaderButtons(
    val register: Boolean,
    val tal: Boolean,
    val view: Boolean,
    val bid: Boolean
)
