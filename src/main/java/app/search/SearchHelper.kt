/*
 * Turns sale-event and search data into display forms: coordinate parsing, address requests, map
 * points and result view models. It also syncs each model's watching flag with a loaded watchlist.
 * Most functions return new lists, but updateWatchingStates changes the items it is given and
 * reports the changed positions.
 */
@file:JvmName("SearchHelper")

package app.search

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.data.Record
import com.landanor.RitchieBros.search.view.SearchItemViewModel
import com.landanor.RitchieBros.search.view.SearchResultsAdapter
import com.landanor.RitchieBros.util.EventFilter
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText
import map.MapPoint
import search.Location2
import search.SearchAddressRequest

fun parseDoubleOrNull(value: String?): Double? = value?.let {
    try {
        it.toDouble()
    } catch (e: Exception) {
        null
    }
}

fun toMapPoints(locations: List<SearchAddressRequest>?, defaultLabel: String): List<MapPoint> {
    val result = mutableListOf<MapPoint>()
    // Entries lacking either coordinate are skipped, so the result can be shorter than the input;
    // a blank query falls back to defaultLabel as the title.
    if (hasItems(locations)) {
        locations!!.forEach { location ->
            val lat = location.address.latitude
            val lon = location.address.longitude
            val title = if (hasText(location.query)) location.query else defaultLabel
            if (lat != null && lon != null) {
                result.add(MapPoint(lat, lon, title))
            }
        }
    }
    return result
}

// Builds a request for every event location, without filtering on coordinates.
fun buildLocations(event: SaleEvent?): MutableList<SearchAddressRequest> {
    val locations = mutableListOf<SearchAddressRequest>()
    event?.eventLocations?.forEach { eventLocation ->
        val address = eventLocation.address
        val lat = parseDoubleOrNull(address?.latitude)
        val lng = parseDoubleOrNull(address?.longitude)
        // Falls back to the event's advertised name when the location has no name; coordinates
        // that fail to parse stay null in the request.
        val name = if (hasText(eventLocation.name)) eventLocation.name
                   else event.advertisedName
        val request = SearchAddressRequest(
            Location2(lat, lng, address?.locality, address?.region, address?.country),
            name,
            eventLocation.isPrimaryLocation
        )
        locations.add(request)
    }
    return locations
}

// Filtered version: keeps only entries with both coordinates set and not both zero
fun buildValidLocations(event: SaleEvent?): MutableList<SearchAddressRequest> {
    val locations = mutableListOf<SearchAddressRequest>()
    event?.eventLocations?.forEach { eventLocation ->
        val address = eventLocation.address
        val lat = parseDoubleOrNull(address?.latitude)
        val lng = parseDoubleOrNull(address?.longitude)
        val name = if (hasText(eventLocation.name)) eventLocation.name
                   else event.advertisedName
        // Example: (0.0, 0.0) is dropped, while (0.0, 12.5) is kept; these requests carry only
        // coordinates and name.
        if (lat != null && lng != null && (lat != 0.0 || lng != 0.0)) {
            locations.add(SearchAddressRequest(Location2(lat, lng), name))
        }
    }
    return locations
}

fun describeDuplicateLot(lot: String): String {
    val lots = lot.split(",")
    // Only exactly two identical comma-separated parts give a result: "123,123" yields the
    // checkmark string, a space and "123"; "123,124" or "123" yield an empty string.
    if (lots.size == 2 && lots[0] == lots[1]) {
        return RBApp.instance.applicationContext.getString(R.string.analytics_checkmark) + " " + lots[0]
    }
    return ""
}

fun trackEventView(eventName: String, event: Event) {
    // Sends the sale number, advertised name and EventFilter's days-until label as properties of
    // the named event.
    RBApp.instance.appSession.event(eventName, false) {
        put("auction_id", event.saleNumber)
        put("auction_name", event.eventAdvertisedName)
        put("days_to_go", EventFilter.getDaysUntilLabel(event))
    }
}

fun List<Record>.toSearchResultModels(): List<SearchResultsAdapter.ResultViewModel> {
    val result = ArrayList<SearchResultsAdapter.ResultViewModel>(size + 8)
    for (item in this) {
        // Each record becomes a SearchResultItem inside a new SearchItemViewModel, in input order.
        result.add(SearchItemViewModel().withSearchResultItem(SearchResultItem(item)))
    }
    return result
}

// Updates isWatching on items in list against the given watchlist.
// Returns the list of indices that were changed (empty if nothing changed).
fun updateWatchingStates(
    list: List<SearchResultsAdapter.ResultViewModel>,
    watchlist: WatchListNoDetailsResponse?
): List<Int> {
    val changedIndices = ArrayList<Int>()

    if (watchlist == null) return changedIndices

    for (i in list.indices) {
        val model = list[i]
        // Other model types are skipped and never reported.
        if (model is SearchItemViewModel) {
            val item = model.searchResultItem
            // Items match on assetId equal to assetGUID; a null inner watchlist leaves every item
            // unmatched, so each watching item is switched off and its index added.
            var watchedItem = watchlist.watchlist?.firstOrNull { watchedItem ->
                watchedItem.assetId == item.assetGUID
            }
            if (watchedItem == null && item.isWatching) {
                item.isWatching = false
                changedIndices.add(i)
            } else if (watchedItem != null && !item.isWatching) {
                item.isWatching = true
                changedIndices.add(i)
            }
        }
    }

    return changedIndices
}
