/*
 * Links a live-auction bidding session in web-view rings, reached through a BiddingEventSink, with
 * the native bidding UI. Server messages arrive as JSONObject calls such as attend,
 * currentLotChanged, setBidButtonState and sessionStatus. Each is parsed with Gson, cached in
 * static maps keyed by the ring's event id, and announced through LocalBroadcastManager intents or
 * sticky posts on biddingBus. User actions come back through broadcast receivers that are
 * registered only while bidding is showing; they send JSON events to the latest web view or to
 * every ring and record analytics hits. Leaving runs exitAuction, then disconnectFromAuction, then
 * removeFromLayout, and the exit runnable clears state once the view model's delayed result emits.
 */
package com.landanor.RitchieBros.plugins;

import app.bidding.BiddingEventSink;
import app.bidding.BiddingRingController;
import app.bidding.DelayedResultViewModel;
import app.bidding.ReachabilityMonitor;
import app.bidding.RingCompletionKt;

import app.search.SearchViewModel;

import bidding.AuctioneerRegistry;
import bidding.ChoiceGroupEvent;
import app.events.RingInfoUpdateEvent;
import bidding.StatusRegistry;
import bidding.ToggleState;

import app.webrtc.ActivityLifecycleChecks;

import dialogs.RegionFacetDialogBuilder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.auth.UserSessionManager;

import shared.AppStateUtil;
import app.push.BaseFragment;
import app.push.SearchFilterKey;
import app.push.SecureStorage;

import app.di.AppConfig;
import app.di.NetworkInfo2;

import app.live.auction.LiveRingsFragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.collection.SimpleArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.bidding.BiddingAnalytics;
import com.landanor.RitchieBros.bidding.BiddingBarController;
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;
import com.landanor.RitchieBros.event.ExitAuction;
import com.landanor.RitchieBros.event.LogoutEvent;
import com.landanor.RitchieBros.event.RemoveBiddingLoadingViewEvent;
import com.landanor.RitchieBros.event.RemoveBiddingUIEvent;
import com.landanor.RitchieBros.event.ShowBiddingUIEvent;
import com.landanor.RitchieBros.models.bidding.ChoiceControlState;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.models.bidding.Incoming.AuctioneerMessage;
import com.landanor.RitchieBros.models.bidding.Incoming.AuctioneerName;
import com.landanor.RitchieBros.models.bidding.Incoming.ConnectionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.models.bidding.Incoming.DealerDismantler;
import com.landanor.RitchieBros.models.bidding.Incoming.HighBidder;
import com.landanor.RitchieBros.models.bidding.Incoming.InventoryReload;
import com.landanor.RitchieBros.models.bidding.Incoming.PhotoOverRide;
import com.landanor.RitchieBros.models.bidding.Incoming.QueryResult;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfoUpdate;
import com.landanor.RitchieBros.models.bidding.Incoming.ServerInfo;
import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetAskPriceLabel;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonEnabled;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonState;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonVisibility;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsStatuses;
import com.landanor.RitchieBros.models.bidding.Incoming.SoldAmount;
import com.landanor.RitchieBros.models.bidding.Incoming.UpdateCredit;
import com.landanor.RitchieBros.models.bidding.Incoming.UpdateSSM;
import com.landanor.RitchieBros.models.bidding.LotItem;
import com.landanor.RitchieBros.models.bidding.Outgoing.ChoiceSelectionChanged;
import com.landanor.RitchieBros.models.bidding.Outgoing.DebugAuction;
import com.landanor.RitchieBros.models.bidding.Outgoing.QueryInventory;
import com.landanor.RitchieBros.models.bidding.Outgoing.SubmitBid;
import com.landanor.RitchieBros.search.data.SaleEventDetails;
import com.landanor.RitchieBros.util.AppInitializer;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.DeviceInfo;
import com.landanor.RitchieBros.util.EmptinessChecksKt;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.SharedPrefsUtil;
import com.landanor.RitchieBros.util.StringUtils2;
import com.landanor.RitchieBros.webcontent.WebContentFragment;

import org.greenrobot.eventbus.Subscribe;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingViewPlugin extends RBBasePlugin {
    /**
     * Name and value of the query parameter that appendMobileFlavourQueryParameter adds to a URL.
     */
    private static final String XCIRA_MOBILE_QUERY_PARAMETER_NAME = "flavour";
    private static final String XCIRA_MOBILE_QUERY_PARAMETER_VALUE = "mobileapp";
    private static final int MAXIMUM_ATTEND_RETRIES = 5;
    /**
     * Intent action strings sent through broadcastManager; movedToNewLot serves only as an extra
     * key, while currentLotSold is both the action and the extra key of the sold-lots broadcast.
     */
    public static final String allRingsLoadedNotification = "allRingsLoadedNotification";
    public static final String guestModeToggledNotification = "guestModeToggledNotification";
    public static final String loadRingNotification = "loadRingNotification";
    public static final String toggleGuestModeNotification = "toggleGuestModeNotification";
    public static final String movedToNewLot = "movedToNewLot";
    public static final String currentLotSold = "currentLotSold";
    public static final String INVALID_PARAMS = "Incorrect parameters";
    public static final String MODE_BIDDER = "bidder";
    public static final String MODE_GUEST = "guest";
    /**
     * Extra key that carries the ring's event id on most notifications posted by the message
     * handlers.
     */
    public static final String EVENT_ID = "EVENT_ID";
    /**
     * Secure-store key for the purchase page link: attend writes it, viewPurchaseClicked reads it
     * and disconnectFromAuction removes it.
     */
    public static final String PURCHASE_LINK = "purchaseLink";
    /**
     * Values written under the isLoggedIn analytics key by getLoggedInState, depending on
     * loginManager.
     */
    private static final String LOGGED_OUT = "logged out";
    private static final String LOGGED_IN = "logged in";
    private static final String ANALYTICS_KEY_ISLOGGEDIN = "isLoggedIn";

    /**
     * Last URL passed to talRedirectUrl; shown as footer text when the current fragment is a
     * LiveRingsFragment.
     */
    public static String talUrl;
    /**
     * Obtained in addToLayout; removeFromLayout observes its delayed result to start the exit
     * runnable, so addToLayout must have run before any exit.
     */
    private DelayedResultViewModel biddingViewModel;
    /**
     * Time in milliseconds of the last getServerResponseData request; the timeout timer measures
     * against it, and removeFromLayout resets it to 0.
     */
    private static long lastRequest;

    /**
     * Rings sorted by ring number with attendUrl cleared, as set by addRings; switchRing takes an
     * index into this list and attend uses numOfRingsAttended as an index into it.
     */
    public static ArrayList<Ring> availableRings = new ArrayList<>();
    /**
     * Attend replies keyed by event id, filled by attend and cleared by clearLocalCache.
     */
    public static Map<String, Attend> attendList = new HashMap<>();

    /**
     * Created by the first addToLayout and set to null by the exit runnable; most UI work goes
     * through it and its barController.
     */
    public BiddingRingController biddingController;
    /**
     * True from the first addToLayout until the exit runnable; shouldExitAuction and
     * removeFromLayout act only while it is set.
     */
    private static boolean addedToLayout;
    /**
     * The selected ring and its attend reply are set as a pair, for the first ring in attend and
     * for any ring in switchRing.
     */
    public static Ring currentRing;
    public static Attend currentAttend;
    /**
     * Latest ServerInfo from serverResponseInfo; the response timeout writes 3001 into its
     * networkLag, just above the 3000 ms limit, to mark the link as lagging.
     */
    public static ServerInfo currentConnectionStatus;
    public static LocalBroadcastManager broadcastManager;
    /**
     * Set through setGuestMode, also from enableGuest, and reset to false by clearLocalCache;
     * analytics report it as userState "view".
     */
    private static boolean isGuestMode;
    /**
     * True from addToLayout until the exit runnable; onPause and onResume return at once while it
     * is false.
     */
    private static boolean isBiddingShowing;
    public String saleNumber;
    public String saleEventGUID;
    /**
     * Number of attend replies received so far; attend also uses it as the index of the next ring
     * to connect.
     */
    public static int numOfRingsAttended = 0;

    public static LinkedHashMap<String, SessionStatus> sessionStatuses = new LinkedHashMap<>(); // The key being the ring's eventId
    /**
     * Like sessionStatuses, each of these maps keeps only the latest message of one kind per ring
     * event id. Handlers store the message before broadcasting, so receivers read the map instead
     * of the intent. clearLocalCache and clearLocalCacheFor each clear only some of the maps.
     */
    public static LinkedHashMap<String, SetBidButtonVisibility> bidButtonVisibilities = new LinkedHashMap<>();
    public static LinkedHashMap<String, CurrentLotChanged> lotNavs = new LinkedHashMap<>();
    public static LinkedHashMap<String, SetChoiceLotsState> lotChoices = new LinkedHashMap<>();
    public static LinkedHashMap<String, SetAskPriceLabel> askingPrices = new LinkedHashMap<>();
    public static LinkedHashMap<String, SetBidButtonState> bidButtonStates = new LinkedHashMap<>();
    public static LinkedHashMap<String, SetBidButtonEnabled> bidButtonEnabled = new LinkedHashMap<>();
    public static LinkedHashMap<String, HighBidder.HighBidderMessage> highBidders = new LinkedHashMap<>();
    /**
     * Values come from parseBiddingStatus and may be null or an empty string.
     */
    public static LinkedHashMap<String, String> biddingStatuses = new LinkedHashMap<>();
    public static LinkedHashMap<String, SoldAmount> soldAmounts = new LinkedHashMap<>();
    public static LinkedHashMap<String, RingInfoUpdate> ringInfoUpdates = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> auctioneerMessages = new LinkedHashMap<>();
    public static LinkedHashMap<String, PhotoOverRide> photoOverRides = new LinkedHashMap<>();
    public static LinkedHashMap<String, ChoiceControlState> choiceControlStates = new LinkedHashMap<>();
    /**
     * Maps each event id to a ring state label such as "askState" or "soldState"; the whole
     * registry is posted sticky after every change, so a late subscriber still receives the latest
     * labels.
     */
    public StatusRegistry ringInfoState = new StatusRegistry();
    /**
     * Auctioneer names by event id; auctioneerName re-creates it if null and posts it sticky after
     * each update.
     */
    private AuctioneerRegistry auctioneersNameEvent = new AuctioneerRegistry();
    /**
     * Holds the status that came before the one being handled, because sessionStatus writes here
     * only after triggerFirebaseEvent has read it.
     */
    public static LinkedHashMap<String, SessionStatus> previousSessionStatuses = new LinkedHashMap<>();
    /**
     * Digits of the bid button text at the moment of the user's last submit;
     * calculateSoldPriceForFirebaseAnalytics prefers this value as the price.
     */
    public static LinkedHashMap<String, String> lastBidAmounts = new LinkedHashMap<>();
    public static LinkedHashMap<String, Boolean> placedBidForRing = new LinkedHashMap<>();
    public LinkedHashMap<String, String> selectionTitles = new LinkedHashMap<>();
    /**
     * Read by currentLotInventory to find the ring's current lot; cleared by removeFromLayout.
     */
    public static LinkedHashMap<String, LotItem> currentLotForRing = new LinkedHashMap<>();

    /**
     * The lots initially selected by a bidder in a ring. They are sent to the
     * main web view once the first asking amount for that ring arrives.
     */
    public static boolean shouldTrackInitialChoices = true;
    /**
     * Filled by the choiceSelectionChanged receiver only while shouldTrackInitialChoices is true.
     * setBidButtonState sends and removes a ring's entry and turns tracking off; currentLotChanged
     * turns it back on when a ring moves to a new lot.
     */
    public static LinkedHashMap<String, ChoiceSelectionChanged> initialChoices = new LinkedHashMap<>();
    public boolean forceExit = true;

    /**
     * Registered by removeFromLayout on the view model's delayed result; the exit runnable runs
     * when that result emits.
     */
    private Observer<Object> exitAuctionObserver = event -> this.exitAuctionRunnable.run();

    /**
     * Second half of the exit, run after removeFromLayout. It clears the caches, takes down the
     * bar, tells every ring "completeShutdown" and then drops the listener. That broadcast must
     * come before the listener is set to null, or sendEventToAllWebViewRings would send nothing.
     * The flags are reset at the end so a later addToLayout builds a new controller.
     */
    private Runnable exitAuctionRunnable = new Runnable() {
        @Override
        public void run() {
            ErrorReporter.log("Exit Auction - Clearing Local Cache");
            clearLocalCache();
            biddingController.clearFragmentBackStack();
            biddingController.barController.detachView();
            RBDrawerPlugin.singleton.hideAndLockNavigation(false);
            sendEventToAllWebViewRings("completeShutdown", null);
            if (biddingBridgeListener != null) {
                biddingBridgeListener.onDisconnect();
            }
            biddingBridgeListener = null;
            ErrorReporter.log("Exiting Live Auction");
            // Unregisters the broadcast receivers so bid, query and ring-switch intents are no
            // longer handled once the auction is gone.
            unregisterPlugin();
            removeExitProgressDialog();
            isExiting = false;
            biddingController = null;
            addedToLayout = false;
            isBiddingShowing = false;
            logDebugBiddingState("removeFromLayout: completed");
        }
    };

    /**
     * Set by disconnectFromAuction and cleared by the exit runnable; while set, attend and
     * showDialog drop messages and shouldExitAuction refuses a second exit.
     */
    public static boolean isExiting = false;
    /**
     * Set when addToLayout creates the controller and cleared on disconnect; hideBar refreshes the
     * bar only while it is set.
     */
    public static boolean isPresented = false;
    /**
     * Cleared by disconnectFromAuction and by a foreground connection-lost dialog.
     */
    public static boolean isConnectedToLiveAuction = false;
    public static boolean isDisconnectedFromBackground = false;
    /**
     * Set by serverResponseInfo when it broadcasts a server info update.
     */
    public static boolean checkingNetwork = false;


    /**
     * Sink to the web-view rings, set through setBiddingBridgeListener; while it is null, both
     * send helpers drop their events.
     */
    private BiddingEventSink biddingBridgeListener = null;
    UserSessionManager loginManager;
    SecureStorage secureStore;

    /**
     * The list exactly as given to addRings, unsorted; a ring's index here matches the
     * "ring"+index secure-store key, so attend finds a sorted ring's URL through indexOf on this
     * list.
     */
    public static ArrayList<Ring> ringsToReconnect;
    /**
     * Last constructed plugin, set in the constructor and used by static-style callers such as the
     * back-button receiver.
     */
    public static BiddingViewPlugin instance;
    /**
     * Tracks two lifecycles: the created registry runs from controller creation to
     * removeFromLayout, and the started registry from the first attend or switch to
     * clearLocalCache or destroy. Analytics and serverResponseInfo check these before acting.
     */
    public ActivityLifecycleChecks biddingStateManager;

    private static final String ANALYTICS_KEY_EVENT = "event";
    private static final String SCREENVIEW_VALUE = "screenView";
    private static final String DATA_FIELD = "data";
    /**
     * Receives the add-to-cart and purchase hits; the currency is set on it before each hit from
     * the ring's current lot info.
     */
    Tracker eCommerceTracker;
    /**
     * Non-null while the exit progress dialog is up, which keeps showExitProgressDialog from
     * opening a second one.
     */
    private ExitBidding exitBidding;

    /**
     * Single-thread executor, so only one query send runs at a time; destroy shuts it down.
     */
    ExecutorService inventoryQueryQueue;
    /**
     * Pending inventory queries in arrival order, keyed by query id. The first entry is the one in
     * flight; queryResult removes it and starts the next.
     */
    public static LinkedHashMap<String, Runnable> inventoryQueries = new LinkedHashMap<>();
    /**
     * Inventory items stored under a ring's event id and under each item's runname; lookups by a
     * lot number find an entry only where that lot number equals a stored runname.
     */
    public static LinkedHashMap<String, CurrentLotChanged.Inventory> inventory = new LinkedHashMap<>();
    public static LinkedHashMap<String, DealerDismantler> dealerDismantlerMap = new LinkedHashMap<>();
    /**
     * EventBus for bidding events such as ring states, choice groups and auctioneer names; the
     * constructor registers this plugin on it right after the component inject call.
     */
    org.greenrobot.eventbus.EventBus biddingBus;

    /**
     * Set when the user confirms reconnecting in the connection-lost dialog; connectionStatus
     * clears it on the next status message.
     */
    public static boolean isReconnecting = false;
    /**
     * Ask amount of the last submitted bid; cleared by clearLocalCache.
     */
    public static String lastAskedAmount;

    /**
     * Uri.Builder appends the pair after any existing query, so a URL with query a=1 ends with
     * a=1&flavour=mobileapp, and a URL that already carries the parameter gets it twice.
     */
    private String appendMobileFlavourQueryParameter(String stringUrl) {
        return Uri.parse(stringUrl).buildUpon().appendQueryParameter(XCIRA_MOBILE_QUERY_PARAMETER_NAME, XCIRA_MOBILE_QUERY_PARAMETER_VALUE).build().toString();
    }

    /**
     * Turns a sold-amount string into a lot total. A null or unparsable string, a null lot number,
     * or a lot with no inventory entry all return askingPrice. When the lot's inventory has a
     * quantity, the amount is multiplied by it, so "1500" with quantity "3" gives 4500.0. An
     * inventory entry with no quantity returns the parsed amount unchanged.
     */
    private Double calculateLastSoldPriceWith(String eventId, SetChoiceLotsState.LotChoice bid, String rawSoldAmount, Double askingPrice) {
        Double rawSoldAmountAsDouble = null;

        if (rawSoldAmount != null) {
            try {
                rawSoldAmountAsDouble = Double.valueOf(rawSoldAmount);
            } catch (NumberFormatException e) {
                return askingPrice;
            }

            if (bid.lotNumber != null && inventory.containsKey(bid.lotNumber) && inventory.get(bid.lotNumber) != null) {
                if (inventory.get(bid.lotNumber).quantity != null && !inventory.get(bid.lotNumber).quantity.isEmpty()) {
                    return Double.valueOf(rawSoldAmountAsDouble * Double.valueOf(inventory.get(bid.lotNumber).quantity));
                }
            } else {
                return askingPrice;
            }
        } else {
            // A null sold amount is reported as an error after the event id and lot number are
            // logged, and the fallback price is still returned.
            ErrorReporter.log("Event Id: " + eventId);
            if (bid != null && bid.lotNumber != null)
                ErrorReporter.log("Lot Number: " + bid.lotNumber);

            ErrorReporter.recordException(new IllegalStateException("Last Sold Amount Cannot be null"));

            return askingPrice;
        }

        return rawSoldAmountAsDouble;
    }

    /**
     * Price per lot for the bid analytics. It uses the ring's cached last bid amount first; if
     * there is none, it parses the bid button text. The result is then multiplied by the lot's
     * inventory quantity, which defaults to 1, so a cached "2500" with quantity "2" gives 5000.0.
     */
    private Double calculateSoldPriceForFirebaseAnalytics(String eventId, SetBidButtonState bid, SetChoiceLotsState.LotChoice bid2) {
        // Default asking price.
        String lastBidAmount = BiddingViewPlugin.lastBidAmounts.get(eventId);
        Double askingPrice = !TextUtils.isEmpty(lastBidAmount) ? Double.valueOf(lastBidAmount) : null;
        if (askingPrice == null) {
            // Again if there are multiple choices.
            String bidString = bid.bidText;
            // Stripping keeps digits, '?', '!' and '.', and the first two dot-separated pieces are
            // joined back into one decimal, so "$1,250.50" becomes "1250.50" and then 1250.5; any
            // pieces after the second are dropped.
            String bidStrStripped = bidString.replaceAll("[^0-9?!\\.]", "");
            String[] split = bidStrStripped.split("\\.");
            // If there are choices.
            try {
                if (split.length >= 2) {
                    String latterBid = split[0] + "." + split[1];
                    askingPrice = Double.valueOf(latterBid);
                } else { // Only one choice or no choices
                    askingPrice = Double.valueOf(split[0]);
                }
            } catch (NumberFormatException e) {
                if (split != null) {
                    ErrorReporter.log("Outputting Split String");

                    for (String val : split)
                        ErrorReporter.log(val);
                }

                ErrorReporter.recordException(e);
            }
        }

        Double lotQuantity = 1.0;
        // The lot is looked up in inventory by its lot number, and a quantity with no text keeps
        // the multiplier at 1.0.
        if (EmptinessChecksKt.hasText(inventory.get(bid2.lotNumber).quantity)) {
            lotQuantity = Double.valueOf(inventory.get(bid2.lotNumber).quantity);
        }

        return askingPrice * lotQuantity;
    }

    /**
     * Price tag for one selected lot, picked in order. First the bid button's raw ask amount is
     * parsed. Then, if the ring has a sold amount, calculateLastSoldPriceWith replaces it, with
     * the ask as fallback. If there is still no price, the bid text is parsed and passed through
     * calculateLastSoldPriceWith so the quantity is applied. For example, with no raw ask, no sold
     * amount, bid text "$3,000" and quantity "2", the result is 6000.0.
     */
    private Double calculateTotalPriceTagPerLot(String eventId, SetBidButtonState bidButtonState, SetChoiceLotsState.LotChoice bid) {
        Double askingPrice = null; // Our asking price price.
        String rawAskAmount = bidButtonState.rawAskAmount;

        // Either the asking amount first.
        if (rawAskAmount != null && !rawAskAmount.isEmpty()) {
            try {
                askingPrice = Double.valueOf(bidButtonState.rawAskAmount);
            } catch (NumberFormatException e) {
                ErrorReporter.log("Could not convert raw ask amount from Current Bid Button State");
                ErrorReporter.log("Event Id: " + eventId);

                ErrorReporter.recordException(e);
            }
        }

        // Or last sold price.
        if (BiddingViewPlugin.soldAmounts.containsKey(eventId) && BiddingViewPlugin.soldAmounts.get(eventId) != null && BiddingViewPlugin.soldAmounts.get(eventId).rawSoldAmount != null && !BiddingViewPlugin.soldAmounts.get(eventId).rawSoldAmount.isEmpty()) {
            askingPrice = calculateLastSoldPriceWith(eventId, bid, BiddingViewPlugin.soldAmounts.get(eventId).rawSoldAmount, askingPrice);
        }

        // Or our last bid price.
        if (askingPrice == null) {
            // Again if there are multiple choices.
            String bidString = bidButtonState.bidText;
            // Bid text with no digits, such as "Bid", strips to "", splits to one empty piece, and
            // fails to parse; latterBid is then "", so calculateLastSoldPriceWith fails to parse
            // it too and returns the 0.0 fallback.
            String bidStrStripped = bidString.replaceAll("[^0-9?!\\.]", "");
            String[] split = bidStrStripped.split("\\.");
            String latterBid = null;
            // If there are choices.
            try {
                if (split.length >= 2) {
                    latterBid = split[0] + "." + split[1];
                    askingPrice = Double.valueOf(latterBid);
                } else { // Only one choice or no choices
                    latterBid = split[0];
                    askingPrice = Double.valueOf(latterBid);
                }
            } catch (NumberFormatException e) {
                if (split != null) {
                    ErrorReporter.log("Outputting Split String");

                    for (String val : split)
                        ErrorReporter.log(val);
                }

                ErrorReporter.recordException(e);
            }

            askingPrice = calculateLastSoldPriceWith(eventId, bid, latterBid, askingPrice != null ? askingPrice : 0.0);
        }

        return askingPrice;
    }

    /**
     * Drops one ring's per-lot bid state when it moves to a new lot, so the UI does not show the
     * old lot's ask, button, high bidder, status, sold amount or selections; lotNavs, lotChoices
     * and choiceControlStates for the ring stay.
     */
    private void clearLocalCacheFor(String eventId) {
        askingPrices.remove(eventId);
        bidButtonVisibilities.remove(eventId);
        bidButtonStates.remove(eventId);
        highBidders.remove(eventId);
        biddingStatuses.remove(eventId);
        soldAmounts.remove(eventId);
        userSelectionTracker.remove(eventId);
    }

    /**
     * Builds one analytics event with a single product whose price is the given total and whose
     * quantity is fixed at 1; missing text fields become "(not set)". currentAttend, currentRing
     * and inventory must be non-null because they are read directly, and the caller sets the
     * action name.
     */
    private HitBuilders.EventBuilder configGaEvent(CurrentLotChanged.Inventory inventory, Double firebaseSoldPrice, SetChoiceLotsState.LotChoice bid, ProductAction addToCartAction) {
        Product product = new Product();
        product.setId(inventory.assetGuid)
                .setName(inventory.short_desc)
                .setBrand(inventory.make == null
                        ? "(not set)" : inventory.make)
                .setVariant(inventory.model == null
                        ? "(not set)" : inventory.model)
                .setPrice(firebaseSoldPrice)
                .setQuantity(1);

        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder()
                .setCategory("eCommerce")
                .setCustomDimension(SearchFilterKey.AUCTION_NAME.id,
                        currentAttend.saleLocation == null
                                ? "(not set)"
                                : currentAttend.saleLocation)
                .setCustomDimension(SearchFilterKey.AUCTION_ID.id,
                        currentAttend.eventId == null
                                ? "(not set)"
                                : currentAttend.eventId)
                .setCustomDimension(SearchFilterKey.CATEGORY.id,
                        inventory.category == null
                                ? "(not set)"
                                : inventory.category)
                .setCustomDimension(SearchFilterKey.EQUIP_NAME.id,
                        inventory.short_desc == null
                                ? "(not set)"
                                : inventory.short_desc)
                .setCustomDimension(SearchFilterKey.ASSET_GUID.id,
                        inventory.assetGuid == null
                                ? "(not set)"
                                : inventory.assetGuid)
                .setCustomDimension(SearchFilterKey.LOT_NUMBER.id,
                        bid.lotNumber == null
                                ? "(not set)"
                                : bid.lotNumber)
                .setCustomDimension(SearchFilterKey.RING_NUMBER.id,
                        String.valueOf(BiddingViewPlugin.currentRing.ringNumber))
                .setCustomDimension(SearchFilterKey.NETWORK_TYPE.id,
                        NetworkInfo2.getNetworkType(getActivity()))
                .setCustomDimension(SearchFilterKey.DEVICE_NAME.id,
                        DeviceInfo.getDeviceName())
                .setLabel(inventory.short_desc)
                .addProduct(product)
                .setProductAction(addToCartAction);

        return builder;
    }

    /**
     * Makes a control state for a ring whose statuses arrived before its choices. The list is new,
     * but the LotChoice objects are shared with lotChoices, so flags later set on the control
     * state also show in lotChoices. With no choices stored yet, the control state keeps its own
     * default list.
     */
    private ChoiceControlState createNewChoiceControlStateWithEventId(String eventId) {
        ChoiceControlState choiceControlState = new ChoiceControlState(eventId);

        // Copy available lot options.
        SetChoiceLotsState choicesState = BiddingViewPlugin.lotChoices.get(eventId);
        if (choicesState != null) {
            choiceControlState.lotChoices = new ArrayList<SetChoiceLotsState.LotChoice>(choicesState.choiceLotsState);
        }

        choiceControlStates.put(eventId, choiceControlState);
        return choiceControlState;
    }

    /**
     * First half of the exit. It sets the flags first so attend and showDialog ignore late
     * messages. Then it tears down the bar and receivers, drops sticky events, logs out each
     * session in the web view, removes the stored links, stops the timeout and pushes a disconnect
     * analytic. It finishes with removeFromLayout. The listener is still attached here, so these
     * web-view events are delivered.
     */
    private void disconnectFromAuction() {
        logDebugBiddingState("exitAuction");
        dismissAlertDialog(callbackAlert);
        dismissAlertDialog(connectionErrorAlert);

        isConnectedToLiveAuction = false;
        isExiting = true;
        isPresented = false;

        if (biddingController != null) {
            biddingController.barController.audioIconShown = false;

            if (biddingController.barController != null) {
                biddingController.barController.teardown(true);
            }

            biddingController.unregisterReceivers();
        }
        biddingBus.removeAllStickyEvents();

        // One webviewSessionLogout per attended ring that has a session id, each sent to the
        // latest web view.
        for (Attend attend : attendList.values()) {
            try {
                if (attend.sessionId != null) {
                    JSONObject params = new JSONObject();
                    params.put("sessionId", attend.sessionId);
                    sendEventToMainWebView("webviewSessionLogout", params);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Remove Purchase Links and Ring Urls
        secureStore.remove(PURCHASE_LINK);
        // Removes keys by index up to the current ring count, matching the "ring"+index keys that
        // addRings wrote.
        for (int i = 0; i < availableRings.size(); i++) {
            secureStore.remove("ring" + i);
        }

        AppInitializer.setStatusBarColor(getActivity(), R.color.appBackground);

        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }

        // Analytics failures are only printed, so the disconnect always continues to the cleanup
        // event and removeFromLayout.
        try {
            JSONObject params = defaultAnalyticsParameters();
            JSONObject data = new JSONObject();
            params.put(ANALYTICS_KEY_EVENT, "disconnect");
            params.put(ANALYTICS_KEY_ISLOGGEDIN, getLoggedInState());
            data.put(DATA_FIELD, params);
            GoogleTagManagerPlugin.instance.push(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Alert webviews that the session is over and they should clean up
        sendEventToAllWebViewRings("webviewSessionCleanup", new JSONObject());
        removeFromLayout();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called for alerts that were
     * never created.
     */
    private void dismissAlertDialog(AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
    }

    /**
     * Created by the first getServerResponseData and restarted by each later one;
     * serverResponseInfo cancels it when a reply arrives.
     */
    private CountDownTimer timeoutTimer;
    private AlertDialog connectionErrorAlert;
    /**
     * Holds the latest server dialog from showDialog; showDialog dismisses any previous one, so
     * only the newest stays up.
     */
    private AlertDialog callbackAlert;
    /**
     * At the bar's root view, back exits the auction; elsewhere it calls onReady on the current
     * fragment. Without a controller, bar or fragment, it does nothing.
     */
    private BroadcastReceiver backButtonPressed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (biddingController != null) {
                if (biddingController.barController != null && biddingController.barController.getCurrentFragment() != null) {
                    if (biddingController.barController.isAtRootView()) {
                        // Back from this view exits the auction entirely.
                        instance.forceExit = true;
                        instance.exitAuction();
                    } else {
                        biddingController.barController.getCurrentFragment().onReady();
                    }
                }
            }
        }
    };

    public BiddingViewPlugin(MainActivity activity) {
        super(activity);
        instance = this;

        broadcastManager = LocalBroadcastManager.getInstance(activity);
        inventoryQueryQueue = Executors.newSingleThreadExecutor();

        RBApp.instance.getComponent().injectBiddingViewPlugin(this);
        biddingBus.register(this);

        biddingStateManager = new ActivityLifecycleChecks(activity);
    }

    /**
     * Forwards the user's lot selection for the current ring to the latest web view as JSON. While
     * tracking is on, it also keeps the selection as the ring's initial choices so
     * setBidButtonState can resend it once the first ask arrives. It ignores intents without the
     * extra or without a current ring.
     */
    private BroadcastReceiver choiceSelectionChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChoiceSelectionChanged choiceSelectionChangedInfo =
                    (ChoiceSelectionChanged) intent.getSerializableExtra("choiceSelectionChangedInfo");
            Ring ring = BiddingViewPlugin.currentRing;
            if (choiceSelectionChangedInfo != null && ring != null && ring.eventId != null) {
                String eventId = ring.eventId;
                if (shouldTrackInitialChoices) {
                    initialChoices.put(eventId, choiceSelectionChangedInfo);
                }
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(gson.toJson(choiceSelectionChangedInfo));
                    sendEventToMainWebView("choiceSelectionChanged", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Builds a SubmitBid from the current attend's session and the ring's cached bid button state,
     * including the ssm that updateSSM may have replaced. After sending, it records the ask and
     * bid text and sends one add-to-cart hit and one place-bid event per selected lot. A
     * NullPointerException from missing ring, session or lot data ends the handler without further
     * sends.
     */
    private BroadcastReceiver submitBid = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String sessionId = currentAttend.sessionId;
                String facilityId = currentAttend.facilityId;
                String eventId = currentRing.eventId;

                // Get Gui state and use that UI state to send to server.
                SetBidButtonState currentBidButtonState = BiddingViewPlugin.bidButtonStates.get(eventId);
                if (currentBidButtonState == null) {
                    return;
                }
                // Falls back to the digits in the bid text when the raw ask amount is empty.
                String askAmount = rawAskAmount(currentBidButtonState);

                String runName = currentBidButtonState.runName;
                String groupName = currentBidButtonState.groupName;
                String ssm = currentBidButtonState.ssm;
                SessionStatus sessionStatus = sessionStatuses.get(eventId);
                String currentState = sessionStatus.state;

                Attend attend = attendList.get(sessionStatus.eventId);

                if (askAmount.isEmpty() && !currentState.equalsIgnoreCase("offerMoreItems") && !currentState.equalsIgnoreCase("bidRejected")) {
                    // Bids without an ask amount are only sent for offerMoreItems or bidRejected.
                    return;
                }

                SubmitBid outgoingSubmitBid =
                        new SubmitBid(sessionId, facilityId, runName, groupName, ssm);

                JSONObject jsonObj = new JSONObject(new Gson().toJson(outgoingSubmitBid));
                sendEventToMainWebView("submitBid", jsonObj);

                CurrentLotChanged currentLotInfo = lotNavs.get(eventId);

                lastAskedAmount = askAmount;

                // Cache the bid amount shown on the bid button for this ring.
                BiddingViewPlugin.lastBidAmounts.put(eventId, StringUtils2.stripNonNumeric(currentBidButtonState.bidText));
                // Selected lots sorted by numeric lot number; each one gets its own hits, and the
                // multiple-lots flag is true when more than one is selected.
                List<SetChoiceLotsState.LotChoice> selectedChoices = getSelectedLotChoicesOrderedForCurrentRing();

                for (SetChoiceLotsState.LotChoice lotChoice : selectedChoices) {
                    eCommerceTracker.set("&cu", currentLotInfo.auctionCurrency);
                    Double totalPriceTagPerLot = calculateTotalPriceTagPerLot(currentLotInfo.eventId, currentBidButtonState, lotChoice);
                    Double firebaseSoldPrice = calculateSoldPriceForFirebaseAnalytics(currentLotInfo.eventId, currentBidButtonState, lotChoice);

                    CurrentLotChanged.Inventory inventory = BiddingViewPlugin.inventory.get(lotChoice.lotNumber);

                    ProductAction action = new ProductAction("add");
                    HitBuilders.EventBuilder addToCartEvent = configGaEvent(inventory, totalPriceTagPerLot, lotChoice, action).setAction("add to cart");

                    eCommerceTracker.send(addToCartEvent.build());
                    BiddingAnalytics.Companion.trackPlaceBid(lotChoice, inventory, firebaseSoldPrice, currentLotInfo, attend, biddingController.getCurrentAccount(), selectedChoices.size() > 1);
                }
            } catch (NullPointerException | JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Wraps the query send in a QueryOperation keyed by query id and queues it. It runs at once
     * only when it is the sole pending query; otherwise queryResult starts it after earlier
     * results. If queries A, B and C arrive before any result, only A runs; A's result then starts
     * B. A repeated query id replaces the entry but keeps its place in the queue.
     */
    private BroadcastReceiver queryInventory = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final QueryInventory queryInventoryInfo =
                    (QueryInventory) intent.getSerializableExtra("queryInventoryInfo");
            final boolean bidingListRequest = intent.getBooleanExtra("LotListRequest", false);
            if (queryInventoryInfo != null) {
                try {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(gson.toJson(queryInventoryInfo));
                    QueryOperation operation = new QueryOperation(
                            queryInventoryInfo.queryId,
                            new Callable<Void>() {
                                @Override
                                public Void call() throws Exception {
                                    BiddingViewPlugin.this.sendEventToMainWebView("queryInventory",
                                            jsonObject);
                                    return null;
                                }
                            },
                            bidingListRequest);

                    inventoryQueries.put(queryInventoryInfo.queryId, operation);

                    if (inventoryQueries.size() == 1) {
                        // The first key of the map is the head of the queue.
                        String formattedKey = (String) inventoryQueries.keySet().toArray()[0];
                        Runnable operationToExecute = inventoryQueries.get(formattedKey);
                        inventoryQueryQueue.execute(operationToExecute);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Runnable wrapper for one inventory query send; exceptions are printed. isBiddingLotRequest
     * is copied into the result intent's "LotListRequest" extra so receivers can tell lot-list
     * requests from other queries.
     */
    class QueryOperation implements Runnable {
        String uuid;
        Callable<Void> query;
        public boolean isBiddingLotRequest = false;

        @Override
        public void run() {
            try {
                query.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public QueryOperation(String uuid, Callable<Void> query) {
            this.uuid = uuid;
            this.query = query;
        }

        public QueryOperation(String uuid, Callable<Void> query, boolean bidingListRequest) {
            this(uuid, query);
            this.isBiddingLotRequest = bidingListRequest;
        }
    }

    /**
     * Asks the web view for server response data for the current session, records the time and
     * restarts a 3 s timer. If no serverResponseInfo cancels the timer, its onFinish sets the
     * status lag above 3000 ms and broadcasts updateServerInfo synchronously. Restarting on each
     * request makes the timer count from the latest request.
     */
    private BroadcastReceiver getServerResponseData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (currentAttend == null) {
                return;
            }

            String sessionId = currentAttend.sessionId;

            JSONObject params = new JSONObject();

            try {
                params.put("sessionId", sessionId);
                sendEventToMainWebView("getServerResponseData", params);
                lastRequest = System.currentTimeMillis();

                if (timeoutTimer == null) {
                    timeoutTimer = new CountDownTimer(3000, 3000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            // The strict comparison means a request sent after the timer began
                            // pushes the deadline past this finish, and no lag is marked.
                            if (System.currentTimeMillis() - lastRequest > 3000) {
                                if (currentConnectionStatus != null) {
                                    currentConnectionStatus.networkLag = 3001;
                                    broadcastManager.sendBroadcastSync(new Intent("updateServerInfo"));
                                }
                            }
                        }
                    }.start();
                } else {
                    timeoutTimer.cancel();
                    timeoutTimer.start();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Switches the selected ring to the index given in the intent and pairs it with that ring's
     * attend reply, which is null if the ring has not been attended yet. It marks the started
     * registry RESUMED and broadcasts loadRingNotification. An intent without the extra gives -1
     * and is ignored, and an index out of range is reported along with the current ring's session
     * state.
     */
    private BroadcastReceiver switchRing = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The sizes differ while rings are still being attended one by one.
            if (attendList.size() != BiddingViewPlugin.availableRings.size()) {
                AppLogger.INSTANCE.debug("switchRing", "AvailableRings and attendlist don't match");
            }

            int indexOfRingWeWantToSwitchTo = intent.getIntExtra("switchRingInfo", -1);
            if (indexOfRingWeWantToSwitchTo != -1) {
                try {
                    BiddingViewPlugin.currentRing = BiddingViewPlugin.availableRings.get(indexOfRingWeWantToSwitchTo);
                    BiddingViewPlugin.currentAttend = BiddingViewPlugin.attendList.get(BiddingViewPlugin.currentRing.eventId);
                    biddingStateManager.getStartedRegistry().markState(Lifecycle.State.RESUMED);

                    // Notify everyone we've loaded the next ring.
                    Intent ringLoadedNotification = new Intent(BiddingViewPlugin.loadRingNotification);
                    broadcastManager.sendBroadcast(ringLoadedNotification);
                } catch (IndexOutOfBoundsException e) {
                    if (currentAttend != null) {
                        if (currentAttend.eventId != null) {
                            ErrorReporter.log("Switch Ring - Current Attend: Event Id" + currentAttend.eventId);

                            if (sessionStatuses.containsKey(currentAttend.eventId)) {
                                SessionStatus sessionStatus = sessionStatuses.get(currentAttend.eventId);
                                if (sessionStatus != null) {
                                    ErrorReporter.log("Switch Ring - State:" + sessionStatus.state);
                                    ErrorReporter.log("Switch Ring - Message:" + sessionStatus.message);
                                }
                            }
                        }
                    }

                    ErrorReporter.recordException(e);
                }
            }
        }
    };

    /**
     * Opens the stored purchase page in a dialog sized for the display; when no link is stored,
     * the click does nothing.
     */
    private BroadcastReceiver viewPurchaseClicked = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String dynamicPurchasePage;

            dynamicPurchasePage = secureStore.get(PURCHASE_LINK);

            if (dynamicPurchasePage != null && !dynamicPurchasePage.isEmpty()) {
                WebContentFragment fragment = new WebContentFragment();
                fragment.setArgs("live-auction-purchases", dynamicPurchasePage);

                BaseDialogFragment dialogFragment = new RegionFacetDialogBuilder(getActivity().getResources().getBoolean(R.bool.is_larger_display)).build();
                dialogFragment.setStyle(0, R.style.WebContentDialogNotInMenuSystem);
                dialogFragment.setTitle2(getActivity().getString(R.string.live_auction_view_purchases));
                dialogFragment.showChild(fragment, false);
                dialogFragment.setHost(null);
                dialogFragment.show(getActivity().getSupportFragmentManager(), null);
            }
        }
    };

    /**
     * Tab 0 goes through triggerCurrentViewAnalytic, which checks lifecycle and fragment first.
     * Any other value, including -1 for a missing extra, pushes a screen view directly when an
     * attend exists.
     */
    private BroadcastReceiver biddingViewChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int biddingTab = intent.getIntExtra("object", -1);

            if (biddingTab == 0) {
                triggerCurrentViewAnalytic();
            } else if (currentAttend != null) {
                try {
                    JSONObject params = defaultAnalyticsParameters();
                    JSONObject data = new JSONObject();
                    params.put(ANALYTICS_KEY_EVENT, SCREENVIEW_VALUE);
                    params.put(ANALYTICS_KEY_ISLOGGEDIN, getLoggedInState());
                    data.put(DATA_FIELD, params);
                    GoogleTagManagerPlugin.instance.push(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Trail of bidding lifecycle steps with timestamps, published as an error-reporter custom key
     * so crash reports show the recent sequence.
     */
    private String debugBiddingState = "";

    private void logDebugBiddingState(String state) {
        logDebugBiddingState(state, false);
    }

    /**
     * Appends "state(timestamp)" to the trail, joined by " -> ", and reset starts a new trail.
     * Past 800 characters, the text before the first arrow is dropped, so "a(t1) -> b(t2)" keeps
     * "-> b(t2)" and the oldest entry goes. The field is assigned only after the new string is
     * built, so any RuntimeException leaves the previous trail in place.
     */
    private void logDebugBiddingState(String state, boolean reset) {
        try {
            if (reset) {
                debugBiddingState = "";
            }

            // Capacity is sized for the current trail plus room for the new entry.
            final StringBuilder sb = new StringBuilder(debugBiddingState.length() + 92);

            if (debugBiddingState.length() > 0) {
                if (debugBiddingState.length() > 800) {
                    debugBiddingState = debugBiddingState.substring(debugBiddingState.indexOf("->"));
                }

                sb.append(debugBiddingState);
                sb.append(" -> ");
            }

            sb.append(state);
            sb.append('(');
            sb.append(ErrorReporter.getTimestamp());
            sb.append(')');

            debugBiddingState = sb.toString();

            ErrorReporter.setCustomKey("debugBiddingState", debugBiddingState);
        } catch (RuntimeException e) {
            // Ignore.
        }
    }

    public org.greenrobot.eventbus.EventBus getBiddingBus() {
        return biddingBus;
    }

    /**
     * Holds a non-cancelable, indeterminate progress dialog whose text depends on the exit reason;
     * dismissExit expects showExit to have run first.
     */
    private static class ExitBidding {
        long startTime;
        ProgressDialog progressDialog;

        public enum ExitBiddingMessage {
            ExitAuction,
            AttendError
        }

        public void showExit(Context context, ExitBiddingMessage message) {
            startTime = System.currentTimeMillis();
            progressDialog = new ProgressDialog(context);
            switch (message) {
                case ExitAuction:
                    progressDialog.setMessage(context.getString(R.string.bidding_loading));
                    break;
                case AttendError:
                    progressDialog.setMessage(context.getString(R.string.bidding_auction_ring_attend_fail));
                    break;
                default:
                    progressDialog.setMessage(context.getString(R.string.bidding_loading));
            }
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void dismissExit() {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Clearing the holder lets a later exit show its dialog again.
     */
    private void removeExitProgressDialog() {
        if (exitBidding != null) {
            exitBidding.dismissExit();
            exitBidding = null;
        }
    }

    /**
     * True only while the UI is in the layout and no exit is running; this guards both exit
     * methods and connectionError.
     */
    private boolean shouldExitAuction() {
        return addedToLayout && !isExiting;
    }

    /**
     * Stores each ring's attend URL in the secure store under "ring"+index, in the order received,
     * clears it on the ring, then sorts rings by ring number. For example, given rings 3 and 1 in
     * that order, ring0 holds ring 3's URL and ring1 holds ring 1's URL, while availableRings
     * becomes 1 then 3. An empty list throws at the first-ring read. It then posts
     * RemoveBiddingLoadingViewEvent on the default bus.
     */
    public void addRings(ArrayList<Ring> rings) {
        ringsToReconnect = rings;

        // Store each attend URL securely and strip it from the ring.
        ArrayList<Ring> outRings = new ArrayList<Ring>();
        for (int i = 0; i < rings.size(); i++) {
            Ring ring = rings.get(i);
            String connectionUrl = ring.attendUrl;
            secureStore.put("ring" + i, connectionUrl);
            ring.attendUrl = null;
            outRings.add(ring);
        }
        Collections.sort(outRings, new Comparator<Ring>() {
            @Override
            public int compare(Ring o1, Ring o2) {
                return Integer.compare(o1.ringNumber, o2.ringNumber);
            }
        });

        // Save the array locally for use by the plugin.
        BiddingViewPlugin.availableRings = outRings;

        // Remove attend url from instance variable copy.
        Ring firstRing = outRings.get(0);
        String connectionUrl = secureStore.get("ring" + 0);
        firstRing.attendUrl = null;

        org.greenrobot.eventbus.EventBus.getDefault().post(new RemoveBiddingLoadingViewEvent());
    }

    /**
     * Handles one ring's attend reply. It moves the purchase link into the secure store and
     * records the attend by event id. The first reply makes ring 0 current and broadcasts the ring
     * and credit updates. Rings then connect one at a time, each reply starting the next. With
     * three rings, replies one and two connect rings 1 and 2, and reply three broadcasts
     * allRingsLoaded and pauses all sessions.
     */
    public void attend(JSONObject data) {
        if (isExiting) return;

        Gson gson = new Gson();
        Attend incomingAttend = gson.fromJson(data.toString(), Attend.class);

        secureStore.put(PURCHASE_LINK, incomingAttend.purchasePageLink2);
        incomingAttend.purchasePageLink2 = null;

        // Checked again after parsing, because an exit may have begun while the reply was being
        // read.
        if (isExiting) return;

        logDebugBiddingState("attend");

        BiddingViewPlugin.attendList.put(incomingAttend.eventId, incomingAttend);

        // Attend the first ring.
        if (BiddingViewPlugin.numOfRingsAttended == 0 && BiddingViewPlugin.availableRings.size() > 0) {
            // Set current ring.
            BiddingViewPlugin.currentRing = BiddingViewPlugin.availableRings.get(BiddingViewPlugin.numOfRingsAttended);
            BiddingViewPlugin.currentAttend = incomingAttend;
            biddingStateManager.getStartedRegistry().markState(Lifecycle.State.STARTED);

            // Update end-user.
            Intent ringLoadedNotification = new Intent(BiddingViewPlugin.loadRingNotification);
            broadcastManager.sendBroadcast(ringLoadedNotification);

            ringLoadedNotification = new Intent("UpdateCreditNotification");
            broadcastManager.sendBroadcast(ringLoadedNotification);
        }

        BiddingViewPlugin.numOfRingsAttended++;

        if (BiddingViewPlugin.numOfRingsAttended < availableRings.size()) {
            Ring nextRing = availableRings.get(BiddingViewPlugin.numOfRingsAttended);
            // The URL is put back only for the connect call and cleared right after, so the ring
            // object does not keep it.
            nextRing.attendUrl = secureStore.get("ring" + ringsToReconnect.indexOf(nextRing));
            biddingBridgeListener.connectSession(numOfRingsAttended);
            nextRing.attendUrl = null;
        } else {
            Intent intent = new Intent(allRingsLoadedNotification);
            broadcastManager.sendBroadcast(intent);

            biddingBridgeListener.pauseAll();
        }
    }

    /**
     * Goes to the latest web view only; with no listener the event is dropped.
     */
    public void sendEventToMainWebView(String event, JSONObject payload) {
        if (biddingBridgeListener != null) biddingBridgeListener.sendToLatest(event, payload);
    }

    /**
     * Goes to every ring's web view; with no listener the event is dropped.
     */
    public void sendEventToAllWebViewRings(String event, JSONObject payload) {
        if (biddingBridgeListener != null) biddingBridgeListener.broadcast(event, payload);
    }

    /**
     * Label for the biddingUIState analytics field; "unknown" when no controller or bar exists.
     */
    public String getBidUIState() {
        if (biddingController != null && biddingController.barController != null) {
            if (biddingController.barController.isBarShown()) {
                return "ui maximized";
            } else {
                return "ui minimized";
            }
        }

        return "unknown";
    }

    public JSONObject defaultAnalyticsParameters() throws JSONException {
        return defaultAnalyticsParameters(null);
    }

    /**
     * Needs a controller, a bar and a current fragment; defaultAnalyticsParameters calls it only
     * after its own lifecycle checks.
     */
    private String getViewSlug() {
        return biddingController.barController.getCurrentFragment().getScreenName2();
    }

    private String getBiddingEventLabel(String eventId) {
        return getBiddingEventLabel(eventId, BiddingEventLabelType.LOT);
    }

    private enum BiddingEventLabelType {LOT, RING}

    /**
     * Builds "<saleLocation>-<eventId>-" followed by either the ring's first and last choice lot
     * numbers or the ring number. For example, location X, event E1 and choices 101 to 105 give
     * "X-E1-101-105", and no choices give "X-E1-NO-LOT-ACTIVE". The choice list is already sorted
     * by setChoiceLotsState, so first and last are the lowest and highest lots.
     */
    private String getBiddingEventLabel(String eventId, BiddingEventLabelType biddingEventLabelType) {
        String baseEventTrackingLabel = currentAttend.saleLocation + "-" + eventId;
        baseEventTrackingLabel += "-";

        switch (biddingEventLabelType) {
            case LOT:
                SetChoiceLotsState assignedChoices = lotChoices.get(eventId);

                if (assignedChoices != null && assignedChoices.choiceLotsState != null && !assignedChoices.choiceLotsState.isEmpty()) {
                    SetChoiceLotsState.LotChoice firstChoice = assignedChoices.choiceLotsState.get(0);
                    SetChoiceLotsState.LotChoice lastChoice = assignedChoices.choiceLotsState.get(assignedChoices.choiceLotsState.size() - 1);

                    baseEventTrackingLabel += firstChoice.lotNumber;
                    baseEventTrackingLabel += "-";
                    baseEventTrackingLabel += lastChoice.lotNumber;
                } else {
                    baseEventTrackingLabel += "NO-LOT-ACTIVE";
                }
                break;

            case RING:
                if (BiddingViewPlugin.currentRing != null) baseEventTrackingLabel += BiddingViewPlugin.currentRing.ringNumber;
                else baseEventTrackingLabel += "NO-RING-ACTIVE";
                break;
        }

        return baseEventTrackingLabel;
    }

    /**
     * Common analytics fields, filled only when the started lifecycle is active and an attend
     * exists; otherwise an error is recorded and an empty object is returned. Ring and lot fields
     * need a current ring. A given lot number adds its inventory details. Otherwise the first
     * selected or current lot is used, with its runname as lotNumber.
     */
    public JSONObject defaultAnalyticsParameters(String lotNumber) throws JSONException {
        JSONObject params = new JSONObject();

        if (biddingStateManager.isStarted() && BiddingViewPlugin.currentAttend != null) {
            String eventId = BiddingViewPlugin.currentAttend.eventId;
            String baseEventTrackingLabel = getBiddingEventLabel(eventId);
            String auctionName = BiddingViewPlugin.currentAttend.saleLocation;
            String userState = BiddingViewPlugin.isGuestMode ? "view" : "bid";
            String biddingUIState = getBidUIState();
            String viewSlug = getViewSlug();

            params.put("auctionName", auctionName);
            params.put("auctionID", eventId);
            params.put("userState", userState);
            params.put("biddingUIState", biddingUIState);
            params.put("biddingLabelSlug", baseEventTrackingLabel);
            params.put("screenViewSlug", viewSlug);

            if (BiddingViewPlugin.currentRing != null) {
                params.put("ring", String.valueOf(BiddingViewPlugin.currentRing.ringNumber));

                if (!TextUtils.isEmpty(lotNumber)) {
                    params.put("lotNumber", lotNumber);

                    CurrentLotChanged.Inventory inventory = BiddingViewPlugin.inventory.get(lotNumber);
                    if (inventory != null) {
                        params.put("equipmentName", inventory.short_desc);
                        params.put("asset_GUID", inventory.assetGuid);
                    }
                } else {
                    CurrentLotChanged.Inventory currentSelectedLot = getFirstSelectedOrCurrentLot();
                    if (currentSelectedLot != null) {
                        params.put("equipmentName", currentSelectedLot.short_desc);
                        params.put("asset_GUID", currentSelectedLot.assetGuid);
                        params.put("lotNumber", currentSelectedLot.runname);
                    }
                }
            }

            return params;
        } else {
            ErrorReporter.recordException(new IllegalStateException("Attempting to create defaultAnalyticsParameters without valid attend object"));
        }

        return params;
    }

    private String getLoggedInState() {
        String state = loginManager.isLoggedIn() ? LOGGED_IN : LOGGED_OUT;
        return state;
    }

    /**
     * Builds a disconnect analytic with connection type, app state and a lag label. It pushes the
     * analytic to the tag manager and sends the same parameters to every ring as "disconnect". A
     * missing status, attend or ring stops it before anything is sent.
     */
    private void reportConnectionLost() {
        try {
            JSONObject params = defaultAnalyticsParameters();
            params.put("rb_connection_type", NetworkInfo2.getNetworkType(getActivity()));
            params.put("rb_application_state", AppStateUtil.getApplicationState());

            // Network lag rounded to the nearest 100 ms; zero is reported as 100 ms.
            int roundedLag = (currentConnectionStatus.networkLag + 50) / 100 * 100;
            // For example, a lag of 149 gives a bucket of 100, and 150 gives 200.
            params.put("biddingLabelSlug", currentAttend.saleLocation + "-" + currentRing.eventId
                    + "-" + (roundedLag != 0 ? roundedLag : 100) + "ms");

            try {
                JSONObject data = new JSONObject();
                params.put(ANALYTICS_KEY_EVENT, "disconnect");
                params.put(ANALYTICS_KEY_ISLOGGEDIN, getLoggedInState());
                data.put(DATA_FIELD, params);
                GoogleTagManagerPlugin.instance.push(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

            sendEventToAllWebViewRings("disconnect", params);
        } catch (NullPointerException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static, and relies on broadcastManager having been set by the constructor; every change is
     * broadcast, even when the value is the same.
     */
    public static void setGuestMode(boolean isGuestMode) {
        BiddingViewPlugin.isGuestMode = isGuestMode;

        // Notify everyone of the guest mode change.
        Intent intent = new Intent(BiddingViewPlugin.guestModeToggledNotification);
        broadcastManager.sendBroadcast(intent);
    }

    public static boolean isGuestMode(){
        return BiddingViewPlugin.isGuestMode;
    }

    /**
     * Keeps only the latest trimmed message per ring and broadcasts the event id; a message
     * without text or event id is dropped.
     */
    public void auctioneerMessage(JSONObject data) {
        Gson gson = new Gson();

        AuctioneerMessage newAuctioneerMessage = gson.fromJson(data.toString(), AuctioneerMessage.class);

        if (newAuctioneerMessage == null) return;
        if (newAuctioneerMessage.message == null) return;

        String eventId = newAuctioneerMessage.eventId;
        if(eventId == null) return;

        String message = newAuctioneerMessage.message.trim();

        BiddingViewPlugin.auctioneerMessages.put(eventId, message);

        // Post the new auctioneer message to the UI.
        Intent auctioneerMessageNotification = new Intent("AuctioneerMessageNotification");
        auctioneerMessageNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        BiddingViewPlugin.broadcastManager.sendBroadcast(auctioneerMessageNotification);
    }

    /**
     * Keeps the latest photo override per ring and broadcasts it under PhotoOverRide's own
     * notification name.
     */
    public void photoOverRide(JSONObject data) {
        Gson gson = new Gson();
        PhotoOverRide newPhotoOverRide = gson.fromJson(data.toString(), PhotoOverRide.class);
        if (newPhotoOverRide != null) {
            String eventId = newPhotoOverRide.eventId;
            if (eventId != null) {
                BiddingViewPlugin.photoOverRides.put(eventId, newPhotoOverRide);

                // Post the photo override to the UI.
                Intent photoOverrideNotification = new Intent(
                        PhotoOverRide.notificationName);
                photoOverrideNotification.putExtra(BiddingViewPlugin.EVENT_ID,
                        newPhotoOverRide.eventId);
                BiddingViewPlugin.broadcastManager
                        .sendBroadcast(photoOverrideNotification);
            }
        }
    }

    /**
     * Adds or replaces the name for the message's event id and re-posts the whole registry sticky,
     * so late subscribers get every ring's name.
     */
    public void auctioneerName(JSONObject data) {
        if (auctioneersNameEvent == null) {
            auctioneersNameEvent = new AuctioneerRegistry();
        }
        Gson gson = new Gson();

        AuctioneerName newAuctioneerName = gson.fromJson(data.toString(), AuctioneerName.class);
        auctioneersNameEvent.getAuctioneers().put(newAuctioneerName.getEventId(), newAuctioneerName);
        biddingBus.postSticky(auctioneersNameEvent);
    }

    /**
     * Stores any inventory under both the event id and the runname, and decides whether the ring
     * moved to a new lot. Comparing choice key sets, it counts a move when the new set has a key
     * missing from the old set. With no earlier choices it counts a move. With earlier choices but
     * none now it does not. The message is then stored and broadcast with that flag.
     */
    public void currentLotChanged(JSONObject data) {
        Gson gson = new Gson();
        CurrentLotChanged currentLotChanged = gson.fromJson(data.toString(), CurrentLotChanged.class);

        if (currentLotChanged == null) return;

        // Save reference to current lot.
        String eventId = currentLotChanged.eventId;
        if (eventId == null) return;

        // Store the inventory if it was provided.
        if (currentLotChanged.lot != null && currentLotChanged.lot.id != null) {
            if(currentLotChanged.lot.inventory != null) {
                BiddingViewPlugin.inventory.put(eventId, currentLotChanged.lot.inventory);

                // Also key the inventory by its runname.
                BiddingViewPlugin.inventory.put(currentLotChanged.lot.inventory.runname, currentLotChanged.lot.inventory);
            }
        }

        // Check if we're still on the same lot.
        boolean movedToNewLot = true;

        // Choices may be null when the lot is not part of a choice set.
        boolean lotMapExists = BiddingViewPlugin.lotNavs.containsKey(eventId);
        boolean lotHasActiveChoices = lotMapExists &&
                BiddingViewPlugin.lotNavs.get(eventId).choices != null;
        boolean incomingMapIsValid = currentLotChanged.choices != null;

        if (lotHasActiveChoices) {
            if (incomingMapIsValid) {
                HashMap oldState = BiddingViewPlugin.lotNavs.get(eventId).choices;
                HashMap newState = currentLotChanged.choices;

                List<String> oldStateKeys = new ArrayList<String>(oldState.keySet());
                List<String> newStateKeys = new ArrayList<String>(newState.keySet());

                // For example, old keys {101, 102} and new keys {102} are the same lot, while new
                // keys {103} count as a move.
                movedToNewLot = !oldStateKeys.containsAll(newStateKeys);

                if (movedToNewLot) {
                    // A move re-enables initial-choice tracking and clears the ring's cached bid
                    // state, so the next first ask resends the new selection.
                    BiddingViewPlugin.shouldTrackInitialChoices = true;
                    BiddingViewPlugin.initialChoices.remove(eventId);

                    if (BiddingViewPlugin.bidButtonStates.containsKey(eventId)) {
                        BiddingViewPlugin.bidButtonStates.get(eventId).clearCachedState();
                    }

                    clearLocalCacheFor(eventId);

                    // HACK: we're potentially off by a bit here as we're calling
                    // this before the choices have actually broadcasted.
                    triggerCurrentViewAnalytic();
                }
            } else {
                movedToNewLot = false;
            }
        } else if (BiddingViewPlugin.currentAttend != null && BiddingViewPlugin.currentAttend.eventId.equalsIgnoreCase(eventId)) {
            // HACK: we're potentially off by a bit here as we're calling
            // this before the choices have actually broadcasted.
            triggerCurrentViewAnalytic();
        }

        // Save everything.
        BiddingViewPlugin.lotNavs.put(eventId, currentLotChanged);

        Intent updateBiddingUI = new Intent("CurrentLotChangedNotification");
        updateBiddingUI.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        updateBiddingUI.putExtra(BiddingViewPlugin.movedToNewLot, movedToNewLot);
        BiddingViewPlugin.broadcastManager.sendBroadcast(updateBiddingUI);
    }

    /**
     * Pushes a screen view only when both lifecycles are active and a fragment is shown, which
     * protects getViewSlug from missing objects.
     */
    private void triggerCurrentViewAnalytic() {
        if (biddingStateManager.isStarted() && biddingStateManager.isCreated() && biddingController.barController.getCurrentFragment() != null) {
            try {
                JSONObject params = defaultAnalyticsParameters();
                JSONObject data = new JSONObject();
                params.put(ANALYTICS_KEY_EVENT, SCREENVIEW_VALUE);
                params.put(ANALYTICS_KEY_ISLOGGEDIN, getLoggedInState());
                data.put(DATA_FIELD, params);
                GoogleTagManagerPlugin.instance.push(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the ring's choices, then sorts the stored list in place. Parsing stops at the first
     * non-numeric character, so "12A" counts as 12 and "9" comes before "10"; unparsable numbers
     * compare as case-insensitive text. The choices reach the UI only when a control state already
     * exists. That state then shares the same list, so later status flags show in both places.
     */
    public void setChoiceLotsState(JSONObject data) {
        Gson gson = new Gson();
        SetChoiceLotsState setChoiceLotsState = gson.fromJson(data.toString(), SetChoiceLotsState.class);

        if (setChoiceLotsState == null) return;

        String eventId = setChoiceLotsState.eventId;
        if (eventId == null) return;

        // Store and sort the incoming lot choices.
        BiddingViewPlugin.lotChoices.put(eventId, setChoiceLotsState);
        Collections.sort(setChoiceLotsState.choiceLotsState, new Comparator<SetChoiceLotsState.LotChoice>() {
            @Override
            public int compare(SetChoiceLotsState.LotChoice o1, SetChoiceLotsState.LotChoice o2) {
                try {
                    int lot1Value = NumberFormat.getInstance().parse(o1.lotNumber).intValue();
                    int lot2Value = NumberFormat.getInstance().parse(o2.lotNumber).intValue();

                    return Integer.compare(lot1Value, lot2Value);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return o1.lotNumber.compareToIgnoreCase(o2.lotNumber);
                }
            }
        });
        ChoiceControlState controlState = choiceControlStates.get(eventId);
        if (controlState == null) {
            return;
        }
        AppLogger.INSTANCE.debug("CHOICE-STATE", eventId + ": loading lot choices...");
        controlState.lotChoices = setChoiceLotsState.choiceLotsState;

        // Post the options to the main UI.
        Intent setChoiceLotsStateNotification = new Intent("SetChoiceLotsStateNotification");
        setChoiceLotsStateNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        BiddingViewPlugin.broadcastManager.sendBroadcast(setChoiceLotsStateNotification);
    }

    public void setAskPriceLabel(JSONObject data) {
        Gson gson = new Gson();
        SetAskPriceLabel setAskPriceLabel = gson.fromJson(data.toString(), SetAskPriceLabel.class);

        if (setAskPriceLabel == null) return;

        String eventId = setAskPriceLabel.eventId;
        if (eventId == null) return;

        // The ask is cached and the ring marked "askState" only when the ring already has a state
        // label that is not bidding-inactive; the notification is sent in every case.
        if (ringInfoState.getMessages().containsKey(setAskPriceLabel.eventId) &&
                !StatusRegistry.isBiddingInactive(ringInfoState.getMessages().get(setAskPriceLabel.eventId))) {
            askingPrices.put(eventId, setAskPriceLabel);
            ringInfoState.getMessages().put(setAskPriceLabel.eventId, "askState");
            biddingBus.postSticky(ringInfoState);
            biddingBus.post(new RingInfoUpdateEvent(setAskPriceLabel.eventId, "askState"));
        }

        // Post the new asking price to the main UI.
        Intent ringSessionHealth = new Intent("SetAskPriceLabelNotification");
        ringSessionHealth.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        BiddingViewPlugin.broadcastManager.sendBroadcast(ringSessionHealth);
    }

    /**
     * Keeps the latest visibility for the ring and broadcasts its event id.
     */
    public void setBidButtonVisibility(JSONObject data) {
        Gson gson = new Gson();
        SetBidButtonVisibility setBidButtonVisibility =
                gson.fromJson(data.toString(), SetBidButtonVisibility.class);

        if (setBidButtonVisibility == null) return;

        String eventId = setBidButtonVisibility.eventId;
        if (eventId == null) return;

        // Store the visibility.
        BiddingViewPlugin.bidButtonVisibilities.put(eventId, setBidButtonVisibility);

        // Post the new visibility to the main UI.
        Intent setBidButtonVisibilityNotification = new Intent("SetBidButtonVisibilityNotification");
        setBidButtonVisibilityNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        BiddingViewPlugin.broadcastManager.sendBroadcast(setBidButtonVisibilityNotification);
    }

    /**
     * Keeps the latest enabled flag for the ring and broadcasts its event id.
     */
    public void setBidButtonEnabled(JSONObject data) {
        Gson gson = new Gson();
        SetBidButtonEnabled setBidButtonEnabled = gson.fromJson(data.toString(), SetBidButtonEnabled.class);

        if (setBidButtonEnabled == null) return;

        String eventId = setBidButtonEnabled.eventId;
        if (eventId == null) return;

        // Store the enabled state.
        BiddingViewPlugin.bidButtonEnabled.put(eventId, setBidButtonEnabled);

        // Post the new enabled state to the main UI.
        Intent setBidButtonEnabledNotification = new Intent("SetBidButtonEnabledNotification");
        setBidButtonEnabledNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        BiddingViewPlugin.broadcastManager.sendBroadcast(setBidButtonEnabledNotification);
    }

    /**
     * Because clearLocalCacheFor drops a ring's cached state on a lot move, "first" here means the
     * first state since the ring reached its current lot. Only then, and only with a non-empty raw
     * ask and a stored initial selection, is that selection resent and tracking turned off for all
     * rings.
     */
    public void setBidButtonState(JSONObject data) {
        Gson gson = new Gson();
        SetBidButtonState setBidButtonState = gson.fromJson(data.toString(), SetBidButtonState.class);

        if (setBidButtonState == null) return;

        String eventId = setBidButtonState.eventId;
        if (eventId == null) return;

        boolean hasPlacedFirstBid = BiddingViewPlugin.bidButtonStates.containsKey(eventId);

        if (!hasPlacedFirstBid) {
            String rawAskAmount = setBidButtonState.rawAskAmount;
            ChoiceSelectionChanged knownInitialSelections = BiddingViewPlugin.initialChoices.get(eventId);

            if (rawAskAmount != null && !rawAskAmount.isEmpty() && knownInitialSelections != null) {
                try {
                    JSONObject choiceSelectionData = new JSONObject(new Gson().toJson(knownInitialSelections));
                    this.sendEventToMainWebView("choiceSelectionChanged", choiceSelectionData);

                    BiddingViewPlugin.initialChoices.remove(eventId);
                    BiddingViewPlugin.shouldTrackInitialChoices = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        BiddingViewPlugin.bidButtonStates.put(eventId, setBidButtonState);

        Intent setBidButtonStateNotification = new Intent("SetBidButtonStateNotification");
        setBidButtonStateNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        BiddingViewPlugin.broadcastManager.sendBroadcast(setBidButtonStateNotification);
    }

    /**
     * Applies per-lot status changes for a ring whose choices may not have arrived yet. Captions,
     * checks, unchecks and enabled flags are matched to choices by lot number. A check adds the
     * choice to selectedChoices once, and an uncheck removes it. It ends with the statuses
     * broadcast and a sticky ChoiceGroupEvent. A current ring is required even though the
     * message's own event id is used.
     */
    public void setChoiceLotsStatuses(JSONObject data) {
        Gson gson = new Gson();
        SetChoiceLotsStatuses setChoiceLotsStatuses =
                gson.fromJson(data.toString(), SetChoiceLotsStatuses.class);

        if (setChoiceLotsStatuses == null) return;

        Ring ring = BiddingViewPlugin.currentRing;
        String eventId = setChoiceLotsStatuses.eventId;
        if (eventId == null) return;
        if (ring == null || ring.eventId == null) return;

        // 'setChoiceLotsStatuses' messages can arrive before the SetChoiceLotsState messages,
        // so make sure a control state exists to store them.
        ChoiceControlState choiceControlState = BiddingViewPlugin.choiceControlStates.get(eventId);
        boolean needsToCreate = choiceControlState == null;
        if (needsToCreate) choiceControlState = createNewChoiceControlStateWithEventId(eventId);

        // Updating the caption.
        if (setChoiceLotsStatuses.lotsStatus != null) {
            for (SetChoiceLotsState.LotChoice bid : choiceControlState.lotChoices) {
                for (String key : setChoiceLotsStatuses.lotsStatus.keySet()) {
                    if (key.equals(bid.lotNumber)) {
                        if (setChoiceLotsStatuses.lotsStatus.containsKey(key))
                            bid.caption = setChoiceLotsStatuses.lotsStatus.get(key);
                    }
                }
            }

            // Notify listeners of the sold lots.
            Intent currentSoldLot = new Intent(BiddingViewPlugin.currentLotSold);

            // Collect all lots whose caption marks them as sold.
            List<String> soldLots = new ArrayList<String>();
            // Sold lots are collected from every choice's caption, so lotsStatus {101: "Sold",
            // 102: ""} broadcasts "101", with several lots joined by commas.
            for (SetChoiceLotsState.LotChoice bid : choiceControlState.lotChoices) {
                if (bid.caption.equals(RBApp.instance.getString(R.string.battery_sold)) || bid.caption.equals("Sold")) {
                    soldLots.add(bid.lotNumber);
                }
            }

            currentSoldLot.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
            currentSoldLot.putExtra(BiddingViewPlugin.currentLotSold, TextUtils.join(",", soldLots));
            BiddingViewPlugin.broadcastManager.sendBroadcast(currentSoldLot);
        }

        // Updating the check marks.
        ArrayList<String> lotsChecked = setChoiceLotsStatuses.lotsChecked;

        if (lotsChecked != null) {
            for (SetChoiceLotsState.LotChoice bid : choiceControlState.lotChoices) {
                for (String key : lotsChecked) {
                    if (key.equals(bid.lotNumber)) {
                        bid.isChecked = true;

                        if (!choiceControlState.selectedChoices.contains(bid)) {
                            choiceControlState.selectedChoices.add(bid);
                        }
                    }
                }
            }
        }

        // Updating the unchecked marks.
        ArrayList<String> lotsUnChecked = setChoiceLotsStatuses.lotsUnChecked;
        if (lotsUnChecked != null && choiceControlState.lotChoices != null) {
            for (SetChoiceLotsState.LotChoice bid : choiceControlState.lotChoices) {
                for (String key : lotsUnChecked) {
                    if (key.equals(bid.lotNumber)) {
                        bid.isChecked = false;

                        int index = choiceControlState.selectedChoices.indexOf(bid);
                        if (index > -1) {
                            choiceControlState.selectedChoices.remove(index);
                        }
                    }
                }
            }
        }

        // Updating enabled and disabled lots
        if (setChoiceLotsStatuses.enableLots != null) {
            for (SetChoiceLotsState.LotChoice bid : choiceControlState.lotChoices) {
                for (String key : setChoiceLotsStatuses.enableLots) {
                    if (key.equals(bid.lotNumber)) {
                        bid.isEnabled = true;
                    }
                }
            }
        }
        if (setChoiceLotsStatuses.disableLots != null) {
            for (SetChoiceLotsState.LotChoice bid : choiceControlState.lotChoices) {
                for (String key : setChoiceLotsStatuses.disableLots) {
                    if (key.equals(bid.lotNumber)) {
                        bid.isEnabled = false;
                    }
                }
            }
        }

        Intent setChoiceLotsStatusesNotification =
                new Intent("SetChoiceLotsStatusesNotification");
        setChoiceLotsStatusesNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        setChoiceLotsStatusesNotification.putExtra("SetChoiceLotsStatusesInfo", setChoiceLotsStatuses);
        BiddingViewPlugin.broadcastManager.sendBroadcast(setChoiceLotsStatusesNotification);

        biddingBus.postSticky(new ChoiceGroupEvent(setChoiceLotsStatuses.eventId));
    }

    /**
     * Shows a server dialog with default labels and empty option values when no options come with
     * it. A dialog with a callback sends the chosen option back under the callback name.
     * Connection-lost dialogs start the reconnect UI, while a duplicate-login or connection-lost
     * cancel also exits. A dialog without a callback has only OK, which dismisses it. Any earlier
     * server dialog is dismissed first.
     */
    public void showDialog(JSONObject data) {
        Gson gson = new Gson();
        final com.landanor.RitchieBros.models.bidding.Dialog dialog =
                gson.fromJson(data.toString(), com.landanor.RitchieBros.models.bidding.Dialog.class);

        if (dialog == null || isExiting) return;

        com.landanor.RitchieBros.models.bidding.Dialog.DialogOptions options = dialog.options;
        boolean hasOptions = options != null;
        final String okValue = hasOptions ? options.dialogOkButtonValue : "";
        final String cancelValue = hasOptions ? options.dialogCancelButtonValue : "";
        String okLabel = hasOptions ? options.dialogOkButtonLabel : "OK";
        String cancelLabel = hasOptions ? options.dialogCancelButtonLabel : "Cancel";

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setTitle(dialog.title)
                .setMessage(dialog.message);

        if (dialog.title.equalsIgnoreCase("Auction Limit")) {
            Intent intent = new Intent(allRingsLoadedNotification);
            broadcastManager.sendBroadcast(intent);
        }

        if (dialog.callback != null) {
            if (dialog.callback.equals("connectionLostDialogCallback") && biddingController != null) {
                ReachabilityMonitor buttonStateManager = biddingController.buttonStateManager;
                if (buttonStateManager != null) {
                    buttonStateManager.startReconnecting();
                    biddingController.barController.onDisconnected();
                }
            }

            // A lost connection while in the background disconnects without a dialog.
            if (dialog.callback.equals("connectionLostDialogCallback") && !AppStateUtil.isAppInForeground()) {
                Intent intent = new Intent("disconnectAuction");
                broadcastManager.sendBroadcast(intent);
                return;
            }

            if (dialog.callback.equals("connectionLostDialogCallback") && AppStateUtil.isAppInForeground()) {
                isConnectedToLiveAuction = false;
                reportConnectionLost();
            } else {
                reportConnectionLost();
            }

            alert.setCancelable(false);
            alert.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("option", okValue);
                        sendEventToMainWebView(dialog.callback, response);
                        // Confirming marks the reconnect as pending so the next connectionStatus
                        // can clear it.
                        if (dialog.callback.equals("connectionLostDialogCallback")) {
                            isReconnecting = true;
                            Intent intent = new Intent("reconnectionStarted");
                            broadcastManager.sendBroadcast(intent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("option", cancelValue);
                        sendEventToMainWebView(dialog.callback, response);
                        if (dialog.callback.equalsIgnoreCase("duplicateLoginDialogMessage")
                                || dialog.callback.equalsIgnoreCase("connectionLostDialogCallback")) {
                            exitAuction();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            alert.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialogInterface.dismiss();
                }
            });
        }

        dismissAlertDialog(callbackAlert);
        callbackAlert = alert.show();
    }

    public void shutDown() {
        exitAuction();
    }

    /**
     * Sends a DebugAuction built from two empty strings and 2 to every ring.
     */
    public void enterDebugAuction() {
        try {
            DebugAuction debugAuction = new DebugAuction("", "", 2);
            sendEventToAllWebViewRings("enterDebugAuction", new JSONObject(new Gson().toJson(debugAuction)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static boolean isBiddingShowing() {
        return isBiddingShowing;
    }

    /**
     * The biddingViewChanged receiver handles this broadcast only while receivers are registered.
     */
    public void notifyBiddingViewChanged(int index) {
        Intent notifyBiddingViewChangedNotification = new Intent("biddingViewChangedNotification");
        notifyBiddingViewChangedNotification.putExtra("object", index);
        broadcastManager.sendBroadcast(notifyBiddingViewChangedNotification);
    }

    /**
     * True only when the bar is shown on the bidding fragment and guest mode is off.
     */
    public boolean isOnBiddingViewAsBidder() {
        BiddingRingController controller = this.biddingController;
        if (controller == null) {
            return false;
        }

        if (!controller.barController.isBarShown() || !controller.barController.isBiddingFragmentShown() || isGuestMode()) {
            return false;
        }

        return true;
    }

    /**
     * Null when state or message is null, or when state is empty but the message is not. An empty
     * string when both are empty. Otherwise the message. So ("bidRejected", "Too low") gives "Too
     * low", and ("", "x") gives null.
     */
    private String parseBiddingStatus(SessionStatus status) {
        String message = null;

        if (status.state == null || status.message == null) {
            return null;
        } else {
            if (status.state.isEmpty() && status.message.isEmpty()) {
                message = "";
            } else if (status.state.isEmpty()) {
                message = null;
            } else {
                message = status.message;
            }
        }

        return message;
    }

    /**
     * Keeps the latest high-bidder message per ring, read from the nested message object, and
     * broadcasts its event id.
     */
    public void highBidder(JSONObject data) {
        Gson gson = new Gson();
        HighBidder inboundHighBidder = gson.fromJson(data.toString(), HighBidder.class);

        if (inboundHighBidder == null) return;

        HighBidder.HighBidderMessage highBidderMessage = inboundHighBidder.message;
        String eventId = highBidderMessage.eventId;

        if (eventId == null) return;

        highBidders.put(eventId, highBidderMessage);

        // Post the new high bidder to the UI.
        Intent highBidderNotification = new Intent("HighBidderNotification");
        highBidderNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
        broadcastManager.sendBroadcast(highBidderNotification);
    }

    /**
     * The sold amount is nested under "message", and a payload without it is only printed. The
     * sold amount goes into the intent itself, and the ring is marked "soldState" on the bus.
     */
    public void soldAmount(JSONObject jsonObject) {
        try {
            JSONObject jsonMessageObject = jsonObject.getJSONObject("message");
            Gson gson = new Gson();
            SoldAmount soldAmount = gson.fromJson(jsonMessageObject.toString(), SoldAmount.class);

            if (soldAmount == null) return;
            if (soldAmount.eventId == null) return;

            soldAmounts.put(soldAmount.eventId, soldAmount);

            Intent intent = new Intent(SoldAmount.notificationName);
            intent.putExtra(SoldAmount.notificiationInfo, soldAmount);
            broadcastManager.sendBroadcast(intent);
            ringInfoState.getMessages().put(soldAmount.eventId, "soldState");
            biddingBus.postSticky(ringInfoState);
            biddingBus.post(new RingInfoUpdateEvent(soldAmount.eventId, "soldState"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the session to empty. The started lifecycle is marked destroyed only if it is active.
     * Rings, attends, the attend counter and the current pair are cleared with most per-ring maps,
     * but maps such as inventory, soldAmounts and askingPrices are not cleared here.
     */
    public void clearLocalCache() {
        if (biddingStateManager.isStarted()) {
            // Avoid ever doing this in a non valid lifecycle state.
            biddingStateManager.getStartedRegistry().markState(Lifecycle.State.DESTROYED);
        }

        logDebugBiddingState("clearLocalCache");
        BiddingViewPlugin.isGuestMode = false;
        availableRings.clear();
        BiddingViewPlugin.attendList.clear();
        BiddingViewPlugin.numOfRingsAttended = 0;
        BiddingViewPlugin.currentRing = null;
        BiddingViewPlugin.currentAttend = null;
        BiddingViewPlugin.sessionStatuses.clear();
        bidButtonVisibilities.clear();
        lotNavs.clear();
        lotChoices.clear();
        bidButtonStates.clear();
        highBidders.clear();
        biddingStatuses.clear();
        userSelectionTracker.clear();
        choiceControlStates.clear();
        inventoryQueries.clear();
        BiddingViewPlugin.lastAskedAmount = null;
    }

    public void unregisterFromBiddingBus(Object receiverClass) {
        biddingBus.unregister(receiverClass);
    }

    /**
     * Registers a receiver only if it is not registered yet, since EventBus rejects a second
     * registration of the same subscriber.
     */
    public void registerToBiddingBus(Object receiverClass) {
        if (!biddingBus.isRegistered(receiverClass)){
            biddingBus.register(receiverClass);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShowBiddingUIEvent showBiddingUIEvent) {
        this.addToLayout(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RemoveBiddingUIEvent removeBiddingUIEvent) {
        this.removeFromLayout();
    }

    /**
     * A logout ends the auction only for a bidder; guest viewing continues.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        if (!BiddingViewPlugin.isGuestMode) {
            this.exitAuction();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExitAuction exitAuction) {
        exitAuction();
    }


    /**
     * Does nothing unless shouldExitAuction allows it; the dialog call does nothing if
     * removeFromLayout already put a dialog up.
     */
    public void exitAuction() {
        if (!this.shouldExitAuction()) return;

        this.disconnectFromAuction();
        this.showExitProgressDialog(ExitBidding.ExitBiddingMessage.ExitAuction);
    }

    public void exitAuctionOnAttendError() {
        if (!this.shouldExitAuction()) return;

        this.disconnectFromAuction();
        this.showExitProgressDialog(ExitBidding.ExitBiddingMessage.AttendError);
    }

    /**
     * Shows at most one exit dialog; removeExitProgressDialog clears the holder when the exit
     * finishes.
     */
    private void showExitProgressDialog(ExitBidding.ExitBiddingMessage exitBiddingMessage) {
        if (exitBidding != null) {
            return;
        }

        exitBidding = new ExitBidding();
        exitBidding.showExit(getActivity(), exitBiddingMessage);
    }

    /**
     * Marks the started lifecycle destroyed, stops bus delivery and the query executor, and
     * detaches the bar view if one exists.
     */
    @Override
    public void destroy() {
        biddingStateManager.getStartedRegistry().markState(Lifecycle.State.DESTROYED);
        logDebugBiddingState("destroy");
        super.destroy();
        biddingBus.unregister(this);
        inventoryQueryQueue.shutdown();
        if (this.biddingController != null) {
            if (this.biddingController.barController != null) {
                this.biddingController.barController.detachView();
            }
        }
    }

    /**
     * Only while bidding is showing: tears down the bar without a full exit and unregisters the
     * receivers, which onResume registers again.
     */
    @Override
    public void onPause() {
        if (!isBiddingShowing()) return;

        logDebugBiddingState("onPause");
        super.onPause();
        if (this.biddingController != null) {
            if (this.biddingController.barController != null) {
                this.biddingController.barController.teardown(false);
            }
        }

        this.unregisterPlugin();
    }

    /**
     * The flag makes repeated calls harmless, for example onPause followed by the exit runnable.
     */
    private void unregisterPlugin() {
        if (!registeredBroadcastReceivers) return;

        registeredBroadcastReceivers = false;

        broadcastManager.unregisterReceiver(this.choiceSelectionChanged);
        broadcastManager.unregisterReceiver(this.submitBid);
        broadcastManager.unregisterReceiver(this.queryInventory);
        broadcastManager.unregisterReceiver(this.switchRing);
        broadcastManager.unregisterReceiver(this.viewPurchaseClicked);
        broadcastManager.unregisterReceiver(this.biddingViewChanged);
        broadcastManager.unregisterReceiver(this.backButtonPressed);
        broadcastManager.unregisterReceiver(this.getServerResponseData);
    }

    private boolean registeredBroadcastReceivers = false;

    /**
     * Connects each action string to its receiver; the flag keeps addToLayout and onResume from
     * registering twice.
     */
    private void registerPlugin() {
        if (registeredBroadcastReceivers) return;

        registeredBroadcastReceivers = true;

        broadcastManager.registerReceiver(this.choiceSelectionChanged, new IntentFilter("choiceSelectionChangedNotification"));
        broadcastManager.registerReceiver(this.submitBid, new IntentFilter("submitBidNotification"));
        broadcastManager.registerReceiver(this.queryInventory, new IntentFilter("queryInventoryNotification"));
        broadcastManager.registerReceiver(this.switchRing, new IntentFilter("switchRingNotification"));
        broadcastManager.registerReceiver(this.viewPurchaseClicked, new IntentFilter("viewPurchaseClickedNotification"));
        broadcastManager.registerReceiver(this.biddingViewChanged, new IntentFilter("biddingViewChangedNotification"));
        broadcastManager.registerReceiver(backButtonPressed, new IntentFilter("backButtonPressed"));
        broadcastManager.registerReceiver(this.getServerResponseData, new IntentFilter("getServerResponseData"));
    }

    /**
     * Re-registers the bar and plugin receivers. If the started lifecycle is active, the slide
     * view exists and no bid was placed on the current ring, the slider is slid back; that check
     * reads currentRing, so it expects a current ring once started.
     */
    @Override
    public void onResume() {
        if (!isBiddingShowing()) return;

        logDebugBiddingState("onResume");

        super.onResume();

        if (biddingController != null) {
            biddingController.barController.registerReceivers();
        }

        this.registerPlugin();

        boolean shouldResumeLiveUpdate = biddingStateManager.isStarted() && RingCompletionKt.isSlideViewAvailable() && BiddingRingController.instance.isBidNotPlaced(currentRing.eventId);
        if (shouldResumeLiveUpdate) {
            BiddingRingController.instance.biddingButtonsFragment.getSliderView().slideBack();
        }
    }

    /**
     * Shows the bidding UI. The first call after an exit registers the receivers, creates the
     * controller and marks the created lifecycle. Keeping the screen on, showing the fragment and
     * loading remote config happen once per stay, guarded by addedToLayout. The debug trail
     * restarts on each call.
     */
    public void addToLayout(String jsonString) {
        biddingViewModel = new ViewModelProvider(getActivity()).get(DelayedResultViewModel.class);

        logDebugBiddingState("addToLayout", true);
        BiddingViewPlugin.isBiddingShowing = true;
        ErrorReporter.log("Entering Live Auction");
        RBDrawerPlugin.singleton.resizeAstroContainers(true);
        RBDrawerPlugin.singleton.lockLeftMenuClosed();

        // Create the bidding ring controller if needed.
        if (biddingController == null) {
            isPresented = true;
            this.registerPlugin();
            biddingController = new BiddingRingController(getActivity(), this);
            biddingStateManager.getCreatedRegistry().markState(Lifecycle.State.CREATED);
        }

        if (!addedToLayout) {
            SharedPrefsUtil.INSTANCE.setCalveLixTimestamp(System.currentTimeMillis());

            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            this.biddingController.barController.showBiddingFragment();
            BiddingViewPlugin.addedToLayout = true;
            RBApp.loadRemoteConfig(getActivity());
        }
    }

    /**
     * Starts taking the UI down while addedToLayout is set. It shows the exit dialog, clears
     * screen-on and response timers, and drops the sticky choice group. It then waits for the view
     * model's delayed result, whose observer runs the exit runnable. addedToLayout stays true
     * until that runnable runs.
     */
    public void removeFromLayout() {
        if(BiddingViewPlugin.addedToLayout) {
            SharedPrefsUtil.INSTANCE.clearCalveLixTimestamp();

            showExitProgressDialog(ExitBidding.ExitBiddingMessage.ExitAuction);

            logDebugBiddingState("removeFromLayout: started");
            ErrorReporter.log("Removing bidding UI, too");
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            RBDrawerPlugin.singleton.resizeAstroContainers(false);

            BiddingBarController.instance.lastResponseTime = 0;
            biddingBus.removeStickyEvent(ChoiceGroupEvent.class);
            lastRequest = 0;

            biddingViewModel.getDelayedResult().observe(getActivity(), exitAuctionObserver);
            currentLotForRing.clear();

            biddingStateManager.getCreatedRegistry().markState(Lifecycle.State.DESTROYED);
        }
    }

    /**
     * Stores the update under its own event id, but the broadcast's EVENT_ID extra is the current
     * attend's event id; it is ignored until an attend exists.
     */
    public void ringsInfoUpdate(JSONObject data) {
        Gson gson = new Gson();
        RingInfoUpdate ringInfoUpdate = gson.fromJson(data.toString(), RingInfoUpdate.class);

        if (ringInfoUpdate == null) return;

        String eventId = ringInfoUpdate.eventId;
        if (eventId == null) return;
        if (currentAttend == null) return;
        if (currentAttend.eventId == null) return;

        BiddingViewPlugin.ringInfoUpdates.put(eventId, ringInfoUpdate);

        Intent intent = new Intent("RingsInfoUpdateNotification");
        intent.putExtra("RingsInfoUpdateNotificationInfo", ringInfoUpdate);
        intent.putExtra(BiddingViewPlugin.EVENT_ID, currentAttend.eventId);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Stores the status, derives its display text and broadcasts it, then maps the state to a ring
     * label on the bus. A new item or a lot won by another bidder clears the user's selections. A
     * win on the current ring sends purchase hits and a ToggleState. Analytics run before the
     * status is saved as previous, so they see the prior state.
     */
    public void sessionStatus(JSONObject data) {
        try {
            Gson gson = new Gson();
            SessionStatus sessionStatus = gson.fromJson(data.toString(), SessionStatus.class);

            if (sessionStatus == null) return;
            if (sessionStatus.eventId == null) return;
            if (sessionStatus.state == null) return;

            String eventId = sessionStatus.eventId;
            BiddingViewPlugin.sessionStatuses.put(eventId, sessionStatus);
            biddingStatuses.put(eventId, parseBiddingStatus(sessionStatus));

            // Post the new session status to the main UI.
            Intent setBidButtonVisibilityNotification = new Intent("SessionHealthNotification");
            setBidButtonVisibilityNotification.putExtra(BiddingViewPlugin.EVENT_ID, eventId);
            setBidButtonVisibilityNotification.putExtra("sessionStatus", sessionStatus);
            BiddingViewPlugin.broadcastManager.sendBroadcast(setBidButtonVisibilityNotification);

            String newState = sessionStatus.state;
            switch (newState) {
                case "biddingSuspended":
                    // For example, a suspension whose message counts as bidding-inactive is
                    // labeled "Bidding Inactive"; any other suspension is labeled
                    // "suspendedState".
                    String bidStatus = StatusRegistry.isBiddingInactive(sessionStatus.message) ? "Bidding Inactive" : "suspendedState";
                    ringInfoState.getMessages().put(sessionStatus.eventId, bidStatus);
                    biddingBus.postSticky(ringInfoState);
                    biddingBus.post(new RingInfoUpdateEvent(sessionStatus.eventId, bidStatus));
                    break;
                case "offerMoreItems":
                    ringInfoState.getMessages().put(sessionStatus.eventId, "openOfferState");
                    biddingBus.postSticky(ringInfoState);
                    biddingBus.post(new RingInfoUpdateEvent(sessionStatus.eventId, "openOfferState"));
                    break;
                case "newItemState":
                    ringInfoState.getMessages().put(sessionStatus.eventId, "waitingState");
                    biddingBus.postSticky(ringInfoState);
                    biddingBus.post(new RingInfoUpdateEvent(sessionStatus.eventId, "waitingState"));
                    clearAllUserSelection(sessionStatus.eventId);
                    break;
                case "wonByOtherBidder":
                    clearAllUserSelection(sessionStatus.eventId);
                    break;
            }

            if (BiddingViewPlugin.currentRing != null && BiddingViewPlugin.currentRing.eventId.equals(sessionStatus.eventId)) {
                switch (sessionStatus.state) {
                    case "winningBidder":
                        triggerLotWon(sessionStatus);
                        biddingBus.post(new ToggleState(sessionStatus.eventId, true));
                        break;
                }
            }

            triggerFirebaseEvent(sessionStatus);

            BiddingViewPlugin.previousSessionStatuses.put(eventId, sessionStatus);
        } catch (NullPointerException e) {
            String data2 = data == null ? "SessionStatus Payload is null" : data.toString();

            ErrorReporter.log(data2);
            ErrorReporter.recordException(e);
        }
    }

    /**
     * Sends one purchase hit per selected lot of the current ring, skipping lots without inventory
     * or lot info. The transaction id joins the event id and runname, so E1 and 101 give "E1101",
     * and the revenue comes from calculateTotalPriceTagPerLot.
     */
    private void triggerLotWon(SessionStatus sessionStatus) {
        List<SetChoiceLotsState.LotChoice> choices = getSelectedLotChoicesOrderedForCurrentRing();

        if (choices == null || choices.isEmpty()) return;

        CurrentLotChanged currentLotInfo = lotNavs.get(sessionStatus.eventId);
        for (SetChoiceLotsState.LotChoice lotChoice : choices) {
            CurrentLotChanged.Inventory inventory = BiddingViewPlugin.inventory.get(lotChoice.lotNumber);
            if (inventory == null || currentLotInfo == null)
                continue;

            String id = inventory.runname;
            eCommerceTracker.set("&cu", currentLotInfo.auctionCurrency);

            SetBidButtonState currentBidButtonState = BiddingViewPlugin.bidButtonStates.get(currentLotInfo.eventId);
            Double total = calculateTotalPriceTagPerLot(currentLotInfo.eventId, currentBidButtonState, lotChoice);

            ProductAction action = new ProductAction("purchase")
                    .setTransactionId(sessionStatus.eventId + id)
                    .setTransactionRevenue(total);

            HitBuilders.EventBuilder purchaseEvent = configGaEvent(inventory, total, lotChoice, action).setAction("purchase");

            eCommerceTracker.send(purchaseEvent.build());
        }
    }

    /**
     * Sends bid-outcome analytics per selected lot of the status's ring. highBidder sends
     * add-to-cart, and bidRejected sends a rejection with the server message. winningBidder sends
     * a purchase, preceded by add-to-cart unless the previous status was highBidder, which already
     * sent it.
     */
    private void triggerFirebaseEvent(SessionStatus sessionStatus) {
        List<SetChoiceLotsState.LotChoice> selectedChoices = getSelectedLotChoicesOrderedForRing(sessionStatus.eventId);
        if (selectedChoices == null || selectedChoices.isEmpty()) return;

        CurrentLotChanged currentLotInfo = lotNavs.get(sessionStatus.eventId);
        Attend attend = attendList.get(sessionStatus.eventId);

        for (SetChoiceLotsState.LotChoice selectedLot : selectedChoices) {
            CurrentLotChanged.Inventory inventory = BiddingViewPlugin.inventory.get(selectedLot.lotNumber);
            if (inventory == null || currentLotInfo == null)
                continue;

            SetBidButtonState currentBidButtonState = BiddingViewPlugin.bidButtonStates.get(currentLotInfo.eventId);
            double total = calculateSoldPriceForFirebaseAnalytics(currentLotInfo.eventId, currentBidButtonState, selectedLot);

            switch (sessionStatus.state) {
                case "highBidder":
                    BiddingAnalytics.Companion.trackAddToCart(selectedLot, inventory, total, currentLotInfo, attend, biddingController.getCurrentAccount(), selectedChoices.size() > 1);
                    break;

                case "winningBidder":
                    String transactionId = sessionStatus.eventId + inventory.runname;

                    // Track the add to cart first when the bidder was not already the high bidder.
                    SessionStatus previousSessionStatus = BiddingViewPlugin.previousSessionStatuses.get(sessionStatus.eventId);
                    if (previousSessionStatus == null || !previousSessionStatus.state.equals("highBidder")) {
                        BiddingAnalytics.Companion.trackAddToCart(selectedLot, inventory, total, currentLotInfo, attend, biddingController.getCurrentAccount(), selectedChoices.size() > 1);
                    }

                    BiddingAnalytics.Companion.trackPurchase(selectedLot, inventory, total, currentLotInfo, transactionId, attend, biddingController.getCurrentAccount(), selectedChoices.size() > 1);
                    break;

                case "bidRejected":
                    BiddingAnalytics.Companion.trackBidRejected(selectedLot, inventory, total, currentLotInfo, attend, sessionStatus.message, biddingController.getCurrentAccount(), selectedChoices.size() > 1);
                    break;
            }
        }
    }

    /**
     * The reply is attributed to the oldest pending query rather than matched by id. Its items are
     * stored by runname, and the result is broadcast with that query's id and lot-list flag. The
     * query is then removed and the next one, if any, is started. Replies that arrive with nothing
     * pending are ignored.
     */
    public void queryResult(JSONObject data) {
        if (BiddingViewPlugin.inventoryQueries == null || inventoryQueries.isEmpty()) return;

        try {
            Gson gson = new Gson();
            QueryResult queryResult = gson.fromJson(data.toString(), QueryResult.class);
            if (queryResult == null) return;

            if (queryResult.result != null) {
                for (CurrentLotChanged.Inventory inventoryItem : queryResult.result) {
                    if (inventoryItem.runname == null) continue;
                    BiddingViewPlugin.inventory.put(inventoryItem.runname, inventoryItem);
                }
            }

            String mapKey = (String) BiddingViewPlugin.inventoryQueries.keySet().toArray()[0];
            if (mapKey != null) {
                Intent intent = new Intent("queryResultNotification");
                intent.putExtra("queryResultInfo", queryResult);
                intent.putExtra(QueryResult.queryId, mapKey);
                intent.putExtra("LotListRequest", ((QueryOperation) inventoryQueries.get(mapKey))
                        .isBiddingLotRequest);
                broadcastManager.sendBroadcast(intent);
                BiddingViewPlugin.inventoryQueries.remove(mapKey);
            }


            if (BiddingViewPlugin.inventoryQueries.size() > 0) {
                String formattedKey = (String) BiddingViewPlugin.inventoryQueries.keySet().toArray()[0];
                Runnable operationToExecute = BiddingViewPlugin.inventoryQueries.get(formattedKey);
                inventoryQueryQueue.execute(operationToExecute);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the ssm on the ring's cached bid button state so the next SubmitBid carries it;
     * ignored without a current ring or cached state.
     */
    public void updateSSM(JSONObject data) {
        Gson gson = new Gson();
        UpdateSSM updateSSM = gson.fromJson(data.toString(), UpdateSSM.class);

        if (currentRing == null) return;
        if (updateSSM == null || updateSSM.ssm == null) return;

        String eventId = updateSSM.eventId;
        if (eventId == null) return;

        SetBidButtonState currentBidButtonState = bidButtonStates.get(eventId);
        if (currentBidButtonState != null) {
            currentBidButtonState.ssm = updateSSM.ssm;
        }
    }

    /**
     * Applies the new credit figures to every attend with the same attendee, then always
     * broadcasts so the UI refreshes its credit.
     */
    public void updateCredit(JSONObject data) {
        Gson gson = new Gson();
        UpdateCredit updateCredit = gson.fromJson(data.toString(), UpdateCredit.class);

        if (updateCredit == null) return;

        // loop through the attendee list,
        // and set the updated credit limit value for the attendee ring.

        for (Attend attend : BiddingViewPlugin.attendList.values()) {
            if (attend.attendee.equals(updateCredit.attendee)) {
                attend.totalPurchases = updateCredit.totalPurchases;
                attend.remainingCredLimit = updateCredit.remainingCredLimit;
                attend.rawRemCredLimit = updateCredit.rawRemCredLimit;
            }
        }

        //send broadcast notification to update the remaining credit value on the ui.
        Intent intent = new Intent("UpdateCreditNotification");
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Ignored unless the created lifecycle is active. It stores the status and cancels the
     * response timeout so the lag is not marked. Server info is broadcast only when the bar's last
     * response time is set and at least the update buffer has passed.
     */
    public void serverResponseInfo(JSONObject data) {
        if (!biddingStateManager.isCreated()) {
            ErrorReporter.recordException(new IllegalStateException("serverResponseInfo received in illegal state: " + biddingStateManager.getCreatedRegistry().getCurrentState().toString()));
            return;
        }

        Gson gson = new Gson();
        BiddingViewPlugin.currentConnectionStatus = gson.fromJson(data.toString(), ServerInfo.class);

        this.timeoutTimer.cancel();

        // Notify listeners when the last response is older than the update buffer.
        if (BiddingBarController.instance.lastResponseTime != 0 && System.currentTimeMillis() - BiddingBarController.instance.lastResponseTime >= AppConfig.olrUiUpdateBuffer) {
            Intent serverInfoUpdate = new Intent("updateServerInfo");
            broadcastManager.sendBroadcastSync(serverInfoUpdate);
            BiddingViewPlugin.checkingNetwork = true;
        }

        AppLogger.INSTANCE.debug("getServerResponseInfo", BiddingViewPlugin.currentConnectionStatus.networkLag + "");
    }

    /**
     * Guest mode is on only when both fields equal the fixed literal; a missing key counts as an
     * empty string and never matches. Both guest-mode notifications are then broadcast.
     */
    public void enableGuest(JSONObject data) {
        try {
            String username = data.has("username") ? data.getString("username") : "";
            String password = data.has("password") ? data.getString("password") : "";
            boolean isGuestMode = username.equals("a") && password.equals("a");

            setGuestMode(isGuestMode);

            // Notify the UI of the guest account status change.
            Intent toggleGuestModeNotification = new Intent(BiddingViewPlugin.toggleGuestModeNotification);
            broadcastManager.sendBroadcast(toggleGuestModeNotification);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acted on only during a reconnect. Any status ends the reconnect, but only a connected one
     * reports the link as reachable.
     */
    public void connectionStatus(JSONObject data) {
        Gson gson = new Gson();

        ConnectionStatus connectionStatus = gson.fromJson(data.toString(), ConnectionStatus.class);
        if (connectionStatus != null && isReconnecting) {
            isReconnecting = false;
            if (connectionStatus.connected)
                biddingController.buttonStateManager.handleReachable(true);
        }
    }

    /**
     * Skipped when a message was requested and a server dialog is already up. Otherwise it shows a
     * non-cancelable error whose button exits, or records an error if the auction was already
     * left.
     */
    public void connectionError(JSONObject data, boolean showMessage) {
        if (showMessage && callbackAlert != null && callbackAlert.isShowing()) {
            return;
        }

        if (shouldExitAuction()) {
            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.bidding_connection_error_title)
                    .setMessage(R.string.bidding_auction_ring_attend_fail)
                    .setPositiveButton(R.string.bidding_connection_error_button, new DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            exitAuction();
                        }
                    });

            alert.setCancelable(false);
            connectionErrorAlert = alert.show();
        } else {
            ErrorReporter.recordException(new IllegalStateException("Showing connectionError modal when user has already exited auction"));
        }
    }

    public void dealerDismantler(JSONObject data) {}

    /**
     * Falls back to the bid text's digits and dots when the raw ask is empty, so "$1,250" gives
     * "1250"; both empty gives the raw value as is.
     */
    public String rawAskAmount(SetBidButtonState currentBidButtonState){
        String rawAskAmount = currentBidButtonState.rawAskAmount;
        if (TextUtils.isEmpty(rawAskAmount) && !TextUtils.isEmpty(currentBidButtonState.bidText)) {
            rawAskAmount = currentBidButtonState.bidText.replaceAll("[^0-9?!\\.]", "");
        }
        return rawAskAmount;
    }

    /**
     * Fetches sale details on the IO scheduler and applies them on the main thread; a null view
     * model skips the fetch.
     */
    public void getSaleEventDetails(SearchViewModel searchViewModel, String saleEventGUID) {
        if (searchViewModel != null) {
            searchViewModel.getSaleEventDetails(saleEventGUID)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(saleEventDetails -> {
                        updateAvailableRingsWithRingCompletedProperty(saleEventDetails);
                    });
        }
    }

    /**
     * Marks completed rings in availableRings, then tells LiveRingsFragment to refresh.
     */
    private void updateAvailableRingsWithRingCompletedProperty(SaleEventDetails saleEventDetails) {
        RingCompletionKt.markCompletedRings(BiddingViewPlugin.availableRings, saleEventDetails);
        Intent intent = new Intent(LiveRingsFragment.updateRingAction);
        broadcastManager.sendBroadcast(intent);
    }

    // Used for analytics parameters.
    public CurrentLotChanged.Inventory getFirstSelectedOrCurrentLot() {
        // Takes the first selected lot in numeric order; with no selection, it uses the current
        // lot's inventory, which may be null.
        BiddingViewPlugin instance = BiddingViewPlugin.instance;
        ArrayList<SetChoiceLotsState.LotChoice> selectedChoices = instance.getSelectedLotChoicesOrderedForCurrentRing();

        // Get either the first selected lot or the current active lot.
        CurrentLotChanged.Inventory inventory;
        if (selectedChoices == null || selectedChoices.isEmpty()) {
            inventory = instance.currentLotInventory();
        } else {
            inventory = BiddingViewPlugin.inventory.get(selectedChoices.get(0).lotNumber);
        }

        return inventory;
    }

    /**
     * True when the bar's current event id equals the ring's event id.
     */
    public boolean isSelectedRing(Ring ring) {
        if (biddingController != null && biddingController.barController != null) {
            String currentEventId = biddingController.barController.getCurrentEventId();
            if (currentEventId != null && currentEventId.equals(ring.eventId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the ring's current lot by lot number, or falls back to the runname from the ring's
     * latest info update; null without a current ring or a match.
     */
    public CurrentLotChanged.Inventory currentLotInventory() {
        if (BiddingViewPlugin.currentRing == null) return null;

        LotItem item = BiddingViewPlugin.currentLotForRing.get(BiddingViewPlugin.currentRing.eventId);

        if (item != null) {
            CurrentLotChanged.Inventory currentLotInventory =
                    BiddingViewPlugin.inventory.get(item.getLotNumber());
            return currentLotInventory;
        }

        // Fall back to the run name from the ring's latest info update.
        RingInfoUpdate ringInfo = BiddingViewPlugin.ringInfoUpdates.get(BiddingViewPlugin.currentRing.eventId);
        CurrentLotChanged.Inventory inventoryItem = ringInfo != null ? BiddingViewPlugin.inventory.get(ringInfo.runname) : null;
        return inventoryItem;
    }

    /**
     * Refreshes the bar only while a controller exists and the UI is presented.
     */
    public void hideBar(int step) {
        if (biddingController != null && isPresented) {
            biddingController.barController.refreshBiddingBar();
        }
    }

    /**
     * Reuses the query result action but carries only the event id, without the result and query
     * id extras that queryResult sets.
     */
    public void inventoryReload(JSONObject data) {
        Gson gson = new Gson();
        InventoryReload inboundInventoryReload = gson.fromJson(data.toString(), InventoryReload.class);

        if (inboundInventoryReload == null) return;
        if (inboundInventoryReload.eventId == null) return;

        Intent intent = new Intent("queryResultNotification");
        intent.putExtra("EVENT_ID", inboundInventoryReload.eventId);
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Stores the URL even without a controller, so a LiveRingsFragment shown later can still read
     * it.
     */
    public void talRedirectUrl(String url) {
        BiddingViewPlugin.talUrl = url;

        if (this.biddingController != null) {
            if (this.biddingController.barController != null) {
                BaseFragment fragment = this.biddingController.barController
                        .getCurrentFragment();
                if ((fragment != null) && (fragment instanceof LiveRingsFragment)) {
                    ((LiveRingsFragment) fragment)
                            .setFooterText(BiddingViewPlugin.talUrl);
                }
            }
        }
    }

    public void setBiddingBridgeListener(BiddingEventSink bridgeListener) {
        this.biddingBridgeListener = bridgeListener;
    }

    /**
     * Empties the ring's selections in place; the entry itself stays, so later tracking reuses the
     * same map.
     */
    public void clearAllUserSelection(String eventId) {
        if (eventId == null) return;
        if (userSelectionTracker == null) return;
        if (!userSelectionTracker.containsKey(eventId)) return;

        HashMap<String, Boolean> userSelections = userSelectionTracker.get(eventId);
        userSelections.clear();
    }

    /**
     * Per event id, each user selection maps to its latest checked state; cleared as a whole by
     * clearLocalCache.
     */
    private SimpleArrayMap<String, HashMap<String, Boolean>> userSelectionTracker = new SimpleArrayMap<>();

    /**
     * A repeated selection overwrites its earlier state.
     */
    public void trackUserSelection(String eventId, String userSelection, boolean state) {
        if (eventId == null) return;

        if (userSelectionTracker.containsKey(eventId)) {
            HashMap<String, Boolean> selections = userSelectionTracker.get(eventId);
            selections.put(userSelection, state);
        } else {
            HashMap<String, Boolean> selections = new HashMap<>();
            selections.put(userSelection, state);
            userSelectionTracker.put(eventId, selections);
        }
    }

    public ArrayList<SetChoiceLotsState.LotChoice> getSelectedLotChoicesOrderedForCurrentRing() {
        if (BiddingViewPlugin.currentRing != null) {
            return getSelectedLotChoicesOrdered(BiddingViewPlugin.currentRing.eventId);
        }
        return null;
    }

    /**
     * Returns the checked choices of the ring, sorted like setChoiceLotsState: null when the ring
     * has no choices, and an empty list when none are checked. Checks set by setChoiceLotsStatuses
     * show here because the control state holds the same LotChoice objects.
     */
    public ArrayList<SetChoiceLotsState.LotChoice> getSelectedLotChoicesOrdered(String eventId) {
        SetChoiceLotsState choicesState = BiddingViewPlugin.lotChoices.get(eventId);
        if (choicesState == null) return null;

        ArrayList<SetChoiceLotsState.LotChoice> lotFromChoice = BiddingViewPlugin.lotChoices.get(eventId).choiceLotsState;
        ArrayList<SetChoiceLotsState.LotChoice> selectedLotChoices = new ArrayList<>();
        for (SetChoiceLotsState.LotChoice choice : lotFromChoice) {
            if (choice.isChecked) selectedLotChoices.add(choice);
        }
        Collections.sort(selectedLotChoices, new Comparator<SetChoiceLotsState.LotChoice>() {
            public int compare(SetChoiceLotsState.LotChoice o1, SetChoiceLotsState.LotChoice o2) {
                try {
                    int lot1Value = NumberFormat.getInstance().parse(o1.lotNumber).intValue();
                    int lot2Value = NumberFormat.getInstance().parse(o2.lotNumber).intValue();
                    return Integer.compare(lot1Value, lot2Value);
                } catch (ParseException e) {
                    e.printStackTrace();
                    return o1.lotNumber.compareToIgnoreCase(o2.lotNumber);
                }
            }
        });

        return selectedLotChoices;
    }

    public ArrayList<SetChoiceLotsState.LotChoice> getSelectedLotChoicesOrderedForRing(String eventId) {
        if (eventId != null) {
            return getSelectedLotChoicesOrdered(eventId);
        } else {
            return null;
        }
    }

    /**
     * Lists selections whose state is true; the order follows the HashMap and is not sorted.
     */
    public ArrayList<String> getAllLotsSelected(String eventId) {
        ArrayList<String> lotSelections = new ArrayList<>();
        if (eventId == null) return lotSelections;
        if (!userSelectionTracker.containsKey(eventId)) return lotSelections;

        Map<String, Boolean> choiceMap = userSelectionTracker.get(eventId);

        for (Map.Entry<String, Boolean> selection : choiceMap.entrySet()) {
            if (selection.getValue()) {
                lotSelections.add(selection.getKey());
            }
        }
        return lotSelections;
    }

    /**
     * False without a control state, or when any caption is empty or "Out". Otherwise true,
     * including for an empty choice list. So ["Sold", "Sold"] gives true, and ["Sold", ""] gives
     * false.
     */
    public boolean allLotsSold(String eventID) {
        if (!choiceControlStates.containsKey(eventID)) {
            return false;
        }
        ChoiceControlState controlState = choiceControlStates.get(eventID);
        for (SetChoiceLotsState.LotChoice choice : controlState.lotChoices) {
            if (choice.caption.isEmpty()) {
                return false;
            }
        }
        for (SetChoiceLotsState.LotChoice choice : controlState.lotChoices) {
            if (choice.caption.equals("Out")) {
                return false;
            }
        }
        return true;
    }
}
