/*
 * Shows a region filter as a tree of checkbox rows inside a parent BaseDialogFragment and decides
 * what happens when that dialog is closed. The launch type in the arguments picks one of two
 * FacetController implementations: a search controller that runs or intercepts a search before it
 * lets the dialog close, or an auction controller that puts the facet back to its earlier state.
 * RegionListBuilder flattens the facet's region tree into a list in pre-order. It marks the
 * ancestors of checked regions as expanded and filters out rows whose parent is collapsed.
 * RegionItemListener reacts to row taps by flipping the expanded state or the checkbox and then
 * refiltering. The fields searchState, applyState, applyPending and applyRequested are shared by
 * the close callbacks, the error handler and the row listener.
 */
package com.landanor.RitchieBros.fragments.subfacet

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.errors.DefaultMessageProvider
import app.network.errors.ErrorDisplayHandler
import app.network.errors.ExceptionActionLog
import app.network.errors.ExceptionHandler
import app.network.errors.ToastErrorHandler
import app.push.BaseFragment
import geolocation.Geolocation
import app.region.list.RegionItemActionListener
import app.region.list.RegionItemAdapter
import app.region.list.RegionListItem
import app.region.list.RegionSelectableItem
import app.region.list.TitleListItem
import app.search.SearchViewModel
import app.search3.FacetManagerEvent
import app.viewmodel.operation.SilentResourceCallback
import app.widget.FacetScrollHelper
import analytics3.ApiMethod
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.datamodel.hawk.RegionTree
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment
import com.landanor.RitchieBros.event.InterceptSearchEvent
import app.facet.FacetState
import app.facet.RegionNestedCheckboxFacet
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SearchResponse
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.views.ViewUtils
import com.landanor.RitchieBros.widget.FacetScrollingViewBehavior
import facet.FacetCheckboxRenderer
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the close guard for its parent dialog and listens for scroll offsets so the apply bar
 * can move with the content.
 */
class RegionFacetFragment : BaseFragment(), BaseDialogFragment.CloseGuard, FacetScrollingViewBehavior.OffsetListener {

    @BindView(R.id.apply) lateinit var apply: AppCompatButton
    @BindView(R.id.apply_progress) lateinit var applyProgress: ProgressBar
    @BindView(R.id.recycler_view) lateinit var regionList: RecyclerView
    @BindView(R.id.apply_bar) lateinit var applyBar: View

    /**
     * Built in onCreateView with two actions attached that reset the apply flags when a request
     * fails.
     */
    private var requestHandler: ExceptionHandler? = null
    /**
     * Set once the apply or back flow has started. While it is true, RegionItemListener ignores
     * row taps.
     */
    private var applyRequested = false // Request is 'in progress'
    /**
     * Set on every handleApplyClick call. The server-error action reads it to decide whether to
     * dismiss again through onClickApply.
     */
    private var applyPending = false
    /**
     * Progress of the search flow in shouldInterceptBack: 0 means not started, 1 means a search or
     * dismissal is underway, and 2 means done, so the close is allowed. Any other value throws.
     */
    private var searchState = 0
    /**
     * Read by handleApplyClick, where 0 runs the controller action and 1 only shows progress. The
     * server-error action sets it back to 0.
     */
    private var applyState = 0

    /**
     * The facet state captured in bindFacet. SearchFacetController.applyFacetChanges needs it to
     * be non-null.
     */
    private var facetState: FacetState? = null
    lateinit var facet: RegionNestedCheckboxFacet
    private lateinit var searchViewModel: SearchViewModel
    private lateinit var regionAdapter: RegionItemAdapter
    /**
     * Assigned for the first time when the region tree loads. bindFacet checks isInitialized so it
     * rebuilds only after that point.
     */
    private lateinit var completeList: List<RegionListItem> // Region list without any filtering
    private var regionTrees: List<RegionTree>? = null
    private val regionCallbacks = RegionItemListener()

    /**
     * Falls back to LAUNCH_SEARCH when there are no arguments or the key is missing.
     */
    private val launchType: Int
        get() = arguments?.getInt(ARG_LAUNCH_TYPE, LAUNCH_SEARCH) ?: LAUNCH_SEARCH

    /**
     * Created on the first access to controller, which is the resetSearch call in onCreate. Any
     * launch type other than 0 or 1 throws at that point.
     */
    private val controllerLazy = lazy {
        when (launchType) {
            LAUNCH_SEARCH -> SearchFacetController()
            LAUNCH_AUCTION -> AuctionFacetController()
            else -> throw IllegalArgumentException()
        }
    }

    private val controller: FacetController
        get() = controllerLazy.value

    /**
     * The screen name depends only on the launch type. Every value other than LAUNCH_AUCTION
     * reports "search-filter".
     */
    override fun getScreenName(): String = when (launchType) {
        LAUNCH_AUCTION -> "auction-filter"
        else -> "search-filter"
    }

    /**
     * Responds only when the dialog is closing this fragment. In that case the controller applies
     * or restores the facet state, and both controllers return false.
     */
    override fun onForceClose(fragment: Fragment): Boolean {
        if (fragment != this) {
            return false
        }
        return controller.applyFacetChanges()
    }

    /**
     * Asked before a normal close. Returning true keeps the dialog open, which the search
     * controller does while its search is still running.
     */
    override fun onAcceptanceClose(fragment: Fragment): Boolean {
        if (fragment != this) {
            return false
        }
        return controller.shouldInterceptBack()
    }

    /**
     * Both controllers respond by popping or dismissing this fragment from the parent dialog.
     */
    @OnClick(R.id.apply) fun onClickApply() {
        controller.notifyDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before the view model is created. It is the first access to controller, so an
        // auction launch needs the facet to be bound already for its snapshot.
        controller.resetSearch()
        searchViewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
            .initFromComponent(RBApp.getApplicationComponent())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The layout must provide the four views bound by ButterKnife on the next line.
        val view = inflater.inflate(R.layout.fragment_subfacet_region, container, false) as ViewGroup
        ButterKnife.bind(this, view)

        // The parent must be a BaseDialogFragment, or this cast throws.
        val parentFragment = parentFragment as BaseDialogFragment
        val toastBuilder = ToastNotificationBuilder(activity)
        toastBuilder.setFragment(parentFragment)
        // The parent dialog gets the same toast builder that the error handler uses for its
        // messages.
        parentFragment.controller = toastBuilder

        requestHandler = createRequestHandler(toastBuilder)

        val manager = LinearLayoutManager(activity)
        regionList.layoutManager = manager
        regionList.itemAnimator = DefaultItemAnimator()
        regionAdapter = RegionItemAdapter(requireContext())
        regionList.adapter = regionAdapter

        setApplyText()

        // The content description depends only on the launch type: "facet.apply" for search and
        // "apply" for auction.
        apply.contentDescription = if (launchType == LAUNCH_SEARCH) {
            "facet.apply"
        } else {
            "apply"
        }

        applyProgress.visibility = View.GONE
        // Both controllers start loading the cached region tree from here, after the adapter
        // exists, so the success callback can submit items.
        controller.onViewCreated(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Uses requireView, so this must run after onCreateView has returned a view.
        FacetScrollHelper.attach(requireView(), this)
    }

    /**
     * The apply bar moves up by the scroll offset, so an offset of 48 gives a translationY of -48.
     * When the horizontal layout is enabled, the bar stays where it is.
     */
    override fun onOffsetChanged(behavior: FacetScrollingViewBehavior, offset: Int) {
        if (!resources.getBoolean(R.bool.horizontal_layout_enabled)) {
            applyBar.translationY = -offset.toFloat()
        }
    }

    /**
     * Wraps a toast-based ErrorDisplayHandler, with no third argument, and attaches the fragment's
     * recovery actions.
     */
    private fun createRequestHandler(toastBuilder: ToastNotificationBuilder): ExceptionHandler {
        return attachErrorHandler(
            ErrorDisplayHandler(
                requireContext(),
                ToastErrorHandler(DefaultMessageProvider(), toastBuilder),
                null
            )
        )
    }

    /**
     * Registers two actions on the handler, and each one returns an empty set.
     */
    private fun attachErrorHandler(handler: ExceptionHandler): ExceptionHandler {
        handler.addAction { _, apiException ->
            if (apiException.isServerError()) {
                AppLogger.debug(
                    handler.javaClass.simpleName,
                    "Error retrieving Region Tree \n\n $apiException",
                    apiException
                )
                regionAdapter.forEachHolder { }
                // On a server error, this clears the facet's search-pending and intercept flags
                // and moves applyState back to 0, so the next apply runs the controller action
                // directly.
                applyState = 0
                RegionNestedCheckboxFacet.apply {
                    setSearchPending(false)
                    setInterceptEnabled(false)
                }
                // If the user had already asked to apply, the dialog is dismissed now and not left
                // waiting on the failed request.
                if (applyPending) {
                    onClickApply()
                }
            }
            emptySet()
        }.addAction { apiExceptionHandler, apiException ->
            ErrorReporter.report(apiException)
            // For any reported exception, this clears both apply flags, hides the spinner and lets
            // the controller refresh its intercept state so the user can try again.
            applyPending = false
            applyRequested = false
            ViewUtils.hide(applyProgress)
            refreshApplyState()
            emptySet()
        }
        return handler
    }

    private fun setApplyRequested() {
        applyRequested = true
    }

    /**
     * Marks the apply as pending and then branches on applyState. With 0 the action's result is
     * returned, for example true to block a back press. With 1 the button is disabled and a
     * spinner is shown, and true is returned. Any other value throws.
     */
    private fun handleApplyClick(action: () -> Boolean): Boolean {
        applyPending = true
        when (applyState) {
            0 -> return action()
            1 -> {
                apply.isEnabled = false
                apply.text = ""
                applyProgress.visibility = View.VISIBLE
                setApplyRequested()
                return true
            }
            else -> throw IllegalStateException()
        }
    }

    private fun setApplyText() {
        apply.text = getText(R.string.apply)
    }

    /**
     * The state captured here is what SearchFacetController restores on a forced close. This
     * method can be called before or after the view exists.
     */
    fun bindFacet(newFacet: RegionNestedCheckboxFacet) {
        this.facet = newFacet
        facetState = newFacet.getState()
        // Before onCreateView has run there is no adapter, and before the region tree loads there
        // is no list. In that case the list is built when the region tree loads.
        if (::regionAdapter.isInitialized && ::completeList.isInitialized) {
            completeList = controller.buildRegionItems()
            regionAdapter.submitItems(RegionListBuilder.filterRegionList(completeList))
        }
    }

    /**
     * Reports false when no facet has been bound yet, so a call made before bindFacet does not
     * throw.
     */
    private fun refreshApplyState() {
        val facetSelected = ::facet.isInitialized && facet.isModified()
        controller.onInterceptChanged(facetSelected)
    }

    /**
     * Only the success path is handled here. On failure the list stays empty.
     */
    private fun loadRegionTree() {
        searchViewModel.loadCachedRegionTree(object : SilentResourceCallback<Geolocation>(
            this,
            ApiMethod.None
        ) {

            // Rebuilds the full list from the bound facet and then submits only the rows whose
            // parents are expanded.
            override fun onSuccess(value: Geolocation, next: ApiException?) {
                regionTrees = value.regionTrees
                completeList = controller.buildRegionItems()
                regionAdapter.submitItems(RegionListBuilder.filterRegionList(completeList))
            }
        })
    }

    /**
     * Separates the search and auction behaviour. The fragment calls these methods from onCreate,
     * onCreateView, the close callbacks and the apply button.
     */
    private interface FacetController {

        fun resetSearch()

        fun applyFacetChanges(): Boolean

        fun onInterceptChanged(facetSelected: Boolean)

        fun notifyDismiss()

        fun buildRegionItems(): List<RegionListItem>

        fun onViewCreated(view: ViewGroup)

        fun shouldInterceptBack(): Boolean
    }

    /**
     * In this controller, a back press first runs or intercepts a search and closes the dialog
     * only once that finishes.
     */
    private inner class SearchFacetController : FacetController {

        override fun resetSearch() {
            // Clear any search results that originated from this facet
            EventBus.getDefault().removeStickyEvent(FacetManagerEvent::class.java)
        }

        override fun applyFacetChanges(): Boolean {
            // Throws if bindFacet was not called, or if the captured state is not a
            // RegionFacetState.
            val facetState = this@RegionFacetFragment.facetState!! as RegionNestedCheckboxFacet.RegionFacetState

            // Update the values essential to intercepting a search
            facet.updateInterceptEnabled(facetState.isInterceptEnabled)
            facet.updateSearchPending(facetState.isSearchPending())

            // The intercept event is posted only when the captured state both intercepts and has a
            // pending search.
            if (facetState.isInterceptEnabled && facetState.isSearchPending()) {
                InterceptSearchEvent(facet.manager).postSticky()
            }

            // The facet goes back to the state it had at bindFacet, after the intercept flags have
            // been copied onto it.
            facet.setState(this@RegionFacetFragment.facetState!!)
            return false
        }

        override fun onInterceptChanged(facetSelected: Boolean) {
            // No visual changes in search view
        }

        /**
         * Does nothing if the parent is not a BaseDialogFragment.
         */
        override fun notifyDismiss() {
            // Trigger the dismissal of this fragment
            val fragment = parentFragment
            if (fragment is BaseDialogFragment) {
                fragment.popOrDismiss(false, this@RegionFacetFragment)
            }
        }

        override fun buildRegionItems(): List<RegionListItem> {
            return RegionListBuilder.buildRegionList(facet, regionCallbacks, launchType)
        }

        override fun onViewCreated(view: ViewGroup) {
            loadRegionTree()
        }

        /**
         * The lambda runs only while applyState is 0. Its true result blocks the close and its
         * false result allows it.
         */
        override fun shouldInterceptBack(): Boolean {
            return handleApplyClick {
                when (searchState) {
                    0 -> {
                        // Moving to 1 straight away means a second back press returns true and
                        // does not start another search.
                        searchState = 1
                        apply.isEnabled = false
                        apply.text = ""
                        applyProgress.visibility = View.VISIBLE

                        setApplyRequested()

                        // When the facet intercepts searches and has either no data items or a
                        // pending search, the search is handed off through a sticky event and not
                        // run here.
                        val facetHelper = RegionNestedCheckboxFacet

                        // Facet is currently set to intercept search requests
                        if (facetHelper.isInterceptEnabled() &&
                            ((facet.dataManager as RegionNestedCheckboxFacet.RegionFacetData).items.isEmpty() ||
                                facetHelper.isSearchPending())
                        ) {
                            InterceptSearchEvent(facet.manager).postSticky()

                            // Moving to 2 before dismissing means the next acceptance check
                            // returns false and the close goes ahead.
                            searchState = 2
                            val fragment = parentFragment
                            (fragment as BaseDialogFragment).popOrDismiss(
                                false,
                                this@RegionFacetFragment
                            )
                        } else {
                            // Builds search parameters from every facet in the manager, with
                            // default aggregations and no maximum count.
                            val searchParams = SearchInputParams()
                                .applyFacets(facet.manager)
                                .useDefaultAggregations()
                                .removeMaxCount()
                                .buildSearchParams()

                            searchViewModel.search(
                                searchParams,
                                object : SilentResourceCallback<SearchResponse>(
                                    this@RegionFacetFragment,
                                    ApiMethod.Search
                                ) {

                                    override fun onError(
                                        `object`: SearchResponse?,
                                        exception: ApiException,
                                        exceptionActionLog: ExceptionActionLog
                                    ) {
                                        // On failure, the sticky event only turns the facets back
                                        // on, and the dialog is closed with true as the first
                                        // argument, where the success path passes false.
                                        FacetManagerEvent(facetsEnabled = true).postSticky()
                                        searchState = 2

                                        val fragment = parentFragment
                                        (fragment as BaseDialogFragment).popOrDismiss(
                                            true,
                                            this@RegionFacetFragment
                                        )
                                    }

                                    override fun onSuccess(
                                        value: SearchResponse,
                                        nextPageException: ApiException?
                                    ) {
                                        // On success, the sticky event carries the facet manager,
                                        // so listeners can read the new selection.
                                        FacetManagerEvent(facet.manager).postSticky()

                                        searchState = 2
                                        val fragment = parentFragment
                                        (fragment as BaseDialogFragment).popOrDismiss(
                                            false,
                                            this@RegionFacetFragment
                                        )
                                    }
                                })
                        }
                        return@handleApplyClick true
                    }

                    // A search is still running, so back presses are swallowed.
                    1 -> return@handleApplyClick true
                    // The search has finished, so the close is allowed.
                    2 -> return@handleApplyClick false
                    else -> throw IllegalStateException()
                }
            }
        }
    }

    /**
     * Reads facet.getState() when it is created, so the facet must already be bound by onCreate. A
     * forced close restores that snapshot, which drops any changes made in this dialog.
     */
    private inner class AuctionFacetController : FacetController {

        // The state the facet had when this controller was created
        private val snapshot = facet.getState()

        override fun resetSearch() {
        }

        override fun applyFacetChanges(): Boolean {
            // Restore the facet to it's original state on dismissal
            facet.setState(snapshot)
            return false
        }

        override fun onInterceptChanged(facetSelected: Boolean) {
            // No actions associated with intercept changes
        }

        /**
         * The parent must be a BaseDialogFragment, or this cast throws.
         */
        override fun notifyDismiss() {
            val fragment = parentFragment
            (fragment as BaseDialogFragment).popOrDismiss(false, this@RegionFacetFragment)
        }

        override fun buildRegionItems(): List<RegionListItem> {
            return RegionListBuilder.buildRegionList(facet, regionCallbacks, launchType)
        }

        override fun onViewCreated(view: ViewGroup) {
            loadRegionTree()
        }

        /**
         * Back presses never block the close in auction mode.
         */
        override fun shouldInterceptBack(): Boolean {
            // No intercept functionality
            return false
        }
    }

    /**
     * Handles row taps. The checkbox state lives on the facet's RegionItem, and the expanded state
     * lives on the RegionSelectableItem, whose isSelected controls which children pruneItems
     * keeps.
     */
    private inner class RegionItemListener : RegionItemActionListener {

        override fun onItemSelected(
            viewHolder: RegionSelectableItemViewHolder,
            viewModel: RegionSelectableItem
        ) {
            // Once an apply or search has started, taps do nothing so the selection cannot change
            // underneath it.
            if (applyRequested) {
                return
                // No more selecting once the search call has been triggered.
            }
            // On a row that is not locked, a tap only expands or collapses it.
            if (!viewModel.isLocked) {
                onItemDeselected(viewHolder, viewModel)
                return
            }

            // A row that is neither expanded nor checked is expanded first, and then the code
            // below also toggles its checkbox.
            if (!viewModel.isSelected && !viewModel.selectableItem.isSelected()) {
                onItemDeselected(viewHolder, viewModel)
            }

            // Set the checkbox state, then dim all of the unselectable text
            FacetCheckboxRenderer.toggleItem(requireContext(), viewHolder.itemView)

            // Toggling one checkbox can change the checked state of other regions, so every bound
            // row is synced with its model and recoloured only when it differs.
            regionAdapter.forEachHolder { holder ->
                if (holder is RegionSelectableItemViewHolder) {
                    if (holder.isBound) {
                        val bindItem = holder.checkboxContainer.tag
                        val item = bindItem as RegionNestedCheckboxFacet.RegionItem
                        if (item.isSelected() != holder.checkbox.isChecked) {
                            holder.checkbox.isChecked = item.isSelected()
                            FacetCheckboxRenderer.setCheckBoxTextColor(
                                requireContext(),
                                holder.text, item,
                                R.color.region_text_disabled_selection
                            )
                        }
                    }
                }
            }
        }

        /**
         * Flips the expanded flag and then refilters completeList, so this row's children appear
         * or disappear without rebuilding the list.
         */
        override fun onItemDeselected(
            viewHolder: RegionSelectableItemViewHolder,
            viewModel: RegionSelectableItem
        ) {
            val value = viewModel.selectableItem.value

            // State has not been changed yet - so this value represents the 'current state' of the
            // selection
            viewModel.isSelected = !viewModel.isSelected

            // Animate the expanding/collapsing of sub-values.
            expandItemAnimation(viewHolder, viewModel)

            // Reset the view holders of the changes
            regionAdapter.submitItems(RegionListBuilder.filterRegionList(completeList))
        }

        /**
         * Reads item.isSelected after onItemDeselected has flipped it. A row that is now expanded
         * plays "collapse.json" and then shows the up caret.
         */
        private fun expandItemAnimation(
            holder: RegionSelectableItemViewHolder,
            item: RegionSelectableItem
        ) {
            holder.chevron.setAnimation(if (item.isSelected) "collapse.json" else "expand.json")
            holder.chevron.playAnimation()
            holder.chevron.addAnimatorListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {}

                // Removing the listener when the animation ends keeps listeners from earlier taps
                // from stacking up on a reused holder.
                override fun onAnimationEnd(animation: Animator) {
                    // At the end of this animation, the chevron state has or is being switched.
                    // Set the static icon to match the final state.
                    holder.chevron.setImageResource(if (item.isSelected) R.drawable.ic_carat_up else R.drawable.ic_carat_down)
                    // Do no repeat
                    holder.chevron.removeAnimatorListener(this)
                }

                override fun onAnimationCancel(animation: Animator) {}

                // Repeats are not expected, so a repeat only detaches this listener.
                override fun onAnimationRepeat(animation: Animator) {
                    holder.chevron.removeAnimatorListener(this) // Reset any listeners
                }
            })
        }
    }

    /**
     * A singleton that keeps a shared flatRegions buffer, which is cleared at the start of each
     * build.
     */
    private object RegionListBuilder {

        private val flatRegions = ArrayList<RegionNestedCheckboxFacet.RegionItem>()

        fun buildRegionList(
            facet: RegionNestedCheckboxFacet,
            callback: RegionItemActionListener,
            launchType: Int
        ): List<RegionListItem> = buildItems(facet, callback, launchType)

        fun filterRegionList(list: List<RegionListItem>): List<RegionListItem> = pruneItems(list)

        private fun buildItems(
            facet: RegionNestedCheckboxFacet,
            callback: RegionItemActionListener,
            launchType: Int
        ): MutableList<RegionListItem> {
            val regionList = arrayListOf<RegionListItem>()
            // The title row always comes first, so the list is never empty, even when the facet
            // has no regions.
            regionList.add(TitleListItem(0, facet.title))
            flatRegions.clear()
            appendItems( // This method is recursive
                facet.dataManager.root, callback, true, true,
                true, 0, regionList
            )
            facet.dataManager.root.collectLeaves(true, flatRegions)

            // Walk the list backwards and mark the parents of selected items
            var searchStart: Int = regionList.size - 1
            // Because appendItems adds rows in pre-order, walking backwards from a checked row at
            // depth d, the first earlier row at depth d-1 is its parent. That parent is then
            // marked expanded, and the search continues with d-2.
            var searchDepth = Int.MAX_VALUE
            var searchRegionName = ""
            var searchState = false
            // Example: rows A (depth 1), B (depth 2) and C (depth 3, checked). C sets searchDepth
            // to 2, B matches, is marked expanded and sets searchDepth to 1, and then A matches
            // and is marked expanded too.
            for (i in searchStart downTo 0) {
                val listItem = regionList[i]
                if (listItem is RegionSelectableItem) {
                    val item: RegionNestedCheckboxFacet.RegionItem = listItem.selectableItem
                    // A checked row starts a new ancestor search. It is not marked expanded by its
                    // own check.
                    if (item.isSelected()) {
                        // This item is selected, search step 1
                        searchDepth = item.depth - 1
                        // Requires values with at least one "/", because index 1 is the second
                        // segment. For example, "x/y/z" gives "y".
                        searchRegionName = item.value.split("/")[1]
                        searchState = true
                    } else if (item.depth == searchDepth) {
                        // Item's depth matches the previous item's parent depth, searching for
                        // toggled item parent
                        if (searchState) {
                            // The isSelected set here is the list row's expanded flag, not the
                            // facet item's checked state.
                            listItem.isSelected = true
                            searchDepth--
                        }
                    } else if (searchState) {
                        // A row from a different second-level segment ends the search, so
                        // unrelated branches are not expanded.
                        if (item.value.split("/")[1] != searchRegionName) {
                            // Item has a different 'region'
                            searchState = false // No longer looking for common parents!
                        }
                    }
                }
            }
            return regionList
        }

        /**
         * Recursive method for building out the region tree.
         *
         * @param region The parent region item
         * @param callback The callback listener
         * @param depth The depth of this item
         * @param items The list of region items that are being built
         */
        private fun appendItems(
            region: RegionNestedCheckboxFacet.RegionItem,
            callback: RegionItemActionListener,
            bestMatch: Boolean,
            isEnabled: Boolean,
            canPurge: Boolean,
            depth: Int,
            items: MutableList<RegionListItem>
        ) {
            // The root is called with isEnabled true, so it is never added. All of its descendants
            // are called with false, so each one is added before its own children.
            if (!isEnabled) {
                // The last argument is always true here, because bestMatch is passed unchanged
                // from the top-level true.
                val listItem =
                    RegionSelectableItem(2, canPurge, depth, region, callback, bestMatch || !region.hasChildren())
                items.add(listItem)
            }


            if (region.hasChildren()) {
                for (child in region.children) {
                    // canPurge takes the parent's isEnabled value, so children of the root get
                    // true and deeper rows get false. Depth starts at 1 for the root's children.
                    appendItems(
                        child, callback, bestMatch, false, isEnabled,
                        depth + 1,
                        items
                    )
                }
            }
        }


        /**
         * If possible, prune any items that are no longer selectable
         */
        private fun pruneItems(list: List<RegionListItem>): List<RegionListItem> {
            // The input order is kept, and this relies on parents coming before their children as
            // buildItems produces them.
            val filteredList: MutableList<RegionListItem> = ArrayList()

            val validParents: MutableSet<String> = HashSet()
            for (item in list) {
                if (item is RegionSelectableItem) {
                    // A row is kept when it is flagged isEnabled or when its parent was kept and
                    // expanded. As a result, rows under a collapsed or removed parent are dropped,
                    // along with their whole subtree.
                    if (item.isEnabled || validParents.contains(item.selectableItem.parentValue)) {
                        // Is valid entry
                        filteredList.add(item)
                        // Only expanded rows let their children through. An unexpanded row is
                        // shown, but its subtree is hidden.
                        if (item.isSelected) {
                            validParents.add(item.selectableItem.value)
                        }
                    }
                } else { // This is a title (or something else), add it to the list
                    filteredList.add(item)
                }
            }
            return filteredList
        }
    }

    /**
     * The keys and values for the fragment arguments. LAUNCH_SEARCH is the default when no launch
     * type is given.
     */
    companion object {
        const val ARG_LAUNCH_TYPE = "ARG_LAUNCH_TYPE"
        const val LAUNCH_AUCTION = 1
        const val LAUNCH_SEARCH = 0
    }
}
