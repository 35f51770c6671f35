/*
 * Connects a floating search bar to search loading, suggestion lists, analytics and screen
 * navigation. Typed text reaches onQueryTextChanged through the query-change listener. Short text
 * gets only local lot and history suggestions. From two characters, with autosuggest on, those are
 * zipped with API suggestions. The resulting Rx subscription is kept in searchDisposable so that a
 * newer query, a submitted search or lost focus can cancel it. Submitting text or clicking a
 * suggestion goes through performSearch, which is guarded by pendingRequest, loads results via
 * SearchResultsFragment and reports to analytics only after a successful load. attachToActivity
 * must run first, because it registers every listener, creates the lateinit icons and sets the
 * shared lot keyword.
 */
package com.landanor.RitchieBros.util

import app.search.SearchResultsFragment
import app.search.SearchViewModel
import app.home.HomeFragment
import equipment.categories.CategoriesFragment
import analytics3.SearchType as SearchEventType
import analytics3.ApiMethod
import analytics3.AnalyticsTracker2 as AnalyticsManager
import app.search3.SearchConfig
import app.di.AppConfig
import app.viewmodel.operation.SilentResourceCallback
import app.network.errors.ExceptionActionLog
import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.InputType
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.graphics.drawable.DrawableCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.arlib.floatingsearchview.FloatingSearchView
import com.arlib.floatingsearchview.suggestions.DefaultSuggestionViewHolderProvider
import com.arlib.floatingsearchview.suggestions.SearchSuggestionViewHolder
import com.arlib.floatingsearchview.suggestions.SuggestionViewHolderProvider
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.arlib.floatingsearchview.util.Util
import com.arlib.floatingsearchview.util.view.SearchInputView
import com.google.android.material.appbar.AppBarLayout
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.event.LifecycleEvent
import com.landanor.RitchieBros.event.RbNavigationEvent
import com.landanor.RitchieBros.fragments.facet.FacetFilterFragment
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.search.data.AutoSuggestion
import com.landanor.RitchieBros.search.data.AutoSuggestionResponse
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.database.SearchKeyword
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashSet

/**
 * Called only from a successful search, with the trimmed query, the resolved search type and the
 * history flag. Both callers use it to send the analytics event.
 */
private typealias PerformSearchCallback = (query: String, searchType: SearchViewHandler.SearchType, fromHistory: Boolean) -> Unit

/**
 * Acts as the app bar offset listener so the search bar moves with the bar. It is registered on
 * the lifecycle event bus in attachToActivity so it receives navigation events.
 */
class SearchViewHandler(
    private val searchView: FloatingSearchView,
    private val searchViewModel: SearchViewModel,
    private val toastNotificationBuilder: ToastNotificationBuilder,
    private val analyticsManager: AnalyticsManager,
    private val lifecycleOwner: LifecycleOwner
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * This property and the two below yield null unless the current fragment is a native
     * SearchResultsFragment showing at least one result. Because of that, an empty or different
     * screen never passes its context into a new search.
     */
    private val fragmentSearchTerm
        get() = if (isNativeSearchFragment) {
            (LifecycleEvent.getFragment() as? SearchResultsFragment)?.takeIf { it.resultCount > 0 }?.query
        } else {
            null
        }

    private val fragmentFilterTerm
        get() = if (isNativeSearchFragment) {
            (LifecycleEvent.getFragment() as? SearchResultsFragment)?.takeIf { it.resultCount > 0 }?.category
        } else {
            null
        }

    /**
     * Reads the fragment's sortOrder. The value is passed in the auction position of loadSearch
     * and sent as auction_id in analytics.
     */
    private val fragmentAuctionId
        get() = if (isNativeSearchFragment) {
            (LifecycleEvent.getFragment() as? SearchResultsFragment)?.takeIf { it.resultCount > 0 }?.sortOrder
        } else {
            null
        }

    private val isNativeSearchFragment: Boolean
        get() = LifecycleEvent.isNative && LifecycleEvent.fragmentType == SearchResultsFragment::class.java

    /**
     * The inner text field of the search view, used here for cursor placement and the input type.
     */
    private val searchInputView: SearchInputView =
        searchView.findViewById<View>(R.id.search_input) as SearchInputView
    private val suggestionProvider = MarginSuggestionViewHolderProvider()
    /**
     * Kept as one instance so the same listener can be detached and reattached around text that
     * the code sets itself.
     */
    private val queryChangeListener = object : FloatingSearchView.OnQueryChangeListener {
        override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
            // Remove this listener temporarily when updating text here to prevent loop.
            searchView.setOnQueryChangeListener(null)
            onQueryTextChanged(newQuery)
            searchView.setOnQueryChangeListener(this)
        }
    }
    private val lotKeyword: String = searchView.context.getString(R.string.search_keyword_lot)

    /**
     * The live suggestion subscription, or null once it has emitted, finished, failed or been
     * cancelled. Only a non-null value can be cancelled by cancelPendingSuggestions.
     */
    private var searchDisposable: Disposable? = null
    private lateinit var historyIcon: Drawable
    private lateinit var apiIcon: Drawable
    /**
     * True from the moment a search response arrives until a runnable posted by finishSearch
     * clears it. While it is true, onFocus skips refreshing suggestions, so the refocus done in
     * finishSearch and reportError does not replace what was just shown.
     */
    private var searching = false

    /**
     * Non-null while a search request is outstanding, and performSearch returns at once in that
     * state. Only whether it is null matters; finishSearch sets it back to null.
     */
    private var pendingRequest: Any? = null

    /**
     * Reads fragmentAuctionId when the event is sent, which happens after the load succeeded, not
     * when the search started.
     */
    private fun trackSearch(query: String, searchType: SearchEventType, isHistory: Boolean) {
        analyticsManager.event("search") {
            put("search_term", query)
            put("search_type", searchType.value)
            put("is_history", isHistory)
            put("auction_id", fragmentAuctionId)
        }
    }

    /**
     * Setting truncated text fires the query-change listener again only if it is attached, and the
     * listener detaches itself while this runs. For example, 300 typed characters become the first
     * 256 with the cursor at the end, and no suggestions are fetched for that edit.
     */
    private fun onQueryTextChanged(newQueryText: String) {
        when {
            newQueryText.length > 256 -> {
                val truncatedText = newQueryText.substring(0, 256)
                searchView.setQueryText(truncatedText)
                searchInputView.setSelection(256)
            }
            // Text of two or more characters goes to the API path. Text of zero or one character
            // falls to the local-only branch below.
            newQueryText.length >= 2 && AppConfig.enableAutosuggest -> {
                // With auto suggest enabled, show auto complete first.
                fetchAutoSuggestions(newQueryText)
            }
            else -> {
                searchView.hideProgress()
                searchView.clearSuggestions()
                // Cancel pending suggestions and search to prevent mixing suggestions later.
                cancelPendingSuggestions(shouldHideProgress = true)
                // In the local-only branch up to 5 history entries are shown and the fill-up step
                // adds nothing. For example, a lot-like query with 6 matching history rows gives
                // the lot row plus 5 history rows.
                val lotSuggestion = getLotSuggestionOf(newQueryText, lotKeyword)
                // Show lot suggestions and history suggestions at first.
                searchDisposable = Observable.zip(
                    lotSuggestion,
                    getHistorySuggestionsOf(newQueryText, lotKeyword),
                    BiFunction { lotSuggestion1: AutoSuggestion, historyList: List<AutoSuggestion> ->
                        buildSuggestions(lotSuggestion1, historyList, 5) { _, _, _ -> }
                    }
                )
                    .subscribeWith(createSuggestionObserver())
            }
        }
    }

    /**
     * The progress indicator is shown only if it is not already visible. The previous subscription
     * is cancelled without hiding progress, so the indicator stays up for the new request.
     */
    private fun fetchAutoSuggestions(query: String) {
        if (!AppConfig.enableAutosuggest) {
            return
        }
        if (!searchView.hasProgress()) {
            searchView.showProgress()
        }
        cancelPendingSuggestions(shouldHideProgress = false)
        searchDisposable = getKeywordSuggestionsOf(searchViewModel, query, lotKeyword, createSuggestionObserver())
    }

    private fun performSearch(
        searchType: SearchType,
        query: String,
        fromHistory: Boolean,
        callback: PerformSearchCallback
    ) {
        // A second submit while a request is outstanding is dropped entirely, including its
        // analytics.
        if (pendingRequest != null) {
            return
        }

        // For a lot search this turns the query into its parsed number when parsing succeeds. For
        // a keyword search the query is left unchanged.
        var keyword = searchType.normalizeQuery(query)
        cancelPendingSuggestions(shouldHideProgress = true)
        val trimmedQuery = keyword.trim()
        // Blank input starts no request. The bar is reset to the results screen's own text, or
        // emptied when that screen is not showing.
        if (trimmedQuery.isBlank()) {
            if (isNativeSearchFragment) {
                restoreQueryFromFragment()
            } else {
                searchView.setQueryText("")
            }

            return
        }

        // Re-submitting the keyword the results screen already displays only drops focus, so the
        // same search is never reloaded.
        val isSame = searchType == SearchType.Keyword &&
                trimmedQuery == (LifecycleEvent.getFragment() as? SearchResultsFragment)?.displayQuery
        if (isNativeSearchFragment && isSame) {
            searchView.clearSearchFocus()
            return
        }

        // From here a request is committed. Input is locked until finishSearch or reportError
        // runs, and any suggestion stream is dropped so late suggestions cannot cover the results.
        searchView.disableInputAndLoad()
        searchDisposable?.dispose()
        searchDisposable = null

        // A keyword search keeps the raw query and the fragment's current term and sends no lot
        // number. A lot search sends only the lot number, an empty keyword and no current term.
        val lotNumber: String
        val displayKeyword: String
        val currentSearchTerm: String?
        if (searchType.isKeyword) {
            currentSearchTerm = fragmentSearchTerm
            displayKeyword = query
            lotNumber = ""
        } else {
            // A lot number containing a letter loses its last character.
            if (Regex("[a-z|A-Z]").containsMatchIn(keyword)) {
                lotNumber = keyword.substring(0, keyword.length - 1)
            } else {
                lotNumber = keyword
            }
            // For a lot search of 12345, the bar shows the lot keyword followed by 12345 while an
            // empty keyword is sent.
            displayKeyword = "$lotKeyword $keyword"
            keyword = ""
            currentSearchTerm = null
        }

        // Shows the text that will be searched without triggering a new suggestion fetch.
        setQueryTextSilently(displayKeyword)

        // The auction and filter arguments come from the current results screen, so a search
        // started there keeps that context. From any other screen they are null.
        SearchResultsFragment.loadSearch(
            searchViewModel, keyword, lotNumber, displayKeyword,
            fragmentAuctionId, fragmentFilterTerm, currentSearchTerm,
            object : SilentResourceCallback<SearchResponse>(lifecycleOwner, ApiMethod.Search) {
                // Shared by both the success and error paths. It clears pendingRequest, so a new
                // search can start after this point.
                fun finishSearch() {
                    pendingRequest = null
                    searchView.enableInputAndFocus()
                    searchView.post {
                        searching = false
                    }
                    searchView.hideProgress()
                }

                override fun onError(
                    response: SearchResponse?,
                    exception: ApiException,
                    exceptionActionLog: ExceptionActionLog
                ) {
                    // Set before reportError so that the refocus it performs does not reload
                    // suggestions.
                    searching = true
                    reportError()
                    toastNotificationBuilder.showToast(
                        searchView.context.getString(R.string.search_error_toast), "warning"
                    )
                }

                override fun onSuccess(data: SearchResponse, e: ApiException?) {
                    // Analytics fire before the result count is checked, so a search that finds
                    // nothing is still tracked.
                    searching = true
                    callback.invoke(trimmedQuery, searchType, fromHistory)
                    // A zero total is treated as no results. The bar keeps the query and shows a
                    // single row built from the NoResultViewHolderProvider layout.
                    if (data.totalAmount == 0) {
                        reportError()
                        // Assume no result if totalAmount is 0, even when page is loaded already.
                        searchView.suggestionsAdapter
                            .setViewHolderProvider(NoResultViewHolderProvider())
                        searchView.swapSuggestions(mutableListOf(NoResultSuggestion(query)))
                    } else {
                        // mark as used
                        SearchKeyword.addKeywords(displayKeyword)

                        // On a native results screen the existing fragment is reloaded in place.
                        // Anywhere else a new results fragment is created with the same keyword
                        // and lot values.
                        if (isNativeSearchFragment) {
                            (LifecycleEvent.getFragment() as? SearchResultsFragment)?.let { srf ->
                                if (srf.resultCount == 0) {
                                    // Clear the search progress bar.
                                    srf.clearLoading()
                                }
                                srf.restoreSearch(keyword, lotNumber, lotNumber, "")
                            }
                        } else {
                            SearchResultsFragment().withSearchSession(
                                SearchConfig().setKeywords(keyword).setLot(lotNumber).setSearchInputLot(lotNumber)
                            ).openEquipmentTab()
                        }

                        finishSearch()
                    }
                }

                // Unlocks input, then puts the original query back with focus. The listener is
                // detached around that step so that restoring the text does not fetch suggestions.
                fun reportError() {
                    finishSearch()
                    searchView.setOnQueryChangeListener(null)
                    searchView.setQueryText(query)
                    searchView.setSearchFocusedInternal(true)
                    searchView.setOnQueryChangeListener(queryChangeListener)
                }
            }
        )
        // Set only after loadSearch has returned, so that call must not complete synchronously or
        // this value would outlive the request.
        pendingRequest = Unit
    }

    /**
     * Prefers the fragment's displayQuery and falls back to its filterQuery. The fallback may be
     * null when no results fragment is current.
     */
    private fun restoreQueryFromFragment() {
        val displayText = (LifecycleEvent.getFragment() as? SearchResultsFragment)?.displayQuery

        if (displayText.hasText()) {
            searchView.setSearchText(displayText)
            return
        }
        searchView.setSearchText((LifecycleEvent.getFragment() as? SearchResultsFragment)?.filterQuery)
    }

    /**
     * An empty list clears the dropdown. Otherwise the margin provider is reinstated first,
     * because a no-result search swaps in a different provider.
     */
    private fun showSuggestions(suggestions: List<AutoSuggestion>) {
        if (suggestions.isEmpty()) {
            searchView.clearSuggestions()
        } else {
            searchView.suggestionsAdapter.setViewHolderProvider(suggestionProvider)
            searchView.swapSuggestions(suggestions)
        }
    }

    private fun setQueryTextSilently(text: String) {
        // Remove this listener temporarily when modifying text to prevent loop.
        searchView.setOnQueryChangeListener(null)
        searchView.setSearchText(text)
        // Setup the listener again.
        searchView.setOnQueryChangeListener(queryChangeListener)
    }

    /**
     * A hidden tab case returns before either the left action or the visibility is touched,
     * leaving both as they were.
     */
    private fun updateForFragment(fragmentType: Class<*>?, screenType: RbNavigationEvent.ScreenType, tabId: String?) {
        if (shouldHideForTab(fragmentType, tabId)) return

        updateLeftAction(fragmentType)
        searchView.visibility = if (shouldShowForScreen(fragmentType, screenType)) View.VISIBLE else View.GONE
    }

    /**
     * The UNKNOWN screen type means only the fragment class decides this. HomeFragment gets mode 1
     * and a menu icon progress of 0, and any other shown fragment gets mode 3.
     */
    private fun updateLeftAction(fragmentType: Class<*>?) {
        if (shouldShowForScreen(fragmentType, RbNavigationEvent.ScreenType.UNKNOWN)) {
            if (fragmentType == HomeFragment::class.java) {
                searchView.setLeftActionMode(1)
                searchView.setMenuIconProgress(0f)
            } else {
                searchView.setLeftActionMode(3)
            }
        }
    }

    /**
     * Returns true only if there was a subscription to dispose. Progress is hidden only when
     * requested, and only in that case.
     */
    private fun cancelPendingSuggestions(shouldHideProgress: Boolean): Boolean {
        return searchDisposable?.let {
            it.dispose()
            searchDisposable = null
            if (shouldHideProgress) {
                searchView.hideProgress()
            }
            true
        } ?: false
    }

    /**
     * Returns false on a native results screen so callers can restore that screen's query instead
     * of clearing it.
     */
    private fun clearNonNativeQuery(): Boolean {
        return if (!isNativeSearchFragment) {
            searchView.setSearchText("")
            true
        } else {
            false
        }
    }

    /**
     * Each terminal callback and the first result null out searchDisposable. After the first list
     * arrives, the stream can no longer be cancelled through it.
     */
    private fun createSuggestionObserver(): DisposableObserver<List<AutoSuggestion>> {
        return object : DisposableObserver<List<AutoSuggestion>>() {
            override fun onNext(autoSuggestionList: List<AutoSuggestion>) {
                showSuggestions(autoSuggestionList)
                searchDisposable = null
            }

            override fun onComplete() {
                searchView.hideProgress()
                searchDisposable = null
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
                searchView.hideProgress()
                searchView.clearSuggestions()
                searchDisposable = null
            }
        }
    }

    /**
     * The text currently held by the search view.
     */
    val query: String
        get() = searchView.query

    fun hideKeyboard(activity: Activity) {
        Util.closeSoftKeyboard(activity)
    }

    fun restoreQuery(keyword: String) {
        searchView.restoreQueryText(keyword)
    }

    /**
     * Call once the activity's views exist. The later steps assume the app bar, the drawer plugin
     * view and the inner input are all present.
     */
    fun attachToActivity(activity: MainActivity) {

        activity.findViewById<AppBarLayout>(R.id.appBar)
            .addOnOffsetChangedListener(this)
        searchView.attachNavigationDrawerToMenuButton(RBDrawerPlugin.singleton.view as DrawerLayout)
        searchInputView.inputType = InputType.TYPE_CLASS_TEXT
        searchView.setOnQueryChangeListener(queryChangeListener)
        LifecycleEvent.lifecycleEventBus.register(this)
        // Hidden outside the equipment tab.
        if (LifecycleEvent.tabId != "tab__equipment") {
            searchView.visibility = View.GONE
        }
        searchView.setResetOnSearch(false)

        // Icons
        historyIcon = VectorDrawableCompat.create(activity.resources, R.drawable.ic_history_24dp, activity.theme)!!
        // The `!!` throws if a drawable cannot be created. Both icons must be set before the bind
        // callback below runs for any row.
        apiIcon = VectorDrawableCompat.create(activity.resources, R.drawable.ic_search_24dp, activity.theme)!!
        DrawableCompat.setTint(apiIcon, Util.getColor(activity, R.color.searchSuggestionApiIcon))

        // Attach listener.
        searchView.setOnSearchListener(object : FloatingSearchView.OnSearchListener {
            override fun onSearchAction(query: String) {
                // Typed text is classified with strict lot parsing. The analytics type is LOT or
                // FREE_TEXT.
                performSearch(SearchType.from(query, true), query, false) { searchTerm, searchType, _ ->
                    trackSearch(
                        searchTerm,
                        if (searchType.isLot) SearchEventType.LOT else SearchEventType.FREE_TEXT,
                        false
                    )
                }
            }

            override fun onSuggestionClicked(searchSuggestion: SearchSuggestion) {
                // Rows that are not AutoSuggestion, such as the no-result row, do nothing when
                // clicked.
                if (searchSuggestion !is AutoSuggestion) return
                val suggestion = searchSuggestion
                val query = suggestion.categoryOrEmpty
                // A lot suggestion is classified without strict parsing, while other suggestions
                // use strict parsing. The search uses the suggestion's category rather than its
                // displayed body.
                performSearch(SearchType.from(query, !suggestion.isLotSuggestion), query, suggestion.history) { searchTerm, searchType, fromHistory ->
                    trackSearch(
                        searchTerm,
                        if (searchType.isLot) {
                            SearchEventType.LOT
                        } else if (suggestion.history) {
                            // A history row counts as free text, and only API rows are reported as
                            // AUTO_SUGGEST.
                            SearchEventType.FREE_TEXT
                        } else {
                            SearchEventType.AUTO_SUGGEST
                        },
                        fromHistory
                    )
                }
            }
        })
        searchView.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {
            override fun onFocus() {
                // Regaining focus normally rebuilds suggestions for the current text.
                if (searching) return
                onQueryTextChanged(searchView.query)
            }

            override fun onFocusCleared() {
                // On a native results screen the fragment's query comes back; elsewhere the bar is
                // emptied.
                if (!clearNonNativeQuery()) {
                    restoreQueryFromFragment()
                }
                // Cancel pending loads to prevent search after loss focus.
                cancelPendingSuggestions(shouldHideProgress = true)
            }
        })
        searchView.setOnMenuItemClickListener { }
        searchView.setOnHomeActionClickListener { activity.onBackPressed() }
        // Each row's text width is the search bar width minus the text view's horizontal offset.
        // Suggestion bodies are rendered as HTML, and the left icon marks history rows versus API
        // rows.
        searchView.setOnBindSuggestionCallback { suggestionView, _, textView, item, _ ->
            val textSize = searchView.findViewById<RelativeLayout>(R.id.search_bar).width
            when (item) {
                is AutoSuggestion -> {
                    // Need to set maximum width to prevent long text line overlay icon.
                    textView.width = (textSize - textView.translationX).toInt()
                    textView.text = Html.fromHtml(item.body, Html.FROM_HTML_MODE_LEGACY)
                    val left: Drawable
                    if (item.history) {
                        left = historyIcon
                    } else {
                        left = apiIcon
                    }
                    (suggestionView.findViewById<View>(R.id.left_icon) as ImageView).setImageDrawable(left)
                }

                is NoResultSuggestion -> {
                    // Full width for text to prevent previous icon size affect text size.
                    textView.width = textSize
                    // Make the text size more readable.
                    textView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        suggestionView.resources.getDimensionPixelSize(R.dimen.font_normal).toFloat()
                    )
                    textView.text = suggestionView.resources.getString(R.string.search_label_no_lots, item.query)
                }
            }
        }
        // Stored in the SearchType companion, so it is shared by every instance and holds the
        // value from the latest attach.
        SearchType.lotKeyword = lotKeyword
    }

    /**
     * This is true for a null fragment or FacetFilterFragment on any tab except about and profile.
     * For example, a null fragment on tab__equipment leaves everything unchanged, while a null
     * fragment on tab__about goes on to hide the bar.
     */
    private fun shouldHideForTab(fragmentType: Class<*>?, tabId: String?): Boolean {
        return (fragmentType == null || fragmentType == FacetFilterFragment::class.java) &&
                tabId != "tab__about" && tabId != "tab__profile"
    }

    /**
     * The bar is shown only for the home, categories and results fragments, and never on the ASTRO
     * screen type.
     */
    private fun shouldShowForScreen(fragmentType: Class<*>?, screenType: RbNavigationEvent.ScreenType): Boolean {
        return screenType != RbNavigationEvent.ScreenType.ASTRO
                && (fragmentType == HomeFragment::class.java
                || fragmentType == CategoriesFragment::class.java
                || fragmentType == SearchResultsFragment::class.java)
    }

    /**
     * The AppBarLayout offset is zero when the bar is expanded and grows negative as it collapses.
     * Applying the same offset as translation makes the search bar move up with it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        searchView.translationY = i.toFloat()
    }

    /**
     * Runs on the main thread, as the event bus delivers MAIN-mode events there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRbNavigationEvent(event: RbNavigationEvent) {
        when (event.eventType) {
            RbNavigationEvent.EventType.TO_NATIVE -> {
                // The view is re-shown only if TO_ASTRO hid it and left the marker in the tag. A
                // view hidden for any other reason stays hidden.
                if (searchView.tag != null && searchView.tag === RbNavigationEvent.EventType.TO_NATIVE) {
                    searchView.tag = null
                    updateLeftAction(null)
                    searchView.visibility = View.VISIBLE
                }
            }

            // A view that was already hidden gets no marker, so the next TO_NATIVE leaves it
            // hidden.
            RbNavigationEvent.EventType.TO_ASTRO -> {
                if (searchView.visibility == View.VISIBLE) {
                    searchView.visibility = View.GONE
                    searchView.tag = RbNavigationEvent.EventType.TO_NATIVE
                }
            }

            // Restores or clears the query before visibility is decided, so a shown bar never
            // keeps text from the previous screen.
            RbNavigationEvent.EventType.TO_FRAGMENT -> {
                if (!clearNonNativeQuery()) {
                    restoreQueryFromFragment()
                }
                updateForFragment(event.fragmentType, event.screenType, event.tabId)
            }

            RbNavigationEvent.EventType.SWITCH_TAB -> updateForFragment(event.fragmentType, event.screenType, event.tabId)

            else -> {}
        }
    }

    /**
     * Empties the text without fetching suggestions, in the same way as setQueryTextSilently.
     */
    fun resetQuery() {
        searchView.setOnQueryChangeListener(null)
        searchView.setSearchText("")
        searchView.setOnQueryChangeListener(queryChangeListener)
    }

    fun disableSearch() {
        searchView.isEnabled = false
    }

    fun enableSearch() {
        searchView.isEnabled = true
    }

    /**
     * Inflates the margin_search_suggestions layout for each normal suggestion row.
     */
    class MarginSuggestionViewHolderProvider : DefaultSuggestionViewHolderProvider() {
        override fun newInstance(
            viewType: Int,
            parentView: ViewGroup,
            listener: SearchSuggestionViewHolder.Listener
        ): SearchSuggestionViewHolder {
            val view = LayoutInflater.from(parentView.context).inflate(R.layout.margin_search_suggestions, null)
            return SearchSuggestionViewHolder(view, listener)
        }
    }

    /**
     * Inflates the no_result_search_suggestions layout. It is installed only by the zero-result
     * path in performSearch.
     */
    class NoResultViewHolderProvider : SuggestionViewHolderProvider {
        override fun newInstance(
            viewType: Int,
            parentView: ViewGroup,
            listener: SearchSuggestionViewHolder.Listener
        ): SearchSuggestionViewHolder {
            val view = LayoutInflater.from(parentView.context).inflate(R.layout.no_result_search_suggestions, null)
            return SearchSuggestionViewHolder(view, listener)
        }
    }

    /**
     * A single dropdown row whose body is the query that found nothing. It carries no icon and
     * writes nothing to a parcel.
     */
    class NoResultSuggestion(val query: String) : SearchSuggestion {

        override fun getIconUrl(): String? = null

        override fun getIconDescription(): String? = null

        override fun getBody(): String = query

        override fun type(): Int {
            return 0
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {}

        companion object CREATOR : Parcelable.Creator<AutoSuggestion> {
            override fun createFromParcel(parcel: Parcel): AutoSuggestion {
                return AutoSuggestion(parcel)
            }

            override fun newArray(size: Int): Array<AutoSuggestion?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * There is exactly one Keyword object and a Lot class that carries the strict flag. isKeyword
     * compares by identity, while isLot checks the type.
     */
    sealed class SearchType {
        val isKeyword: Boolean
            get() = this == Keyword

        val isLot: Boolean
            get() = this is Lot

        open fun normalizeQuery(query: String): String = query

        override fun toString(): String {
            return if (isKeyword) "SearchType: keyword" else "SearchType: lot"
        }

        object Keyword : SearchType()

        /**
         * Falls back to the raw query when parsing with the stored strictness yields null.
         */
        class Lot(private val strict: Boolean) : SearchType() {
            override fun normalizeQuery(query: String): String {
                return query.parseSearchNumber(strict) ?: query
            }
        }

        companion object {
            /**
             * Empty until attachToActivity assigns it.
             */
            var lotKeyword: String = ""

            /**
             * Any query that parses as a number under the given strictness becomes Lot with the
             * same strictness. Everything else is Keyword.
             */
            fun from(query: String, strict: Boolean = false): SearchType {
                return if (query.parseSearchNumber(strict) != null) Lot(strict) else Keyword
            }
        }
    }

    companion object {
        /**
         * A suggestion counts as a duplicate only when a lot suggestion is present and both parse
         * strictly to the same non-null number. For example, a history row for lot 123 is hidden
         * when the lot row is also 123.
         */
        private fun isNotDuplicate(suggestion: AutoSuggestion, lotSuggestion: AutoSuggestion?): Boolean {
            var notDuplicate = true
            if (lotSuggestion != null) {
                val lotNumber = suggestion.categoryOrEmpty.parseSearchNumber(true)
                if (lotNumber != null && lotNumber == lotSuggestion.categoryOrEmpty.parseSearchNumber(true)) {
                    notDuplicate = false
                }
            }
            return notDuplicate
        }

        /**
         * The lot row is not counted against the limit of five. For example, a lot row plus 3
         * history rows with historyCount 2 gives [lot, h1, h2], and fill-up is offered 5 - (3 - 1)
         * = 3 slots.
         */
        private fun buildSuggestions(
            lotSuggestion: AutoSuggestion,
            historyList: List<AutoSuggestion>,
            historyCount: Int,
            fillUp: (ArrayList<AutoSuggestion>, HashSet<String>, Int) -> Unit
        ): ArrayList<AutoSuggestion> {
            val suggestions = ArrayList<AutoSuggestion>(5)
            // The lot suggestion is always displayed at index 0.
            if (lotSuggestion != AutoSuggestion.empty()) {
                suggestions.add(lotSuggestion)
            }

            val shownKeywords = HashSet<String>()
            for (suggestion in takeFirst(historyList.filter { isNotDuplicate(it, lotSuggestion) }, historyCount)) {
                shownKeywords.add(suggestion.categoryOrEmpty)
                suggestions.add(suggestion)
            }
            // historyCount is at most 5 and takeFirst caps the rows, so the slot count passed here
            // is never negative.
            fillUp(
                suggestions,
                shownKeywords,
                5 - (suggestions.size - if (lotSuggestion != AutoSuggestion.empty()) 1 else 0)
            )
            return suggestions
        }

        private fun getHistorySuggestionsOf(query: String, lotKeyword: String): Observable<List<AutoSuggestion>> {
            // Reads up to 6 stored keywords on the IO scheduler and delivers them on the main
            // thread. Each one is marked as a history row.
            return SearchKeyword.findKeywords(query, 6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { keywords: List<SearchKeyword> ->
                    val list: List<AutoSuggestion> = keywords.mapTo(ArrayList()) {
                        AutoSuggestion(it.keyword, query, true, lotKeyword).markHistory()
                    }
                    list
                }
        }

        /**
         * Always emits exactly one item: a lot suggestion when the query parses as a number, or
         * AutoSuggestion.empty() otherwise. Because of that, the zips that use it always get a
         * value.
         */
        private fun getLotSuggestionOf(query: String, lotKeyword: String): Observable<AutoSuggestion> {
            return Observable.just(query)
                .map {
                    if (it.parseSearchNumber() != null) {
                        AutoSuggestion(query, query, false, lotKeyword, true)
                    } else {
                        AutoSuggestion.empty()
                    }
                }
                .hide()
        }

        /**
         * Returns at most count leading items. For example, 3 items with a count of 5 gives all 3,
         * and 3 items with a count of 2 gives the first 2.
         */
        private fun <T> takeFirst(list: List<T>, count: Int): List<T> {
            return list.subList(0, if (count >= list.size) list.size else count)
        }

        /**
         * Zips the lot, history and API streams, so one list is emitted only after all three have
         * produced a value. It returns the observer it was given, so the caller can dispose it.
         */
        fun getKeywordSuggestionsOf(
            searchViewModel: SearchViewModel,
            query: String,
            lotKeyword: String,
            observer: DisposableObserver<List<AutoSuggestion>>
        ): DisposableObserver<List<AutoSuggestion>> {
            val lotSuggestion = getLotSuggestionOf(query, lotKeyword)
            // Should show both history suggestions and keyword suggestions together.
            val autosuggestionList = searchViewModel.autoSuggest(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { autoSuggestionResponseValueWrapper: ValueWrapper<AutoSuggestionResponse> ->
                    val suggestions: List<AutoSuggestion>
                    // A null wrapper value yields an empty API list. Otherwise at most the first 5
                    // unique suggestions are kept, each rebuilt for this query.
                    if (autoSuggestionResponseValueWrapper.value != null) {
                        val uniqueSuggestions =
                            (autoSuggestionResponseValueWrapper.value as AutoSuggestionResponse).getUniqueSuggestions()
                        // Limit to 5 results.
                        val count = if (uniqueSuggestions.size <= 5) uniqueSuggestions.size else 5
                        suggestions = (0 until count).map { uniqueSuggestions[it] }
                            .mapTo(ArrayList(count)) { AutoSuggestion(it.categoryOrEmpty, query, false, lotKeyword) }
                    } else {
                        suggestions = emptyList()
                    }
                    suggestions
                }
                // When API cannot return anything, use an empty list.
                .onErrorReturn { ArrayList<AutoSuggestion>() }
            // API failures were already mapped to an empty list, so the zip still emits with the
            // lot and history rows.
            return Observable.zip(lotSuggestion, getHistorySuggestionsOf(query, lotKeyword), autosuggestionList,
                Function3 { lotSuggestion1: AutoSuggestion, historySuggestionList: List<AutoSuggestion>, autoSuggestionList: List<AutoSuggestion> ->
                    // History suggestions are limited to 2 when API suggestions exist.
                    val historyCount = if (autoSuggestionList.isEmpty()) 5 else 2
                    // API rows whose category already appears among the shown history rows are
                    // skipped before filling. For example, with no lot row, 2 history rows and 5
                    // API rows, 3 distinct API rows are added.
                    buildSuggestions(lotSuggestion1, historySuggestionList, historyCount) { suggestions, shownKeywords, remaining ->
                        // Make up the rest of the suggestions from the API suggestions.
                        for (suggestion in takeFirst(
                            autoSuggestionList.filter { !shownKeywords.contains(it.categoryOrEmpty) },
                            remaining
                        )) {
                            suggestions.add(suggestion)
                        }
                    }
                })
                .subscribeWith(observer)
        }
    }
}
