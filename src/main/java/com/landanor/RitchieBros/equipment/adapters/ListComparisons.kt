/*
 * Order-sensitive equality checks for upcoming-event and hero-shot lists, which the adapter uses
 * to decide whether a row must be rebuilt. They compare only identifying fields, not whole
 * objects.
 */
package com.landanor.RitchieBros.equipment.adapters

import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter.HeroShot
import com.landanor.RitchieBros.search.data.Event

/**
 * The same ids in a different order count as different. For example, ids [5, 7] against [7, 5]
 * return false.
 */
fun List<Event>.areUpcomingEventsEqual(other: List<Event>): Boolean {
    if (this.size != other.size) return false

    for (index in this.indices) {
        if (this[index].saleEventId != other[index].saleEventId) {
            return false
        }
    }

    return true
}

/**
 * Both lists need the same size and matching types at each index before the per-type field check
 * is made.
 */
fun List<HeroShot>.areHeroShotsEqual(other: List<HeroShot>): Boolean {
    if (this.size != other.size) return false

    for (index in this.indices) {
        val thisHeroShot = this[index]
        val otherHeroShot = other[index]

        if (thisHeroShot.type != otherHeroShot.type) {
            return false
        }

        // Type 1 compares event ids, types 0 and 2 compare region codes, and any other matching type
        // counts as equal.
        when (thisHeroShot.type) {
            1 -> {
                if (thisHeroShot.auction.eventId != otherHeroShot.auction.eventId) {
                    return false
                }
            }

            0, 2 -> {
                if (thisHeroShot.staticRegion.regionCode != otherHeroShot.staticRegion.regionCode) {
                    return false
                }
            }
        }
    }

    return true
}
