/*
 * Shows search results and auction event pages in a recycler list, and keeps the search session,
 * the paging listeners and a capped back-history in step with the responses the injected presenter
 * delivers. The presenter is started in onViewCreated and stopped in onDestroyView. Between those
 * points it calls back into the SearchPresenter2 methods. A full load goes through
 * onSearchAndWatchlistLoaded, which records history, copies response values into searchSession and
 * posts applyResponseToList to fill the adapter and attach paging. A load that brings no event, or
 * that fails, goes through displayResults or the empty-view path, which swap in a separate
 * single-error adapter. goBack pops the history stack and replays a stored response, or restores
 * the stored search when the entry has no parameters.
 */
package app.search;

import app.auction.AuctionRepository2;
import app.auction.entry.AuctionEntryListener;
import app.auction.entry.FilterOptions;
import app.auth.UserSessionManager;
import app.bidding3.ItemRequest;
import app.di.EnvironmentConfig;
import app.di.RecyclerViewReleaser;
import app.di.Releasable;
import app.di.ReleasableViewManager;
import dialogs.RegionFacetDialogBuilder;
import app.facet.RegionNestedCheckboxFacet;
import app.list.PagingScrollListener;
import app.map.MapData;
import app.network.errors.CompositeStringProvider;
import app.network.errors.ContextStringResolver;
import app.network.errors.DefaultMessageProvider;
import app.network.errors.ErrorCodeStringProvider;
import app.network.errors.MessageProvider;
import errors.Callback;
import app.dalleLia.DalleLiaViewModel;
import scrolling.EndlessScrollListener;
import app.scroll.SearchResultsView;
import app.search2.SearchEventListener;
import app.search2.SearchFilterListener;
import app.search2.SearchFilterOption;
import app.search2.SearchResultLayout;
import app.search2.ViewTypeListener;
import app.search3.SearchConfig;
import app.ui.binding.ConstraintDividerBinding;
import app.userinfo.UserInfoRepository;
import app.verify.flow.ScreenContext;
import app.verify.flow.VerifyNavigatorKt;
import app.viewmodel.operation.ResourceCallback;
import app.webdialog.WebDialogLauncher;
import norroVo.DalleLiaRepository;
import analytics3.TrackingUtil;
import auction.bidder.AccountWrapper;
import search.Location2;

import kotlin.Unit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import javax.inject.Inject;

import com.google.gson.Gson;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.amplify.AmplifyResponseValidator;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.amplify.models.SaleEvent;
import com.landanor.RitchieBros.api.datamodel.SearchResultItem;
import com.landanor.RitchieBros.api.datamodel.WatchListNoDetailsResponse;
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy;
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;
import com.landanor.RitchieBros.common.list.BaseListFragment;
import com.landanor.RitchieBros.common.list.EndlessAdapter;
import com.landanor.RitchieBros.details.ProductDetailsFragment;
import com.landanor.RitchieBros.event.CalveLixWithPinEvent;
import com.landanor.RitchieBros.event.UpdateSearchResultEvent;
import com.landanor.RitchieBros.fragments.facet.FacetFilterFragment;
import com.landanor.RitchieBros.map.GoogleMapsActivity;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.search.data.Buckets;
import com.landanor.RitchieBros.search.data.Event;
import com.landanor.RitchieBros.search.data.Filters;
import com.landanor.RitchieBros.search.data.SaleEventDetails;
import com.landanor.RitchieBros.search.data.SearchParams;
import com.landanor.RitchieBros.search.data.SearchResponse;
import com.landanor.RitchieBros.search.data.SearchResponseAggregation;
import com.landanor.RitchieBros.search.view.AuctionLinksViewModel;
import com.landanor.RitchieBros.search.view.AuctionSearchMetadata;
import com.landanor.RitchieBros.search.view.AuctionSearchViewModel;
import com.landanor.RitchieBros.search.view.ErrorViewModel;
import com.landanor.RitchieBros.search.view.CategorySuggestionViewModel;
import com.landanor.RitchieBros.search.view.SearchHeaderViewModel;
import com.landanor.RitchieBros.search.view.SearchItemViewModel;
import com.landanor.RitchieBros.search.view.SearchResultsAdapter;
import com.landanor.RitchieBros.search.view.SummaryViewModel;
import com.landanor.RitchieBros.search.view.ViewTypeTabViewModel;
import com.landanor.RitchieBros.taltss.TalTssBidDataSource;
import com.landanor.RitchieBros.util.ClickDebouncer;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.SearchViewHandler;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.CheckedScrollListener;
import com.landanor.RitchieBros.views.StatusViewHandler;
import com.landanor.RitchieBros.views.SubToolBar;
import com.landanor.RitchieBros.views.SubToolBarClickListener;
import com.landanor.RitchieBros.views.ViewExtensionsKt;
import com.landanor.RitchieBros.views.taldialog.EnterTalFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

/**
 * The fragment is the presenter's view and the listener for the sub toolbar, filters, view-type
 * tabs and auction entries. The list, adapter, layoutManager, scrollListener, swipeRefreshLayout,
 * progressBar, extraDetailsView and loading members it uses come from BaseListFragment.
 */
public class SearchResultsFragment extends BaseListFragment<SearchResultsAdapter, SearchResultsAdapter.ResultViewModel, SearchView> implements SearchPresenter2<SearchResultsAdapter.ResultViewModel>, SubToolBarClickListener, SearchResultsView, SearchEventListener, SearchFilterListener, ViewTypeListener, Releasable, AuctionEntryListener {

    /**
     * Layout used when no preference has been stored, and also whenever usesGridLayout reports
     * true.
     */
    private static final SearchResultLayout DEFAULT_VIEW_TYPE = SearchResultLayout.Standard;
    /**
     * Tag this fragment is registered under when openEquipmentTab navigates to it.
     */
    public static final String FRAGMENT_TAG = "r";

    /**
     * Injected in onCreate through FragmentComponent. None of these fields can be used before that
     * call, and onCreateView depends on viewModelFactory and amplifyRepository being set.
     */
    @Inject SearchView presenter;
    @Inject SearchConfig searchSession;
    @Inject DalleLiaRepository viewModelFactory;
    @Inject StatusViewHandler statusViewHandler2;
    @Inject ToastNotificationBuilder messageDisplay;
    @Inject UserSessionManager userInfo;
    @Inject UserInfoRepository modalFactory;
    @Inject AmplifyRepository amplifyRepository;
    @Inject AuctionRepository2 analyticsTracker;
    /**
     * Created in onCreateView around listView; release and onHidden delegate to it.
     */
    private RecyclerViewReleaser listViewHelper;
    /**
     * Recorded by createLayoutManager so shouldResetLayoutManager can tell when the device class
     * has changed since the layout manager was built.
     */
    private boolean isTablet = false;

    /**
     * The session is copied, so the caller's config is not changed by later searches. This must
     * run before onCreate, because onCreate hands searchSession to the FragmentModule.
     */
    public SearchResultsFragment withSearchSession(SearchConfig searchSessionState) {
        this.searchSession = searchSessionState.copy();
        return this;
    }

    /**
     * A deep copy of the parameters last shown. onSearchAndWatchlistLoaded compares against it to
     * detect a new search, and showFacetFilter hands it to the facet screen.
     */
    private SearchParams searchParams;

    /**
     * The load-more listener that shows or hides the sub toolbar. attachLoadMoreListener keeps at
     * most one attached, and displayResults detaches it and nulls it.
     */
    private EndlessScrollListener scrollListener2;
    /**
     * Added to every adapter built by createAdapter. It is kept as a field, so each rebuilt
     * adapter reuses the same instance.
     */
    private final SummaryViewModel filterAdapter = new SummaryViewModel();
    /**
     * Shared by every adapter set on listView. applyResponseToList sizes it, and
     * onConfigurationChanged empties the list's pool.
     */
    private final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    /**
     * Set true by onLoadingStarted and false by onClearFilters. onSaleEventLoaded reads it
     * together with the login state.
     */
    private Boolean isLoadingMore = false;
    /**
     * Summary row for the main adapter. It is also passed to the CheckedScrollListener added in
     * onCreateView, and applyResponseToList updates its sale event and event.
     */
    private final AuctionSearchViewModel summaryAdapter = new AuctionSearchViewModel(this);
    private final AuctionLinksViewModel actionsAdapter = createActionsAdapter();
    /**
     * Maps an ApiException to display text for showError, resolving it through the error-code
     * string provider built in the constructor.
     */
    private final MessageProvider errorMessageMapper;

    public SearchResultsFragment() {
        ContextStringResolver[] resolvers = {new ErrorCodeStringProvider()};
        CompositeStringProvider compositeProvider = new CompositeStringProvider(resolvers);
        errorMessageMapper = new DefaultMessageProvider(compositeProvider);
    }

    /**
     * Needs an attached activity, because requireActivity throws otherwise.
     */
    private SearchResultLayout getViewType(){
        return  resolveViewType(requireActivity());
    }

    /**
     * usesGridLayout returns false for every input, so this always reads the stored preference.
     * The stored string must be a SearchResultLayout constant name, because valueOf throws for any
     * other value. onViewTypeChanged writes it with name(), and Standard is the default when
     * nothing is stored.
     */
    public static SearchResultLayout resolveViewType(Context context) {
        if (usesGridLayout(context.getResources())) {
            return DEFAULT_VIEW_TYPE;
        }
        String selectedViewType = getSearchPreferences(context).getString("SelectedSearchResultViewModelType", DEFAULT_VIEW_TYPE.name());
        return SearchResultLayout.valueOf(selectedViewType);
    }

    /**
     * Used only to deep-copy SearchParams by serialising to JSON and parsing back. The stored copy
     * then no longer shares objects with the response.
     */
    private Gson gson = new Gson();
    /**
     * Back-history of shown searches, with the newest on top. pushHistory caps it, and goBack and
     * isAtRootOfHistory read its size.
     */
    private final Stack<SearchHistoryEntry> historyStack = new Stack<>();
    /**
     * Created in onCreateView and appended below the list. displayResults hides it, and the
     * load-more listener shows or hides it while scrolling.
     */
    private SubToolBar subToolBar;

    /**
     * Casts the host to MainActivity, so this fragment only works when hosted there.
     */
    private SearchViewHandler getSearchViewHandler() {
        MainActivity act = (MainActivity) requireActivity();
        return act.getSearchViewHandler();
    }

    /**
     * A single debouncer is shared by the header metadata and the action dialog buttons, so their
     * clicks are filtered together.
     */
    private final ClickDebouncer clickBinder = new ClickDebouncer();

    private SharedPreferences getPreferences() {
        return getSearchPreferences(requireActivity());
    }

    /**
     * Uses the application context, so the same "SearchResult" preference file is read whatever
     * context is passed in.
     */
    private static SharedPreferences getSearchPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences("SearchResult", Context.MODE_PRIVATE);
    }

    private DalleLiaViewModel viewModel;
    private TalTssBidDataSource talViewModel;

    /**
     * Callback for the links row. It returns Unit because AuctionLinksViewModel takes Kotlin
     * function types. It opens the map activity with the sale locations as points, labelled with
     * the locations string.
     */
    private Unit showAuctionDirections(Event auctionEvent, List saleLocations) {
        SearchHelper.trackEventView("get_auction_directions", auctionEvent);
        MapData map = new MapData(SearchHelper.toMapPoints(saleLocations, requireContext().getString(R.string.locationsLabel)));
        GoogleMapsActivity.Companion.start(requireActivity(), map);
        return Unit.INSTANCE;
    }

    /**
     * Second links-row callback. It opens the two-button information dialog for the event.
     */
    private Unit showAuctionOptions(Event auctionEvent) {
        showActionDialog(auctionEvent);
        return Unit.INSTANCE;
    }

    /**
     * Builds a fresh config from the arguments, converts it to input parameters with default
     * aggregations, and runs the search on the given data source. It does not touch any fragment
     * state.
     */
    public static void loadSearch(SearchViewModel dataSource, String keywords, String lot, String searchInputLot, String saleNumber, String saleEventGuid, String extra, ResourceCallback<SearchResponse> callback) {
        dataSource.search(new SearchConfig().setSaleEventGuid(saleEventGuid).setSaleNumber(saleNumber).setLot(lot).setSearchInputLot(searchInputLot).setKeywords(keywords).toSearchInputParams().useDefaultAggregations().buildSearchParams(), callback);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because setLoadListener below and every later lifecycle
        // step read the injected fields. The module receives this fragment twice, once as each of
        // two roles, along with the current searchSession.
        FragmentComponent.newBuilder()
                .setDependencies(((RBApp) requireActivity().getApplication()).getComponent())
                .setModule(new FragmentModule(this, searchSession, this))
                .build()
                .inject(this);

        setLoadListener(userInfo);
    }

    /**
     * The base list view is nested inside search_layout with the sub toolbar appended after it, so
     * the toolbar is the last child. ButterKnife binds against the combined tree. The two view
     * models get their repositories here, so both injection and this method must run before they
     * are used.
     */
    @Nullable
    @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = super.onCreateView(inflater, container, savedInstanceState);
        subToolBar = new SubToolBar(requireActivity());
        subToolBar.setSubToolBarOnClick(this);
        rootContainer = (ViewGroup) inflater.inflate(R.layout.search_layout, container, false);
        rootContainer.addView(fragmentView, rootContainer.getChildCount());
        rootContainer.addView(subToolBar, rootContainer.getChildCount());
        ButterKnife.bind(this, rootContainer);

        swipeRefreshLayout.setColorSchemeResources(R.color.color_primary);
        listViewHelper = new RecyclerViewReleaser(listView);
        listView.addOnScrollListener(new CheckedScrollListener(summaryAdapter));
        listView.setRecycledViewPool(recycledViewPool);

        // While listView is disabled, every touch is intercepted and then dropped by the empty
        // onTouchEvent. Items therefore cannot be tapped or scrolled during a reload, and several
        // paths call setEnabled(false) to get exactly that.
        listView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                return ! recyclerView.isEnabled();
            }
            @Override public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
            }
            @Override public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
        // Registers the root with the releasable view manager, which presumably later calls
        // release and onHidden; those delegate to listViewHelper.
        ReleasableViewManager.INSTANCE.register(this, rootContainer);

        viewModel = new ViewModelProvider(this).get(DalleLiaViewModel.class);
        viewModel.setDalleLiaRepository(viewModelFactory);
        talViewModel = new ViewModelProvider(this).get(TalTssBidDataSource.class);
        talViewModel.setAmplifyRepository(amplifyRepository);
        return rootContainer;
    }

    /**
     * Starting the presenter only after the view exists means its callbacks find listView and the
     * other views bound. The matching stop is in onDestroyView.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.start();
    }

    /**
     * Handles a successful full load. It restores the main adapter, which displayResults may have
     * replaced, and re-enables list, search and swipe. It then records history and copies the
     * guid, keywords and lot back into searchSession. The items are filled in later by the posted
     * applyResponseToList.
     */
    @Override public void onSearchAndWatchlistLoaded(@NonNull SearchResponse response, @Nullable WatchListNoDetailsResponse watchlistResponse) {
        updateAssetTypeFilter(response);
        listView.setAdapter(adapter);
        getSearchViewHandler().enableSearch();
        listView.setVisibility(View.VISIBLE);
        listView.setEnabled(true);

        // Runs before this.searchParams is replaced, so history sees the response exactly as
        // delivered.
        pushHistory(response);

        // reset swipe refresh layout
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);

        // The guid is kept only when the response flag is set and the query string is non-empty;
        // every other case clears it. For example, a flagged response with an empty query string
        // stores null.
        String queryString = response.getQueryString();
        if (response.isFlagSet() && !queryString.isEmpty()) {
            searchSession.setSaleEventGuid(queryString);
        } else {
            searchSession.setSaleEventGuid(null);
        }
        searchSession.setKeywords(response.getQuery());
        searchSession.setLot(response.getSingleLotNumber());

        // The list is emptied now and refilled by the posted runnable. This avoids showing the
        // previous results under the new header.
        SearchResultsAdapter resultsAdapter = (SearchResultsAdapter) adapter;
        AuctionSearchMetadata metadata = createResultsAdapter(response, false);
        resultsAdapter.setMetadata(metadata);

        resultsAdapter.setItems(new ArrayList<>(), false);

        // A null or different previous parameter set counts as a new search. Only then is the
        // request id regenerated and the "search_auction" view tracked, when the header carries an
        // event. Repeating the same search does neither.
        SearchParams searchParams = response.getSearchParams();
        if (this.searchParams == null || !this.searchParams.equals(searchParams)) {
            resultsAdapter.regenerateRequestId();
            SearchHeaderViewModel header = metadata.getHeaderViewModel();
            Event ev = header == null ? null : header.getEvent();
            if (ev != null) {
                SearchHelper.trackEventView("search_auction", ev);
            }
        }

        this.searchParams = gson.fromJson(gson.toJson(searchParams), SearchParams.class);

        // The paging listener is reset and detached here. applyResponseToList re-adds it only when
        // the response has more pages, so a single-page result never asks for page two.
        scrollListener.reset();
        listView.removeOnScrollListener(scrollListener);
        // Posting defers filling the adapter until after the current main-thread message, so it
        // runs after the adapter swap and metadata set above.
        new Handler().post(() -> applyResponseToList(response, watchlistResponse));

        SearchViewHandler viewHandler = getSearchViewHandler();
        // The search box is cleared only when both the session's input lot range and the response
        // query are empty and the box still holds text. An empty result query with a lot range
        // present leaves the box alone.
        boolean shouldClear = searchSession.getSearchInputLotRange().equals("") && response.getQuery().equals("");
        if(shouldClear && !viewHandler.getQuery().equals(""))
        {
            viewHandler.resetQuery();
        }
    }

    /**
     * With an event, the error adapter is shown with the header and a retry that resets the query.
     * Without an event, an empty-page view is inflated into extraDetailsView, the list is hidden,
     * and a status action offers to edit the search.
     */
    @Override public void onSearchResults(@NonNull SearchResponse response) {
        if (response.getEvent() != null) {
            AuctionSearchMetadata metadata = createResultsAdapter(response, true);
            displayResults(response, metadata, ErrorViewModel.ErrorType.ERROR_TYPE_0_RESULT, true);
        } else {
            // The base class hides its progress first. The overridden showProgress then disables
            // swipe and hides the list; it does not show a spinner.
            super.hideProgress();
            showProgress();
            View empty = ViewExtensionsKt.inflate(requireContext(), R.layout.empty_view, extraDetailsView);
            TextView tv = empty.findViewById(R.id.body1);
            tv.setText(getString(R.string.emptyAuctionPageInfo, "0"));
            empty.findViewById(R.id.body2).setVisibility(View.GONE);
            empty.findViewById(R.id.body3).setVisibility(View.GONE);
            extraDetailsView.addView(empty);
            extraDetailsView.setVisibility(View.VISIBLE);

            statusViewHandler2.setIcon(new StatusViewHandler.StatusIcon().setIconRes(R.drawable.error_700));
            // The edit-search action clears the empty state, resets the query and loading flag,
            // and reloads without refresh.
            statusViewHandler2.showStatus(new StatusViewHandler.StatusAction(getString(R.string.ok), getString(R.string.editSearch), new Callback() {
                @Override public void run() {
                    onSearchCleared();
                    getSearchViewHandler().resetQuery();
                    clearLoading();
                    presenter.loadSearch(false);
                }
            }));
            // Marks the empty-page state. onSearchCleared clears it, and isAtRootOfHistory and
            // goBack treat the history top differently while it is set.
            loading = true;
        }
    }

    /**
     * Keeps the event for later filter dialogs. A dealer or dismantler classification posts the
     * pin event instead of opening the entry screen. Otherwise the entry screen gets a flag that
     * is true only while a load is under way and the user is logged in.
     */
    @Override public void onSaleEventLoaded(SaleEvent saleEvent, SaleEventDetails details, Event currentEvent, boolean withPinEntryView) {
        this.currentEvent = currentEvent;

        if (details.hasDealerDismantlerClassification()) {
            new CalveLixWithPinEvent().postToDefault();
        } else {
            EnterTalFragment.newInstance(withPinEntryView, saleEvent, details, isLoadingMore && userInfo.isLoggedIn(), getParentFragmentManager());
        }
    }

    /**
     * Appends a further page to the current items. The load footer is removed once the adapter
     * reports no more items, and the watch markers are then refreshed across all items, not just
     * the new page.
     */
    @Override public void onSearchAndWatchlistRefreshed(@NonNull SearchResponse response, @Nullable WatchListNoDetailsResponse watchlistResponse) {
        ((SearchResultsAdapter) adapter).addItems(toResultItems(response));
        if (! adapter.hasMoreItems()) {
            adapter.setLoadState(EndlessAdapter.LoadState.NONE);
        }
        onWatchlistLoaded(watchlistResponse);
    }

    @Override public void showMessage(int resourceId, String s) {
        messageDisplay.show(requireContext().getString(resourceId), s);
    }

    @Override public void showToastMessage(String message, String type) {
        messageDisplay.show(message, type);
    }

    @Override public void showCautionStatus() {
        showMessage(R.string.profile_caution_title, "warning");
    }

    /**
     * The list shows its loading state from here until onCalveLixComplete, while the attend link
     * is fetched.
     */
    @Override public void prepareTalEntry() {
        setLoading(true);
    }

    @Override public void onCalveLixComplete() {
        setLoading(false);
    }

    /**
     * Without a context it only reports an IllegalStateException and shows nothing. Otherwise it
     * runs the verification call-to-action with this screen's name, and the presenter refreshes
     * when the flow's dialog completes.
     */
    @Override public void showRiskAndBidding(@NonNull AccountWrapper account, Location2 locationModel) {
        if (getContext() != null) {
            ScreenContext cxt = new ScreenContext(modalFactory, getParentFragmentManager(), getContext(), "search-results", account);
            VerifyNavigatorKt.handleCta(cxt, "FinalSuccessFragment:CONTROL_LOAD_USER_INFO_ON_SUCCESS", fragment -> refreshAfterDialog(fragment), true, locationModel);
        } else {
            ErrorReporter.report(new IllegalStateException("Unable to get fragmentManager or context when attemping to show Risk and Bidding modal"));
        }

    }

    @Override public void onRetry() {
        requestLoad(false, true);
    }

    /**
     * SearchHelper updates the watching flags in place and returns the changed positions. Only
     * those rows are rebound, so a null or unchanged watchlist rebinds nothing.
     */
    @Override public void onWatchlistLoaded(@Nullable WatchListNoDetailsResponse response) {
        List<Integer> updated = SearchHelper.updateWatchingStates(((SearchResultsAdapter) adapter).getItems(), response);
        for (int index : updated) {
            adapter.notifyItemChanged(index);
        }
    }

    @NonNull @Override public String getScreenName() {
        return "search-results";
    }

    @Override public TalTssBidDataSource getTalViewModel() {
        return talViewModel;
    }

    /**
     * Builds an empty response that carries the sale data, so the header and links still show
     * after a failed load. The guid is copied from its query string or cleared when that is empty.
     * The error view uses the "other" type, and its retry does not reset the query.
     */
    @Override public void onDataLoadError(@NonNull SaleEventData data, @Nullable SearchParams params, ApiException e) {
        SearchResponse empty = new SearchResponse();
        empty.setRecords(new ArrayList<>());
        empty.setSearchParams(params);
        empty.setSaleEvent(data.getSaleEvent());
        empty.setEvent(data.getEvent());
        empty.setAuctionEventPage(data.getAuctionEventPage());
        empty.setSaleEventDetails(data.getSaleEventDetails());
        empty.setSaleLocationsForDirection(data.getLocations());
        AuctionSearchMetadata metadata = createResultsAdapter(empty, false);
        String queryString = empty.getQueryString();
        if(!queryString.isEmpty()) {
            searchSession.setSaleEventGuid(queryString);
        } else {
            searchSession.setSaleEventGuid(null);
        }
        displayResults(empty, metadata, ErrorViewModel.ErrorType.ERROR_TYPE_OTHER, false);
    }

    /**
     * Builds header metadata from the user session and response. The totals come from the
     * response, and the sub-categories come from searchSession, which updateAssetTypeFilter may
     * have set just before.
     */
    private AuctionSearchMetadata createResultsAdapter(@NonNull SearchResponse response, boolean showHeader) {
        SearchHeaderViewModel header = SearchHeaderViewModel.Companion.create(userInfo, response);
        return new AuctionSearchMetadata(response.getTotalAmount(), response.getMaxCount(), true, header, SearchResultsFragment.this, clickBinder, showHeader, this.searchSession.getSubCategoryList());
    }

    @Override public void onDestroy() {
        hideProgress();
        // Turns off the facet helper's interception so it does not outlive this screen.
        RegionNestedCheckboxFacet.helper.setInterceptEnabled(false);
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        presenter.stop();
        super.onDestroyView();
    }

    /**
     * Shows the progress bar and restarts the search with the session's keywords and lot ranges,
     * passing the option value as the last argument to openAuctionEvent.
     */
    @Override public void onFilterSelected(SearchFilterOption filterOption) {
        progressBar.setVisibility(View.VISIBLE);
        startSearch(searchSession.getKeywords(), searchSession.getLotRange(), searchSession.getSearchInputLotRange(), filterOption.getValue());
    }

    /**
     * Persists the chosen layout under the same key resolveViewType reads, so the next adapter
     * built uses it.
     */
    @Override public void onViewTypeChanged(SearchResultLayout from, SearchResultLayout to) {
        adapter.setViewType(to);
        getPreferences().edit().putString("SelectedSearchResultViewModelType", to.name()).apply();
        TrackingUtil.trackListMode(to);
    }

    /**
     * Keeps the event, blocks list input until onFilterCleared, and opens the filters through
     * requestLoad(true, false).
     */
    @Override public void onEventSelected(Event event) {
        this.currentEvent = event;
        lockListView();
        onNoResults();
    }

    @Override public void onEventDismissed(Event event) {
        this.currentEvent = event;
        lockListView();
        requestLoad(false, false);
    }

    /**
     * Counts every adapter row, including the header, summary and footer rows, not just result
     * items.
     */
    public int getResultCount() {
        return adapter.getItemCount();
    }

    public String getCategory() {
        return searchSession.getSaleEventGuid();
    }

    /**
     * Returns the session's sale number, whatever the method name suggests.
     */
    @SuppressWarnings ("unused") public String getSortOrder() {
        return searchSession.getSaleNumber();
    }

    /**
     * For a deep link carrying a lot range, the range minimum is copied into the session's input
     * lot when that is blank, so this getter can change searchSession. The result is the
     * description of the input lot range.
     */
    public String getFilterQuery() {
        if (searchSession.isDeeplink()
                && searchSession.getDeepLinkSearchInputParams() != null
                && searchSession.getDeepLinkSearchInputParams().getFilters().getLotNumberRange() != null) {
            String lot = searchSession.getDeepLinkSearchInputParams().getFilters().getLotNumberRange().getMin();
            if (searchSession.getSearchInputLotRange().isBlank()) {
                searchSession.setSearchInputLot(lot);
            }
        }
        return SearchHelper.describeDuplicateLot(searchSession.getSearchInputLotRange());
    }

    /**
     * Leaves the empty-page state: it resets loading, removes the views added to extraDetailsView,
     * hides the status, and puts back the default status icon.
     */
    @Override public void onSearchCleared() {
        loading = false;
        extraDetailsView.setVisibility(View.GONE);
        extraDetailsView.removeAllViews();
        statusViewHandler2.hide();
        createStatusViewHandler();
    }

    @Override public void onNoResults() {
        requestLoad(true, false);
    }

    @Override public void onCalveLixClicked() {
        requestLoad(false, false);
    }

    @Override public void onLoadMore() {
        requestLoad(true, true);
    }

    @Override public void onSaleSelected() {
        presenter.showFilters(new FilterOptions(this, rootContainer, currentEvent, false, true, true));
    }

    /**
     * Pairs with lockListView. It acts only while isBusy is set, then re-enables list and swipe
     * and hides the summary spinner when the current adapter has a summary row.
     */
    @Override public void onFilterCleared() {
        if (isBusy) {
            isBusy = false;
            AuctionSearchViewModel adapter = findSummaryAdapter();
            if (adapter != null) {
                adapter.hideLoading();
            }
            listView.setEnabled(true);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * Flags that a load is in progress and shows the spinner on whichever adapter is current.
     * onLoadingFinished undoes the flag through onClearFilters.
     */
    @Override public void onLoadingStarted() {
        isLoadingMore = true;
        AuctionSearchViewModel adapter = findSummaryAdapter();
        if (adapter != null) {
            adapter.showLoading();
        }
    }

    @Override public void onLoadingFinished() {
        onClearFilters();
    }

    @Override public void onHeaderClicked() {
        showFacetFilter();
    }

    /**
     * Opens a full-screen dialog and shows the facet filter as its child. The facet screen gets
     * searchSession with searchParams applied, and its notifications are attached to the dialog.
     * The facet is also registered as a dialog listener.
     */
    private void showFacetFilter() {
        boolean isPhone = getResources().getBoolean(R.bool.isPhone);

        final BaseDialogFragment block = new RegionFacetDialogBuilder(isPhone).build();
        block.setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_FullScreen_Primary);
        block.show(getParentFragmentManager(), BaseDialogFragment.TAG);

        FacetFilterFragment facet = new FacetFilterFragment()
                .withSearchConfig(searchSession.setSearchParams(searchParams));

        ToastNotificationBuilder notificationBuilder = new ToastNotificationBuilder(getActivity());
        notificationBuilder.attachTo(block);
        facet.setNotificationBuilder(notificationBuilder);
        block.getListeners().add(facet);
        block.showChild(facet, false);
    }

    /**
     * Replaces the main adapter with a new one whose only list item is the error view, with
     * summary, links and summary view models added as sortable rows. It detaches both paging
     * listeners and hides the sub toolbar. Swipe refresh is rewired to onSwipeRefresh, so
     * onSearchAndWatchlistLoaded later has to restore the main adapter.
     */
    private void displayResults(@NonNull SearchResponse response, AuctionSearchMetadata metadata, ErrorViewModel.ErrorType errorType, boolean retry) {
        super.hideProgress();
        statusViewHandler2.hide();
        SearchResultsAdapter resultsAdapter = new SearchResultsAdapter(requireActivity(), getViewType());
        resultsAdapter.setMetadata(metadata);
        getSearchViewHandler().enableSearch();

        AuctionSearchViewModel summary = new AuctionSearchViewModel(this);
        summary.setSaleEvent(response.getSaleEvent());
        summary.setEvent(response.getEvent());
        summary.setActive(true);
        // This summary's CheckedScrollListener is added here and removed again by onRetry or
        // onSwipeRefresh before reloading. Each error display therefore adds one listener that a
        // reload takes off.
        resultsAdapter.addSortableViewModel(summary);
        CheckedScrollListener checkedScrollListener = new CheckedScrollListener(summary);
        listView.addOnScrollListener(checkedScrollListener);

        // hide loading
        listView.setEnabled(true);
        listView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh(checkedScrollListener));

        AuctionLinksViewModel actionsAdapter = createActionsAdapter();
        actionsAdapter.setActive(true);
        actionsAdapter.setEvent(response.getEvent());
        resultsAdapter.addSortableViewModel(actionsAdapter);
        resultsAdapter.addSortableViewModel(new SummaryViewModel());

        ErrorViewModel errorViewModel = new ErrorViewModel();
        errorViewModel.setEmptyResult(true);
        errorViewModel.setErrorType(errorType);
        // The retry flag decides whether the search box and loading state are reset before
        // reloading: it is true from onSearchResults and false from onDataLoadError.
        errorViewModel.setRetryAction(() -> onRetry(checkedScrollListener, retry));
        resultsAdapter.registerViewModel(errorViewModel);
        List<SearchResultsAdapter.ResultViewModel> items = new ArrayList<>();
        items.add(errorViewModel);
        resultsAdapter.setItems(items, false);
        listView.setAdapter(resultsAdapter);

        // Either listener would request more pages or toggle the toolbar for an adapter that has
        // no results. scrollListener2 is nulled so attachLoadMoreListener starts fresh.
        listView.removeOnScrollListener(scrollListener);
        if (scrollListener2 != null) {
            listView.removeOnScrollListener(scrollListener2);
            scrollListener2 = null;
        }
        subToolBar.hide();
    }

    /**
     * The returned null satisfies the retry action's return type. It disables search and list,
     * shows the bottom bar, optionally resets the query, and then loads without refresh.
     */
    @Nullable private Object onRetry(CheckedScrollListener checkedScrollListener, boolean shouldResetQuery) throws Exception {
        listView.removeOnScrollListener(checkedScrollListener);
        onViewReady();
        listView.setEnabled(false);
        RBDrawerPlugin.singleton.showBottomBar();
        if(shouldResetQuery) {
            getSearchViewHandler().resetQuery();
            clearLoading();
        }
        presenter.loadSearch(false);
        return null;
    }

    /**
     * Same as onRetry without the query reset, but it loads with refresh set to true.
     */
    private void onSwipeRefresh(CheckedScrollListener checkedScrollListener) {
        listView.removeOnScrollListener(checkedScrollListener);
        onViewReady();
        listView.setEnabled(false);
        RBDrawerPlugin.singleton.showBottomBar();
        presenter.loadSearch(true);
    }

    /**
     * Detach, reset, load, then re-attach, so the listener's page count restarts at its first page
     * for the refreshed list.
     */
    private void onPullToRefresh() {
        RBDrawerPlugin.singleton.showBottomBar();
        listView.setEnabled(false);
        listView.removeOnScrollListener(scrollListener);
        scrollListener.reset();
        presenter.loadSearch(true);
        listView.addOnScrollListener(scrollListener);
    }

    /**
     * Both dialog buttons dismiss first and track the same "view_auction_information" event. This
     * one opens the "schedule" page, and the other opens "mobile".
     */
    private void onScheduleClicked(AlertDialog dialog, Event event, View view) {
        dialog.dismiss();
        SearchHelper.trackEventView("view_auction_information", event);
        openAuctionInformation("schedule", event);
    }

    private void onViewInformationClicked(AlertDialog dialog, Event event, View view) {
        dialog.dismiss();
        SearchHelper.trackEventView("view_auction_information", event);
        openAuctionInformation("mobile", event);
    }

    /**
     * The click handlers capture the dialog so they can dismiss it. They are bound through the
     * shared debouncer.
     */
    private void showActionDialog(Event event) {
        AlertDialog dialog = new AlertDialog.Builder(requireActivity()).create();
        ConstraintDividerBinding binding = ConstraintDividerBinding.inflate(LayoutInflater.from(requireContext()));
        clickBinder.setClickListener(binding.primary, v -> onViewInformationClicked(dialog, event, v));
        clickBinder.setClickListener(binding.secondary, v -> onScheduleClicked(dialog, event, v));
        dialog.setView(binding.getRoot());
        dialog.show();
    }

    /**
     * Falls back to the event region when the locality is empty. For example, with dest "mobile",
     * locality "" and region "North", the path is
     * heavy-equipment-auctions/mobile/<name>-North-<start>, which normalizeUrl then completes.
     */
    private void openAuctionInformation(String dest, Event event) {
        String locationValue = event.getEventLocality();
        if (locationValue.isEmpty()) {
            locationValue = event.getEventRegion();
        }
        String link = String.format("heavy-equipment-auctions/%s/%s-%s-%s", dest, event.getEventAdvertisedName(), locationValue, event.getEventStartDateRaw());
        link = EnvironmentConfig.normalizeUrl(link);
        new WebDialogLauncher().showWebContent(requireContext(), getChildFragmentManager(), "auction-information", link, event.getEventAdvertisedName());
    }

    /**
     * Every filter request goes through the presenter with the current event. The two flags are
     * passed as the options' offline and network values, and the last flag stays false; only
     * onSaleSelected sets it.
     */
    private void requestLoad(boolean offline, boolean forNetwork) {
        presenter.showFilters(new FilterOptions(this, rootContainer, currentEvent, offline, forNetwork, false));
    }

    private void setLoading(boolean loading) {
        presenter.setLoading(loading);
    }

    private void refreshAfterDialog(BaseDialogFragment block) {
        presenter.refresh();
    }

    /**
     * Retries the page the paging listener last reached, not the first page.
     */
    @Override public void onRetryClicked() {
        super.onRetryClicked();
        presenter.loadPage(scrollListener.getCurrentPage());
    }

    /**
     * The status view's retry after a failed load runs the search again.
     */
    @Override public void onDataLoaded() {
        presenter.loadSearch(true);
    }

    /**
     * Loads without refresh, while onDataLoaded loads with refresh.
     */
    @Override public void onRefreshFinished() {
        presenter.loadSearch(false);
    }

    /**
     * Removes any earlier instance first, so repeated loads never stack listeners. The adapter
     * index of view type 200 is passed as the listener's reference position.
     */
    private void attachLoadMoreListener() {
        if (scrollListener2 != null) {
            listView.removeOnScrollListener(scrollListener2);
        }
        scrollListener2 = new EndlessScrollListener(layoutManager, adapter.indexOfViewType(200)) {
            @Override public void onShow() {
                // The toolbar is read through the static accessor, and a null check guards the
                // case where it has not been created yet.
                if (getSubToolBar(SearchResultsFragment.this) != null) {
                    getSubToolBar(SearchResultsFragment.this).show();
                }
            }

            @Override public void onHide() {
                if (getSubToolBar(SearchResultsFragment.this) != null) {
                    getSubToolBar(SearchResultsFragment.this).hide();
                }
            }
        };
        listView.addOnScrollListener(scrollListener2);
    }

    private List<SearchResultsAdapter.ResultViewModel> extractItems(@NonNull SearchResponse response) {
        return SearchHelper.toSearchResultModels(response.getRecordsOrEmpty());
    }

    @Override public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * The tabs row is added only when the layout is not compact, which holds for every call
     * because usesGridLayout returns false. Results are rendered by the registered item view
     * model, and the sortable rows are the shared field instances.
     */
    @Override public SearchResultsAdapter createAdapter() {
        SearchResultsAdapter resultsAdapter = new SearchResultsAdapter(requireActivity(), getViewType());
        if (!isLayoutCompact()) {
            resultsAdapter.addSortableViewModel(new ViewTypeTabViewModel(getViewType(), this));
        }
        resultsAdapter.addSortableViewModel(new CategorySuggestionViewModel(this));
        resultsAdapter.setMetadata(AuctionSearchMetadata.Companion.empty());
        resultsAdapter.addSortableViewModel(filterAdapter);
        resultsAdapter.registerViewModel(new SearchItemViewModel().withSearchItemCallback(this));
        resultsAdapter.addSortableViewModel(summaryAdapter);
        resultsAdapter.addSortableViewModel(actionsAdapter);
        return resultsAdapter;
    }

    /**
     * Tablets get a two-column grid in which full-width rows span both columns, and phones get a
     * vertical list. isTablet is stored for shouldResetLayoutManager.
     */
    @Override public LinearLayoutManager createLayoutManager() {
        isTablet = requireActivity().getResources().getBoolean(R.bool.isTablet);

        if (isTablet) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    // Positions past the item count, such as the load footer at position 5 of 5
                    // items, span both columns. So do loading or error view types and placeholder
                    // items; any other item takes one column.
                    if (position >= adapter.getItemCount()){
                        return 2; //number of columns of the grid
                    } else {
                        int viewType = ((SearchResultsAdapter) adapter).getItemViewType(position);
                        // The view type is compared with LoadState ordinals, so these load rows
                        // must report the ordinal as their view type.
                        if(EndlessAdapter.LoadState.LOADING.ordinal() == viewType || EndlessAdapter.LoadState.ERROR.ordinal() == viewType){
                            return 2;
                        }else {
                            SearchResultsAdapter.ResultViewModel item = ((SearchResultsAdapter) adapter).getItems().get(position);
                            if (item != null && item.isPlaceholder()) {
                                return 2; //number of columns of the grid
                            } else {
                                return 1;
                            }
                        }
                    }
                }
            });
            return gridLayoutManager;
        } else {
            return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        }

    }

    private boolean isLayoutCompact() {
        return usesGridLayout(getResources());
    }

    /**
     * Returns false for every input, so compact layout and the forced default view type never
     * apply.
     */
    private static boolean usesGridLayout(Resources resources) {
        return false;
    }

    /**
     * Each page the listener reaches is requested from the presenter. The reply arrives in
     * onSearchAndWatchlistRefreshed.
     */
    @Override public PagingScrollListener createScrollListener() {
        return new PagingScrollListener(adapter, layoutManager) {
            @Override public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                presenter.loadPage(page);
            }
        };
    }

    @Override public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return () -> onPullToRefresh();
    }

    /**
     * Runs from the Handler posted in onSearchAndWatchlistLoaded. It returns early if listView is
     * null by then, and otherwise fills the items, sets the summary row's sale data and attaches
     * the load-more listener.
     */
    private void applyResponseToList(@NonNull SearchResponse response, @Nullable WatchListNoDetailsResponse watchListResponse) {
        if (listView == null) {
            return;
        }
        boolean hasMorePages = response.hasMorePages();
        SearchResultsAdapter resultsAdapter = (SearchResultsAdapter) adapter;
        resultsAdapter.setRecycledViewPoolSizes(recycledViewPool);
        resultsAdapter.setItems(this.toResultItems(response), hasMorePages);
        summaryAdapter.setSaleEvent(response.getSaleEvent());
        summaryAdapter.setEvent(response.getEvent());
        attachLoadMoreListener();
        // The paging listener was removed before this runnable was posted, so adding it here only
        // when more pages exist attaches it once.
        if (hasMorePages) {
            listView.addOnScrollListener(scrollListener);
        }
        onWatchlistLoaded(watchListResponse);
    }

    private List<SearchResultsAdapter.ResultViewModel> toResultItems(@NonNull SearchResponse response) {
        return extractItems(response);
    }

    /**
     * The title argument is passed as the message type of the toast.
     */
    @Override public void showError(ApiException e, String title) {
        messageDisplay.show(errorMessageMapper.getMessage(requireContext(), e), title);
    }

    @Override public AuctionRepository2 getAnalyticsTracker() {
        return analyticsTracker;
    }

    /**
     * Records a response only when it has records and its parameters differ from the top entry's,
     * so a repeated search or an empty result is skipped. The trim before pushing keeps at most 11
     * entries: at size 11 one is removed, leaving 10, and the push makes 11.
     */
    public void pushHistory(@NonNull SearchResponse response) {
        if ((historyStack.size() == 0 || !Objects.equals(historyStack.peek().params, response.getSearchParams())) && response.getRecordsOrEmpty().size() != 0) {
            while (historyStack.size() > 10) {
                // The oldest entry is at index 0 of the Stack, so trimming drops the earliest
                // search.
                historyStack.remove(0);
            }
            historyStack.push(new SearchHistoryEntry(searchSession, response));
        }
    }

    /**
     * Returns the session's regions value.
     */
    public String getQuery() {
        return this.searchSession.getRegions();
    }

    @Override public void checkTermsAndConditions(String eventGuid, String authority) {
        presenter.checkTermsAndConditions(eventGuid, authority);
    }

    public void clearLoading() {
        setLoading(false);
    }

    /**
     * Cached view holders may have been laid out for the old configuration, so the list's pool is
     * emptied.
     */
    @Override public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        listView.getRecycledViewPool().clear();
    }

    /**
     * True when the device class no longer matches the one createLayoutManager used, for example a
     * tablet layout that now reads as a phone.
     */
    @Override public boolean shouldResetLayoutManager() {
        return isTablet != requireActivity().getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * Ignored once the fragment is detached. Only the repository's response exception gives
     * feedback, and only when it asks for a toast and has a message id. The message is formatted
     * with the error code when one is present.
     */
    @Override public void onError(Throwable error) {
        if (!isAdded()) {
            return;
        }
        if (error instanceof AmplifyResponseValidator.AmplifyResponseException) {
            AmplifyResponseValidator.AmplifyResponseException amplifyError = (AmplifyResponseValidator.AmplifyResponseException) error;
            if (amplifyError.getNeedsToDisplayToastInUI() && amplifyError.getErrorMessageId() != null) {
                String errorMessage = amplifyError.getErrorCode() != null ? getString(amplifyError.getErrorMessageId(), amplifyError.getErrorCode()) : getString(amplifyError.getErrorMessageId());
                messageDisplay.show(errorMessage, amplifyError.getErrorTheme());
            }
        }
    }

    /**
     * Resets the loading flag and clears the summary row's selection in whichever adapter is
     * current.
     */
    public void onClearFilters() {
        isLoadingMore = false;
        AuctionSearchViewModel summaryAdapter = findSummaryAdapter();
        if (summaryAdapter != null) {
            summaryAdapter.clearSelection();
        }
    }

    /**
     * Shows this fragment in the equipment tab under FRAGMENT_TAG.
     */
    public void openEquipmentTab() {
        String tabName = "tab__equipment";
        RBDrawerPlugin.singleton.getNavigationPlugin(tabName).navigateToFragment(SearchResultsFragment.this, FRAGMENT_TAG, "");
    }

    @Override public void onViewReady() {
        getSearchViewHandler().disableSearch();
    }

    @Override public void onDataUnavailable() {
        super.hideProgress();
    }

    /**
     * Looks up view type 10 on the adapter currently on the list, which may be the main adapter or
     * the error adapter built in displayResults. It returns null when that adapter has no such
     * row.
     */
    private AuctionSearchViewModel findSummaryAdapter() {
        SearchResultsAdapter adapter = (SearchResultsAdapter) listView.getAdapter();
        SearchResultsAdapter.ResultViewModel model = adapter.getViewModelForType(10);
        return model != null ? (AuctionSearchViewModel) model : null;
    }

    /**
     * Sub-categories are built only when exactly one category filter is set, no asset type filter
     * is set, and an "assetTypes" aggregation (case-insensitive) has buckets. In every other case
     * the list is set to null, so the asset filter row stays hidden.
     */
    private void updateAssetTypeFilter(SearchResponse response) {
        Filters filter = null;
        if(response != null && response.getSearchParams() != null) {
            filter = response.getSearchParams().getFilters();
        }

        if(filter != null && filter.getCategories() != null && filter.getCategories().size() == 1 &&
                (filter.getAssetTypes() == null || filter.getAssetTypes().size() == 0) &&
                response.getAggregations() != null && response.getAggregations().size() > 0) {

            boolean hasAggregation = false;
            // Each matching aggregation replaces the list, so if several match, the last one wins.
            // Buckets are sorted with the taxonomy comparator before being stored.
            for (int j = 0; j < response.getAggregations().size(); j++) {
                SearchResponseAggregation aggr = response.getAggregations().get(j);
                if (aggr.getField() != null && aggr.getField().equalsIgnoreCase("assetTypes") &&
                        aggr.getBuckets() != null && aggr.getBuckets().size() > 0) {

                    hasAggregation = true;
                    List<Taxonomy.SubCategory> subCategories = new ArrayList<>();
                    for (int i = 0; i < aggr.getBuckets().size(); i++) {
                        Buckets bucket = aggr.getBuckets().get(i);
                        subCategories.add(Taxonomy.SubCategory.getInstance(bucket.getKey(), bucket.getDisplayName(), bucket.getImageLurl(), bucket.getDocCount()));

                    }
                    Collections.sort(subCategories, Taxonomy.comparator);
                    searchSession.setSubCategoryList(subCategories);
                }
            }
            if(hasAggregation) {
                return;
            }
        }
        //No asset types aggregation available so show no asset filter
        searchSession.setSubCategoryList(null);
    }

    /**
     * Used before every new search. It builds a fresh adapter with no items, resets paging, and
     * removes then re-adds the paging listener so it is attached exactly once.
     */
    private void resetAdapter() {
        adapter = createAdapter();
        adapter.setItems(new ArrayList<>(), false);
        adapter.notifyDataSetChanged();
        scrollListener.reset();
        listView.setAdapter(adapter);
        listView.removeOnScrollListener(scrollListener);
        listView.addOnScrollListener(scrollListener);
    }

    /**
     * Wires the two links-row callbacks to this fragment. It is called for the field and again for
     * each error adapter.
     */
    private AuctionLinksViewModel createActionsAdapter() {
        return new AuctionLinksViewModel((auctionEvent, saleLocations) -> showAuctionDirections(auctionEvent, saleLocations), auctionEvent -> showAuctionOptions(auctionEvent));
    }

    @Override public void release() {
        listViewHelper.release();
    }

    /**
     * Stores the new sale number as the input lot, then shows its description in the search box.
     * getFilterQuery may first fill the input lot from a deep link.
     */
    @Override public void onSaleNumberChanged(String saleNumber) {
        searchSession.setSearchInputLot(saleNumber);
        ((MainActivity) requireActivity()).getSearchViewHandler().restoreQuery(getFilterQuery());
    }

    /**
     * An item with an invalid origin only raises a warning. Otherwise details open in the
     * watchlist or equipment tab, depending on the session, with a tag made from
     * "ProductDetailsFragment" and the lot.
     */
    @Override public void onItemClick(@NonNull SearchResultItem item) {
        if (item.getOrigin().isInvalid()) {
            messageDisplay.show(getString(R.string.invalidSaleNumberError), "warning");
        } else {
            String fragmentTag = searchSession.isWatchlistTab() ? "tab__watchlist" : "tab__equipment";
            RBDrawerPlugin.singleton
                    .getNavigationPlugin(fragmentTag)
                    .navigateToFragment(ProductDetailsFragment.Companion.newInstance(new ItemRequest(item, fragmentTag)), "ProductDetailsFragment" + item.getLot(), "");
        }
    }

    /**
     * Set by event selection, dismissal and sale loads, and passed into every FilterOptions. It
     * stays null until one of those runs.
     */
    private Event currentEvent;
    private ViewGroup rootContainer;
    /**
     * Set by lockListView and cleared by onFilterCleared, so a second lock or unlock while already
     * in that state does nothing.
     */
    private Boolean isBusy = false;

    @Override public void onHidden() {
        listViewHelper.onHidden();
    }

    /**
     * In the empty-page state the failed search was never pushed, so one entry is already a
     * previous search and root means an empty stack. Otherwise the top is the current search, so
     * root means one entry or none.
     */
    public boolean isAtRootOfHistory() {
        if (loading) {
            return historyStack.size() < 1;
        }
        return historyStack.size() <= 1;
    }

    /**
     * At the root it hands off to onReady. Otherwise it pops back to the previous entry, makes
     * that entry's session copy the live searchSession, and replays it. The header and
     * sub-categories are then refreshed from the entry.
     */
    public void goBack() {
        if (isAtRootOfHistory()) {
            onReady();
            return;
        }

        // In the empty-result state the top entry is the target, so only that state is cleared.
        // Otherwise the current screen's entry is dropped first, so the next pop yields the
        // previous search.
        if (loading) {
            onSearchCleared();
        } else {
            historyStack.pop();
        }
        SearchHistoryEntry historyEntry = historyStack.pop();
        searchSession = historyEntry.searchSession;

        // An entry without parameters is searched again through restoreSearch with empty sale
        // number and guid. An entry with parameters is replayed by posting its stored response
        // instead of loading.
        if (historyEntry.params == null) {
            restoreSearch(searchSession.getKeywords(), searchSession.getLotRange(), "", "");
        } else {
            new UpdateSearchResultEvent(historyEntry.response, historyEntry.params, searchSession.getParentIdList(), false).postToDefault();
            MainActivity act = (MainActivity) requireActivity();
            SearchViewHandler viewHandler = act.getSearchViewHandler();

            // Free text takes priority when the search box is restored; otherwise the input lot
            // description is used. When both are empty the box is left as it is.
            if (!historyEntry.params.getFreeTextOrEmpty().equals("")) {
                viewHandler.restoreQuery(historyEntry.params.getFreeTextOrEmpty());
            } else if (!historyEntry.searchSession.getSearchInputLotRange().equals("")) {
                viewHandler.restoreQuery(SearchHelper.describeDuplicateLot(historyEntry.searchSession.getSearchInputLotRange()));
            }
            searchParams = historyEntry.params;
        }
        SearchHeaderViewModel header = SearchHeaderViewModel.Companion.create(userInfo, historyEntry.response);
        adapter.getMetadata().setHeaderViewModel(header);
        adapter.getMetadata().setSubCategories(searchSession.getSubCategoryList());
        adapter.applyMetadataToViewModels();
    }

    /**
     * Does not show a spinner: it disables swipe and hides the list. The list stays enabled so it
     * accepts touches once shown.
     */
    @Override public void showProgress() {
        swipeRefreshLayout.setEnabled(false);
        listView.setVisibility(View.GONE);
        listView.setEnabled(true);
    }

    /**
     * Only re-enables the search box. The base hideProgress is called directly where needed.
     */
    @Override public void hideProgress() {
        getSearchViewHandler().enableSearch();
    }

    /**
     * Applies the default icon before returning the shared handler. onSearchCleared calls this to
     * undo the error icon set in onSearchResults.
     */
    @Override public StatusViewHandler createStatusViewHandler() {
        statusViewHandler2.setIcon(new StatusViewHandler.StatusIcon().setIconRes(R.drawable.bid_700));
        return statusViewHandler2;
    }

    @Override public void showRefreshIndicator() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Reports true whenever the session has a non-empty input lot range, whatever the refresh
     * state.
     */
    @Override public boolean isRefreshing() {
        return !searchSession.getSearchInputLotRange().equals("");
    }

    /**
     * A deep link's non-blank free text takes priority; otherwise the session keywords are
     * returned.
     */
    @SuppressWarnings ("unused") public String getDisplayQuery() {
        if (searchSession.isDeeplink() && searchSession.getDeepLinkSearchInputParams() != null && searchSession.getDeepLinkSearchInputParams().getFreeText() != null && ! searchSession.getDeepLinkSearchInputParams().getFreeText().isBlank()) {
            return searchSession.getDeepLinkSearchInputParams().getFreeText();
        }
        return searchSession.getKeywords();
    }

    /**
     * Updates the session, clears the list and asks the presenter to open sale details.
     * startSearch does the same but opens an auction event.
     */
    public void restoreSearch(String query, String filter, String saleNumber, String saleEventGuid) {
        searchSession.setKeywords(query).setLot(filter).setSearchInputLot(saleNumber);
        resetAdapter();
        presenter.openSaleDetails(query, filter, saleEventGuid);
    }

    public void startSearch(String query, String filter, String saleNumber, String euId) {
        searchSession.setKeywords(query).setLot(filter).setSearchInputLot(saleNumber);
        resetAdapter();
        presenter.openAuctionEvent(query, searchSession.getLotRange(), euId);
    }

    /**
     * Disables list and swipe until onFilterCleared. While disabled, the touch listener from
     * onCreateView swallows input.
     */
    public void lockListView() {
        if (! isBusy) {
            isBusy = true;
            listView.setEnabled(false);
            swipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Static accessor used by the anonymous load-more listener to reach the toolbar.
     */
    private static SubToolBar getSubToolBar(SearchResultsFragment searchResultsFragment) {
        return searchResultsFragment.subToolBar;
    }

    /**
     * One back-history step: a copy of the session, the response as given, and a deep copy of its
     * parameters. Later changes to the live session or parameters therefore do not alter stored
     * entries.
     */
    static class SearchHistoryEntry {
        final SearchConfig searchSession;
        final SearchResponse response;
        final SearchParams params;
        private Gson gson = new Gson();

        SearchHistoryEntry(SearchConfig searchSession, SearchResponse response) {
            this.searchSession = searchSession.copy();
            this.response = response;
            // A null parameter set serialises to JSON null and parses back as null. goBack uses
            // that null to choose restoreSearch.
            this.params = gson.fromJson(gson.toJson(response.getSearchParams()), SearchParams.class);
        }
    }
}
