package com.landanor.RitchieBros.fragments.facet

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.SearchSession
import app.push.BaseFragment
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.hannesdorfmann.fragmentargs.FragmentArgs
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.common.list.BaseListFragment
import com.landanor.RitchieBros.event.FilterCancelEvent
import com.landanor.RitchieBros.event.UpdateSearchResultEvent
import com.landanor.RitchieBros.fragments.subfacet.RegionFacetFragment
import com.landanor.RitchieBros.fragments.subfacet.SubFacetFragment
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.views.StatusViewHandler
import com.landanor.RitchieBros.views.facet.CategoryNestedCheckboxFacetView
import com.landanor.RitchieBros.views.facet.FacetListView
import com.landanor.RitchieBros.views.facet.RegionNestedCheckboxFacetView
import com.landanor.RitchieBros.widget.FacetScrollingViewBehavior
import app.network.errors.ErrorAction
import error.ErrorActionBase
import app.network.errors.ErrorCategory
import app.network.errors.ErrorDisplay
import app.network.errors.ErrorDisplayHandler
import app.network.errors.ExceptionActionLog
import app.network.errors.ExceptionHandler
import app.network.errors.MessageProvider
import facet.CategoryFacet
import facet.CodedFacet
import facet.Facet
import app.facet.FacetListener
import facet.FacetType
import facet.LotNumberFacet
import facet.OrderByState
import facet.ParameterFacet
import app.facet.RangeFacet
import facet.RegionNestedCheckboxFacet
import facet.SerialNumberFacet
import app.search3.FacetAdapter
import app.search3.FacetPresenter
import facetfilter.FacetView
import app.search3.FacetViewFactory
import app.search3.SearchConfig
import focus.FacetFocusHandler
import focus.FocusedInput
import focus.LotNumberFocusEvent
import focus.SerialNumberFocusEvent
import format.RangeFormatter
import java.lang.ref.WeakReference
import javax.inject.Inject
import login.LoginManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.search.SearchViewModel

class FacetFilterFragment : BaseFragment(),
    FacetView<Facet<*>>,
    FacetListView.SeeAllListener,
    CategoryNestedCheckboxFacetView.CategorySelectListener,
    RegionNestedCheckboxFacetView.RegionSelectListener,
    FacetScrollingViewBehavior.OffsetListener,
    View.OnClickListener,
    BaseDialogFragment.CloseGuard {

    @Inject
    lateinit var notificationBuilder: ToastNotificationBuilder

    @Inject
    lateinit var facetFilterPresenter: FacetPresenter

    @Inject
    lateinit var loginManager: LoginManager

    @Inject
    lateinit var statusViewHandler: StatusViewHandler

    private var resultsPending: Boolean = false
    private var initialLoadDone = false
    private var adapter: FacetAdapter? = null
    private var linearLayoutManager: SafeLinearLayoutManager? = null
    private var searchViewModel: SearchViewModel? = null
    private var resultCount: Int = 0
    private var lastSuccessfulResult: LastSuccessfulResult? = null
    private var subFacetRef: WeakReference<SubFacetFragment>? = null
    private var lastFacet: Facet<*>? = null
    private var scrollOffset = 0

    private var originalSearchConfig: SearchConfig? = null

    private val title: String by lazy(LazyThreadSafetyMode.NONE) {
        getString(R.string.facets)
    }

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView
    @BindView(R.id.applyBar) lateinit var applyBar: View
    @BindView(R.id.emptyview) lateinit var emptyView: View
    @BindView(R.id.apply) lateinit var apply: AppCompatButton
    @BindView(R.id.apply_progress_bar) lateinit var applyProgress: ProgressBar

    private val facetListener: FacetListener = object : FacetListener {
        override fun onFacetReset(facet: Facet<*>) {
        }

        override fun onFacetExpanded(facet: Facet<*>, inflateRecyclerView: Boolean) {
        }

        // Records the changed facet and its row's top so showFacets can scroll back to it after
        // the list is replaced. The row view is null when it is off screen, and the previous
        // offset is then kept. Parameter facets are keyed by parameter name, all others by
        // descriptor name.
        override fun onFacetChanged(facet: Facet<*>, isUpdated: Boolean) {
            adapter!!.updateFacet(facet)
            lastFacet = facet
            val index = adapter!!.indexOf(facet)
            val v = linearLayoutManager!!.findViewByPosition(index)
            if (v != null) {
                scrollOffset = v.getTop()
            }
            val key = if (facet is ParameterFacet) facet.parameterName() else facet.descriptor().name()
            facetFilterPresenter.onFacetChanged(key, facet.descriptor())
        }
    }

    private var needsRefresh = true

    private val focusHandler = FacetFocusHandler()

    private val onFocusReset = fun() {
        apply.isEnabled = true
        apply.setText(R.string.clear_text)
    }

    private val pagingHandler: BaseListFragment.DataLoader by lazy {
        BaseListFragment.DataLoader(requireContext(),
            screenName(),
            object : MessageProvider {
                override fun message(context: Context, apiException: ApiException): String {
                    return context.getString(R.string.unable_to_retrieve_info)
                }
            },
            R.string.items,
            statusViewHandler,
            object : ErrorActionBase() {
                override fun run() {
                    facetFilterPresenter.reload()
                }
            },
            object : ErrorActionBase() {
                override fun run() {
                    hideLoading()
                }
            }, loginManager)
    }

    private val exceptionHandler: ExceptionHandler by lazy {
        val context = requireContext()
        val errorDisplay: ErrorDisplay = object : ErrorDisplay(object : MessageProvider {
            override fun message(context: Context, apiException: ApiException): String {
                return context.getString(R.string.network_error_check_connection)
            }
        }) {
            override fun onDismiss() {
            }

            override fun actionsFor(context: Context, category: ErrorCategory, apiException: ApiException): Set<ErrorAction> {
                showToast(R.string.network_error_check_connection, "warning")
                return ErrorAction.none()
            }
        }

        // On failure, fall back to the last result that loaded successfully
        ErrorDisplayHandler(context, errorDisplay, null).withFallback { _, _ ->
            apply.isEnabled = true
            apply.setText(
                formatResultCount(
                    lastSuccessfulResult!!.result.totalCount()
                )
            )
            lastSuccessfulResult!!
                .result
                .facets()
                .restoreState("last_valid")
            adapter!!.setFacets(lastSuccessfulResult!!.newList, lastSuccessfulResult!!.orderByStates)
            adapter!!.finishLoading()
            emptySet()
        }
    }

    override fun onSeeAll(facet: Facet<*>) = onSubFacetOpen(facet)

    override fun onCategorySelected(facet: CategoryFacet, pos: Int) {
        onSubFacetOpen(facet, pos, facet.categoryConfig().labelAt(pos - 1), true)
    }

    override fun screenName(): String = "search-filter"

    override fun screenTitle(): String = title

    override fun showLoading(front: Boolean?) {
        if (isHiddenFromUser) return
        apply.isEnabled = false
        apply.text = ""
        progressBarVisible()
        // Nothing to refresh until some facet has changed.
        lastFacet?: return
        adapter!!.updateFacet(lastFacet!!)
    }

    override fun needsBackPressHandling(): Boolean {
        return true
    }

    override fun showFacets(
        newList: List<Facet<*>>,
        orderByStates: Map<String, OrderByState>,
        result: SearchResponse,
        fromSubfacet: Boolean,
        shouldClear: Boolean
    ) {
        resultsPending = false
        recyclerView.stopScroll()

        val subFacetFragment = subFacetRef?.get()
        // A visible sub-facet is rebound before the hidden check below, so it stays current even
        // while this list is not visible.
        if (fromSubfacet && subFacetFragment != null && subFacetFragment.isVisible) {
            val f = result.facets().findByKey(subFacetFragment.currentFacet().key())
            subFacetFragment.bindFacet(f!!)
        }

        if (isHiddenFromUser) return

        // Runs only on the first delivery. Each stored category ID entry is a comma-separated list
        // for one level, e.g. "12,15" becomes {"12","15"}, and the matching paths are then
        // checked.
        if (!initialLoadDone) {
            val facet = result.facets().findByType(FacetType.CATEGORY)
            if (facet != null) {
                val categoryFacet = facet as CategoryFacet
                val categoryIdsInUserData: MutableList<HashSet<String>> = ArrayList(originalSearchConfig!!.categoryIds().size)
                for (i in 0 until originalSearchConfig!!.categoryIds().size) {
                    val id = originalSearchConfig!!.categoryIds().get(i)
                    categoryIdsInUserData.add(id.split(",").toHashSet())
                }
                categoryFacet.setSelectedIds(categoryIdsInUserData)

                if (categoryIdsInUserData.isNotEmpty()) {
                    for (path in CategoryFacet.selectedPaths(categoryFacet.categories(), categoryFacet.selectedIds())) {
                        categoryFacet.setChecked(path, true)
                    }
                }
            }
        }

        adapter!!.setFacets(newList, orderByStates)

        // Only results coming back from a sub-facet become the fallback snapshot. Building the
        // snapshot saves the facet state under "last_valid".
        if (fromSubfacet) {
            lastSuccessfulResult = LastSuccessfulResult(newList, orderByStates, result)
        }
        // The listener is removed again in hideRefocus before a child screen opens.
        result.facets().listeners().add(facetListener)
        if (shouldClear) {
            resultCount = 0
            showResultsPending()
            hideLoading()
        } else {
            resultCount = result.facets().resultCount()
            apply.setText(formatResultCount(resultCount))
        }
        // Restores the row the user last changed to the offset recorded in onFacetChanged. indexOf
        // gives a negative value when that facet is no longer in the list, and then no scroll
        // happens.
        lastFacet?.let {
            recyclerView.stopScroll()
            val position = adapter!!.indexOf(it)
            if (position >= 0) {
                linearLayoutManager!!.scrollToPositionWithOffset(position, scrollOffset)
            }
        }

        initialLoadDone = true
    }

    override fun onRegionSelected(region: RegionNestedCheckboxFacet) {
        openRegionFacet(region)
    }

    /**
     * A closing child only marks the list for refresh. This fragment's own cancel posts
     * FilterCancelEvent.
     */
    override fun onCancel(targetFragment: Fragment): Boolean {
        if (targetFragment != this) {
            onChildClosed(targetFragment)
            return false
        }

        FilterCancelEvent().postToDefault()
        return false
    }

    /**
     * Focus moves to the empty view even when hidden. Apply stays disabled while results are
     * pending or when the last good result had zero items.
     */
    override fun hideLoading() {
        emptyView.requestFocus()
        if (isHiddenFromUser) return
        apply.isEnabled = !resultsPending && lastSuccessfulResult != null
                && lastSuccessfulResult!!.result.totalCount() > 0
        progressBarGone()
        adapter!!.finishLoading()
    }

    override fun showNoResults() {
        if (isHiddenFromUser) return
        errorDisplayHandler().showEmpty()
    }

    override fun showToast(textResId: Int, toastType: String) {
        notificationBuilder.show(getString(textResId), "warning")
    }

    override fun showError(e: Throwable, exceptionActionLog: ExceptionActionLog) {
        if (isHiddenFromUser) return

        // Before the first load, errors take over the whole screen through the status view on the
        // grandparent view. Later errors only show a warning toast and roll back to the last good
        // result.
        if (!initialLoadDone) {
            statusViewHandler.attach(requireView().parent.parent as ViewGroup)
            errorDisplayHandler().handle(e, exceptionActionLog)
        } else {
            exceptionHandler.handle(e, exceptionActionLog)
        }
    }

    override fun onConfirm(targetFragment: Fragment): Boolean {
        if (targetFragment != this) {
            onChildClosed(targetFragment)
            return false
        }

        // Requires an earlier showFacets call with fromSubfacet set, since only that assigns
        // lastSuccessfulResult. Category IDs are rebuilt from the selection, one string per level,
        // with that level's IDs joined by commas, e.g. {"12","15"} becomes "12,15" in the set's
        // iteration order.
        val response = lastSuccessfulResult!!.result
        val facet = response.facets().findByType(FacetType.CATEGORY)
        if (facet != null) {
            originalSearchConfig!!.categoryIds().clear()
            val categoryFacet = facet as CategoryFacet
            if (categoryFacet.hasSelection()) {
                categoryFacet.selectedIds().filterNotNull().forEachIndexed { index, selectedOptions ->
                    var category = selectedOptions.joinToString(",")
                    // An empty first level falls back to defaultIdAt(0), and that ID is also
                    // written into the facet's own selection so both agree. Empty strings from
                    // later levels are dropped.
                    if (category.isEmpty() && index == 0) {
                        category = categoryFacet.defaultIdAt(0) ?: ""
                        (categoryFacet.selectedIds()[0] as HashSet<String>).add(category)
                    }

                    if (category.isNotEmpty()) {
                        originalSearchConfig!!.categoryIds().add(category)
                    }
                }

                // At depth 3 the facet's selectedValue is appended after the per-level entries.
                if (categoryFacet.categoryConfig().depth() == 3) {
                    originalSearchConfig!!.categoryIds().add(facet.selectedValue()!!)
                }
            }
        }

        val searchInputParams: SearchInputParams = originalSearchConfig!!.inputParams()

        val facets = response.facets()
        // Order matters: the params are reset, then refilled from the facets, then given the
        // response's query params, so nothing from the previous search survives.
        searchInputParams.reset()
        searchInputParams.applyFacets(facets)
        searchInputParams.setQueryParams(
            response.queryParams()
        )

        SearchSession.reset()
        UpdateSearchResultEvent(
            response,
            searchInputParams.toSearchParams(),
            originalSearchConfig!!.categoryIds(),
            true
        ).postToDefault()
        return false
    }

    override fun onClick(v: View) {
        // Apply clicks are ignored while a facet field is being edited.
        if (focusHandler.isEditing()) return
        if (parentFragment is BaseDialogFragment) {
            /* Facet Apply Action */
            RBApp.tracker().sendReviewEvent("filter_action") {
                put("screen_name", screenName())
            }

            (parentFragment as BaseDialogFragment).close(false, this)
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        FragmentArgs.inject(this)
        val applicationComponent = (requireActivity().application as RBApp).appComponent()
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java).setUp(applicationComponent!!)
        FacetFilterComponent.builder()
            .appComponent(applicationComponent)
            .facetViewFactory(FacetViewFactory(this, this, searchViewModel!!))
            .build()
            .inject(this)
        // withSearchConfig must be called before onCreate, or this line throws.
        facetFilterPresenter.setSearchConfig(originalSearchConfig!!)
        statusViewHandler.setConfig(
            StatusViewHandler.StatusIcon().icon(R.drawable.no_results)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val content: ViewGroup = inflater.inflate(R.layout.facet_filter_fragment, container, false) as ViewGroup
        content.clipChildren = false
        ButterKnife.bind(this, content)
        apply.setOnClickListener(this)
        linearLayoutManager = SafeLinearLayoutManager(requireContext())
        recyclerView.layoutManager = linearLayoutManager

        val itemDecoration =
            DividerItemDecoration(recyclerView.context, (linearLayoutManager as SafeLinearLayoutManager).orientation)
        itemDecoration.setDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.list_divider_1dp)!!)
        recyclerView.addItemDecoration(itemDecoration)

        recyclerView.itemAnimator = DefaultItemAnimator()
        adapter = FacetAdapter(
            recyclerView.context,
            focusHandler,
            this,
            this,
            this)
        recyclerView.adapter = adapter
        attachFocusHandler()
        return content
    }

    override fun onPause() {
        super.onPause()
        focusHandler.pause()
    }

    override fun onResume() {
        super.onResume()
        focusHandler.resume()
    }

    /**
     * onStop clears both listeners, so they are set again here. needsRefresh is true on the first
     * start and after a sub-facet or region screen closes.
     */
    override fun onStart() {
        super.onStart()
        if (adapter!!.facetClickListener() == null) {
            adapter!!.setFacetClickListener(this)
        }
        if (adapter!!.selectionListener() == null) {
            adapter!!.setSelectionListener(this)
        }

        attachScrollBehavior(this)

        facetFilterPresenter.start(needsRefresh)
        needsRefresh = false
    }

    override fun onStop() {
        facetFilterPresenter.stop()
        adapter!!.setFacetClickListener(null)
        adapter!!.setSelectionListener(null)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateLotNumberFacetFocus(event: LotNumberFocusEvent) {
        focusHandler.handleFocusEvent(event, onFocusReset) { facet, config ->
            if (facet is LotNumberFacet) {
                val range = facet.range()
                if (config != null
                    && (config.text() != RangeFormatter.formatStart(range) || config.text() != facet.startValue().toString())) {
                    // Posted so the bound update runs after the current focus event has finished
                    // dispatching.
                    Handler(Looper.getMainLooper()).post { updateLotField(config, facet) }
                    return@handleFocusEvent
                }
            }

            resetApplyState()
            Handler(Looper.getMainLooper()).post { hideKeyboard() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateSerialNumberFacetFocus(event: SerialNumberFocusEvent) {
        focusHandler.handleFocusEvent(event, onFocusReset) { facet, config ->
            if (facet is SerialNumberFacet && config != null && config.text() != facet.serialNumber()) {
                // Posted to the main looper so the facet changes after the focus event completes.
                Handler(Looper.getMainLooper()).post { facet.setSerialNumber(config.text()) }
            } else {
                resetApplyState()
            }
        }
    }

    /**
     * resultsPending keeps hideLoading from enabling Apply until showFacets clears it.
     */
    override fun showResultsPending() {
        resultCount = 0
        apply.setText(R.string.working)
        apply.isEnabled = false
        resultsPending = true
    }

    fun withSearchConfig(searchConfig: SearchConfig): FacetFilterFragment {
        originalSearchConfig = searchConfig.copy()
        return this
    }

    /**
     * Portrait only. The apply bar moves against the scroll offset, e.g. offset 40 gives
     * translationY -40.
     */
    override fun onOffsetChanged(behavior: FacetScrollingViewBehavior, offset: Int) {
        if (!resources.getBoolean(R.bool.landscape)) {
            applyBar.translationY = (-offset).toFloat()
        }
    }

    /**
     * Opens only when hosted in a BaseDialogFragment. The facet is stored first so the list can
     * scroll back to it on return. Coded facets show codes by default.
     */
    private fun onSubFacetOpen(facet: Facet<*>, selected: Int = -1, selectedToken: String = "", withCode: Boolean = facet is CodedFacet) {
        val fragment = parentFragment
        if (fragment is BaseDialogFragment) {
            lastFacet = facet
            expandAppBar()
            hideRefocus()

            SubFacetFragment().also { subFacetFragment ->
                subFacetRef = WeakReference(subFacetFragment)
                subFacetFragment.bindFacet(facet)
                subFacetFragment.selectLevel(selected)
                subFacetFragment.selectLabel(selectedToken)
                subFacetFragment.showCodes(withCode)
                fragment.childFragments().add(subFacetFragment)
                fragment.showChild(subFacetFragment, true)
            }
        }
    }

    private fun openRegionFacet(region: RegionNestedCheckboxFacet) {
        if (parentFragment is BaseDialogFragment) {
            lastFacet = region
            expandAppBar()
            hideRefocus()
            RegionFacetFragment().also {
                it.bindRegion(region)
                (parentFragment as BaseDialogFragment).childFragments().add(it)
                (parentFragment as BaseDialogFragment).showChild(it, true)
            }
        }
    }

    private fun onChildClosed(targetFragment: Fragment) {
        if (targetFragment is SubFacetFragment || targetFragment is RegionFacetFragment) {
            needsRefresh = true // back from sub-level
        }
    }

    private fun attachFocusHandler() {
        focusHandler.attach(this)
        focusHandler.setAnchorView(applyProgress)
    }

    /**
     * Exactly 1 uses the singular string. Every other count, including 0, uses the plural.
     */
    private fun formatResultCount(count: Int): String {
        return resources.getString(if (count == 1) R.string.result_found else R.string.results_found,
            count.toString())
    }

    /**
     * Assumes the DataLoader is an ErrorDisplayHandler, or the cast throws ClassCastException.
     */
    private fun errorDisplayHandler(): ErrorDisplayHandler {
        return pagingHandler as ErrorDisplayHandler
    }

    private val isHiddenFromUser: Boolean
        get() = !isVisible

    private fun progressBarVisible() {
        applyProgress.visibility = View.VISIBLE
    }

    private fun progressBarGone() {
        applyProgress.visibility = View.GONE
    }

    /**
     * Assumes this view's grandparent is the CoordinatorLayout holding app_bar_layout.
     */
    private fun expandAppBar() {
        val coordinatorLayout = requireView().parent.parent as CoordinatorLayout
        coordinatorLayout.findViewById<AppBarLayout>(R.id.app_bar_layout).setExpanded(true, true)
    }

    /**
     * Detaches the listener from the last good result so changes made on the child screen do not
     * go through onFacetChanged.
     */
    private fun hideRefocus() {
        lastSuccessfulResult?.result
            ?.facets()?.listeners()?.remove(facetListener)
    }

    /**
     * Leaves Apply alone while the progress bar shows a request in flight. A zero count shows the
     * pending state instead of "0 results".
     */
    private fun resetApplyState() {
        if (applyProgress.visibility != View.VISIBLE) {
            if (resultCount == 0) {
                showResultsPending()
            } else {
                apply.isEnabled = true
                apply.text = formatResultCount(resultCount)
            }
        }
    }

    private fun hideKeyboard() {
        FacetFocusHandler.hideKeyboard(requireContext(), apply)
    }

    /**
     * Non-empty text becomes the start bound through toFloat, which throws on non-numeric text.
     * Empty text clears both bounds and rebinds the row.
     */
    private fun updateLotField(config: FocusedInput, facet: LotNumberFacet) {
        if (config.text().isNotEmpty()) {
            facet.setBound(
                RangeFacet.Bound.TYPE_START, config.text().toFloat())
        } else {
            facet.clearBounds()
            adapter!!.notifyItemChanged(adapter!!.indexOf(facet))
            resetApplyState()
        }

        hideKeyboard()
    }

    /**
     * Assumes the view's parent is a FrameLayout whose CoordinatorLayout params carry a
     * FacetScrollingViewBehavior.
     */
    private fun attachScrollBehavior(fragment: FacetFilterFragment) {
        val params =
            (fragment.requireView().parent as FrameLayout).layoutParams as CoordinatorLayout.LayoutParams
        (params.behavior as FacetScrollingViewBehavior).listener = fragment
    }

    private class SafeLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
        override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The init block saves the facet state that the exception fallback restores.
     */
    private data class LastSuccessfulResult(
        val newList: List<Facet<*>>,
        val orderByStates: Map<String, OrderByState>,
        val result: SearchResponse
    ) {

        init {
            // Saved so the facets can be restored if a later request fails
            result.facets().saveState("last_valid")
        }
    }
}
