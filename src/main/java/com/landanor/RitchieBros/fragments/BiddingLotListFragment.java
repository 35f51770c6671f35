/*
 * Shows the lots of the ring held in BiddingViewPlugin.currentRing as a list that pages in more
 * lots on scroll, loads lower lots on swipe-to-refresh and jumps to a searched lot number. Each
 * query is a QueryInventory sent as a synchronous "queryInventoryNotification" local broadcast,
 * and its queryId is remembered. Results come back on "queryResultNotification" and are used only
 * when their id matches that remembered queryId. The flags set before each query
 * (fetchingPrevious, loadingMore, refreshing, jumpToSearchLot, scrollToTop) decide whether results
 * are put in front of lots, replace it or are appended to it. Receivers and the bidding bus are
 * attached in onScreenVisible and detached in onScreenHidden, while onCreate already sends the
 * first query through initLots.
 */
package com.landanor.RitchieBros.fragments;

import app.bidding.BaseScreen;

import bidding.FlagHolder;
import bidding.Placeholder;

import app.auth.AnalyticsTracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.Util;
import com.arlib.floatingsearchview.util.view.SearchInputView;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged.Inventory;
import com.landanor.RitchieBros.models.bidding.Incoming.QueryResult;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfoUpdate;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.LotRanges;
import com.landanor.RitchieBros.models.bidding.Outgoing.QueryInventory;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.views.LotItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment which contains the list of lots in the attended ring
 */
public class BiddingLotListFragment extends BaseScreen {

    @BindView(R.id.searchInputView)
    SearchInputView searchInputView;

    @BindView(R.id.searchLayout)
    View searchLayout;

    @BindView(R.id.list_view)
    ListView listView;

    @BindView(R.id.infiniteProgress)
    ProgressBar infiniteProgress;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private LocalBroadcastManager localBroadcaster;

    /**
     * Not used here except that getView hands it to each row's view holder as its item.
     */
    AnalyticsTracker lotClickListener;

    private EventBus biddingBus;

    //Required Data to Perform Lot Fetches

    //The Queried Ring
    Ring currentRing;

    //The pre-parsed lot ranges
    private LotRanges lotRanges;

    //Queried lots : should ALWAYS be sorted in order

    ArrayList<Inventory> lots;

    //Range of lots queried from the server
    int rangeStart = 0, rangeEnd = 0;

    //Number of lots to fetch for every pagination request
    int pageSize = 30;

    //Whether a query is currently in flight
    private boolean queryPending;

    //The Query ID for the current set of pending queries
    String queryId = "";

    //Flag which indicates that an existing lot range is being swiped down for refresh
    boolean fetchingPrevious = false;

    //Flag indicating the following lot range is being loaded
    boolean loadingMore = false;

    //Flag for scrolling to a particular lot in the list
    boolean jumpToSearchLot = false;

    //Flag to indicate we have already fetched the initial lot range
    boolean initialized = false;

    //Flag to indicate that the current query
    //should set the scroll position to the top of the list on arrival of results
    boolean scrollToTop = false;

    /**
     * True between onResume and onPause; the ring-update receivers copy it into refreshing to
     * choose between reloading and resetting.
     */
    boolean visible = false;

    /**
     * When true and loadingMore is false, a result replaces lots outright and the list is not
     * scrolled to the top.
     */
    boolean refreshing = false;

    /**
     * Makes onReady pop the "LotListRequest" back stack entries only once per fragment instance;
     * onDestroy clears it.
     */
    private boolean backStackRegistered = false;


    /**
     * Keeps its own copy of the lot list, so later changes to the fragment's lots are not shown
     * until updateItems passes in a new list.
     */
    public class LotAdapter extends BaseAdapter {
        private ArrayList<Inventory> items;

        public LotAdapter(ArrayList<Inventory> items) {
            this.items = new ArrayList<>(items);
        }

        public void updateItems(ArrayList<Inventory> update){
            items = new ArrayList<>(update);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Inventory getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids are not stable when lots are put in front of the
            // list.
            return position;
        }

        /**
         * Rows are recycled through a LotItem.LotViewHolder stored as the view tag, and every bind
         * is given false as its second argument.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LotItem.LotViewHolder holder;
            Inventory inventory = items.get(position);

            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.layout_lot_list_lot_item_bidding, null);
                holder = new LotItem.LotViewHolder(convertView);
                holder.item = lotClickListener;
                if (currentRing != null) {
                    // assetGuid is set from the current ring when a row is inflated or recycled.
                    holder.assetGuid = currentRing.eventId;
                } else {
                    // A row inflated with no ring keeps whatever assetGuid the holder starts with;
                    // the problem is only reported, not raised.
                    ErrorReporter.report(new IllegalStateException("currentRing is null"));
                }
                convertView.setTag(holder);
            } else {
                holder = (LotItem.LotViewHolder) convertView.getTag();
                if (currentRing != null) {
                    holder.assetGuid = currentRing.eventId;
                }
            }

            holder.bind(inventory, false);

            return convertView;
        }
    }

    /**
     * Asks for the next page when the last visible row comes within prefetchThreshold rows of the
     * end of the list, and queryPending stops a second request from going out while one is open.
     */
    public class LotScrollListener implements AbsListView.OnScrollListener {
        private int prefetchThreshold = 10; // Set threshold for how close to bottom before we do the query

        @Override
        public void onScrollStateChanged(AbsListView absListView, int i) {

        }

        @Override
        public void onScroll(AbsListView absListView, int first, int visibleCount, int totalCount) {
            // Example: first=15, visibleCount=10, totalCount=30 gives 20 <= 25, so with
            // rangeEnd=130 lots 130..159 are queried and rangeEnd becomes 160.
            if (!queryPending && totalCount - visibleCount <= first + prefetchThreshold) {
                loadingMore = true;
                // queryRange does nothing if there is no attended session, but rangeEnd is still
                // advanced and queryPending set, so scrolling stays blocked until a matching
                // result clears the flag.
                queryRange(rangeEnd, rangeEnd + pageSize - 1);
                rangeEnd += pageSize;
                queryPending = true;
                infiniteProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReady() {
        // Closes the keyboard, then removes the "LotListRequest" back stack entry and every entry
        // above it, but only on the first call; later calls only report an error.
        try {
            Util.closeSoftKeyboard(getActivity());
            if (!backStackRegistered) {
                getFragmentManager().popBackStack("LotListRequest", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                ErrorReporter.report(new IllegalStateException("Two back stack broadcast receivers were registered"));
            }
            backStackRegistered = true;
        }
        catch (IllegalArgumentException e) {
            // popBackStack can throw IllegalArgumentException, so it is reported here instead of
            // crashing the screen.
            ErrorReporter.report(e);
        }
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public String getScreenName() {
        return "live-auction-lot-list";
    }

    @Override
    public String getScreenName2() { return "live-auction-lot-list"; }

    @Override
    public void onScreenVisible() {
        // The same loadRingReceiver listens for both ring load and ring switch, so both cause the
        // same full reset.
        localBroadcaster.registerReceiver(loadRingReceiver, new IntentFilter("loadRingNotification"));
        localBroadcaster.registerReceiver(loadRingReceiver, new IntentFilter("switchRingNotification"));
        localBroadcaster.registerReceiver(queryResultReceiver, new IntentFilter("queryResultNotification"));
        localBroadcaster.registerReceiver(ringInfoReceiver, new IntentFilter("RingsInfoUpdateNotification"));
        // eventReceiver is bound to the same action as queryResultReceiver, so every query result
        // also reaches it; it acts only when the intent carries an "EVENT_ID" extra matching the
        // current ring.
        localBroadcaster.registerReceiver(eventReceiver, new IntentFilter("queryResultNotification"));
        localBroadcaster.registerReceiver(exitReceiver, new IntentFilter("exitAuction"));
        BiddingViewPlugin.instance.getBiddingBus().register(this);
    }

    @Override
    public void onScreenHidden() {
        // A receiver registered for several filters is removed from all of them by one unregister
        // call.
        localBroadcaster.unregisterReceiver(loadRingReceiver);
        localBroadcaster.unregisterReceiver(queryResultReceiver);
        localBroadcaster.unregisterReceiver(ringInfoReceiver);
        localBroadcaster.unregisterReceiver(eventReceiver);
        localBroadcaster.unregisterReceiver(exitReceiver);
        BiddingViewPlugin.instance.getBiddingBus().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((RBApp)getActivity().getApplication()).getComponent().injectLotListFragment(this);

        localBroadcaster = LocalBroadcastManager.getInstance(getActivity());

        biddingBus = BiddingViewPlugin.instance.getBiddingBus();

        // Set the parameters necessary for the query, either by reading them here,
        // or requesting them to be sent

        initLots();
    }

    /**
     * Picks the first lot to query. If BiddingViewPlugin has lot choices for this event, it uses
     * the digits of the first choice's lotNumber (for example "A105" gives 105). If it has no
     * choice, it uses the ring's lotRangeStart, and it returns 0 when there is no ring or no
     * digits are found. Only the choice branches also store the value in rangeStart.
     */
    private int findStartLot() {

        if (currentRing != null && currentRing.eventId != null) {

            if (BiddingViewPlugin.lotChoices.containsKey((currentRing.eventId))) {
                //Obtain lot at current position in the ring
                ArrayList<SetChoiceLotsState.LotChoice> choiceLotsState = BiddingViewPlugin.lotChoices.get(currentRing.eventId).choiceLotsState;
                if (choiceLotsState == null || choiceLotsState.isEmpty() || choiceLotsState.get(0) == null) {
                    return rangeStart = currentRing.lotRangeStart;
                } else {
                    //Only obtain numeric data from the lot value
                    Matcher m = Pattern.compile("\\d+").matcher(choiceLotsState.get(0).lotNumber);
                    if (m.find()) {
                        // Only the first run of digits counts, so "12-14" gives 12.
                        return rangeStart = Integer.parseInt(m.group());
                    }
                    return 0;
                }
            } else {
                return currentRing.lotRangeStart;
            }
        }
        return 0;
    }

    /**
     * Sends the first query only once per instance, because initialized stays true until
     * exitReceiver clears it. lots is rebuilt on every call, so earlier results are dropped.
     */
    private void initLots() {
        lots = new ArrayList<>();

        /*
          Default case:
          1. View created for first time
        */
        if (!initialized) {
            //First time launching the lot view,
            //scroll to the top of the list.
            scrollToTop = true;

            //Obtain the current ring
            if (BiddingViewPlugin.currentRing != null) {
                currentRing = BiddingViewPlugin.currentRing;
                ErrorReporter.log("Parsing lot ranges...");
                try {
                    // When the lot display string cannot be parsed, lotRanges stays null, and
                    // every later step that moves between ranges is skipped.
                    lotRanges = LotRanges.fromString(currentRing.lotDisplay);
                    ErrorReporter.log("Lots parsed successfully");
                } catch (LotRanges.IllegalStringFormatException e) {
                    ErrorReporter.report(e);
                }
            }

            rangeStart = findStartLot();
            queryRange(rangeStart, rangeStart + pageSize - 1);
            // rangeEnd is the first lot after the loaded block: a start of 100 queries 100..129
            // and leaves rangeEnd at 130.
            rangeEnd = rangeStart + pageSize;
            initialized = true;
        }

        //Reset state variables
        lots.clear();
        refreshing = false;
    }

    /**
     * Sends an inclusive start..end inventory query for the attended session. The request's
     * queryId becomes the only id whose results are accepted, so older requests still in flight
     * are ignored. It always marks the query as loading more and sets queryPending, and callers
     * that want a refresh clear loadingMore afterwards.
     */
    private void queryRange(int start, int end) {

        Attend curAttend = BiddingViewPlugin.currentAttend;
        //Validation Step
        if (curAttend == null || curAttend.sessionId == null) {
            // With no attended session nothing is sent and no flags change.
            return;
        }

        QueryInventory request = new QueryInventory(curAttend.sessionId, Integer.toString(start), Integer.toString(end));

        queryId = request.queryId;
        fetchingPrevious = false;
        loadingMore = true;

        queryPending = true;

        Intent intent = new Intent("queryInventoryNotification");
        intent.putExtra("queryInventoryInfo", request);
        // sendBroadcastSync delivers to receivers before it returns, so the queryId and flags must
        // already be set here.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
    }

    /**
     * Called when a previous-range query returned only a lot that is already listed. It queries
     * the end of the next lower range from lotRanges, or stops the refresh spinner when there is
     * none.
     */
    private void loadPreviousRange() {
        //Check for a lower range
        if (lotRanges != null) {

            // lots is sorted in ascending order, so element 0 is the lowest lot shown.
            int strippedLotNumber = LotRanges.stripNonDigits(lots.get(0).runname);

            //Query previous range
            LotRanges.Range previous = lotRanges.getPreviousRange(strippedLotNumber);
            if (previous != null) {
                queryPreviousRange(previous.getEnd());
                queryPending = false;
            } else {
                swipeRefreshLayout.setRefreshing(false);
            }
        } else {
            queryPending = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Queries the pageSize lots that end at lastLot and marks the query as fetching previous lots,
     * so the result is placed in front of the list.
     */
    private void queryPreviousRange(int lastLot) {
        Attend curAttend = BiddingViewPlugin.currentAttend;
        //Validation Step
        if (curAttend == null || curAttend.sessionId == null || lastLot < 0) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        int firstLot = lastLot - pageSize;
        //Improve case where first lot is 1 or smaller and begin/end are reversed
        firstLot = firstLot < 1 ? 1 : firstLot;
        // When lastLot is 0, firstLot is 1, so lastLot becomes 2 and the query is 1..2 instead of
        // an empty range.
        lastLot = lastLot < firstLot ? firstLot + 1 : lastLot;

        QueryInventory request = new QueryInventory(curAttend.sessionId, Integer.toString(firstLot), Integer.toString(lastLot));

        queryId = request.queryId;
        // Unlike queryRange, this does not set queryPending.
        fetchingPrevious = true;
        loadingMore = false;

        Intent intent = new Intent("queryInventoryNotification");
        intent.putExtra("queryInventoryInfo", request);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
    }

    /**
     * Utility to reset the lot view to a particular range
     *
     * @param start - The lower bound of the query range
     */
    private void resetRange(int start) {
        // Used when a search result arrives: the old list is dropped, and the search lot starts a
        // new pageSize-wide window before the results are appended.
        lots.clear();
        rangeStart = start;
        rangeEnd = rangeStart + pageSize;

        // Clearing queryId means no further result matches until the next query is sent.
        queryId = "";
        fetchingPrevious = false;
        loadingMore = false;
        initialized = true;
        refreshing = false;
    }

    /**
     * Resets the list to the plugin's current ring. Only when the first query has already run does
     * it query again from findStartLot and scroll to the top. Otherwise it just stores the ring's
     * range for later use.
     */
    private BroadcastReceiver loadRingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Ring notifiedRing = BiddingViewPlugin.currentRing;
            // The ring is read from the plugin, not from the intent, so a broadcast sent before
            // the plugin's ring is set does nothing.
            if (notifiedRing == null) {
                return;
            }

            fetchingPrevious = false;
            loadingMore = false;

            //Update current ring
            currentRing = notifiedRing;

            //Reset state entirely
            lots.clear();
            queryId = "";
            rangeStart = currentRing.lotRangeStart;
            rangeEnd = currentRing.lotRangeEnd;

            //Initialize data if already launched
            if (initialized) {
                scrollToTop = true;

                rangeStart = findStartLot();
                queryRange(rangeStart, rangeStart + pageSize - 1);
                rangeEnd = rangeStart + pageSize;
            }
        }
    };

    /**
     * Applies a query result. A result with an empty lot list makes it look for the next or
     * previous lot range. A result with lots is sorted and merged according to the flags, then
     * pushed to the adapter, and every flag is cleared.
     */
    private BroadcastReceiver queryResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            QueryResult notifiedInfo = (QueryResult) intent.getSerializableExtra("queryResultInfo");
            String id = intent.getStringExtra(QueryResult.queryId);

            //Only handle results received for the current query
            if (notifiedInfo != null && id != null && id.equals(queryId)) {

                //No lots returned: look for a neighbouring lot range
                if (notifiedInfo.result == null || notifiedInfo.result.isEmpty()) {
                    // Empty pages are common at gaps between lot ranges, so the code moves on to
                    // the next range instead of stopping.
                    if (lotRanges != null) {
                        if (loadingMore) {
                            if (!jumpToSearchLot) {
                                //Check if we're at the edge of the ranges
                                LotRanges.Range higherRange = lotRanges.getNextRange(rangeEnd);
                                if (higherRange != null) {
                                    rangeEnd = higherRange.getStart();
                                    queryPending = false;
                                }
                            } else {
                                // A search for a lot that returns nothing just ends the search and
                                // leaves the current list as it is.
                                queryPending = false;
                                jumpToSearchLot = false;
                            }
                        } else if (fetchingPrevious && !lots.isEmpty()) {
                            // The previous range is looked up from the lowest lot shown, and it is
                            // queried right away because a swipe-to-refresh is waiting.
                            LotRanges.Range lowerRange = lotRanges.getPreviousRange(LotRanges.stripNonDigits(lots.get(0).runname));
                            if (lowerRange != null) {
                                queryPreviousRange(lowerRange.getEnd());
                                queryPending = false;
                            }
                        }
                    }
                    if (id.equals(queryId)) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    infiniteProgress.setVisibility(View.GONE);
                } else {
                    Collections.sort(notifiedInfo.result, new Comparator<Inventory>() {
                        @Override
                        public int compare(Inventory o1, Inventory o2) {
                            try {
                                // NumberFormat.parse reads the leading number, so "12A" sorts as
                                // 12, and lots whose text is not numeric fall back to
                                // case-insensitive text order.
                                return Integer.compare(NumberFormat.getInstance().parse(o1.runname).intValue(), NumberFormat.getInstance().parse(o2.runname).intValue());
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                                return o1.runname.compareToIgnoreCase(o2.runname);
                            }
                        }
                    });

                    if (fetchingPrevious) {
                        //If request is still pending results from previous range, query next lowest
                        if (notifiedInfo.result.size() == 1 && lots.contains(notifiedInfo.result.get(0))) {
                            loadPreviousRange();
                            return;
                        }

                        //Add remaining items in case no more lot ranges found
                        for (Inventory l: lots) {
                            if (!notifiedInfo.result.contains(l)) {
                                notifiedInfo.result.add(l);
                            }
                        }

                        //Otherwise, set lots to concatenated list of all lots in all previous ranges
                        lots = notifiedInfo.result;
                        // Moves rangeStart down by a full page even if fewer lots came back.
                        rangeStart -= pageSize;
                    } else if (refreshing && !loadingMore) {
                        // A refresh while visible takes the server's copy of the whole loaded
                        // window.
                        lots = notifiedInfo.result;
                    } else {
                        if (jumpToSearchLot && searchLotNumber > 0) {
                            // The search lot becomes the new window start, so the old lots are
                            // cleared before the found lots are appended.
                            resetRange(searchLotNumber);
                        }

                        //append entries to the lots if they are not already present
                        for (Inventory i : notifiedInfo.result) {
                            // contains relies on Inventory.equals to skip lots that appear in
                            // overlapping pages.
                            if (!lots.contains(i)) {
                                lots.add(i);
                            }
                        }
                    }

                    //Update the adapter
                    LotAdapter adapter = (LotAdapter) listView.getAdapter();
                    // The adapter is created on the first result because onCreate may send the
                    // query before any list data exists.
                    if (adapter == null) {
                        adapter = new LotAdapter(lots);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateItems(lots);
                    }

                    swipeRefreshLayout.setRefreshing(false);
                    infiniteProgress.setVisibility(View.GONE);

                    // A result outside a refresh moves the list back to the top, unless it is a
                    // further page that scrolling asked for.
                    if (!refreshing && !loadingMore) {
                        listView.smoothScrollToPosition(0);
                    }

                    // scrollToTop is set for a first load or a ring change, and those queries also
                    // set loadingMore, which the check above skips.
                    if (scrollToTop) {
                        listView.smoothScrollToPosition(0);
                    }

                    //Reset state variables
                    scrollToTop = false;
                    fetchingPrevious = false;
                    loadingMore = false;
                    jumpToSearchLot = false;
                    refreshing = false;
                    queryPending = false;
                }
            }
        }
    };

    /**
     * Handles a ring info update for the attended session. While visible it reloads
     * rangeStart..rangeEnd as a refresh that replaces lots. While hidden it clears the list and
     * reloads the first page from findStartLot.
     */
    private BroadcastReceiver ringInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshing = visible;
            RingInfoUpdate notifiedInfo = (RingInfoUpdate) intent.getSerializableExtra("RingsInfoUpdateNotificationInfo");
            Attend current = BiddingViewPlugin.currentAttend;
            if (notifiedInfo != null && notifiedInfo.sessionId != null
                && current != null && current.sessionId != null) {
                if (notifiedInfo.sessionId.equals(current.sessionId)) {
                    //If this update is for the current ring, and we're visible, reload the current range
                    if (refreshing) {
                        queryRange(rangeStart, rangeEnd);
                        // queryRange has just set loadingMore, and clearing it here makes the
                        // result take the replacing branch in queryResultReceiver.
                        loadingMore = false;
                    } else {
                        //Otherwise reset the state of this view.
                        lots.clear();
                        // With refreshing and loadingMore both false, the result is appended to
                        // the empty list and the list scrolls back to the top.
                        loadingMore = false;
                        rangeStart = findStartLot();
                        queryRange(rangeStart, rangeStart + pageSize - 1);
                        rangeEnd = rangeStart + pageSize;
                    }

                }
            }
        }
    };

    /**
     * Does the same reload or reset as ringInfoReceiver, but matches the intent's "EVENT_ID" extra
     * against the plugin's current ring instead of the session.
     */
    private BroadcastReceiver eventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshing = visible;

            String eventId = intent.getStringExtra("EVENT_ID");
            Ring currentRing = BiddingViewPlugin.currentRing;
            if (eventId != null && currentRing != null && currentRing.eventId != null) {
                if (eventId.equals(currentRing.eventId)) {
                    //If this update is for the current ring, and we're visible, reload the current range
                    if (refreshing) {
                        queryRange(rangeStart, rangeEnd);
                        loadingMore = false;
                    } else {
                        //Otherwise reset the state of this view.
                        lots.clear();
                        loadingMore = false;
                        rangeStart = findStartLot();
                        queryRange(rangeStart, rangeStart + pageSize - 1);
                        rangeEnd = rangeStart + pageSize;
                    }
                }
            }
        }
    };

    /**
     * Clears all lot state when the auction is left. Because initialized becomes false, a later
     * ring load only stores the ring's range and sends no query.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            currentRing = null;
            lots.clear();
            rangeStart = 0;
            rangeEnd = 0;

            queryId = "";
            fetchingPrevious = false;
            loadingMore = false;
            initialized = false;
            scrollToTop = false;
        }
    };

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return getString(R.string.view_bidding_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.screen_lot_list, container, false);

        ButterKnife.bind(this, rootView);

        BiddingViewPlugin.instance.biddingController.barController.updateTitles();

        // Turning off nested scrolling keeps the inner ListView and the refresh layout from both
        // handling scroll events.
        swipeRefreshLayout.setNestedScrollingEnabled(false);

        listView.setOnScrollListener(new LotScrollListener());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe-to-refresh loads the lots just below the lowest one shown. With nothing
                // listed there is nothing to extend, so the spinner is stopped at once.
                if (!lots.isEmpty()) {
                    queryPreviousRange(LotRanges.stripNonDigits(lots.get(0).runname));
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Search input is limited to numbers, because only the digits are used as a lot number.
        searchInputView.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        searchInputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Focus changes are posted on the bidding bus as a FlagHolder, true when the
                    // field gains focus and false when it loses it.
                    biddingBus.post(new FlagHolder(true));
                    searchInputView.requestFocus();
                    Util.showSoftKeyboard(getActivity(), searchInputView);
                }
                else {
                    biddingBus.post(new FlagHolder(false));
                    searchLayout.requestFocus();
                    Util.closeSoftKeyboard(getActivity());
                }
            }
        });

        searchInputView.setOnKeyboardDismissedListener(new SearchInputView.OnKeyboardDismissedListener() {
            @Override
            public void onKeyboardDismissed() {
                biddingBus.post(new FlagHolder(false));
                searchInputView.clearFocus();
            }
        });

        searchInputView.setOnSearchKeyListener(new SearchInputView.OnKeyboardSearchKeyClickListener() {
            @Override
            public void onSearchKeyClicked() {
                String query = searchInputView.getText().toString();
                // stripNonDigits returns -1 when the text has no usable digits, and then no query
                // is sent.
                int lotNumber = LotRanges.stripNonDigits(query);
                if (lotNumber != -1) {
                    searchLotNumber = lotNumber;
                    jumpToSearchLot = true;
                    // jumpToSearchLot makes the matching result go through resetRange, so the list
                    // restarts at the searched lot instead of growing.
                    queryRange(lotNumber, lotNumber + pageSize-1);
                }
                searchLotNumber = lotNumber;

                searchInputView.clearFocus();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets a new instance pop the back stack again in onReady.
        backStackRegistered = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        visible = false;
        // Keeps updates that arrive while paused from being treated as a visible refresh.
        refreshing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Marks the next result as a refresh, so it does not scroll the list to the top.
        refreshing = true;
        BiddingViewPlugin.instance.notifyBiddingViewChanged(1);
    }

    /**
     * Delivered on the main thread, so it is safe to clear the search field's focus here, which
     * closes the keyboard through the focus listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouchInterceptedEvent(Placeholder event) {
        searchInputView.clearFocus();
    }

    /**
     * Set by the search key and read when the search result arrives; only values above 0 reset the
     * range.
     */
    private int searchLotNumber;
}
