package app.search3

import com.landanor.RitchieBros.fragments.facet.FacetFilterFragment

/**
 * Receives the [FacetFilterFragment] to bind.
 */
interface FacetFilterFragmentListener {
    /**
     * Tells the filtering listener that the given [facetFragment] should be bound.
     *
     * @param facetFragment The given [FacetFilterFragment]
     */
    fun bindFragment(facetFragment: FacetFilterFragment)
}
