/*
 * Turns local broadcast notifications about live auction rings into per-event bid button state,
 * and shows that state in the bidding buttons fragment. The constructor takes its injected
 * dependencies and registers every receiver on the broadcast manager held by BiddingViewPlugin.
 * Most receivers read an EVENT_ID extra and check the static maps here and in BiddingViewPlugin.
 * They then update that event's BiddingControlState and push it to the fragment only when the
 * event is the current ring. A BidStateStore holds one queued bid and tells its registered
 * listeners when that bid changes. The static maps outlive any one controller, and
 * unregisterReceivers undoes the registrations and disposes the DalleLia controller's
 * subscriptions.
 */
package app.bidding;

import app.userinfo.UserInfoRepository;

import app.bidding2.BidStateListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.bidding.BiddingBarController;
import com.landanor.RitchieBros.fragments.BiddingButtonsFragment;
import com.landanor.RitchieBros.fragments.ChoiceFragment;
import com.landanor.RitchieBros.models.bidding.BiddingControlState;
import com.landanor.RitchieBros.models.bidding.ChoiceControlState;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonEnabled;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.Incoming.SoldAmount;
import com.landanor.RitchieBros.models.bidding.Outgoing.ChoiceSelectionChanged;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import com.landanor.RitchieBros.util.CurrencyUtil;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.database.Account;

import app.auction2.BidStatus;

import app.bidding2.BidStateStore;
import app.bidding2.CustomerBidInfo;

import app.auth.UserSessionManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Locale;

public class BiddingRingController {
    /**
     * Null until setButtonsFragment runs, which is why every receiver checks it before touching
     * the view; the stored state is still updated while it is null.
     */
    public BiddingButtonsFragment biddingButtonsFragment;
    public BiddingBarController barController;
    public DalleLiaController dalleLiaController;
    /**
     * Not assigned in this class. The constructor passes it to the bar controller, and it is
     * started on reconnection and marked reachable once all rings have loaded.
     */
    public ReachabilityMonitor buttonStateManager;
    CurrencyHelper currencyHelper;
    UserSessionManager sessionManager;
    UserInfoRepository accountStore;
    DalleLiaAuthenticatedApi dalleLiaApi;

    AmplifyRepository amplifyRepository;
    private Context context;
    private Account account;
    private String accountId;
    private LocalBroadcastManager broadcastManager;
    /**
     * Written only as a side effect of CurrencyHelper.getCurrencyCode, which stores the current
     * attend's first currency conversion here.
     */
    private Attend.CurrencyConversion currencyConversion;
    /**
     * Holds a single queued bid: queueDalleLia replaces it whole, currentLotSoldReceiver flips its
     * selected flag, and listeners added through registerBidListener are told about each change.
     */
    private BidStateStore bidQueue;
    BiddingViewPlugin biddingViewPlugin;

    /**
     * Keyed by event id. Entries are created only by loadRingReceiver, so most receivers treat a
     * missing key as "ring not loaded yet" and return. Insertion order is kept, and
     * reconnectionReceiver walks it in that order.
     */
    public static LinkedHashMap<String, BiddingControlState> bidControlStates = new LinkedHashMap<>();
    /**
     * Filled by choiceLotsReceiver and keyed by the current ring's event id at the moment the
     * broadcast arrives, not by an id carried in the intent.
     */
    public static LinkedHashMap<String, ArrayList<SetChoiceLotsState.LotChoice>> lotChoicesByEvent = new LinkedHashMap<>();
    /**
     * A non-empty list for an event makes updateBidButton ignore incoming disable messages for it.
     * The entry is removed when the session state becomes winningBidder.
     */
    public static LinkedHashMap<String, ArrayList<SetChoiceLotsState.LotChoice>> selectedChoicesByEvent = new LinkedHashMap<>();
    /**
     * Points at the most recently constructed controller; each construction overwrites it.
     */
    public static BiddingRingController instance;

    public BiddingRingController(Context context, final BiddingViewPlugin viewPlugin)
    {
        // Get dependencies
        ((RBApp) context.getApplicationContext()).getComponent().injectLifecycleObserver(this);


        this.context = context;
        this.biddingViewPlugin = viewPlugin;
        BiddingRingController.instance = this;
        bidQueue = new BidStateStore();
        // The default account may be null, and then accountId stays null until getCurrentAccount
        // finds a match.
        account = sessionManager.selectDefaultAccount();
        if (account != null) {
            this.accountId = account.getUniqueId();
        }
        // The plugin's static broadcast manager must already be set, because every registration
        // below goes through it.
        broadcastManager = BiddingViewPlugin.broadcastManager;

        // Needs buttonStateManager from the injection above and this controller as a back
        // reference, so it is built before any receiver can fire.
        barController = new BiddingBarController(viewPlugin, (MainActivity)context, this, buttonStateManager);

        // The receivers are instance field initializers, which Java runs before the constructor
        // body, so each receiver registered here is already built.
        broadcastManager.registerReceiver(loadRingReceiver, new IntentFilter("loadRingNotification"));
        broadcastManager.registerReceiver(allRingsLoadedReceiver, new IntentFilter("allRingsLoadedNotification"));

        broadcastManager.registerReceiver(currentLotChangedReceiver, new IntentFilter("CurrentLotChangedNotification"));
        broadcastManager.registerReceiver(choiceSelectionReceiver, new IntentFilter("choiceSelectionChangedNotification"));
        broadcastManager.registerReceiver(choiceStatusesReceiver, new IntentFilter("choiceStatusesUpdated"));
        broadcastManager.registerReceiver(bidButtonStateReceiver, new IntentFilter("SetBidButtonStateNotification"));
        broadcastManager.registerReceiver(bidButtonVisibilityReceiver, new IntentFilter("SetBidButtonVisibilityNotification"));
        broadcastManager.registerReceiver(bidButtonEnabledReceiver, new IntentFilter("SetBidButtonEnabledNotification"));
        broadcastManager.registerReceiver(highBidderReceiver, new IntentFilter("HighBidderNotification"));
        broadcastManager.registerReceiver(askPriceLabelReceiver, new IntentFilter("SetAskPriceLabelNotification"));
        // Sold amounts use the notification name published by SoldAmount itself rather than a
        // literal string.
        broadcastManager.registerReceiver(soldAmountReceiver, new IntentFilter(SoldAmount.notificationName));

        broadcastManager.registerReceiver(sessionStatusReceiver, new IntentFilter("SessionHealthNotification"));
        broadcastManager.registerReceiver(dalleLiaStatusReceiver, new IntentFilter("dalleLiaBroadcastStatus"));
        broadcastManager.registerReceiver(auctioneerMessageReceiver, new IntentFilter("AuctioneerMessageNotification"));
        // These two registrations listen for the selection and privilege notifications sent by the
        // choice screen, using the constants it defines.
        broadcastManager.registerReceiver(choiceLotsReceiver, new IntentFilter(ChoiceFragment.SELECTION_NOTIFICATION));
        broadcastManager.registerReceiver(choiceStatusesReceiver2, new IntentFilter(ChoiceFragment.PRIVILEGE_NOTIFICATION));
        broadcastManager.registerReceiver(resetBidsReceiver, new IntentFilter("resetBids"));
        broadcastManager.registerReceiver(reconnectionReceiver, new IntentFilter("reconnectionStarted"));
        broadcastManager.registerReceiver(disconnectionReceiver, new IntentFilter("disconnectionStarted"));


        // Created here and later handed to the fragment as its price formatter in
        // setButtonsFragment.
        currencyHelper = new CurrencyHelper();
        dalleLiaController = new DalleLiaController(context, dalleLiaApi, sessionManager, amplifyRepository);

        // Registered last and unregistered last in unregisterReceivers; it tracks whether the
        // queued bid's lot has been sold.
        broadcastManager.registerReceiver(currentLotSoldReceiver, new IntentFilter("currentLotSold"));
    }

    /**
     * Handles lot changes for one event. The first message after a load or reconnection only marks
     * the state as loaded. Later messages with movedToNewLot reset the button state, clear the
     * placed-bid flag and the cached current lot, and then choose between the slider and the
     * legacy buttons.
     */
    private BroadcastReceiver currentLotChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            boolean movedToNewLot = intent.getBooleanExtra("movedToNewLot", false);
            // Events without a control state have not gone through loadRingReceiver and are
            // ignored.
            if (eventId == null || !bidControlStates.containsKey(eventId)) return;

            // first become active for this lot info message
            BiddingControlState controlState = bidControlStates.get(eventId);
            // When the state is already loaded, a move to a new lot calls refreshBidState with
            // resetAll true. That clears the high bidder and disables the button before the new
            // lot's messages arrive.
            if (controlState.hasLoaded) {
                if (movedToNewLot) {
                    refreshBidState(eventId, movedToNewLot);
                }
            } else {
                // reconnectionReceiver resets this flag to false, so the first lot message after a
                // reconnect is again used only as a load marker.
                controlState.hasLoaded = true;
            }

            // now everything else happens regardless

            if (movedToNewLot) {
                // Runs for every new lot, loaded or not, so a bid placed on the previous lot does
                // not keep the slider hidden.
                clearPlacedBid(eventId);
                BiddingViewPlugin.currentLotForRing.remove(eventId);
            }

            // turn on slide bidding?
            if (biddingButtonsFragment != null) {
                // The slider is slid back only for the ring on screen. The legacy path hides it
                // offscreen for whichever event sent the message.
                Ring currentRing = BiddingViewPlugin.currentRing;
                // check for slider bidding
                if (RingCompletionKt.isSlideViewAvailable() && isBidNotPlaced(eventId)) {
                    // slide bid control?
                    if (currentRing != null && currentRing.eventId.equals(eventId)) {
                        // Example: with the slide view available, no placed bid recorded for event
                        // "E1", and the current ring also "E1", the slider returns. If the current
                        // ring were "E2", nothing would change.
                        biddingButtonsFragment.getSliderView().slideBack();
                    }
                } else {
                    // otherwise show legacy
                    biddingButtonsFragment.getSliderView().hideOffscreen();
                }
            }
        }
    };

    /**
     * Guards updateBidStatus. When this returns false, the session status, the control state, the
     * current ring with its id, and the bidding status entry all exist, so the lookups there find
     * them.
     */
    private boolean isBidBlocked(String eventId) {
        // Bidding is blocked when the event counts as closed or no bidding status title has been
        // stored for it.
        return isEventClosed(eventId) || !BiddingViewPlugin.biddingStatuses.containsKey(eventId);
    }

    /**
     * Counts the event as closed whenever any piece is missing. For example, a session status with
     * state winningBidder still yields true if currentRing is null.
     */
    private boolean isEventClosed(String eventId) {
        SessionStatus sessionStatus = BiddingViewPlugin.sessionStatuses.get(eventId);
        return sessionStatus == null || sessionStatus.state == null || !bidControlStates.containsKey(eventId) || BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null;
    }

    /**
     * Sets the placed-bid flag to false unless the choice state's session is winningBidder,
     * offerMoreItems or wonByOtherBidder. A missing choice state, status or state leaves the flag
     * untouched.
     */
    private void clearPlacedBid(String eventId) {
        if (BiddingViewPlugin.choiceControlStates.get(eventId) != null) {
            ChoiceControlState choiceControlState = BiddingViewPlugin.choiceControlStates.get(eventId);
            if (choiceControlState == null) { return; }
            SessionStatus status = choiceControlState.sessionStatus;
            // Example: a state of bidPending stores false, so isBidNotPlaced then returns true and
            // the slider can come back for the next lot.
            if (status != null && status.state != null && !status.state.equals("winningBidder") && !choiceControlState.sessionStatus.state.equals("offerMoreItems") && !choiceControlState.sessionStatus.state.equals("wonByOtherBidder")) {
                BiddingViewPlugin.placedBidForRing.put(eventId, false);
            }
        }
    }

    /**
     * With resetAll, clears the high bidder and title, restores the default button title and
     * disables the button. The stored state changes for any event, but only the current ring's
     * state is applied to the fragment.
     */
    private void refreshBidState(String eventId, boolean resetAll) {
        BiddingControlState bidControlState = bidControlStates.get(eventId);
        // The map lookup above runs before the null check; a LinkedHashMap lookup with a null key
        // simply returns null, so the check here covers both cases.
        if (eventId == null || bidControlState == null) return;

        if (resetAll) {
            bidControlState.highBidder = "";
            bidControlState.highBidderTitle = "";
            bidControlState.bidButtonTitle = context.getString(R.string.default_bid_button_title);
            bidControlState.bidButtonEnabled = false;
        }

        Ring currentRing = BiddingViewPlugin.currentRing;
        // Events other than the ring on screen keep their updated state and are shown when they
        // become current.
        if (currentRing == null || currentRing.eventId == null || !currentRing.eventId.equals(eventId)) return;

        if (biddingButtonsFragment != null) {
            biddingButtonsFragment.applyControlState(bidControlState);
        }
    }

    private BroadcastReceiver currentLotSoldReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            // Ignores events other than the one the queued bid belongs to. Calling equals on the
            // incoming id means a null stored event id does not throw here.
            if(eventId == null || !eventId.equals(bidQueue.getBidState().getEventIdx())) return;
            String currentLotSold = intent.getStringExtra("currentLotSold");
            // The extra is a comma-separated list of lot numbers, each compared with the queued
            // bid's lot. A match marks the queued bid selected, and a non-match clears the mark.
            // Listeners are notified only when the flag actually flips, and the loop stops at the
            // first match.
            String[] soldLots = currentLotSold.split(",");
            // Example: the extra "12,15" with queued lot "15". Entry "12" does not match, so a set
            // flag is cleared and listeners are told. Then "15" matches, the flag is set again
            // with a second notification, and the loop ends.
            for(String lotSold : soldLots){
                if(lotSold != null && lotSold.equals(bidQueue.getBidState().getLotIdx())){
                    if(!bidQueue.getBidState().isSelected()){
                        bidQueue.getBidState().setSelected(true);
                        bidQueue.notifyListeners();
                    }
                    break;
                }
                else{
                    if(bidQueue.getBidState().isSelected()){
                        bidQueue.getBidState().setSelected(false);
                        bidQueue.notifyListeners();
                    }
                }
            }
        }
    };

    /**
     * Copies the last enabled message stored for the event into the control state and the plugin's
     * button state, and sometimes updates the title. It reads the message from
     * BiddingViewPlugin.bidButtonEnabled, not from the intent.
     */
    private void updateBidButton(String eventId) {
        // should bailout if we don't have anything to update with
        if (eventId == null || !BiddingViewPlugin.bidButtonEnabled.containsKey(eventId) || BiddingViewPlugin.bidButtonEnabled.get(eventId) == null || !bidControlStates.containsKey(eventId) || bidControlStates.get(eventId) == null
                || BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || !BiddingViewPlugin.bidButtonStates.containsKey(eventId) || BiddingViewPlugin.bidButtonStates.get(eventId).bidText == null) {
            return;
        }

        // grab the incoming message event
        SetBidButtonEnabled incomingEnabledEvent = BiddingViewPlugin.bidButtonEnabled.get(eventId);
        // Both lookups are non-null at this point, because the bailout above checked each key and
        // value.
        BiddingControlState bidControlState = bidControlStates.get(eventId);

        // check to see if needed choice is selected (ignore isEnabled == true, only concerned with disable)
        if (selectedChoicesByEvent.containsKey(eventId) && selectedChoicesByEvent.get(eventId).size() > 0 && !incomingEnabledEvent.isEnabled) {
            // Example: one selected choice and an incoming isEnabled of false returns here, so the
            // button keeps the state set by the choice receivers.
            return;
        }

        // Written before the title check, so the enabled flag follows the message even when the
        // title is left alone.
        bidControlState.bidButtonEnabled = incomingEnabledEvent.isEnabled;
        if (BiddingViewPlugin.bidButtonStates.containsKey(eventId)) {
            BiddingViewPlugin.bidButtonStates.get(eventId).isEnabled = incomingEnabledEvent.isEnabled;

            // update bid button title
            if (!BiddingViewPlugin.isGuestMode() && BiddingViewPlugin.sessionStatuses.containsKey(eventId)) {
                String sessionState = BiddingViewPlugin.sessionStatuses.get(eventId).state;
                // Only these three states copy the server's bid text into the title, and only
                // while lots remain unsold. Other states keep the current title, such as the
                // default set on a reset.
                if (sessionState.equals("offerMoreItems") || sessionState.equals("winningBidder") || sessionState.equals("bidPending")) {
                    if (!biddingViewPlugin.allLotsSold(eventId)) {
                        bidControlState.bidButtonTitle = BiddingViewPlugin.bidButtonStates.get(eventId).bidText;
                    }
                }
            }
        }
        // sync button to fragment in view if correct ring
        if (BiddingViewPlugin.currentRing.eventId.equals(eventId) && biddingButtonsFragment != null) {
            // currentRing and its id were checked non-null in the bailout, so this comparison
            // cannot fail on them.
            biddingButtonsFragment.refreshBidButton(eventId);
        }
    }

    private BroadcastReceiver bidButtonEnabledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) {
                return;
            }
            // The intent carries only the event id; updateBidButton finds the payload in the
            // plugin's stored map.
            updateBidButton(eventId);
        }
    };

    private BroadcastReceiver highBidderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // update control active
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) {
                return;
            }
            // The state may be absent for an event that never went through a ring load, and it is
            // passed on as found.
            BiddingControlState bidControlState = bidControlStates.get(eventId);
            if (biddingButtonsFragment != null) {
                biddingButtonsFragment.updateHighBidderDisplay(eventId, bidControlState);
                // Listeners of the queued bid are told only while a fragment is attached.
                bidQueue.notifyListeners(); // update queued bid state
            }
        }
    };

    /**
     * Copies the stored bidding status title into the control state, resets hasWon, and applies
     * the item state to the fragment when the event is the current ring.
     */
    private void updateBidStatus(String eventId) {
        // bailout on bad data
        if (isBidBlocked(eventId)) return;

        String sessionStatePayload = BiddingViewPlugin.sessionStatuses.get(eventId).state;
        String biddingStatusTitle = BiddingViewPlugin.biddingStatuses.get(eventId);

        BiddingControlState bidControlState = bidControlStates.get(eventId);
        String currentRingEventId = BiddingViewPlugin.currentRing.eventId;
        // Cleared on every status update, so hasWon holds only until the next session status
        // arrives.
        bidControlState.hasWon = false;
        bidControlState.bidStatusTitle = biddingStatusTitle;
        if (biddingButtonsFragment != null && currentRingEventId.equals(eventId)) {
            biddingButtonsFragment.applyItemState(currentRingEventId, eventId, bidControlState, sessionStatePayload, false);
        }

        // Dropping the selected choices on winningBidder means later disable messages in
        // updateBidButton are no longer skipped for this event.
        if (sessionStatePayload.equals("winningBidder")) {
            selectedChoicesByEvent.remove(eventId);
        }
    }

    private BroadcastReceiver soldAmountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get the details
            SoldAmount soldAmountDetails = (SoldAmount)intent.getSerializableExtra(SoldAmount.notificiationInfo);
            // The amount is checked for null but not read further; the receiver only refreshes
            // views from state that is already stored.
            if (soldAmountDetails == null || soldAmountDetails.soldAmount == null || soldAmountDetails.eventId == null) return;

            // make sure we have the info to be updating
            String eventId = soldAmountDetails.eventId;
            // Needs a control state for the event, because updateHighBidderDisplay below is given
            // that state.
            if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || !bidControlStates.containsKey(eventId)) {
                return;
            }

            BiddingControlState bidControlState = bidControlStates.get(soldAmountDetails.eventId);
            if(BiddingViewPlugin.currentRing.eventId.equals(soldAmountDetails.eventId)) {
                if (biddingButtonsFragment != null) {
                    biddingButtonsFragment.refreshBidButton(soldAmountDetails.eventId);
                    biddingButtonsFragment.updateHighBidderDisplay(soldAmountDetails.eventId, bidControlState);
                }
            }

        }
    };

    /**
     * Replaces the queued bid with a new CustomerBidInfo, only for an open event that is also the
     * current ring, and then tells listeners.
     */
    private void queueDalleLia(String eventId, BidStatus bidStatus, Double maxAmount, String lot) {
        if (isEventClosed(eventId)) return;

        // isEventClosed returning false guarantees currentRing and its id are non-null here.
        String currentRingEventId = BiddingViewPlugin.currentRing.eventId;
        if (!currentRingEventId.equals(eventId)) return;

        bidQueue.setBidState(new CustomerBidInfo(bidStatus, maxAmount, currentRingEventId, lot));
        bidQueue.notifyListeners();
    }

    // PRIORITY BIDDING RECEIVERS
    private BroadcastReceiver dalleLiaStatusReceiver = new BroadcastReceiver() {
        // Carries a bid status, a maximum amount and a lot for one event, and passes them on to
        // queueDalleLia.
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) {
                // A missing event id is reported instead of being dropped silently, unlike most
                // other receivers here.
                ErrorReporter.report(new IllegalStateException("dalleLiaBroadcastStatus: received null eventId"));
                return;
            }
            // The status may be null if the extra is absent; it is stored in the queued bid as
            // received.
            BidStatus bidStatus = (BidStatus)intent.getSerializableExtra("customerBidStatus");
            // getDoubleExtra returns a primitive, 0 when the extra is missing, so maxAmount is
            // never null.
            Double maxAmount = intent.getDoubleExtra("maxAmount", 0);
            String lot = intent.getStringExtra("lot");
            queueDalleLia(eventId, bidStatus, maxAmount, lot);
        }
    };

    private BroadcastReceiver sessionStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) {
                ErrorReporter.report(new IllegalStateException("sessionStatus: received null eventId"));
                return;
            }
            // All checks and the view update happen in updateBidStatus, which returns early while
            // isBidBlocked is true.
            updateBidStatus(eventId);
        }
    };

    private BroadcastReceiver askPriceLabelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs only in guest mode, where the button shows the asking price instead of a bid
            // title.
            if (!BiddingViewPlugin.isGuestMode()) return;
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null ||
                    !BiddingViewPlugin.askingPrices.containsKey(eventId) || !bidControlStates.containsKey(eventId) ||
                    !BiddingViewPlugin.sessionStatuses.containsKey(eventId) ||
                    BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || !eventId.equals(BiddingViewPlugin.currentRing.eventId)) {
                return;
            }
            if (biddingButtonsFragment != null) {
                // Only the current ring with a stored asking price, control state and session
                // status reaches this point, and getBidButtonTitle relies on that control state
                // being present.
                biddingButtonsFragment.setBidButtonLabel(getBidButtonTitle(eventId));
            }
        }
    };

    private BroadcastReceiver auctioneerMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean show = intent.getBooleanExtra("show", false);
        }
    };
    /**
     * Stores the offered lot choices under the current ring's event id and updates the choice
     * button title.
     */
    private BroadcastReceiver choiceLotsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<SetChoiceLotsState.LotChoice> selectionInfos = (ArrayList<SetChoiceLotsState.LotChoice>)intent.getSerializableExtra(ChoiceFragment.SELECTION_INFO);
            Ring currentRing = BiddingViewPlugin.currentRing;
            if (selectionInfos == null || currentRing == null || currentRing.eventId == null) return;
            BiddingRingController.lotChoicesByEvent.put(currentRing.eventId, selectionInfos);
            if (biddingButtonsFragment != null) {
                biddingButtonsFragment.updateChoiceButtonTitle(currentRing.eventId);
            }
        }
    };
    /**
     * Stores the selected choices for the current ring. A non-empty list enables the button unless
     * the state is offerMoreItems or the bidding limit is exceeded; an empty list always disables
     * it.
     */
    private BroadcastReceiver choiceStatusesReceiver2 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<SetChoiceLotsState.LotChoice> previledgeInfos = (ArrayList<SetChoiceLotsState.LotChoice>)intent.getSerializableExtra(ChoiceFragment.PRIVILEGE_INFO);
            Ring currentRing = BiddingViewPlugin.currentRing;
            if (previledgeInfos == null || currentRing == null || currentRing.eventId == null || !bidControlStates.containsKey(currentRing.eventId) || !BiddingViewPlugin.sessionStatuses.containsKey(currentRing.eventId)) {
                return;
            }
            SessionStatus status = BiddingViewPlugin.sessionStatuses.get(currentRing.eventId);
            BiddingControlState bidControlState = bidControlStates.get(currentRing.eventId);
            BiddingRingController.selectedChoicesByEvent.put(currentRing.eventId, previledgeInfos);
            if (!previledgeInfos.isEmpty()) {
                if (!status.state.equals("offerMoreItems") && !bidControlState.biddingLimitExceeded) {
                    // Example: two choices selected, state bidPending, limit not exceeded, so the
                    // button is enabled. With state offerMoreItems, the previous value is kept.
                    bidControlState.bidButtonEnabled = true;
                }
            } else {
                bidControlState.bidButtonEnabled = false;
            }
            if (biddingButtonsFragment != null) {
                biddingButtonsFragment.setBidButtonEnabled(bidControlState.bidButtonEnabled);
            }
        }
    };
    /**
     * Uses two ids: the intent's EVENT_ID selects the bid button state used for the credit check,
     * while the current ring's id selects the control and choice states that are changed.
     */
    private BroadcastReceiver choiceSelectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChoiceSelectionChanged details = (ChoiceSelectionChanged) intent.getSerializableExtra("choiceSelectionChangedInfo");
            String eventId = intent.getStringExtra("EVENT_ID");
            Attend currentAttend = BiddingViewPlugin.currentAttend;
            Ring currentRing = BiddingViewPlugin.currentRing;
            if (details == null || eventId == null || currentAttend == null || currentRing == null || !BiddingViewPlugin.choiceControlStates.containsKey(currentRing.eventId)) {
                return;
            }

            String ringEventId = currentRing.eventId;
            boolean selected = details.checked;
            boolean multiSelection = BiddingViewPlugin.choiceControlStates.get(ringEventId).allowMultiSelection;
            BiddingControlState bidControlState = bidControlStates.get(ringEventId);
            if (bidControlState == null) { return; }

            if (BiddingViewPlugin.bidButtonStates.containsKey(eventId)) {
                String askAmount = BiddingViewPlugin.bidButtonStates.get(eventId).rawAskAmount;
                String remainingCredit = currentAttend.rawRemCredLimit;
                try {
                    double credLimit = Double.parseDouble(remainingCredit);
                    // An empty ask amount counts as 0, so any positive remaining credit passes the
                    // check.
                    double ask = askAmount.equals("") ? 0 : Double.parseDouble(askAmount);
                    // Example: credit "500" and ask "450" with a selected choice enables the
                    // button. Credit "400" does not, unless multi-selection is allowed, which
                    // enables it whatever the credit.
                    if (selected && (credLimit > ask || multiSelection)) {
                        bidControlState.bidButtonEnabled = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // With single selection, unchecking always disables the button, even after the credit
            // check above enabled it.
            if (!multiSelection) {
                if (!selected) {
                    bidControlState.bidButtonEnabled = false;
                }
            } else {
                // keeps the bid button enabled and unchanged if the newly selected or unselected choices doesn't change the session status or not change the any bid limits (credit or job)
                if (selected && BiddingViewPlugin.sessionStatuses.containsKey(ringEventId)) {
                    SessionStatus status = BiddingViewPlugin.sessionStatuses.get(ringEventId);
                    if (status != null && status.state != null && !status.state.equals("offerMoreItems") && !bidControlState.biddingLimitExceeded) {
                        bidControlState.bidButtonEnabled = true;
                    }
                }
            }

            if (biddingButtonsFragment != null) {
                // The button is pushed to the fragment only when the intent's event is the ring on
                // screen.
                if (ringEventId.equals(eventId)) {
                    biddingButtonsFragment.setBidButtonEnabled(bidControlState.bidButtonEnabled);
                }
            }
        }
    };

    private BroadcastReceiver choiceStatusesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) { return; }
            if (biddingButtonsFragment != null) {
                // Only refreshes the fragment, which reads whatever state is already stored for
                // the event.
                biddingButtonsFragment.refreshBidButton(eventId);
            }
        }
    };

    private BroadcastReceiver bidButtonStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) return;
            if (biddingButtonsFragment != null) {
                biddingButtonsFragment.refreshBidButton(eventId);
                // The queued bid is not changed here; listeners are told so they can re-read it
                // while the fragment is attached.
                bidQueue.notifyListeners();
            }
        }
    };

    /**
     * Acts only when the button is hidden and the event allows multi-selection or has been won. It
     * then clears the status title and, when more than one choice exists and at least one has an
     * empty caption, disables the button.
     */
    private BroadcastReceiver bidButtonVisibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null || !BiddingViewPlugin.bidButtonVisibilities.containsKey(eventId) || !bidControlStates.containsKey(eventId) || !BiddingViewPlugin.choiceControlStates.containsKey(eventId)) {
                return;
            }

            boolean visible = BiddingViewPlugin.bidButtonVisibilities.get(eventId).isVisible;
            BiddingControlState bidControlState = bidControlStates.get(eventId);
            if ((BiddingViewPlugin.choiceControlStates.get(eventId).allowMultiSelection || bidControlState.hasWon) && !visible) {
                // This happens before the single-choice and caption checks, so the title is
                // cleared even when those checks return early.
                BiddingViewPlugin.biddingStatuses.put(eventId, "");
                if(BiddingViewPlugin.choiceControlStates.containsKey(eventId))
                {
                    ChoiceControlState choiceControlState = BiddingViewPlugin.choiceControlStates.get(eventId);
                    // Example: three choices with captions "A", "" and "C" go on to disable the
                    // button. Captions "A", "B" and "C" return at the caption check below.
                    if (choiceControlState.lotChoices.size()== 1) {
                        return;
                    }
                    // only continue when at least one choice has no caption
                    boolean hasEmptyCaption = false;
                    for(SetChoiceLotsState.LotChoice lotChoice : choiceControlState.lotChoices)
                    {
                        if(lotChoice.caption.isEmpty())
                        {
                            hasEmptyCaption = true;
                            break;
                        }
                    }
                    if (!hasEmptyCaption) {
                        return;
                    }
                    BiddingViewPlugin.biddingStatuses.put(eventId, "");
                    // The empty title stored just above keeps isBidBlocked's key check passing, so
                    // updateBidStatus applies the blank title to the view.
                    updateBidStatus(eventId);
                    if (BiddingViewPlugin.bidButtonEnabled.containsKey(eventId)) {
                        BiddingViewPlugin.bidButtonEnabled.get(eventId).isEnabled = false;
                        bidControlState.bidButtonEnabled = false;
                        if (BiddingViewPlugin.currentRing != null && BiddingViewPlugin.currentRing.eventId != null && BiddingViewPlugin.currentRing.eventId.equals(eventId) && biddingButtonsFragment != null) {
                            biddingButtonsFragment.setBidButtonEnabled(false);
                        }
                    }
                }
            }
        }
    };

    private BroadcastReceiver resetBidsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null || !bidControlStates.containsKey(eventId)) {
                return;
            }
            // Only stored state changes here; no fragment method is called, so the view is not
            // refreshed by this receiver.
            BiddingControlState bidControlState = bidControlStates.get(eventId);
            BiddingViewPlugin.highBidders.remove(eventId);
            BiddingViewPlugin.bidButtonStates.remove(eventId);
            bidControlState.biddingLimitExceeded = false;
            bidControlState.biddingSuspended = false;
            bidControlState.hasWon = false;
            bidControlState.bidButtonEnabled = false;
            bidControlState.bidButtonTitle = context.getString(R.string.default_bid_button_title);
            bidControlState.highBidder = "";
            bidControlState.highBidderTitle = "";
        }
    };

    private BroadcastReceiver reconnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // start reachability
            buttonStateManager.start();
            // Every known event is reset, including hasLoaded, so each ring's next lot message is
            // treated as the first one again.
            for (BiddingControlState bidControlState : bidControlStates.values()) {
                bidControlState.biddingLimitExceeded = false;
                bidControlState.biddingSuspended = false;
                bidControlState.hasWon = false;
                bidControlState.bidButtonEnabled = false;
                bidControlState.bidButtonTitle = context.getString(R.string.default_bid_button_title);
                bidControlState.highBidder = "";
                bidControlState.highBidderTitle = "";
                bidControlState.hasLoaded = false;
            }
        }
    };

    /**
     * Creates a control state for the current ring if needed, then refreshes it without reset and
     * applies its status. Both calls return early without a state, so creating the state must come
     * first.
     */
    private BroadcastReceiver loadRingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Ring currentRing = BiddingViewPlugin.currentRing;
            if (currentRing == null || currentRing.eventId == null) return;
            String currentRingEventId = currentRing.eventId;
            if (!bidControlStates.containsKey(currentRingEventId)) {
                bidControlStates.put(currentRingEventId, new BiddingControlState());
            }
            refreshBidState(currentRingEventId, false);
            updateBidStatus(currentRingEventId);
            barController.updateTitles();
        }
    };

    private BroadcastReceiver allRingsLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Marks the connection reachable and clears the background-disconnect flag before the
            // bar controller reacts to the loaded rings.
            buttonStateManager.handleReachable(true);
            BiddingViewPlugin.isConnectedToLiveAuction = true;
            BiddingViewPlugin.isDisconnectedFromBackground = false;
            barController.onRingsLoaded();
        }
    };

    /**
     * Clears the plugin's per-event maps and the last asked amount, but leaves bidControlStates,
     * the choice maps here and the current ring. reconnectionReceiver resets the control states
     * later.
     */
    private BroadcastReceiver disconnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BiddingViewPlugin.isConnectedToLiveAuction = false;
            BiddingViewPlugin.attendList.clear();
            BiddingViewPlugin.sessionStatuses.clear();
            BiddingViewPlugin.bidButtonVisibilities.clear();
            BiddingViewPlugin.lotNavs.clear();
            BiddingViewPlugin.lotChoices.clear();
            BiddingViewPlugin.bidButtonStates.clear();
            BiddingViewPlugin.highBidders.clear();
            BiddingViewPlugin.biddingStatuses.clear();
            BiddingViewPlugin.inventoryQueries.clear();
            BiddingViewPlugin.lastAskedAmount = null;
        }
    };

    /**
     * Also shares this controller's currency helper with the fragment as its price formatter, so
     * both format prices the same way.
     */
    public void setButtonsFragment(BiddingButtonsFragment f) {
        this.biddingButtonsFragment = f;
        this.biddingButtonsFragment.priceFormatter = this.currencyHelper;
    }

    public void unregisterReceivers() {
        broadcastManager.unregisterReceiver(loadRingReceiver);
        broadcastManager.unregisterReceiver(allRingsLoadedReceiver);
        broadcastManager.unregisterReceiver(currentLotChangedReceiver);
        broadcastManager.unregisterReceiver(choiceSelectionReceiver);
        broadcastManager.unregisterReceiver(choiceStatusesReceiver);
        broadcastManager.unregisterReceiver(bidButtonStateReceiver);
        broadcastManager.unregisterReceiver(bidButtonVisibilityReceiver);
        broadcastManager.unregisterReceiver(bidButtonEnabledReceiver);
        broadcastManager.unregisterReceiver(highBidderReceiver);
        broadcastManager.unregisterReceiver(askPriceLabelReceiver);
        broadcastManager.unregisterReceiver(soldAmountReceiver);

        broadcastManager.unregisterReceiver(sessionStatusReceiver);
        broadcastManager.unregisterReceiver(dalleLiaStatusReceiver);
        broadcastManager.unregisterReceiver(auctioneerMessageReceiver);
        broadcastManager.unregisterReceiver(choiceLotsReceiver);
        broadcastManager.unregisterReceiver(choiceStatusesReceiver2);
        broadcastManager.unregisterReceiver(resetBidsReceiver);
        broadcastManager.unregisterReceiver(reconnectionReceiver);
        broadcastManager.unregisterReceiver(disconnectionReceiver);

        // The DalleLia controller is disposed and dropped; a controller built afterwards creates a
        // new one in its constructor.
        if (dalleLiaController != null) {
            dalleLiaController.disposeSubscriptions();
        }
        dalleLiaController = null;
        broadcastManager.unregisterReceiver(currentLotSoldReceiver);
    }

    /**
     * When an asking price is stored, rebuilds the title from the guest format using the ask
     * price, an empty string and the currency code, and stores it. The control state must exist
     * for the event, because its title is read in both cases.
     */
    public String getBidButtonTitle(String eventId) {
        BiddingControlState controlState = bidControlStates.get(eventId);
        if (BiddingViewPlugin.askingPrices.containsKey(eventId)) {
            controlState.bidButtonTitle = context.getString(R.string.guest_bid_button_title, BiddingViewPlugin.askingPrices.get(eventId).askPrice, "", currencyHelper.getCurrencyCode());
        }
        return controlState.bidButtonTitle.toString();
    }

    public Account getCurrentAccount() {
        // Falls back to the stored account when logged out or when no cached user info exists.
        if (sessionManager.isLoggedIn() && accountStore.getCachedUserInfo() != null) {
            if (BiddingViewPlugin.currentAttend != null) {
                Attend currentAttend = BiddingViewPlugin.currentAttend;
                if (currentAttend.attendee != null) {
                    // Example: the current attendee's bidder number and the plugin's sale number
                    // select an account. When one matches, its id replaces accountId for the
                    // cached lookup below.
                    Account matchedAccount = sessionManager.findAccountByBidderNumber(currentAttend.attendee, BiddingViewPlugin.instance.saleNumber);
                    if (matchedAccount != null) {
                        account = matchedAccount;
                        accountId = account.getUniqueId();
                    }
                }
            }
            // Prefers the cached copy for accountId; if none is found, the matched or default
            // account is returned as it is.
            Account newAccount = accountStore.getCachedUserInfo().getAccount(accountId);
            if (newAccount != null) {
                account = newAccount;
                return newAccount;
            }
        }
        return account;
    }

    public CustomerBidInfo getQueuedBid() {
        // May hold a bid for an event other than the current ring, since the queued bid changes
        // only when a new one is queued.
        return bidQueue.getBidState();
    }

    public void registerBidListener(BidStateListener listener) {
        bidQueue.addListener(listener);
    }

    /**
     * Pops fragments by tag, inclusive, one at a time until the container holds none.
     */
    public void clearFragmentBackStack() {
        // pop all previous fragments
        FragmentManager fragmentManager = ((MainActivity)context).getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        while (fragment != null) {
            fragment.getFragmentManager().popBackStackImmediate(fragment.getTag(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        }
    }

    /**
     * A missing map or no entry for the ring counts as "not placed", which lets the slider show.
     */
    public Boolean isBidNotPlaced(String ringEventId) {
        if (BiddingViewPlugin.placedBidForRing == null || BiddingViewPlugin.placedBidForRing.get(ringEventId) == null) {
            return true;
        }
        return !BiddingViewPlugin.placedBidForRing.get(ringEventId);
    }

    public void unregisterBidListener(BidStateListener listener) {
        bidQueue.removeListener(listener);
    }

    /**
     * An inner class, so getCurrencyCode writes the enclosing controller's currencyConversion
     * field.
     */
    public class CurrencyHelper {
        private final String currencyCode = CurrencyUtil.CurrencyCode.USD.currencyCode;

        /**
         * Formats with the symbol, the price and the code in that order, or with only the price
         * and the code when the symbol is hidden. An empty price returns "" before any formatting.
         */
        public String formatPrice(String template, String price, boolean shouldHideSymbol) {
            String currencyCode = getCurrencyCode();
            Currency currency = Currency.getInstance(currencyCode);
            String currencySymbol = currency.getSymbol(Locale.US);
            if (price.isEmpty()) return "";
            // For a symbol that contains "US" or "CA", such as "CA$", the first two characters are
            // dropped, leaving "$". The USD symbol under Locale.US is "$" and passes unchanged.
            if (currencySymbol.contains("US") || currencySymbol.contains("CA")) {
                currencySymbol = currencySymbol.substring(2);
            }
            if (shouldHideSymbol) {
                // The template then needs exactly two format slots; the branch below needs three.
                return String.format(template, price, currencyCode);
            }
            return String.format(template, currencySymbol, price, currencyCode);

        }

        /**
         * Uses the first conversion's country as the code when both its rate and country are set,
         * and otherwise the USD default. formatPrice passes the result to Currency.getInstance,
         * which accepts only known ISO 4217 codes.
         */
        public String getCurrencyCode() {
            if (BiddingViewPlugin.currentAttend != null && BiddingViewPlugin.currentAttend.currencyConversions != null && !BiddingViewPlugin.currentAttend.currencyConversions.isEmpty()) {
                currencyConversion = BiddingViewPlugin.currentAttend.currencyConversions.get(0);
                if (currencyConversion.rate == null || currencyConversion.country == null) {
                    return currencyCode;
                }
                return currencyConversion.country;
            }
            return currencyCode;
        }

    }
}
