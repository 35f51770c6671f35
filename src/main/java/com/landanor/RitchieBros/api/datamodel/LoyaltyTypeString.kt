/*
 * Maps a loyalty card type string to an enum constant, and treats every non-empty type as a
 * Platinum or VIP user.
 */
package com.landanor.RitchieBros.api.datamodel

enum class LoyaltyTypeString(val value: String) {

    PLATINUM_CARD_TYPE("Platinum"),
    VIP_CARD_TYPE("VIP"),
    PLATINUM_AND_VIP_CARD_TYPE("VIP_AND_PLATINUM"),
    EMPTY_CARD_TYPE("");

    val isPlatinumVIPUser: Boolean
        get() {
            return when (this) {
                EMPTY_CARD_TYPE -> false
                PLATINUM_CARD_TYPE -> true
                VIP_CARD_TYPE -> true
                PLATINUM_AND_VIP_CARD_TYPE -> true
            }
        }

    companion object {
        fun fromValue(rawValue: String?): LoyaltyTypeString {
            // Matching ignores case, so "vip" gives VIP_CARD_TYPE; a null or unknown string falls
            // back to EMPTY_CARD_TYPE.
            return values().firstOrNull { it.value.lowercase() == rawValue?.lowercase() } ?: EMPTY_CARD_TYPE
        }
    }
}
