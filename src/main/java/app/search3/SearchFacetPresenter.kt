/*
 * Runs searches built from saved settings and facet selections, then pushes the results and the
 * facets to show into the view. applySelection must run before any other call, because every
 * search path reads the lateinit config through getSearchConfig. setLoading(true) checks sticky
 * EventBus events and the cached response, then either redraws from the cache or calls setSort.
 * setSort leads to executeSearch, which keeps at most one request pending and hands a successful
 * response to processResponse. The shared state is the two responses, the facet-state maps and the
 * list of facets shown.
 */
package app.search3

import app.search.SearchViewModel
import androidx.lifecycle.LifecycleOwner
import app.network.errors.ExceptionActionLog
import app.viewmodel.operation.SilentResourceCallback
import analytics3.ApiMethod
import app.facet.AbstractFacet
import app.facet.FacetField
import app.facet.FacetListener
import app.facet.FacetManager
import app.facet.FacetState
import app.facet.RangeFacet
import app.facet.RegionNestedCheckboxFacet
import app.facet.SliderFacet
import app.presenter.BaseFacetPresenter
import com.landanor.RitchieBros.event.InterceptSearchEvent
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SearchParams
import com.landanor.RitchieBros.search.data.SearchResponse
import org.greenrobot.eventbus.EventBus

class SearchFacetPresenter(
    private val view: FacetFilterView<AbstractFacet<*>>,
    private val lifecycleOwner: LifecycleOwner,
    private val searchViewModel: SearchViewModel
) : BaseFacetPresenter(), FacetPresenter {

    /**
     * Set only by applySelection; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var searchConfig: SearchConfig
    /**
     * lastResponse holds the most recent response with a nonzero total and serves as the cache;
     * latestResponse holds the most recent response of any size.
     */
    private var lastResponse: SearchResponse? = null
    private var latestResponse: SearchResponse? = null
    /**
     * The handle returned by searchViewModel.search, kept so a newer search can cancel it; it is
     * null when no request is pending.
     */
    private var pendingRequest: Any? = null
    /**
     * Stays null until a search is built with a facet manager; after that it is reapplied to every
     * response and decides whether degenerate sliders are shown.
     */
    private var selectedFacets: MutableMap<String, FacetState>? = null
    private val facetItems: MutableList<AbstractFacet<*>> = ArrayList()
    /**
     * The facet states handed to the view. They are replaced from intercept events, facet events
     * or the cached response, and the listener below updates them entry by entry.
     */
    private var facetMap: MutableMap<String, FacetState> = HashMap()

    override fun applySelection(searchConfig: SearchConfig) {
        this.searchConfig = searchConfig
    }

    /**
     * The force flag is ignored, and the search uses only the config, with no facet manager and no
     * free text.
     */
    override fun refresh(force: Boolean) {
        setSort(null, null)
    }

    override fun clear() {
        // The sticky event is only read here, not removed, so later calls can still see it.
        val event = EventBus.getDefault().getStickyEvent(FacetManagerEvent::class.java)
        val facetManager = event?.facetManager
        setSort(null, facetManager)
    }

    /**
     * The method only runs a search; neither argument is a sort setting.
     */
    override fun setSort(freeText: String?, facetManager: FacetManager?) {
        executeSearch(buildSearchParams(freeText, facetManager).buildSearchParams())
    }

    /**
     * Defaults come first. A facet manager then clears them and applies its own facets. Free text
     * is added after clearAll so the clear does not drop it.
     */
    fun buildSearchParams(freeText: String?, facetManager: FacetManager?): SearchInputParams {
        val inputParams = getSearchConfig().toSearchInputParams()
        inputParams.removeMaxCount()
        inputParams.useDefaultAggregations()

        if (facetManager != null) {
            selectedFacets = facetManager.states.toMutableMap()
            inputParams.clearAll()
            inputParams.applyFacets(facetManager)
        }

        if (freeText != null) {
            inputParams.withFreeText(freeText)
        }

        // Saved filters apply only when no facet manager is given. They are used once: the
        // config's params are nulled after being copied, so a second call falls back to the
        // defaults.
        if (facetManager == null && getSearchConfig().hasSearchParams() && getSearchConfig().getSearchParams() != null) {
            val savedParams = getSearchConfig().getSearchParams()
            val savedFilters = savedParams?.filters
            if (savedFilters != null) {
                inputParams.filters = savedFilters
                getSearchConfig().setSearchParams(null)
            }
        }

        return inputParams
    }

    override fun setLoading(show: Boolean) {
        // setLoading(false) does nothing.
        if (!show) return
        val cachedResponse = lastResponse
        val interceptEvent = EventBus.getDefault().getStickyEvent(InterceptSearchEvent::class.java)

        // A sticky intercept event takes priority: it is consumed and its states are kept, and no
        // search or redraw happens.
        if (interceptEvent != null) {
            EventBus.getDefault().removeStickyEvent(InterceptSearchEvent::class.java)
            facetMap = interceptEvent.facetManager.states.toMutableMap()
        } else {
            val facetEvent = EventBus.getDefault().getStickyEvent(FacetManagerEvent::class.java)

            // With no cache and no facet event, facetMap is written into the config and a plain
            // search runs. With a facet event, its states are adopted (facetMap stays if the event
            // has no manager) and the event stays sticky.
            if (cachedResponse == null) {
                if (facetEvent == null) {
                    getSearchConfig().addFilterStates(facetMap)
                    refresh(false)
                } else {
                    val fm = facetEvent.facetManager
                    facetMap = fm?.states?.toMutableMap() ?: facetMap
                    setSort(null, facetEvent.facetManager)
                }
            } else {
                // With a cache, the cached results are drawn at once. A facet event, if present,
                // is then consumed and a search runs with its manager, or with the cached manager
                // when the event has none.
                facetMap = cachedResponse.facetManager.states.toMutableMap()
                updateResults(latestResponse, cachedResponse)
                if (facetEvent != null) {
                    EventBus.getDefault().removeStickyEvent(FacetManagerEvent::class.java)
                    if (facetEvent.facetManager == null) {
                        setSort(null, cachedResponse.facetManager)
                    } else {
                        setSort(null, facetEvent.facetManager)
                    }
                    if (facetEvent.isFacetsEnabled()) {
                        view.showError(2132017534, "warning")
                    }
                }
            }
        }
    }

    private fun executeSearch(searchParams: SearchParams) {
        // An intercept event posted after the params were built cancels this search entirely: no
        // loading is shown and pendingRequest is untouched.
        val interceptEvent = EventBus.getDefault().getStickyEvent(InterceptSearchEvent::class.java)

        if (interceptEvent != null) {
            EventBus.getDefault().removeStickyEvent(InterceptSearchEvent::class.java)
            facetMap = interceptEvent.facetManager.states.toMutableMap()
            return
        }

        // Cancelling the previous request keeps only one search outstanding.
        if (pendingRequest != null) {
            searchViewModel.cancelOperation(pendingRequest!!)
            pendingRequest = null
        }

        view.showLoading(false)
        pendingRequest = searchViewModel.search(
            searchParams,
            object : SilentResourceCallback<SearchResponse>(lifecycleOwner, ApiMethod.Search) {
                override fun onError(response: SearchResponse?, exception: ApiException, log: ExceptionActionLog) {
                    view.showError(exception, log)
                    view.hideLoading()
                    pendingRequest = null
                }

                override fun onSuccess(response: SearchResponse, parseError: ApiException?) {
                    // buildFacets runs before processResponse, which reads the response's facet
                    // manager.
                    response.buildFacets()
                    processResponse(response)
                    view.hideLoading()
                    pendingRequest = null
                }
            }
        )
    }

    private fun processResponse(response: SearchResponse) {
        view.showResultsPending()
        latestResponse = response

        // With zero results, latestResponse changes but lastResponse and facetItems stay as they
        // were. Later cached redraws and facet changes therefore keep using the last non-empty
        // response. The last facets show again with the zero count in place of the pending state.
        if (response.totalAmount == 0) {
            preserveRegionAndYear(response.facetManager)
            view.showFacets(facetItems, facetMap, response, true, false)
            view.hideLoading()
            return
        }

        // Only a non-empty response becomes the cache. The listener is added to its manager, so
        // later changes to these facets update facetMap.
        lastResponse = response
        val facetManager = response.facetManager
        facetItems.clear()
        facetManager.listeners.add(facetListener)
        preserveRegionAndYear(facetManager)

        val itemsToShow = ArrayList<AbstractFacet<*>>()

        // Non-slider facets and sliders with distinct bounds are always shown. A slider with lower
        // 5 and upper 5 is skipped, with two exceptions. Before any manager-based search it is
        // kept only if it is a RangeFacet and the response's filters have a lotNumberRange.
        // Afterwards it is kept only if selectedFacets has an enabled state for its field.
        for (facet in facetManager.visibleFacets) {
            if (facet !is SliderFacet) {
                itemsToShow.add(facet)
            } else {
                // A slider whose bounds coincide is only shown when it matters for the current selection
                if (facet.getLowerValue() == facet.getUpperValue()) {
                    if (selectedFacets == null) {
                        if (facet !is RangeFacet) {
                            continue
                        }
                        val filters = response.searchParams?.filters
                        if (filters?.lotNumberRange == null) {
                            continue
                        }
                    } else if (!selectedFacets!!.containsKey(facet.fieldName)
                        || !selectedFacets!![facet.fieldName]!!.enabled
                    ) {
                        continue
                    }
                }
                itemsToShow.add(facet)
            }
        }

        facetItems.addAll(itemsToShow)
        view.showFacets(
            facetItems,
            facetMap,
            response,
            true,
            RegionNestedCheckboxFacet.helper.isInterceptEnabled() && RegionNestedCheckboxFacet.helper.isSearchPending()
        )
    }

    /**
     * Redraws from the cache without a new search. The last flag is true when the newest response
     * was empty: a cache with 40 hits and a latest response with 0 gives true. If there is no
     * latest response, the cache's own total decides.
     */
    private fun updateResults(latest: SearchResponse?, total: SearchResponse) {
        view.showFacets(
            facetItems,
            facetMap,
            total,
            false,
            (latest ?: total).totalAmount == 0
        )
        view.hideLoading()
    }

    /**
     * Region and year take the states the new manager reports, and only if the user had already
     * selected them. Every other selected state is then pushed back into the manager. Before any
     * manager-based search this does nothing.
     */
    private fun preserveRegionAndYear(facetManager: FacetManager) {
        if (selectedFacets == null) return
        if (selectedFacets!!.containsKey(FacetField.REGION.field) && facetManager.hasFacet(FacetField.REGION)) {
            selectedFacets!![FacetField.REGION.field] = facetManager[FacetField.REGION]!!.getState()
        }
        if (selectedFacets!!.containsKey(FacetField.YEAR.field) && facetManager.hasFacet(FacetField.YEAR)) {
            selectedFacets!![FacetField.YEAR.field] = facetManager[FacetField.YEAR]!!.getState()
        }
        facetManager.applyStates(selectedFacets!!)
    }

    private val facetListener = object : FacetListener {
        override fun onFacetModifiedChanged(facet: AbstractFacet<*>, modified: Boolean) {}

        // States are read from the cached response's manager, which need not be the manager that
        // fired. Every field except the changed one is copied into facetMap, so the changed field
        // keeps its previous entry.
        override fun onFacetChanged(facet: AbstractFacet<*>) {
            val response = lastResponse
            if (response != null) {
                val allStates = response.facetManager.states
                val otherStates = LinkedHashMap<String, FacetState>()
                for ((key, value) in allStates) {
                    if (key != facet.fieldName) {
                        otherStates[key] = value
                    }
                }
                for ((key, _) in otherStates) {
                    facetMap[key] = allStates[key]!!
                }
            }
        }

        override fun onFacetVisibilityChanged(facet: AbstractFacet<*>, visible: Boolean) {}
    }

    /**
     * Throws if applySelection has not run yet.
     */
    fun getSearchConfig(): SearchConfig = searchConfig
}
