/*
 * Holds what is known about one sale, keyed by its sale number: address requests for listing and
 * map, plus optional records from several sources.
 */
package app.search

import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.data.SaleEventDetails
import search.SearchAddressRequest

class SaleEventData internal constructor(
    val saleNumber: String,
    var locations: MutableList<SearchAddressRequest>?,
    var mapLocations: MutableList<SearchAddressRequest>?,
    var saleEvent: SaleEvent?,
    val event: Event?,
    var auctionEventPage: AuctionEventPage?,
    var saleEventDetails: SaleEventDetails?
)
