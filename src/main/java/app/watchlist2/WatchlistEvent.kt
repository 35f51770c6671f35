/*
 * Declares a watchlist-specific event that adds nothing to BaseEvent.
 */
package app.watchlist2

import com.landanor.RitchieBros.event.BaseEvent

class WatchlistEvent : BaseEvent()
