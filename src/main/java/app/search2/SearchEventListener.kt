/*
 * Callbacks for selecting or dismissing a search event, and for receiving a loaded sale event with
 * its optional current sale, its selected event and a hasEvents flag.
 */
package app.search2

import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.search.data.SaleEventDetails

interface SearchEventListener {
    fun onEventSelected(event: Event)
    fun onEventDismissed(event: Event)
    fun onSaleEventLoaded(
        saleEvent: SaleEvent, currentSale: SaleEventDetails?, selectedEvent: Event?, hasEvents: Boolean
    )
}
