package app.home

import com.landanor.RitchieBros.search.data.Event

/**
 * Auctions the home screen promotes in the European environment: those held in Europe.
 */
object TreeSelectionBase {
    private const val EUROPE = "EUR"

    fun eventsToPromote(events: List<Event>): List<Event> = events.filter { it.isInRegion(EUROPE) }

    fun remainingEvents(events: List<Event>): List<Event> = events.filterNot { it.isInRegion(EUROPE) }
}
