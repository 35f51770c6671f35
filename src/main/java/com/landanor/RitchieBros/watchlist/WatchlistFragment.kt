/*
 * Shows the signed-in user's watch items in a RecyclerView with a first "all" tab and a second
 * tab, plus swipe-to-refresh, empty and error status views, and a banner or prompt when
 * notifications are off. loadWatchlist sets the loading flag and asks the injected presenter to
 * load; the presenter answers through the view callbacks, mainly showWatchlist, showNoInternet,
 * hideProgress, showItems and onItemDeleted. EventBus events trigger reloads, delete
 * confirmations, login changes and scrolls to items whose IDs the hosting MainActivity holds. The
 * last WatchlistState is cached so tab switches and deletions re-render without a reload. The
 * companion pendingRefresh flag is read on every load and cleared by showWatchlist.
 */
package com.landanor.RitchieBros.watchlist

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.edit
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.AnalyticsTracker
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.tabs.TabLayout
import com.landanor.RitchieBros.MainActivity
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.datamodel.WatchItem
import com.landanor.RitchieBros.event.LoginStateChangeEvent
import com.landanor.RitchieBros.event.ScrollToWatchlistItemEvent
import com.landanor.RitchieBros.event.ShowLoginEvent
import com.landanor.RitchieBros.event.WatchItemDelete
import com.landanor.RitchieBros.event.WatchListChanged
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.ResourceUtils
import com.landanor.RitchieBros.util.SharedPrefsUtil
import com.landanor.RitchieBros.util.ToastNotificationBuilder
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.views.StatusViewHandler
import app.adapter.AdapterItem
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.push.BaseFragment
import app.watchlist.WatchlistAdapter
import app.watchlist.WatchlistView as WatchlistPresenter
import app.watchlist.WatchlistPresenterHolder
import app.watchlist2.WatchlistState

@Suppress("ktlint:standard:max-line-length")
class WatchlistFragment : BaseFragment(), WatchlistView, SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

  /**
   * Handed to the adapter in setupRecyclerView and not used anywhere else in this class.
   */
  private val watchItemList = ClickDebouncer()

  @BindView(R.id.swipeRefreshLayout)
  lateinit var swipeRefreshLayout: SwipeRefreshLayout

  /**
   * Set in loadWatchlist and cleared in hideProgress and showLoading; while it is true,
   * loadWatchlist returns at once.
   */
  private var loading = false
  /**
   * True only between onResume and onPause, like foreground below.
   */
  private var visible = false
  /**
   * Mirrors the stored preference so showItems can check it without reading preferences again.
   */
  private var notificationDialogShown = false
  /**
   * Declared as a property initializer so registration happens while the fragment is being
   * constructed, before it is created, which the Activity Result API requires. A denial changes
   * nothing; a grant hides the banner.
   */
  private val notificationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
    onNotificationPermissionResult(granted)
  }

  /**
   * Limits the notification store pruning in showWatchlist to one run per fragment instance.
   */
  private var firstLoadDone = false
  /**
   * Set by requestRefresh and the WatchListChanged handler, cleared by showWatchlist; ORed with
   * pendingRefresh and passed to the presenter's showProgress.
   */
  private var refreshRequested = false
  /**
   * Created in setupRecyclerView; the many adapter!! calls mean those methods must not run before
   * onCreateView.
   */
  private var adapter: WatchlistAdapter? = null
  /**
   * Last state from the presenter; onTabSelected and onItemDeleted render from it without
   * reloading.
   */
  private var watchListResult: WatchlistState? = null
  /**
   * True only after updateNotificationBanner collapsed the banner for the second tab, so returning
   * to the first tab brings it back; hideNotificationBanner resets it.
   */
  private var notificationHidden = false
  private var foreground = false

  @BindView(R.id.tabDivider)
  lateinit var tabDivider: View

  @BindView(R.id.tabLayout)
  lateinit var tabLayout: TabLayout

  @Inject
  lateinit var toastNotificationBuilder: ToastNotificationBuilder

  @BindView(R.id.recyclerView)
  lateinit var recyclerView: RecyclerView

  @BindView(R.id.progressBar)
  lateinit var progressBar: ProgressBar

  @BindView(R.id.pushWarningView)
  lateinit var pushWarningView: TextView

  @BindView(R.id.notificationWrapper)
  lateinit var notificationWrapper: LinearLayout

  @BindView(R.id.notificationShadow)
  lateinit var notificationShadow: View

  @Inject
  lateinit var statusViewHandler: StatusViewHandler

  @BindView(R.id.watchlistLimitLayout)
  lateinit var watchlistLimitLayout: LinearLayout

  @BindView(R.id.limitTitle)
  lateinit var limitTitle: TextView

  @BindView(R.id.limitBody)
  lateinit var limitBody: TextView

  @BindView(R.id.pressAndHoldToDeleteView)
  lateinit var pressAndHoldToDeleteView: LinearLayout

  @Inject
  lateinit var watchlistPresenter: WatchlistPresenter

  @Inject
  lateinit var sharedPreferences: SharedPreferences

  @Inject
  lateinit var watchlistConfig: AnalyticsTracker

  /**
   * The component joins the application component, reached by casting the application context to
   * RBApp, with a module that wraps this fragment as the presenter's view; injection must run
   * before sharedPreferences is read below.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val component = WatchlistComponent.builder()
      .setDependencies((activity?.applicationContext as RBApp).component)
      .setModule(WatchlistPresenterHolder(this))
      .build()

    // injection
    component.inject(this)
    // The persisted flag makes the notification prompt appear at most once across launches. It is
    // written in showItems.
    notificationDialogShown = sharedPreferences.getBoolean(notificationDnsKey, false)

    // Registered for the whole create-to-destroy span, so handlers can run while no view exists;
    // the logout branch of the login handler returns early in that case.
    EventBus.getDefault().register(this)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = inflater.inflate(
      R.layout.fragment_watchlist, container, false
    )
    // Binding must precede the setup calls below, which touch the lateinit views.
    ButterKnife.bind(this, view)

    setupRecyclerView()
    setupTabs()
    // Tabs start hidden; showWatchlist shows them only when the state has display items.
    hideTabs()

    // When the app is ready the empty state is shown at once; otherwise the spinner shows and the
    // presenter is asked to load, flagged as a refresh if one was requested here or globally.
    if (RBApp.isReady) {
      progressBar.setVisibility(View.GONE)
      showEmptyState(view as ViewGroup)
    } else {
      progressBar.setVisibility(View.VISIBLE)
      watchlistPresenter.showProgress(false, refreshRequested || pendingRefresh)
    }

    // Opens this app's system details page, where notifications can be turned on.
    pushWarningView.setOnClickListener { v: View? -> openAppSettingsFromView(v) }
    return view
  }

  private fun openAppSettingsFromView(v: View?) {
    startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri), 0)
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  /**
   * A delete request only opens a confirmation dialog; the positive button forwards it to
   * deleteWatchItem and the negative one just dismisses.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: WatchItemDelete) {
    val builder = AlertDialog.Builder(activity as Context)
    val dialog = builder.setTitle(2132017457)
      .setMessage(R.string.watchlist_delete_confirmation)
      .setPositiveButton(R.string.watchlist_delete) { dialoge: DialogInterface, id: Int -> deleteWatchItem(event, dialoge, id) }
      .setNegativeButton(R.string.custom_view_list_delete_cancel) { dialoge: DialogInterface, id: Int -> dismissDialog(dialoge, id) }
      .create()
    dialog.show()
  }

  /**
   * Forwards only when the GUID has text and the position is not -1 (RecyclerView's no-position
   * value); the presenter then calls onItemDeleted or onItemDeleteFailed.
   */
  private fun deleteWatchItem(event: WatchItemDelete, dialog: DialogInterface, which: Int) {
    if (hasText(event.assetGUID) && event.adapterPosition != -1) {
      watchlistPresenter.onItemDeleted(event)
    }
  }

  private fun dismissDialog(dialog: DialogInterface, which: Int) {
    dialog.dismiss()
  }

  /**
   * A watchlist change forces a reload and asks the presenter to scroll once it is done.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMain(event: WatchListChanged) {
    refreshRequested = true
    loadWatchlist(true, true)
  }

  override fun onStart() {
    super.onStart()
    watchlistPresenter.start()
  }

  override fun onStop() {
    // The presenter is stopped before the fragment's own onStop runs, mirroring onStart, where it
    // starts after super.
    watchlistPresenter.stop()
    super.onStop()
  }

  override fun onPause() {
    super.onPause()
    visible = false
    foreground = false
  }

  override fun onResume() {
    super.onResume()
    visible = true
    foreground = true
  }

  /**
   * Logging in reloads and hides any status view; logging out clears the list and shows the empty
   * state.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEventMain(event: LoginStateChangeEvent) {
    if (event.loggedIn) {
      requestRefresh()
      hideStatus()
    } else {
      clearAdapter()
      // The adapter is cleared even when no view exists; only the view-dependent steps are
      // skipped.
      val root = view as? ViewGroup ?: return
      // Replacing the cached state means a later tab switch cannot redraw items from before the
      // logout.
      showWatchlist(WatchlistState.empty(), false)
      showEmptyState(root)
    }
  }

  /**
   * Shared by swipe-to-refresh, login and the error view's retry; it forces a reload without the
   * scroll-after-refresh request.
   */
  private fun requestRefresh() {
    refreshRequested = true
    loadWatchlist(true, false)
  }

  private fun onNotificationPermissionResult(granted: Boolean) {
    if (granted) hideNotificationBanner()
  }

  /**
   * Returns null only to fit the lambda passed to StatusAction in showErrorState.
   */
  private fun retryRefresh(): Any? {
    requestRefresh()
    return null
  }

  /**
   * Switches the drawer to the equipment tab and pops its current plugin to root; does nothing
   * when the drawer singleton is null.
   */
  private fun openEquipmentTab(): Any? {
    RBDrawerPlugin.singleton?.also {
      it.changeTab("tab__equipment")
      RBDrawerPlugin.singleton.currentPlugin?.also { plugin ->
        plugin.popToRoot(null)
      }
    }
    return null
  }

  override fun onRefresh() {
    requestRefresh()
  }

  override fun hideNoInternet() {
    if (activity is MainActivity) {
      (activity as MainActivity).checkForcedUpdate()
    }
  }

  /**
   * Removes the item from the cached list only when exactly one entry has the event's GUID, so
   * zero or duplicate matches leave it untouched. Example: items A, B, C with B deleted at
   * position 1 leave A, C, and the list scrolls to position 1, now C. An emptied list brings the
   * bottom bar back.
   */
  override fun onItemDeleted(watchItem: WatchItemDelete) {
    watchListResult?.run {
      val mutableItems = this.watchItems
      mutableItems.filter { it.assetGuid == watchItem.assetGUID }.also {
        if (it.size == 1) {
          mutableItems.remove(it[0])
          if (mutableItems.size == 0) {
            RBDrawerPlugin.singleton.showBottomBar()
          }
          // Passing false lets updateAdapterItems skip the reset when the shown list did not
          // change, as on the second tab.
          showWatchlist(this, false)
          scrollToPosition(watchItem.adapterPosition)
        }
      }
    }
  }

  /**
   * Clears the loading lock and spinner, shows the empty state and posts ShowLoginEvent; no list
   * content is shown.
   */
  override fun showLoading() {
    loading = false
    progressBar.visibility = View.GONE
    showEmptyState(view as ViewGroup)
    ShowLoginEvent().postToDefault()
  }

  /**
   * invalidateCache true picks the authentication error message; false picks the generic one.
   */
  override fun showNoInternet(invalidateCache: Boolean) {
    hideProgress()
    showErrorState(view as ViewGroup, invalidateCache)
  }

  /**
   * Stops both spinners and unlocks loadWatchlist.
   */
  override fun hideProgress() {
    swipeRefreshLayout.isRefreshing = false
    loading = false
    progressBar.visibility = View.GONE
  }

  /**
   * Guarded so a failure reported before injection does not touch the uninitialized builder.
   */
  override fun onItemDeleteFailed(event: WatchItemDelete) {
    if (this::toastNotificationBuilder.isInitialized) {
      toastNotificationBuilder.show(getString(R.string.watchlist_delete_fail), "error")
    }
  }

  /**
   * Tabs show only when displayItems is non-empty. The second tab gets displayItems; the first
   * tab, or hidden tabs, get watchItems. Example: 5 watch items, 2 display items and the second
   * tab selected give the adapter 2 items. The status view follows the first match: initialized
   * shows the no-internet state, no watch items the empty state, otherwise the delete hint.
   */
  override fun showWatchlist(watchListResult: WatchlistState, initializeAdapter: Boolean) {
    this.watchListResult = watchListResult
    refreshRequested = false

    if (watchListResult.displayItems.isEmpty()) {
      hideTabs()
    } else {
      showTabs()
    }

    if (pendingRefresh) {
      // The listener is removed around the selection so onTabSelected cannot call back into this
      // method.
      tabLayout?.also {
        it.removeOnTabSelectedListener(this)
        selectPriorityTab()
        it.addOnTabSelectedListener(this)
      }
      pendingRefresh = false
    }

    if (watchListResult.initialized) {
      showNoInternet()
      hideDeleteHint()
    } else if (watchListResult.watchItems.isEmpty()) {
      showEmptyState(view as ViewGroup)
      hideDeleteHint()
    } else {
      hideStatus()
      showDeleteHint()
    }

    // On the second tab neither the delete hint nor a status view is shown, whatever the branch
    // above chose.
    if (isTabLayoutVisible() && isPriorityTabSelected()) {
      hideDeleteHint()
      hideStatus()
    }

    val watchListToSet = mutableListOf<WatchItem>().apply {
      clear()
      if (isTabLayoutVisible()) {
        if (isAllTabSelected()) {
          addAll(watchListResult.watchItems)
        } else {
          addAll(watchListResult.displayItems)
        }
      } else {
        addAll(watchListResult.watchItems)
      }
    }

    // initializeAdapter true forces a reset even when the list is unchanged.
    updateAdapterItems(watchListToSet, initializeAdapter)
    loadPendingUpdates()
    // Assumes the host is MainActivity; pending IDs are used for one scroll, then cleared.
    val pendingAssetIds = (context as MainActivity).pendingAssetIds
    if (pendingAssetIds.isNotEmpty()) {
      scrollToFirst(ScrollToWatchlistItemEvent())
      (context as MainActivity).setPendingAssetIds(emptyArray())
    }

    // A sticky scroll event posted before this point is taken off the bus here, so it is handled
    // once.
    EventBus.getDefault().removeStickyEvent(ScrollToWatchlistItemEvent::class.java)?.also {
      scrollToFirst(it)
    }

    if (!firstLoadDone) {
      firstLoadDone = true
      requireContext().also { context ->
        SharedPrefsUtil.pruneNotificationStores(context, "app")
      }
    }
  }

  /**
   * Both lookups use the same pending ID array, once as asset IDs and once as equipment IDs; an
   * asset match wins. If neither matches and the first ID has text, it falls back to a
   * notification row. Example: pending "x" with no asset or equipment match scrolls to
   * findNotificationPosition("x").
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun scrollToFirst(scrollToWatchlistItemEvent: ScrollToWatchlistItemEvent) {
    val mainActivity = activity as MainActivity
    val pendingAssetIds = mainActivity.pendingAssetIds
    val pendingEquipmentIds = mainActivity.pendingAssetIds
    val firstPendingAssetId = if (mainActivity.pendingAssetIds.isNotEmpty()) {
      mainActivity.pendingAssetIds[0]
    } else {
      ""
    }

    val firstAssetGuidPosition = adapter!!.findPositionByAssetId(pendingAssetIds!!)
    val firstEquipmentIdPosition = adapter!!.findPositionByEquipmentId(pendingEquipmentIds!!)
    if (firstAssetGuidPosition == -1 && firstEquipmentIdPosition == -1 && hasText(firstPendingAssetId)) {
      scrollToPosition(adapter!!.findNotificationPosition(firstPendingAssetId!!))
    } else {
      if (firstAssetGuidPosition != -1) {
        scrollToPosition(firstAssetGuidPosition)
      } else if (firstEquipmentIdPosition != -1) {
        scrollToPosition(firstEquipmentIdPosition)
      }
    }
    (context as MainActivity).setPendingAssetIds(emptyArray())
  }

  private fun hideStatus() {
    statusViewHandler.hide()
  }

  /**
   * An empty result is reported to the error reporter when it is set up, but is still passed to
   * the adapter.
   */
  private fun loadPendingUpdates() {
    val context = requireContext()
    val pendingUpdates = SharedPrefsUtil.getPendingUpdates(context, "app")
    if (pendingUpdates.isEmpty()) {
      if (ErrorReporter.isCrashyticsInitalized()) {
        ErrorReporter.logException(IllegalArgumentException("pendingUpdates is Empty"))
      }
    }
    adapter!!.applyPendingNotificationUpdates(pendingUpdates)
  }

  private fun updateAdapterItems(items: List<WatchItem>, initializeAdapter: Boolean) {
    // Each reset also scrolls to the adapter's past-item index.
    if (!adapter!!.isSameWatchlist(items) || initializeAdapter) {
      adapter!!.setWatchlist(items)
      scrollToLastPosition()
    }
  }

  private fun setupRecyclerView() {
    swipeRefreshLayout.setOnRefreshListener(this)
    swipeRefreshLayout.setColorSchemeResources(R.color.brand_secondary_graphite)
    adapter = WatchlistAdapter(requireContext(), watchItemList)
    setupLayoutManager()
    recyclerView.adapter = adapter
  }

  private fun setupLayoutManager() {
    // Tablets get two columns, phones one; onConfigurationChanged runs this again.
    val columns = if (requireActivity().resources.getBoolean(R.bool.isTablet)) 2 else 1
    recyclerView.layoutManager = createLayoutManager(columns)
  }

  private fun createLayoutManager(columns: Int) = GridLayoutManager(activity, columns).apply {
    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
      override fun getSpanSize(position: Int): Int {
        // Full-span rows take every column. Example: with 2 columns a full-span row gets 2 and
        // others get 1.
        return if ((adapter!!.items[position] as AdapterItem).isFullSpan()) columns else 1
      }
    }
  }

  fun loadWatchlist(forceRefresh: Boolean, shouldScrollPostRefresh: Boolean) {
    // A call made while a load is in flight is dropped, even a forced one. The flag is cleared
    // only in hideProgress and showLoading.
    if (loading) {
      return
    }
    loading = true

    // A pending global refresh turns a non-forced call into a forced one.
    var refresh = forceRefresh
    if (!refresh && pendingRefresh) {
      refresh = true
    }
    // While a status view is up, the central progress bar replaces it; otherwise the swipe spinner
    // shows only for forced refreshes.
    if (statusViewHandler.isShowing) {
      progressBar.visibility = View.VISIBLE
      statusViewHandler.hide()
    } else {
      swipeRefreshLayout.isRefreshing = refresh
    }
    watchlistPresenter.showProgress(shouldScrollPostRefresh, refreshRequested || pendingRefresh)
    statusViewHandler.enableAction()
  }

  /**
   * Notifications off: a first-time prompt runs, on Android 13 and later as a runtime permission
   * request and on older versions as a dialog offering settings. The banner shows whenever
   * notifications are off.
   */
  override fun showItems() {
    if (!NotificationManagerCompat.from(activity as Context).areNotificationsEnabled()) {
      if (!notificationDialogShown) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
          notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
          AlertDialog.Builder(activity as Context)
            .setMessage(R.string.push_permission)
            .setPositiveButton(R.string.settings) { dialog1: DialogInterface?, which: Int -> openAppSettings(dialog1, which) }
            .setNegativeButton(R.string.continue_label) { dialog1: DialogInterface, which: Int -> dismissPermissionDialog(dialog1, which) }
            .create()
            .show()
        }

        // Saved before the user answers, so even a dismissed prompt is not shown again.
        sharedPreferences.edit { putBoolean(notificationDnsKey, true) }
        notificationDialogShown = true
      }
      showNotificationBanner()
    } else {
      hideNotificationBanner()
    }
  }

  private fun openAppSettings(dialog: DialogInterface?, which: Int) {
    startActivityForResult(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri), 0)
  }

  private fun dismissPermissionDialog(dialog1: DialogInterface, which: Int) {
    dialog1.dismiss()
  }

  private fun hideDeleteHint() {
    pressAndHoldToDeleteView.visibility = View.GONE
  }

  private fun showDeleteHint() {
    pressAndHoldToDeleteView.visibility = View.VISIBLE
  }

  /**
   * Tagged not clickable, emptied, and given an action that opens the equipment tab.
   */
  private fun showEmptyState(container: ViewGroup) {
    container.tag = StatusViewHandler.NOT_CLICKABLE_TAG
    clearAdapter()
    statusViewHandler.setIcon(
      StatusViewHandler.StatusIcon()
        .setIconDrawable(ResourceUtils.getTintedDrawable(activity, R.drawable.ic_watchlist_unmarked, R.color.brand_secondary_sapphire))
    )
    statusViewHandler.showAction(StatusViewHandler.StatusAction({ openEquipmentTab() }, R.string.empty_list_message, R.string.start_browsing), container)
  }

  /**
   * Like the empty state but with a retry action and the delete hint hidden.
   */
  private fun showErrorState(container: ViewGroup, invalidateCache: Boolean) {
    container.tag = StatusViewHandler.NOT_CLICKABLE_TAG
    hideDeleteHint()
    clearAdapter()
    statusViewHandler.setIcon(
      StatusViewHandler.StatusIcon()
        .setIconDrawable(ResourceUtils.getTintedDrawable(activity, R.drawable.ic_repairs_unmarked, R.color.brand_secondary_sapphire))
    )
    statusViewHandler.showAction(StatusViewHandler.StatusAction({ retryRefresh() }, if (invalidateCache) R.string.authentication_error_message else R.string.error_message, R.string.try_again), container)
  }

  /**
   * No-op before setupRecyclerView has created the adapter.
   */
  fun clearAdapter() {
    if (adapter != null) {
      adapter!!.setWatchlist(ArrayList())
    }
  }

  private fun scrollToLastPosition() {
    scrollToPosition(adapter!!.getPastItemIndex())
  }

  private fun scrollToPosition(position: Int) {
    // The last item scrolls flush to the top; any other sits 100dp down. The cast works because
    // GridLayoutManager extends LinearLayoutManager.
    val offset = if (adapter != null && position == adapter!!.itemCount - 1) 0 else ResourceUtils.dpToPx(context, 100)
    (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, offset)
  }

  /**
   * Tab order matters: index 0 is the all-items tab and index 1 the second tab, which the
   * is…Selected checks rely on. The listener is added after both tabs so the automatic selection
   * of the first one does not reach onTabSelected.
   */
  private fun setupTabs() = tabLayout?.run {
    newTab().setText(getString(R.string.custom_view_selector_submission_list)).apply { tag = "watch_list" }.also {
      addTab(it)
    }
    newTab().setText(getString(R.string.bidding_offers)).apply { tag = "priority_bids" }.also {
      addTab(it)
    }
    setAllCapsRecursive(this, false)
    addOnTabSelectedListener(this@WatchlistFragment)
  }

  /**
   * Re-renders the cached state with a forced adapter reset, then shows or collapses the banner
   * for the new tab.
   */
  override fun onTabSelected(tab: TabLayout.Tab) {
    RBDrawerPlugin.singleton.showBottomBar()
    setAllCapsRecursive(tabLayout, false)
    watchListResult?.also {
      showWatchlist(it, true)
    }
    updateNotificationBanner()
  }

  override fun onTabUnselected(tab: TabLayout.Tab) = Unit

  override fun onTabReselected(tab: TabLayout.Tab) = Unit

  private fun hideTabs() {
    // Guarded because showWatchlist can run before views are bound.
    if (this::tabLayout.isInitialized && this::tabDivider.isInitialized) {
      tabLayout.visibility = View.GONE
      tabDivider.visibility = View.GONE
    }
  }

  private fun showTabs() {
    if (this::tabLayout.isInitialized && this::tabDivider.isInitialized) {
      tabLayout.visibility = View.VISIBLE
      tabDivider.visibility = View.VISIBLE
    }
  }

  /**
   * When tabs are visible and the second one is selected, selection moves back to the first.
   */
  private fun selectPriorityTab() {
    if (isTabLayoutVisible() && isPriorityTabSelected()) {
      tabLayout.getTabAt(0)?.also { it.select() }
    }
  }

  /**
   * Walks the whole view tree, so it reaches the tab text views however deeply TabLayout nests
   * them.
   */
  private fun setAllCapsRecursive(root: View?, allCaps: Boolean) {
    if (root is ViewGroup) {
      val tabCount = root.childCount
      for (i in 0 until tabCount) {
        setAllCapsRecursive(root.getChildAt(i), allCaps)
      }
    } else if (root is TextView) {
      root.setAllCaps(allCaps)
    }
  }

  private fun isTabLayoutVisible(): Boolean = tabLayout?.run {
    visibility == View.VISIBLE
  } ?: run {
    false
  }

  /**
   * Both checks are false when no tab is selected, since selectedTabPosition is then -1.
   */
  private fun isPriorityTabSelected(): Boolean = tabLayout?.run {
    selectedTabPosition == 1
  } ?: run {
    false
  }

  private fun isAllTabSelected(): Boolean = tabLayout?.run {
    selectedTabPosition == 0
  } ?: run {
    false
  }

  override fun getScreenName(): String {
    return "watchlist"
  }

  private fun showNotificationBanner() {
    // True when tabs are hidden or the first tab is selected.
    if (!isTabLayoutVisible() || (isTabLayoutVisible() && isAllTabSelected())) {
      notificationWrapper.visibility = View.VISIBLE
      pushWarningView.visibility = View.VISIBLE
      notificationShadow.visibility = View.VISIBLE
    }
  }

  private fun hideNotificationBanner() {
    pushWarningView.visibility = View.GONE
    // The wrapper also holds the limit layout, so it collapses only when that layout is hidden.
    if (watchlistLimitLayout.visibility == View.GONE) {
      notificationWrapper.visibility = View.GONE
    }
    notificationShadow.visibility = View.GONE
    notificationHidden = false
  }

  /**
   * Leaving the first tab collapses a visible banner and remembers it; returning re-shows it.
   * pushWarningView keeps its own visibility meanwhile.
   */
  private fun updateNotificationBanner() {
    if (isAllTabSelected()) {
      if (notificationHidden) showNotificationBanner()
    } else if (notificationWrapper.visibility == View.VISIBLE) {
      notificationWrapper.visibility = View.GONE
      notificationShadow.visibility = View.GONE
      notificationHidden = true
    }
  }

  /**
   * Rebuilding the layout manager re-reads the tablet flag after a configuration change.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    setupLayoutManager()
  }

  companion object {
    private const val notificationDnsKey = "notification_dns"
    private val debugPackageUri = Uri.parse("package:com.landanor.RitchieBros.debug")
    private val packageUri = Uri.parse("package:com.landanor.RitchieBros")
    /**
     * Shared by every instance of this fragment; read by onCreateView and loadWatchlist and
     * cleared by showWatchlist after the tab reset.
     */
    var pendingRefresh: Boolean = false
    val TAG: String = WatchlistFragment::class.java.simpleName
  }
}
