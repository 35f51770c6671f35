/*
 * Wraps a search repository in the shared caching DataRepository and exposes taxonomy, search,
 * event, sale-event and suggestion fetches as Rx Observables. Each fetch builds a FetchOperation
 * from a cache id, a configuration and a call on the repository, and then executes it. The
 * configuration bundles data source, error behaviour and cache lifetimes, and the caller's
 * ConfigurationTransform can alter it. searchWithDetails is the main path: it zips a filtered
 * search with events, taxonomy, an unfiltered industries search and, for single-aggregation paged
 * params, sale-event data, and writes all of them onto the returned SearchResponse.
 * facetConfigProvider is shared state: zipped search events are stored into it, and it is attached
 * to every detailed result.
 */
package com.landanor.RitchieBros.search.data

import app.auction.AuctionRepository2
import app.facet.FacetConfigProvider
import app.network.errors.Resource
import app.search.buildLocations
import app.search.buildValidLocations
import androidx.lifecycle.LiveData
import com.landanor.RitchieBros.amplify.models.SaleEvent
import com.landanor.RitchieBros.api.HawkApi
import com.landanor.RitchieBros.api.MarketplaceApi
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.contentful.models.AuctionEventPage
import com.landanor.RitchieBros.contentful.models.AuctionEventPageInputParams
import com.landanor.RitchieBros.data.source.CacheBehaviour
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.Configuration2
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.data.source.DataRepository
import com.landanor.RitchieBros.data.source.DataSource
import com.landanor.RitchieBros.data.source.ErrorBehaviour
import com.landanor.RitchieBros.data.source.ErrorBehaviour2
import com.landanor.RitchieBros.data.source.FifoEvictionPolicy
import com.landanor.RitchieBros.data.source.Logger
import com.landanor.RitchieBros.data.source.SourceModel
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.util.ErrorReporter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import search.SearchRepository
import search.SearchRepositoryImpl

/**
 * Hands the base class a SearchRepositoryImpl built from both APIs, with Logger.inMemoryCache as
 * the cache that later remove and get calls act on.
 */
class SearchDataRepository(
        private val auctionRepository: AuctionRepository2,
        hawkApi: HawkApi,
        marketplaceApi: MarketplaceApi,
        val facetConfigProvider: FacetConfigProvider) : DataRepository<SearchRepository, SourceModel>(SearchRepositoryImpl(hawkApi, marketplaceApi), inMemoryCache = Logger.inMemoryCache) {

    /**
     * Holds the eviction policy for search entries and the conversion from a raw search response
     * to a Taxonomy.
     */
    companion object TaxonomyFactory {
        /**
         * The predicate matches only the "search" tag, which is the tag both search fetches in
         * searchWithDetails put on their CacheBehaviour.
         */
        private val searchCacheConfig = FifoEvictionPolicy(7, { it == "search" })
        val cacheConfig get() = searchCacheConfig

        /**
         * Walks the aggregation tree, whose levels alternate between reference buckets and real
         * nodes: aggregation, industry, category ref, category, subcategory ref, subcategory. With
         * null or empty aggregations it reports an error and returns a Taxonomy with no head and
         * no entries.
         */
        fun buildTaxonomy(searchResponse: SearchResponse): Taxonomy =
                Taxonomy().apply {
                    if (searchResponse.aggregations.isNullOrEmpty()) {
                        ErrorReporter.report(IllegalStateException("No taxonomy data returned"))
                    } else {
                        head = Taxonomy.Head.newInstance("21")

                        for (industryRef in searchResponse.aggregations!!) {
                            industryRef.buckets?.forEach { industry ->
                                if (addIndustry(Taxonomy.Industry.getInstance(industry.key, industry.displayName, industry.imageLurl, industry.docCount))) {
                                    industry.buckets?.forEach { categoryRef ->
                                        categoryRef.buckets?.forEach { category ->
                                            if (addCategory(industry.key, Taxonomy.Category.getInstance(category.key, category.displayName, category.imageLurl, category.docCount))) {
                                                category.buckets?.forEach { subCategoryRef ->
                                                    subCategoryRef.buckets?.forEach { subCategory ->
                                                        addSubCategory(category.key, Taxonomy.SubCategory.getInstance(subCategory.key, subCategory.displayName, subCategory.imageLurl, subCategory.docCount))

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Sorting runs once, after every level has been added.
                        sortTaxonamy()
                    }
                }
    }


    /**
     * Same fetch as fetchTaxonomy with default configuration, turned into LiveData of Resource for
     * observers.
     */
    fun getTaxonomyLiveData(searchParams: SearchParams): LiveData<Resource<Taxonomy>>
            = fetchTaxonomy(searchParams).toLiveData()


    fun fetchTaxonomy(
            searchParams: SearchParams,
            configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation): Observable<ValueWrapper<Taxonomy>>
    {
        // Errors are returned rather than replaced, and the search response is mapped to a
        // Taxonomy inside the fetch, so the operation's value type is Taxonomy, not
        // SearchResponse.
        val fetchOperation = FetchOperation("marketplace-search",
                configurationTransformer.transform(
                        DataSource.Any,
                        ErrorBehaviour2(ErrorBehaviour.ReturnError),
                        CacheBehaviour(CacheBehaviour.twoHours, CacheBehaviour.fourHours)),
                { repo -> repo.doSearch(searchParams).map { buildTaxonomy(searchResponse = it) } })

        return fetchOperation.execute()

    }


    /**
     * Emits a SearchResponse enriched with everything the search screen needs; one emission is
     * built from one emission of each zipped source.
     */
    fun searchWithDetails(searchParams: SearchParams,
                          configurationTransformer: ConfigurationTransform): Observable<ValueWrapper<SearchResponse>> {
        // The SearchParams object itself is the cache id, so equal params share one cached
        // response.
        val filteredSearch = FetchOperation(searchParams,
                configurationTransformer.transform(
                        DataSource.Any,
                        ErrorBehaviour2(ErrorBehaviour.ReturnError),
                        CacheBehaviour(CacheBehaviour.fifteenMinutes, CacheBehaviour.twelveHours, "search")),
                { repo ->
                    repo.doSearch(searchParams)
                }).execute().map {
            it.run {
                val fetchedResult = value
                if (fetchedResult != null) {
                    // A response counts as empty only when all three checks hold; for example zero
                    // records but one aggregation keeps the entry cached.
                    if (fetchedResult.recordsOrEmpty.isEmpty()
                            && fetchedResult.aggregationsOrEmpty.isEmpty()
                            && fetchedResult.totalAmount == 0) {
                        // empty results are removed from the cache
                        inMemoryCache?.remove<SearchResponse>(searchParams)
                    }
                    // Rewraps the same value with its original validity and error, so callers see
                    // no change in the emission itself.
                    ValueWrapper(fetchedResult, isValid, error)
                } else it
            }
        }

        // The industries params are used both as cache id and as the request, giving an unfiltered
        // response to compare against.
        val unfilteredSearch = FetchOperation(SearchParams.createIndustries(),
                configurationTransformer.transform(
                        DataSource.Any,
                        ErrorBehaviour2(ErrorBehaviour.ReturnError),
                        CacheBehaviour(CacheBehaviour.fifteenMinutes, CacheBehaviour.twelveHours, "search")),
                { repo -> repo.doSearch(SearchParams.createIndustries()) }).execute()


        // Observable.zip pairs the nth emission of every source, so a source that emits nothing
        // holds back the whole result, and an error from any source ends it.
        return when {
            searchParams.isSingleAggregationPaged() -> {
                // In this branch the first parameter value is treated as the sale event guid and
                // used for every sale-specific call below.
                val saleEventGuid = searchParams.getFirstValue()
                val auctionEventPageParams = AuctionEventPageInputParams.generateInputParams(saleEventGuid)
                // Seven sources: filtered search, events, event pages, sale details, default
                // taxonomy, unfiltered search and the sale event.
                Observable.zip(filteredSearch,
                        fetchSearchEvents(),
                        fetchAuctionEventPages(configurationTransformer, params = auctionEventPageParams),
                        fetchSaleEventDetails(saleEventGuid, configurationTransformer),
                        fetchTaxonomy(SearchParams.createDefault(), ConfigurationTransform.NoTransformation),
                        unfilteredSearch,
                        auctionRepository.getSaleEvent(saleEventGuid, configurationTransformer),
                        { searchResult: ValueWrapper<SearchResponse>, event: ValueWrapper<SearchEvents>, eventPage: List<AuctionEventPage>, details: ValueWrapper<SaleEventDetails>, taxonomy: ValueWrapper<Taxonomy>, unfiltered: ValueWrapper<SearchResponse>, saleEvent: SaleEvent ->
                            event.value?.let { facetConfigProvider.searchEvents = it};
                            // Picks the single event matching the guid from the full events list;
                            // null if events failed or none matches.
                            searchResult.value?.event = event.value?.findEventById(saleEventGuid)
                            // Only the page whose saleEventGuid equals the guid is attached; an
                            // empty page list leaves it null.
                            searchResult.value?.auctionEventPage = eventPage.find { it.saleEventGuid == saleEventGuid }
                            searchResult.value?.saleEventDetails = details.value
                            searchResult.value?.searchEvents = event.value
                            searchResult.value?.taxonomy = taxonomy.value
                            searchResult.value?.unfilteredSearchResponse = unfiltered.value
                            // Both location lists come from the same SaleEvent.
                            searchResult.value?.saleLocationsForDirection = buildValidLocations(saleEvent)
                            searchResult.value?.allSaleLocations = buildLocations(saleEvent)
                            searchResult.value?.saleEvent = saleEvent
                            searchResult
                        })
            }
            else -> Observable.zip(filteredSearch,
                    fetchSearchEvents(),
                    fetchTaxonomy(SearchParams.createDefault(), ConfigurationTransform.NoTransformation),
                    unfilteredSearch,
                    { searchResult: ValueWrapper<SearchResponse>, event: ValueWrapper<SearchEvents>, taxonomy: ValueWrapper<Taxonomy>, unfiltered: ValueWrapper<SearchResponse> ->
                        searchResult.value?.searchEvents = event.value
                        searchResult.value?.taxonomy = taxonomy.value
                        searchResult.value?.unfilteredSearchResponse = unfiltered.value;
                        event.value?.let { facetConfigProvider.searchEvents = it}
                        searchResult
                    })
        }.map {
            // Runs for both branches, so every result carries the params it was built for and the
            // shared facet provider.
            ErrorReporter.log(ErrorReporter.tag, searchParams.toString())
            it.value?.searchParams = searchParams
            it.value?.facetConfigProvider = facetConfigProvider
            it
        }
    }

    /**
     * The cache id is the events index name, which is the same key getCachedSearchEvents reads;
     * results are delivered on the Android main thread.
     */
    fun fetchSearchEvents(searchEventParams: SearchEventParams = SearchEventParams.createDefault(),
                          configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation): Observable<ValueWrapper<SearchEvents>> {
        val fetchOperation = FetchOperation(SearchEvents.getIndexName(searchEventParams), configurationTransformer.transform(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnError),
                CacheBehaviour(CacheBehaviour.fifteenMinutes, CacheBehaviour.fourHours)),
                { repo -> repo.getSearchEvents(searchEventParams) })

        return fetchOperation.execute().observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Reads the cache synchronously without fetching; a missing cache, a missing entry or a null
     * value each yields an empty SearchEvents.
     */
    fun getCachedSearchEvents(searchEventParams: SearchEventParams) : SearchEvents {
        inMemoryCache?.get<SearchEvents>(SearchEvents.getIndexName(searchEventParams))?.apply {
            return (value as SearchEvents?) ?: SearchEvents(emptyList(), emptyList())
        }
        return SearchEvents(emptyList(), emptyList())
    }

    fun fetchSaleEventDetails(saleEventId: String,
                              configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation): Observable<ValueWrapper<SaleEventDetails>> {
        // The template puts literal braces around the id, for example id abc gives key
        // marketplace-catalog-facade-sale-event-details:{abc}. On error it is configured to return
        // an empty SaleEventDetails instead of the error.
        val fetchOperation = FetchOperation("marketplace-catalog-facade-sale-event-details:{$saleEventId}", configurationTransformer.transform(
                DataSource.Any,
                ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = { Observable.just(ValueWrapper(SaleEventDetails.getEmptyObject())) }),
                CacheBehaviour(CacheBehaviour.staleTwoMinutes, CacheBehaviour.staleTwoMinutes)),
                { repo -> repo.getSaleEvent(saleEventId) })
        return fetchOperation.execute().observeOn(AndroidSchedulers.mainThread())

    }


    fun fetchAuctionEventPages(configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation,
                               params: Map<String, String> = mapOf()): Observable<List<AuctionEventPage>> {
        // The params map's string form is part of the id, so each distinct map is cached
        // separately.
        val fetchOperation = FetchOperation("contentful-AuctionEventPage:$params",
                configurationTransformer.transform(
                        DataSource.Any,
                        ErrorBehaviour2(ErrorBehaviour.ReturnError),
                        CacheBehaviour.getShortCache()),
                { repo -> repo.loadAuctionEventPages(params) })
        // Only the list is emitted; a null value becomes an empty list, and validity and error are
        // dropped.
        return fetchOperation.execute().map { it.value ?: listOf() }
    }

    fun fetchAutoSuggestions(searchText: String, configurationTransformer: ConfigurationTransform = ConfigurationTransform.NoTransformation): Observable<ValueWrapper<AutoSuggestionResponse>> {
        // Cached per search text; on error it is configured to return an empty
        // AutoSuggestionResponse, delivered on the main thread.
        val fetchOperation = FetchOperation("Search-AutoSuggestions:$searchText",
                configurationTransformer.transform(
                        DataSource.Any,
                        ErrorBehaviour2(ErrorBehaviour.ReturnCustomValue, customValueProvider = { Observable.just(ValueWrapper(AutoSuggestionResponse.empty())) }),
                        CacheBehaviour.getShortCache()),
                { repo -> repo.getAutoSuggestions(AutoSuggestionParams.create(searchText)) })
        return fetchOperation.execute().observeOn(AndroidSchedulers.mainThread())
    }

    // Fetch bound to this repository's data source and cache
    private inner class FetchOperation<V : Any>(
            id: Any,
            configuration: Configuration2<V>,
            fetchOperation: (SearchRepository) -> Observable<V>,
            cacheLookup: ((Any) -> Observable<CacheEntry<V>>)? = null,
            onFetched: ((Any, V, CacheBehaviour<V>) -> Unit)? = null)
        : DataRepository<SearchRepository, SourceModel>.CacheFetchOperation<V>(id, configuration, fetchOperation, cacheLookup, onFetched)
}
