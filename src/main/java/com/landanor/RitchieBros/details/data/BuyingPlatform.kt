/*
 * Maps each selling platform to a one-letter code for Gson and to the color, icon and placeholder
 * resources the UI draws. Gson accepts the code in either case through the annotation's value and
 * alternates. The value property reads that same annotation back by reflection. Companion helpers
 * turn a Hawk Origin or a null platform into a constant, and both fall back to IRON_PLANET.
 */
package com.landanor.RitchieBros.details.data

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.google.gson.annotations.SerializedName

/**
 * Platform an asset is sold on, with its color, icon and placeholder resources.
 */
enum class BuyingPlatform {
    /**
     * Gson reads "L" or "l" as this constant and writes it as "L"; every other constant follows
     * the same pattern with its own letter.
     */
    @SerializedName(value = "L", alternate = ["l"])
    LEAKE_AUCTION,

    @SerializedName(value = "P", alternate = ["p"])
    PREMIER_AUCTION,

    @SerializedName(value = "S", alternate = ["s"])
    SALVAGE,

    @SerializedName(value = "E", alternate = ["e"])
    MARKETPLACE_E,

    @SerializedName(value = "M", alternate = ["m"])
    MARKETPLACE_M,

    @SerializedName(value = "R", alternate = ["r"])
    RB,

    @SerializedName(value = "K", alternate = ["k"])
    KRUSE,

    @SerializedName(value = "T", alternate = ["t"])
    TRUCK_PLANET,

    @SerializedName(value = "G", alternate = ["g"])
    GOV_PLANET,

    @SerializedName(value = "I", alternate = ["i"])
    IRON_PLANET;

    val colorId: Int
        get() = when (this) {
            // IRON_PLANET, TRUCK_PLANET and KRUSE share one brand color; LEAKE_AUCTION and
            // PREMIER_AUCTION reach the else branch.
            IRON_PLANET, TRUCK_PLANET, KRUSE -> R.color.ip_primary
            GOV_PLANET -> R.color.gp_primary
            SALVAGE -> R.color.salvage_primary
            RB -> R.color.rb_primary
            MARKETPLACE_E, MARKETPLACE_M -> R.color.marketplace_primary
            else -> R.color.auction_primary
        }

    val iconId: Int
        get() = when (this) {
            // LEAKE_AUCTION and PREMIER_AUCTION get -1, which is not a resource id, so callers
            // need to test for it before loading a drawable.
            IRON_PLANET, TRUCK_PLANET, KRUSE -> R.drawable.ironplanet_icon
            GOV_PLANET -> R.drawable.govplanet_icon
            SALVAGE -> R.drawable.salvage_icon
            RB -> R.drawable.landanor_icon
            MARKETPLACE_E, MARKETPLACE_M -> R.drawable.marketplace_icon
            else -> -1
        }

    /** Large placeholder image for the platform */
    val placeholderId: Int
        get() = when (this) {
            // Unlike iconId, RB has no branch of its own here: it shares the else placeholder with
            // the two auction constants.
            IRON_PLANET, TRUCK_PLANET, KRUSE -> R.drawable.iron_planet_placeholder_400sq
            GOV_PLANET -> R.drawable.gov_planet_placeholder_400sq
            SALVAGE -> R.drawable.salvage_placeholder_400sq
            MARKETPLACE_E, MARKETPLACE_M -> R.drawable.marketplace_placeholder_400sq
            else -> R.drawable.rb_placeholder_400sq
        }

    /** Small placeholder image for the platform */
    val smallPlaceholderId: Int
        get() = when (this) {
            IRON_PLANET, TRUCK_PLANET, KRUSE -> R.drawable.iron_planet_placeholder_200sq
            GOV_PLANET -> R.drawable.gov_planet_placeholder_200sq
            SALVAGE -> R.drawable.salvage_placeholder_200sq
            MARKETPLACE_E, MARKETPLACE_M -> R.drawable.marketplace_placeholder_200sq
            else -> R.drawable.rb_placeholder_200sq
        }

    /** Code declared on this constant's annotation */
    val value: String?
        get() = BuyingPlatform::class.java.getField(name).getAnnotation(SerializedName::class.java)?.value

    companion object {
        /**
         * Derives [BuyingPlatform] from the Hawk [Origin] code.
         */
        fun getBuyingPlatform(origin: Origin?): BuyingPlatform = when (origin) {
            // MARKETPLACE_M, LEAKE_AUCTION and PREMIER_AUCTION are never produced here; a null or
            // unlisted Origin yields IRON_PLANET.
            Origin.ORIGIN_RB -> RB
            Origin.ORIGIN_IRON_PLANET -> IRON_PLANET
            Origin.ORIGIN_TRUCK_PLANET -> TRUCK_PLANET
            Origin.ORIGIN_KRUSE -> KRUSE
            Origin.ORIGIN_MARKETPLACE_E -> MARKETPLACE_E
            Origin.ORIGIN_GOV_PLANET -> GOV_PLANET
            Origin.ORIGIN_SALVAGE -> SALVAGE
            else -> IRON_PLANET
        }

        /**
         * A null platform becomes IRON_PLANET, the same default that getBuyingPlatform uses.
         */
        fun parse(platform: BuyingPlatform?): BuyingPlatform = platform ?: IRON_PLANET
    }
}
