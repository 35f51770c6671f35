package app.facet

import android.content.Context
import com.landanor.RitchieBros.search.data.SearchEvents
import search.LocaleFormatter

/**
 * Supplies the localizer, sort strings and Context that FacetFactory needs when building facets.
 */
interface FacetConfigProvider {
    /**
     * @return The [SearchEvents].
     */
    var searchEvents: SearchEvents

    /**
     * @return The [LocaleFormatter] used for facet names.
     */
    val localizer: LocaleFormatter

    /**
     * @return The [SortFacet.StringProvider] for the sort facet.
     */
    val sortProvider: SortFacet.StringProvider

    /**
     * @return Context used to create facets.
     */
    val context: Context
}
