/*
 * Holds a facet filter view, its fragment and a search view model and hands them out. The fragment
 * serves as the lifecycle owner, and createPresenter returns the given presenter unchanged.
 */
package app.search3

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.facet.AbstractFacet
import app.search.SearchViewModel

class FacetViewFactory(private val view: FacetFilterView<AbstractFacet<*>>,
                       private val fragment: Fragment,
                       val searchViewModel: SearchViewModel,
) {
    fun getLifecycleOwner(): LifecycleOwner {
        return fragment
    }
    fun getView():FacetFilterView<AbstractFacet<*>> {
        return view
    }
    fun createPresenter(presenter: SearchFacetPresenter):FacetPresenter {
        return presenter
    }
}
