package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue
import com.landanor.RitchieBros.search.data.Event
import java.text.DateFormat
import java.util.concurrent.TimeUnit

/**
 * The sale checkbox facet: one item per sale event id. [values] maps each id to the event's name,
 * start date and day, which the items show and sort by; it is set before the facet is initialized.
 */
class FacetGroup(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig,
    title: String
) : MultiSelectFacet(manager, strategy, facetData, title) {

    var values: Map<String, Entry> = emptyMap()

    override fun createItem(rawValue: FacetValue): FacetItem {
        val entry = values[rawValue.value]
        return SaleNumberSelectableItem(
            this, entry?.name ?: rawValue.label, rawValue.value, rawValue.docCount,
            entry?.dayNumber ?: 0, entry?.dateLabel ?: ""
        )
    }

    class Entry(val name: String, val dateLabel: String, val dayNumber: Int)

    /**
     * A sale item: its count and day order the list, its date label is shown beside the name.
     */
    class SaleNumberSelectableItem(
        owner: FacetOwner,
        name: String,
        value: String,
        val count: Int,
        val dayNumber: Int,
        val dateLabel: String
    ) : FacetItem by DefaultSelectableItem(owner, name, value)

    companion object FACTORY {
        /**
         * The day is counted from today to the event's start, so sooner sales come first; an
         * event without a start date gets day 0 and no date label.
         */
        fun create(event: Event): Entry {
            val start = event.eventStartDateTime
            val dateLabel = start?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: ""
            val dayNumber = start?.let {
                TimeUnit.MILLISECONDS.toDays(it.time - System.currentTimeMillis()).toInt().coerceAtLeast(0)
            } ?: 0
            return Entry(event.eventAdvertisedName, dateLabel, dayNumber)
        }
    }
}
