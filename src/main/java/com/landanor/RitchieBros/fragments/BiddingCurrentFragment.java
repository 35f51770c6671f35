/*
 * Drives the live-bidding screen for the current ring. It keeps the on-screen ask or sold price,
 * selection title, choice count, auctioneer message, auctioneer name and connection banner in step
 * with shared static caches on BiddingViewPlugin, which are keyed by event id. Nearly every
 * broadcast receiver and bus handler compares the incoming event id with
 * BiddingViewPlugin.currentRing.eventId and ignores other rings. Prices go through setAskPrice,
 * which converts with the selected currency rate and uses a cached sold amount in place of the ask
 * when one exists. Receivers are registered in onScreenVisible and removed in onScreenHidden,
 * child fragments are created in onCreateView, and onStart replays the cached state into the
 * views.
 */
package com.landanor.RitchieBros.fragments;

import app.bidding.BaseScreen;
import app.bidding.BiddingRingController;
import app.bidding.RingCompletionKt;

import app.auction2.BidStatus;
import app.di.AppConfig;

import kotlin.Unit;

import bidding.AuctioneerRegistry;
import bidding.ChoiceGroupEvent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.bidding.ChoiceControlState;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend.CurrencyConversion;
import com.landanor.RitchieBros.models.bidding.Incoming.AuctioneerName;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged.Inventory;
import com.landanor.RitchieBros.models.bidding.Incoming.QueryResult;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.ServerInfo;
import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetAskPriceLabel;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonState;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonVisibility;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState.LotChoice;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsStatuses;
import com.landanor.RitchieBros.models.bidding.Incoming.SoldAmount;
import com.landanor.RitchieBros.models.bidding.Outgoing.ChoiceSelectionChanged;
import com.landanor.RitchieBros.models.bidding.Outgoing.QueryInventory;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.AnimationEndListener;
import com.landanor.RitchieBros.util.CurrencyFormatter;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.HeightAnimator;
import com.landanor.RitchieBros.util.NumericStringComparator;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements LayoutReadyListener so ChoiceFragment can report once its layout is measured;
 * onLayoutReady then records the heights used by the choice-label animation.
 */
public class BiddingCurrentFragment extends BaseScreen implements ChoiceFragment.LayoutReadyListener {
    /**
     * Values held in networkStatus, compared with equals; only the green value hides the
     * connection banner in updateConnectionStatus.
     */
    public static String NETWORK_WARNING_YELLOW_STATE = "network_warning_yellow";
    public static String NETWORK_WARNING_RED_STATE = "network_warning_red";
    public static String NETWORK_WARNING_GREEN_STATE = "network_warning_green";

    /**
     * Inflated in onCreateView and returned as this fragment's view.
     */
    private View rootView;
    /**
     * Read from the enableSlider boolean resource in onCreateView; when false,
     * onConfigurationChanged never schedules a slider redraw.
     */
    private boolean sliderEnabled;


    @BindView(R.id.auctioneer_message)
    TextView auctioneerMessage;
    @BindView(R.id.auctioneer_message_container)
    View auctioneerMessageContainer;
    /**
     * Short lot description per event id, written by currentLotReceiver, set to "" when the
     * auction is paused and cleared in onDestroy.
     */
    private LinkedHashMap<String, String> lotDescriptions = new LinkedHashMap<>();
    /**
     * Per event id, true means the selection label is hidden; refreshSessionStatus writes it and
     * refreshCurrentLot reads it, skipping events that have no entry yet.
     */
    private LinkedHashMap<String, Boolean> lotPausedStates = new LinkedHashMap<>();
    /**
     * Id of the latest inventory query; queryResultReceiver drops results carrying any other id,
     * so only the newest query's answer updates the views.
     */
    private String queryId = "";
    /**
     * Child fragments are created in onCreateView; several receivers check choiceFragment for null
     * to skip work before that.
     */
    private ChoiceFragment choiceFragment;
    private MoreInfoFragment moreInfoFragment;
    private GalleryFragment galleryFragment;
    @BindView(R.id.current_lot_price)
    TextView askPrice;
    @BindView(R.id.connection_content)
    RelativeLayout connectionContent;
    @BindView(R.id.connection_status)
    TextView connectionMessage;
    @BindView(R.id.choice_number_caption)
    TextView choiceNumber;
    @BindView(R.id.select_lot_label_container)
    LinearLayout selectLotLabelContainer;
    @BindView(R.id.select_lot_label)
    TextView selectedLotLabel;
    @BindView(R.id.fragment_container)
    FrameLayout biddingChoiceFragmentContainer;
    @BindView(R.id.auctioneer_name)
    TextView auctioneerName;
    @BindView(R.id.auctioneer_name_image)
    ImageView auctioneerNameImage;
    @BindView(R.id.fragment_buttons)
    View biddingButtonsLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    /**
     * Set true when a query result swaps the shown inventory, and reset to false by
     * refreshCurrentLot and by a paused session status.
     */
    private boolean askPriceUpdatePending = false;
    private LocalBroadcastManager broadcastManager;
    /**
     * Last raw ask parsed in currencyButtonClicked, kept so the price can be redrawn with the new
     * rate once a currency is picked.
     */
    private double askPriceValue = 0;
    /**
     * Starts empty, so the first server-info reading moves straight into whichever band the lag
     * falls in, without the hysteresis checks.
     */
    private String networkStatus = "";

    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler = new Handler();
    /**
     * Hides the slider offscreen; posted 100 ms after a rotation and removed in onDestroy so it
     * cannot run after the fragment is gone.
     */
    private Runnable sliderRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            BiddingRingController.instance.biddingButtonsFragment.sliderView.hideOffscreen();
        }
    };

    /**
     * Guards onReady against a second registration; reset in onDestroy.
     */
    private boolean backStackRegistered = false;

    /**
     * Filled from the current attend on the first currency click and kept afterwards, so later
     * changes to the attend's list are not picked up.
     */
    ArrayList<CurrencyConversion> currencyConversions;
    /**
     * Null until the user picks a currency or setAskPrice falls back to the attend's first
     * conversion; it then persists for later prices.
     */
    private CurrencyConversion selectedCurrency;

    /**
     * Both heights stay -1 until onLayoutReady; refreshSessionStatus animates only once
     * selectLotLabelHeight is positive.
     */
    private int selectLotLabelHeight = -1;
    private int choiceContainerHeight = -1;
    /**
     * Released in onDestroy.
     */
    private HeightAnimator choiceAnimator = new HeightAnimator();
    public static final String TAG = "BiddingCurrentFragment";

    /**
     * Inventory currently shown in the gallery and more-info views; receivers compare it by
     * reference to decide whether to rebind.
     */
    CurrentLotChanged.Inventory currentInventory;

    @Override
    public String getScreenName() {
        return "live-auction-bidding";
    }

    /**
     * Returns null without an attend. Guest mode shows the bidder label with "N/A", the attendee
     * value "10000" gets the anonymous-bidder label with no credit limit, and any other attendee
     * shows its number and remaining credit limit.
     */
    @Override
    public String getTitle() {
        if (BiddingViewPlugin.currentAttend != null) {
            if (BiddingViewPlugin.isGuestMode()) {
                return formatAttendeeLabel(getString(R.string.bidder), "N/A");
            }
            if (BiddingViewPlugin.currentAttend.attendee.equals("10000"))
                return formatAttendeeLabel(getString(R.string.anonymous_bidder), getString(R.string.none));
            return formatAttendeeLabel(BiddingViewPlugin.currentAttend.attendee, BiddingViewPlugin.currentAttend.remainingCredLimit);
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        // If currentRing is cleared then we'll show an empty subtitle
        return BiddingViewPlugin.currentRing != null ? getString(R.string.ring_with_arg, BiddingViewPlugin.currentRing.ringNumber) : "";
    }

    /**
     * Picks the view-only or bidding screen name from the guest-mode flag.
     */
    @Override
    public String getScreenName2() {
        return BiddingViewPlugin.isGuestMode() ? "live-auction-view" : "live-auction-bid";
    }

    /**
     * The first call pops every back-stack entry down to and including the one tagged TAG. A
     * repeated call before onDestroy only reports an IllegalStateException; the flag ends up true
     * in both cases.
     */
    @Override
    public void onReady() {
        if (!backStackRegistered) {
            getFragmentManager().popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            ErrorReporter.recordException(new IllegalStateException("Two back stack broadcast receivers were registered"));
        }
        backStackRegistered = true;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    /**
     * Registers 16 receivers, one per notification name; each must also be unregistered in
     * onScreenHidden, so add or remove entries in both lists together.
     */
    @Override
    public void onScreenVisible() {
        broadcastManager.registerReceiver(loadRingReceiver, new IntentFilter("loadRingNotification"));
        broadcastManager.registerReceiver(currentLotReceiver, new IntentFilter("CurrentLotChangedNotification"));
        broadcastManager.registerReceiver(bidButtonStateReceiver, new IntentFilter("SetBidButtonStateNotification"));
        broadcastManager.registerReceiver(askPriceReceiver, new IntentFilter("SetAskPriceLabelNotification"));
        broadcastManager.registerReceiver(choiceToggleReceiver, new IntentFilter("SetChoiceLotsStateNotification"));
        broadcastManager.registerReceiver(choiceStatusesReceiver, new IntentFilter("SetChoiceLotsStatusesNotification"));
        broadcastManager.registerReceiver(sessionHealthReceiver, new IntentFilter("SessionHealthNotification"));
        broadcastManager.registerReceiver(bidButtonVisibilityReceiver, new IntentFilter("SetBidButtonVisibilityNotification"));
        broadcastManager.registerReceiver(queryResultReceiver, new IntentFilter("queryResultNotification"));
        broadcastManager.registerReceiver(auctioneerMessageReceiver, new IntentFilter("AuctioneerMessageNotification"));
        broadcastManager.registerReceiver(guestModeReceiver, new IntentFilter("guestModeToggledNotification"));
        broadcastManager.registerReceiver(soldAmountReceiver, new IntentFilter(SoldAmount.notificationName));
        broadcastManager.registerReceiver(resetBidsReceiver, new IntentFilter("resetBids"));
        broadcastManager.registerReceiver(choiceEventReceiver, new IntentFilter("toggledChoiceEvent"));
        broadcastManager.registerReceiver(selectedImageReceiver, new IntentFilter("selectedImage"));
        broadcastManager.registerReceiver(networkStatusReceiver, new IntentFilter("updateServerInfo"));

        // Registration on the bidding bus is what delivers the @Subscribe handlers below
        // (choice-group updates and the auctioneer registry).
        BiddingViewPlugin.instance.registerToBiddingBus(this);
    }

    /**
     * Mirrors onScreenVisible: the same 16 receivers are removed, then the bus registration is
     * dropped.
     */
    @Override
    public void onScreenHidden() {
        broadcastManager.unregisterReceiver(loadRingReceiver);
        broadcastManager.unregisterReceiver(currentLotReceiver);
        broadcastManager.unregisterReceiver(bidButtonStateReceiver);
        broadcastManager.unregisterReceiver(askPriceReceiver);
        broadcastManager.unregisterReceiver(choiceToggleReceiver);
        broadcastManager.unregisterReceiver(choiceStatusesReceiver);
        broadcastManager.unregisterReceiver(sessionHealthReceiver);
        broadcastManager.unregisterReceiver(bidButtonVisibilityReceiver);
        broadcastManager.unregisterReceiver(queryResultReceiver);
        broadcastManager.unregisterReceiver(auctioneerMessageReceiver);
        broadcastManager.unregisterReceiver(selectedImageReceiver);
        broadcastManager.unregisterReceiver(guestModeReceiver);
        broadcastManager.unregisterReceiver(soldAmountReceiver);
        broadcastManager.unregisterReceiver(resetBidsReceiver);
        broadcastManager.unregisterReceiver(choiceEventReceiver);
        broadcastManager.unregisterReceiver(networkStatusReceiver);

        BiddingViewPlugin.instance.unregisterFromBiddingBus(this);
    }

    /**
     * Expects BiddingViewPlugin.currentAttend to be set, as it is dereferenced at once. Refreshes
     * askPriceValue from the cached label for the current ring, lists the conversions in a dialog,
     * and on a pick stores selectedCurrency and redraws the price with its rate.
     */
    @OnClick(R.id.btnCurrency)
    public void currencyButtonClicked() {
        // Get the currency conversions from currentAttend
        Attend curAttend = BiddingViewPlugin.currentAttend;
        String eventId = curAttend.eventId;

        if (currencyConversions == null)
            currencyConversions = curAttend.currencyConversions;

        // The attend's event id only acts as a non-null guard here; the current ring's event id
        // replaces it for both the cache lookup and the redraw.
        if (BiddingViewPlugin.currentRing != null && eventId != null) {
            eventId = BiddingViewPlugin.currentRing.eventId;
            SetAskPriceLabel askPriceObj = BiddingViewPlugin.askingPrices.get(eventId);
            if (askPriceObj != null) {
                try {
                    // A missing raw price and an unparsable one both become 0, which setAskPrice
                    // shows as the empty ask.
                    askPriceValue = askPriceObj.rawAskPrice != null ? Double.parseDouble(askPriceObj.rawAskPrice) : 0;
                } catch (NumberFormatException e) {
                    askPriceValue = 0;
                    e.printStackTrace();
                }
            }
        }
        if (currencyConversions != null) {
            // One label per conversion in list order, e.g. country "CAD" with rate "1.35" gives
            // "CAD @ 1.35"; the dialog index therefore maps straight back into
            // currencyConversions.
            String[] arrayList = new String[currencyConversions.size()];

            for (int i = 0; i < currencyConversions.size(); i++) {
                CurrencyConversion currConv = currencyConversions.get(i);
                arrayList[i] = currConv.country + " @ " + currConv.rate;
            }

            // A final copy is needed because the anonymous click listener captures it.
            final String finalEventId = eventId;
            AlertDialog.Builder menuBuilder = new AlertDialog.Builder(getActivity());
            menuBuilder.setTitle(R.string.select_currency);
            menuBuilder.setItems(arrayList, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int index) {
                    dialog.dismiss();
                    selectedCurrency = currencyConversions.get(index);
                    setAskPrice(finalEventId, askPriceValue);
                }
            });
            menuBuilder.show();

        }
    }

    /**
     * Called through the listener set in onCreateView once ChoiceFragment's layout is measured;
     * the recorded heights feed updateChoiceLayout's animation target.
     */
    @Override
    public void onLayoutReady() {
        // Get View heights for height animation use
        selectLotLabelHeight = selectLotLabelContainer.getHeight();
        choiceContainerHeight = biddingChoiceFragmentContainer.getHeight();
        updateChoiceLayout();
    }

    public String formatAttendeeLabel(String attendee, String creditLimit) {
        return getString(R.string.attendee_label, attendee) + " - " + getString(R.string.credit_limit_label, creditLimit);
    }

    // Animates the select lots label container depending on whether the lot has more than one choice
    private void updateChoiceLayout() {
        // requires the dictionary of lots to be active
        if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null) {
            // The choice states are keyed by the current ring's event id, so nothing can be
            // animated without one.
            return;
        }

        String eventId = BiddingViewPlugin.currentRing.eventId;
        ChoiceControlState choiceControlState = BiddingViewPlugin.choiceControlStates.get(eventId);

        if (choiceControlState == null || choiceControlState.lotChoices == null) {
            return;
        }

        // The animator is passed true when there are zero or one choices and false for more; its
        // target height is selectLotLabelHeight.
        ArrayList<SetChoiceLotsState.LotChoice> lotChoices = choiceControlState.lotChoices;


        // Get label height from intrinsic content size
        if (selectedLotLabel.getHeight() > 0) {

            // Once the label has laid out, the target height becomes label height plus choice
            // container height plus the container's vertical padding, e.g. 40 + 120 + 8 + 8 = 176
            // px; before that the value from onLayoutReady is kept.
            selectLotLabelHeight = selectedLotLabel.getHeight() + choiceContainerHeight + selectLotLabelContainer.getPaddingTop() + selectLotLabelContainer.getPaddingBottom();
        }

        // Begin animation
        choiceAnimator.animateHeight(selectLotLabelContainer, selectLotLabelHeight, lotChoices.size() <= 1, new AnimationEndListener(() -> {
            // refresh the choices once the animation has ended
            return selectChoiceLot(eventId);
        }));
    }

    /**
     * Typed to return Unit so it can be the result of the Kotlin-style animation-end callback; the
     * session status in the choice fragment is refreshed only for a non-null event id.
     */
    private Unit selectChoiceLot(String eventId) {
        if (eventId != null) {
            choiceFragment.updateSessionStatus(eventId);
        }
        return null;
    }

    // Queries the inventory details for the range of lots in the current lot's choices
    private void sendInventoryQuery(CurrentLotChanged currentLotNav) {

        // send a query for inventory details
        if (currentLotNav.choices == null) {
            // With no choices there is no lot range, so no query is sent.
            return;
        }
        // Requires a non-empty choices map; the keys are sorted with NumericStringComparator so
        // the first and last entries bound the lot range sent to the server.
        ArrayList<String> choices = new ArrayList<>(currentLotNav.choices.keySet());
        Collections.sort(choices, NumericStringComparator.INSTANCE);

        // Get the first lot number and the last lot number
        String startLotNumber = choices.get(0);
        String endLotNumber = choices.get(choices.size() - 1);

        Attend currentAttend = BiddingViewPlugin.currentAttend;
        if (startLotNumber != null && endLotNumber != null && currentAttend != null) {
            QueryInventory queryInv = new QueryInventory(currentAttend.sessionId, startLotNumber, endLotNumber);
            // Remembered so queryResultReceiver can match the reply to this query.
            queryId = queryInv.queryId;

            Intent intent = new Intent("queryInventoryNotification");
            intent.putExtra("queryInventoryInfo", queryInv);
            // sendBroadcastSync runs matching receivers on this thread before returning, so the
            // query is handed off before the caller continues.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
        }
    }

    // Shows the ask or sold amount of the current ring converted with the selected currency
    private void setAskPrice(String eventId, double askAmount) {
        Ring currentRing = BiddingViewPlugin.currentRing;
        if (currentRing == null || currentRing.eventId == null) {
            // Only the current ring's price is shown, so without a current event id nothing is
            // drawn.
            return;
        }
        String currentEventId = currentRing.eventId;
        boolean isSold = false;
        // With no pick yet, the attend's first conversion becomes the selection and stays selected
        // for later calls; with no conversions at all the label is left untouched.
        if (selectedCurrency == null) {
            Attend currentAttend = BiddingViewPlugin.currentAttend;
            if (currentAttend == null || currentAttend.currencyConversions == null || currentAttend.currencyConversions.isEmpty()) {
                return;
            }
            selectedCurrency = currentAttend.currencyConversions.get(0);
        }
        String rate = selectedCurrency.rate;
        if (rate == null || selectedCurrency.country == null) {
            return;
        }
        try {
            // The rate is parsed before the event check; an unparsable rate falls to the outer
            // catch and leaves the label unchanged.
            double exchangeRate = Double.parseDouble(rate);
            // Updates for any event other than the current ring are ignored, so callers may pass
            // any event id.
            if (!currentEventId.equals(eventId)) {
                return;
            }
            // A cached sold amount with a non-empty raw value takes precedence over the ask passed
            // in, and switches the label to the sold wording.
            if (BiddingViewPlugin.soldAmounts.containsKey(currentEventId)) {
                SoldAmount soldAmount = BiddingViewPlugin.soldAmounts.get(currentEventId);
                if (soldAmount.soldAmount != null) {
                    isSold = !soldAmount.rawSoldAmount.isEmpty();
                    if (isSold) {
                        try {
                            // If the raw sold value does not parse, the ask passed in is kept but
                            // still shown with the sold wording.
                            askAmount = Double.parseDouble(soldAmount.rawSoldAmount);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Zero or negative amounts show the empty ask and refresh the bid button instead of a
            // price.
            if (askAmount > 0.0) {
                // Amount times rate, e.g. an ask of 12500 at rate 0.75 gives 9375.
                double convertedAmount = askAmount * exchangeRate;
                String country = selectedCurrency.country;
                String currencySymbol = CurrencyFormatter.getCurrency(country).currencySymbol;
                String formattedAmount = null;
                // Lots whose inventory selling type is "byunit" use CurrencyFormatter; anything
                // else, or a null result from it, uses the default-locale integer format, e.g.
                // 9375.6 becomes "9,376" in a US locale.
                if (BiddingViewPlugin.inventory.containsKey(eventId)
                        && StringUtils.equals(BiddingViewPlugin.inventory.get(eventId).sellingType, "byunit")) {
                    formattedAmount = CurrencyFormatter.formatAmount(convertedAmount, country);
                }
                if (formattedAmount == null) {
                    formattedAmount = NumberFormat.getIntegerInstance().format(convertedAmount);
                }
                if (isSold) {
                    // Sold prices are upper-cased; asks are not.
                    askPrice.setText(getString(R.string.sold_amount, currencySymbol, formattedAmount, country).toUpperCase());
                } else {
                    askPrice.setText(getString(R.string.ask_price, currencySymbol, formattedAmount, country));
                }
            } else {
                // Relies on BiddingRingController.instance already holding the buttons fragment.
                BiddingButtonsFragment biddingButtonsFragment = BiddingRingController.instance.biddingButtonsFragment;
                biddingButtonsFragment.refreshBidButton(eventId);
                // If refreshing leaves the bid button without text, it gets the same empty-ask
                // text as the price label.
                if (biddingButtonsFragment.bidButton.getText().length() == 0) {
                    biddingButtonsFragment.bidButton.setText(R.string.ask_empty);
                }
                askPrice.setText(R.string.ask_empty);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replays cached state for the current ring into the views: auctioneer message, ask price,
     * selection title and its paused visibility, the inventory query, any sold amount, the choice
     * number and the bar titles.
     */
    void refreshCurrentLot() {
        if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null) {
            return;
        }

        String eventId = BiddingViewPlugin.currentRing.eventId;
        if (BiddingViewPlugin.auctioneerMessages.containsKey(eventId)) {
            updateAuctioneerMessage();
        }

        SetAskPriceLabel askingPriceObj = BiddingViewPlugin.askingPrices.get(eventId);
        // A missing label is treated as "0", which setAskPrice shows as the empty ask.
        String askingPrice = askingPriceObj != null ? askingPriceObj.rawAskPrice : "0";

        try {
            setAskPrice(eventId, Double.parseDouble(askingPrice));
        } catch (NumberFormatException nfe) {
            // An unparsable ask also falls back to the empty ask.
            setAskPrice(eventId, 0f);
        }
        selectedLotLabel.setText(BiddingViewPlugin.instance.selectionTitles.get(eventId));
        // Visibility is changed only once refreshSessionStatus has recorded a paused state for
        // this event.
        if (lotPausedStates.containsKey(eventId)) {
            boolean isPaused = lotPausedStates.get(eventId);
            selectedLotLabel.setVisibility(isPaused ? View.GONE : View.VISIBLE);

        }
        CurrentLotChanged currentLotNav = BiddingViewPlugin.lotNavs.get(eventId);
        if (currentLotNav != null) {
            sendInventoryQuery(currentLotNav);
        }

        askPriceUpdatePending = false;
        SoldAmount soldAmount = BiddingViewPlugin.soldAmounts.get(eventId);
        // Without a sold amount, only the choice number and titles still need updating.
        if (soldAmount == null) {
            updateChoiceNumber(eventId);
            BiddingViewPlugin.instance.biddingController.barController.updateTitles();
            return;
        }
        String rawAmount = soldAmount.soldAmount;
        // Showing a sold price needs a currency already selected; otherwise the ask drawn above is
        // left as it is.
        if (rawAmount == null || selectedCurrency == null || selectedCurrency.country == null) {
            updateChoiceNumber(eventId);
            BiddingViewPlugin.instance.biddingController.barController.updateTitles();
            return;
        }
        // The country field is used as the currency code for Currency.getInstance, which throws
        // for codes it does not recognise.
        Currency currency = Currency.getInstance(selectedCurrency.country);
        String currencySymbol = currency.getSymbol(Locale.US);
        // Symbols containing "US" or "CA" lose their first two characters, e.g. "CA$" becomes "$";
        // other symbols are kept as returned.
        currencySymbol = (currencySymbol.contains("US")
                || currencySymbol.contains("CA")) ? currencySymbol.substring(2) : currencySymbol;

        // Unlike setAskPrice, this path shows the sold amount unconverted and unformatted.
        if (soldAmount.soldAmount == null || soldAmount.soldAmount.isEmpty()) {
            askPrice.setText(R.string.ask_empty);
        } else {
            askPrice.setText(
                    getString(R.string.sold_amount,
                            currencySymbol,
                            rawAmount,
                            selectedCurrency.country).toUpperCase());
        }

        updateChoiceNumber(eventId);
        BiddingViewPlugin.instance.biddingController.barController.updateTitles();
    }

    /**
     * Expects a current ring. Updates the choice fragment and layout, redraws any cached
     * bid-button ask, then applies the session state for eventId: "" redraws the ask,
     * "newItemState" clears per-lot caches unless preventAutoActions is true, and "auctionPaused"
     * hides the label and blanks the lot details.
     */
    public void refreshSessionStatus(String eventId, boolean preventAutoActions) {
        String currentEventId = BiddingViewPlugin.currentRing.eventId;
        choiceFragment.updateSessionStatus(eventId);
        // Animation needs heights from onLayoutReady, so it is skipped until they are known.
        if (selectLotLabelHeight > 0) {
            updateChoiceLayout();
        }

        // at this point, if we have a cached ask amount, let's display it
        if (BiddingViewPlugin.bidButtonStates.containsKey(currentEventId) && BiddingViewPlugin.bidButtonStates.get(currentEventId) != null) {
            String rawAmount = BiddingViewPlugin.bidButtonStates.get(currentEventId).rawAskAmount;
            if (rawAmount != null && !rawAmount.isEmpty()) {
                try {
                    setAskPrice(eventId, Double.parseDouble(rawAmount));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // The rest needs both a session status for eventId and a choice state for the current
        // ring; without either, only the steps above run.
        if (BiddingViewPlugin.sessionStatuses.containsKey(eventId) && BiddingViewPlugin.choiceControlStates.containsKey(currentEventId)) {
            SessionStatus sessionStatus = BiddingViewPlugin.sessionStatuses.get(eventId);
            String defaultMessage = sessionStatus.state;
            // A null state ends processing here, leaving selection title and paused state
            // unchanged.
            if (defaultMessage == null) {
                return;
            }

            // An empty state drops the sold amount and redraws from the cached ask label, or shows
            // the empty ask when there is no usable label.
            if (defaultMessage.equals("")) {
                BiddingViewPlugin.soldAmounts.remove(eventId);
                if (BiddingViewPlugin.askingPrices.containsKey(currentEventId)) {
                    String askingPrice = BiddingViewPlugin.askingPrices.get(currentEventId).rawAskPrice;
                    try {
                        if (askingPrice != null) {
                            setAskPrice(eventId, Double.parseDouble(askingPrice));
                        } else {
                            // remove price tag
                            setAskPrice(currentEventId, 0f);
                        }
                    } catch (NumberFormatException nfe) {
                        setAskPrice(currentEventId, 0f);
                    }
                } else {
                    setAskPrice(currentEventId, 0f);
                }
            }

            // A new item clears the auctioneer message and ask cache; onStart passes
            // preventAutoActions true so replaying the cached state does not wipe them.
            if (defaultMessage.equals("newItemState") && !preventAutoActions) {
                BiddingViewPlugin.auctioneerMessages.put(eventId, "");
                BiddingViewPlugin.askingPrices.remove(eventId);

                // The sold amount is removed unless guest mode has a non-empty high bidder; a null
                // high bidder returns early and skips the title and paused updates below.
                if (BiddingViewPlugin.highBidders.containsKey(eventId)) {
                    String highBidder = BiddingViewPlugin.highBidders.get(eventId).highBidder;
                    if (highBidder == null) {
                        return;
                    }
                    if (BiddingViewPlugin.isGuestMode()) {
                        if (highBidder.isEmpty()) {
                            BiddingViewPlugin.soldAmounts.remove(eventId);
                        }
                    } else {
                        BiddingViewPlugin.soldAmounts.remove(eventId);
                    }
                } else {
                    BiddingViewPlugin.soldAmounts.remove(eventId);
                }
                // UI changes apply only when the event is the one on screen.
                if (currentEventId.equals(eventId)) {
                    updateAuctioneerMessage();
                    askPrice.setText(R.string.ask_empty);
                }
            }

            // Builds the title from checked choices, e.g. lots 12 and 15 checked give "12, 15, "
            // trimmed to "12, 15."; no checked choice gives the default select-lots text.
            ArrayList<LotChoice> lotChoices = BiddingViewPlugin.choiceControlStates.get(currentEventId).lotChoices;
            String lotSelected = "";
            for (int index = 0; index < lotChoices.size(); index++) {
                if (lotChoices.get(index).isChecked) {
                    lotSelected += lotChoices.get(index).lotNumber + ", ";
                }
            }
            if (lotSelected.isEmpty()) {
                BiddingViewPlugin.instance.selectionTitles.put(currentEventId, getString(R.string.select_lots_label_on));
            } else {
                lotSelected = lotSelected.substring(0, lotSelected.length() - 2) + ".";
                BiddingViewPlugin.instance.selectionTitles.put(currentEventId, getString(R.string.select_lot_list, lotSelected));
            }

            // Paused is true for "auctionPaused" and, in any state, for guest mode; otherwise
            // false.
            if (defaultMessage.equals("auctionPaused")) {
                lotPausedStates.put(eventId, true);

            } else if (!BiddingViewPlugin.isGuestMode()) {
                lotPausedStates.put(eventId, false);

            } else {
                lotPausedStates.put(eventId, true);
            }
            // Views are only touched for the ring on screen; caches above are updated for any
            // event.
            if (currentEventId.equals(eventId)) {
                selectedLotLabel.setText(BiddingViewPlugin.instance.selectionTitles.get(currentEventId));
                if (lotPausedStates.containsKey(currentEventId)) {
                    boolean isPaused = lotPausedStates.get(currentEventId);
                    selectedLotLabel.setVisibility(isPaused ? View.GONE : View.VISIBLE);
                }

                // A paused auction blanks the description and details and puts the gallery into
                // loading; any other state takes it out of loading.
                if (defaultMessage.equals("auctionPaused")) {
                    askPriceUpdatePending = false;
                    lotDescriptions.put(currentEventId, "");
                    moreInfoFragment.bindLotDetails("", "", "", "", "", "");
                    moreInfoFragment.hideInfoContainer();
                    galleryFragment.setLoading(true);

                } else {
                    galleryFragment.setLoading(false);
                }
            }
        }
    }

    /**
     * Removes both price caches for the event; the label is reset only for the current ring, which
     * must be set.
     */
    public void clearAskPrice(String eventId) {
        BiddingViewPlugin.askingPrices.remove(eventId);
        BiddingViewPlugin.soldAmounts.remove(eventId);
        if (BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
            askPrice.setText(R.string.ask_empty);
        }
    }

    /**
     * In guest mode the sold amount is dropped first so setAskPrice shows the ask rather than a
     * sold price.
     */
    public void updateAskPriceFromLabel(String eventId) {
        if (BiddingViewPlugin.isGuestMode()) {
            BiddingViewPlugin.soldAmounts.remove(eventId);
        }
        SetAskPriceLabel askingPriceObj = BiddingViewPlugin.askingPrices.get(eventId);
        // Nothing to show without a cached label or with an empty raw value.
        if (askingPriceObj == null) {
            return;
        }

        String rawAmount = askingPriceObj.rawAskPrice;
        if (rawAmount == null || rawAmount.isEmpty()) {
            return;
        }
        try {
            setAskPrice(eventId, Double.parseDouble(rawAmount));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the cached visibility flag to the choice fragment; with no cached entry nothing
     * changes.
     */
    public void updateBidButtonVisibility(String eventId) {
        SetBidButtonVisibility bidButtonVisibilityObj = BiddingViewPlugin.bidButtonVisibilities.get(eventId);
        if (bidButtonVisibilityObj == null) {
            return;
        }

        boolean isVisible = bidButtonVisibilityObj.isVisible;

        choiceFragment.setBidButtonVisibility(isVisible, eventId);

    }

    /**
     * Redraws the price from the raw ask held in the cached bid-button state; an unparsable value
     * shows the empty ask.
     */
    public void updateBidButtonState(String eventId) {
        SetBidButtonState buttonState = BiddingViewPlugin.bidButtonStates.get(eventId);
        if (buttonState != null) {
            String rawAmount = buttonState.rawAskAmount;
            if (rawAmount != null && !rawAmount.isEmpty()) {
                String askAmount = buttonState.rawAskAmount;

                try {
                    setAskPrice(eventId, Double.parseDouble(askAmount));
                } catch (NumberFormatException nfe) {
                    setAskPrice(eventId, 0f);
                    nfe.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks the display value but parses the raw one; setAskPrice then reads the cached sold
     * amount itself for the current ring.
     */
    public void showSoldAmount(SoldAmount soldAmountObj) {
        String eventId = soldAmountObj.eventId;
        if (!TextUtils.isEmpty(soldAmountObj.soldAmount)) {
            try {
                setAskPrice(eventId, Double.parseDouble(soldAmountObj.rawSoldAmount));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callers check that auctioneerMessages holds the current event before calling; an empty
     * message hides the container.
     */
    private void updateAuctioneerMessage() {
        String auctioneerMessageText = BiddingViewPlugin.auctioneerMessages.get(BiddingViewPlugin.currentRing.eventId);
        auctioneerMessage.setText(auctioneerMessageText);
        auctioneerMessageContainer.setVisibility(auctioneerMessageText.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only hides the container; the next updateAuctioneerMessage with text shows it again.
     */
    @OnClick(R.id.btn_dismiss_auctioneer_message)
    public void onAuctioneerMessageDismissButtonClick() {
        auctioneerMessageContainer.setVisibility(View.GONE);
    }

    /**
     * No choices for the current ring clears the caption. One choice shows its lot number; several
     * show how many entries have an empty caption, e.g. captions "", "" and "A" give 2.
     */
    private void updateChoiceNumber(String eventId) {
        if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || !BiddingViewPlugin.lotChoices.containsKey(BiddingViewPlugin.currentRing.eventId)) {
            choiceNumber.setText("");
            return;
        }
        SetChoiceLotsState lotChoices = BiddingViewPlugin.lotChoices.get(eventId);
        if (lotChoices == null) {
            return;
        }
        // Only the ring on screen may change the caption.
        if (BiddingViewPlugin.currentRing == null || !BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
            return;
        }
        List<LotChoice> choiceLotsState = lotChoices.choiceLotsState;
        int count = 0;
        for (LotChoice choice : choiceLotsState) {
            if (choice.caption.isEmpty()) {
                ++count;
            }
        }
        if (choiceLotsState.isEmpty()) {
            choiceNumber.setText("");
        } else if (choiceLotsState.size() == 1) {
            choiceNumber.setText(getString(R.string.choice_number, choiceLotsState.get(0).lotNumber));

        } else {
            choiceNumber.setText(getString(R.string.num_choices, count));
        }
    }

    /**
     * Sticky, so the last choice-group event is handled on registration as well, on the main
     * thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChoiceGroupUpdated(ChoiceGroupEvent choiceGroupEvent) {

        updateChoiceNumber(choiceGroupEvent.getEventId());
    }

    // Redraws the slider after a rotation while it is showing
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The slider is redrawn only while it is enabled, available and not fully out.
        super.onConfigurationChanged(newConfig);
        if (sliderEnabled) {
            if (RingCompletionKt.isSlideViewAvailable() && !BiddingRingController.instance.biddingButtonsFragment.sliderView.isFullyOut()) {
                // Removing the pending run first collapses quick successive rotations into one
                // redraw 100 ms after the last.
                handler.removeCallbacks(sliderRefreshRunnable);
                handler.postDelayed(sliderRefreshRunnable, 100);
            }
        }
    }

    /**
     * Inflates the layout, binds views, creates the four child fragments and places them in their
     * containers, then takes the initial inventory to show.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bidding_current_fragment, container, false);
        // Binding must come before any bound view is used, including the empty ask text below.
        ButterKnife.bind(this, rootView);
        sliderEnabled = getResources().getBoolean(R.bool.enableSlider);
        nestedScrollView.setNestedScrollingEnabled(false);

        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        askPrice.setText(R.string.ask_empty);

        galleryFragment = new GalleryFragment();
        choiceFragment = new ChoiceFragment();
        // The listener lets ChoiceFragment call onLayoutReady once it is measured.
        choiceFragment.setListener(this);
        moreInfoFragment = new MoreInfoFragment();

        BiddingButtonsFragment biddingButtonsFragment = new BiddingButtonsFragment();

        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, choiceFragment);
        fragmentTransaction.replace(R.id.fragment_gallery, galleryFragment);
        fragmentTransaction.replace(R.id.fragment_moreinfo, moreInfoFragment);
        fragmentTransaction.replace(R.id.fragment_buttons, biddingButtonsFragment);
        // Commit is scheduled rather than run at once, so the children are not attached yet when
        // this method returns.
        fragmentTransaction.commit();

        // Initial inventory used as the baseline for the reference comparisons in the receivers.
        currentInventory = BiddingViewPlugin.instance.getFirstSelectedOrCurrentLot();
        return rootView;
    }

    /**
     * Clears descriptions, allows onReady to run again, cancels a pending slider redraw and
     * releases the animator before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        lotDescriptions.clear();
        backStackRegistered = false;
        handler.removeCallbacks(sliderRefreshRunnable);
        choiceAnimator.release();
        super.onDestroy();
    }

    /**
     * Replays the cached state for the current ring when the screen starts; refreshSessionStatus
     * gets true so new-item clean-up is not repeated here.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (BiddingViewPlugin.currentRing != null) {
            String eventId = BiddingViewPlugin.currentRing.eventId;
            refreshCurrentLot();
            refreshSessionStatus(eventId, true); //True prevents auto-actions
            choiceFragment.refreshChoices();
            updateChoiceNumber(eventId);

            // A cached sold amount is shown in preference to the ask label.
            SoldAmount soldAmount = BiddingViewPlugin.soldAmounts.get(BiddingViewPlugin.currentRing.eventId);
            if (soldAmount != null) {
                showSoldAmount(soldAmount);
            } else {
                updateAskPriceFromLabel(eventId);
            }
            updateBidButtonState(eventId);

        }

        BiddingViewPlugin.instance.notifyBiddingViewChanged(0);

        // Outside guest mode this requests an "updateServerInfo" broadcast so
        // networkStatusReceiver can set the connection banner.
        if (!BiddingViewPlugin.isGuestMode()) {
            BiddingViewPlugin.broadcastManager.sendBroadcast(new Intent("updateServerInfo"));
        }
    }

    /**
     * Only hides the selection label when guest mode is on; leaving guest mode does not show it
     * again here.
     */
    private BroadcastReceiver guestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BiddingViewPlugin.isGuestMode()) {
                selectedLotLabel.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Expects a current ring after refreshCurrentLot; the task passed along rebuilds the selection
     * title once the selected choices are applied.
     */
    private BroadcastReceiver loadRingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshCurrentLot();
            String eventId = BiddingViewPlugin.currentRing.eventId;
            choiceFragment.updateSessionStatus(eventId);
            choiceFragment.applySelectedChoices(eventId, new SelectionTitleTask(eventId));
        }
    };

    /**
     * Callable handed to the choice fragment; updateLotChoices stores the list and runs call at
     * once on the same thread, printing any exception rather than passing it on.
     */
    public class SelectionTitleTask implements Callable<Void> {
        String eventId;
        private ArrayList<LotChoice> lotChoices;

        public SelectionTitleTask(String eventId) {
            this.eventId = eventId;
        }

        public void updateLotChoices(ArrayList<LotChoice> lotChoices) {
            this.lotChoices = lotChoices;
            try {
                this.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Void call() throws Exception {
            // Requires lotChoices to be set through updateLotChoices first; an empty list restores
            // the default select-lots title.
            if (this.lotChoices.isEmpty()) {
                BiddingViewPlugin.instance.selectionTitles.put(this.eventId, getString(R.string.select_lots_label_on));
                selectedLotLabel.setText(BiddingViewPlugin.instance.selectionTitles.get(this.eventId));
            } else {

                // Sorts by the leading number each lot number parses to, so "7" comes before "12";
                // a lot number that does not start with a number makes that comparison fall back
                // to case-insensitive text order.
                Collections.sort(this.lotChoices, new Comparator<LotChoice>() {
                    public int compare(LotChoice choice1, LotChoice choice2) {
                        try {
                            int result = Integer.compare(NumberFormat.getInstance().parse(choice1.lotNumber).intValue(), NumberFormat.getInstance().parse(choice2.lotNumber).intValue());
                            return result;
                        } catch (ParseException e1) {
                            e1.printStackTrace();
                            return choice1.lotNumber.compareToIgnoreCase(choice2.lotNumber);
                        }
                    }
                });

                // The title begins with the list string formatted with an empty argument, then
                // gets the numbers appended, e.g. 3, 7 and 12 give "3, 7, 12." after the prefix.
                String title = BiddingCurrentFragment.this.getString(R.string.select_lot_list, "");
                for (int i = 0; i < lotChoices.size() - 1; i++) {
                    title += lotChoices.get(i).lotNumber + ", ";
                }
                title += lotChoices.get(lotChoices.size() - 1).lotNumber + ".";
                BiddingViewPlugin.instance.selectionTitles.put(this.eventId, title);
                selectedLotLabel.setText(title);
            }
            return null;
        }

    }

    /**
     * Handles a lot change for the current ring only: stores the description, resets the selection
     * title, and when movedToNewLot is set resets bid status, details, message and choices, sends
     * an inventory query and draws the new ask.
     */
    private BroadcastReceiver currentLotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");
            boolean movedToNewLot = intent.getBooleanExtra("movedToNewLot", false);

            if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || eventId == null) {
                return;
            }

            if (!BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
                return;
            }

            String currentEventId = BiddingViewPlugin.currentRing.eventId;

            if (eventId == null || eventId.isEmpty() || choiceFragment == null) {
                new Exception("eventId is null or empty in BiddingCurrentFragment-> UpdateCurrentLot").printStackTrace();
                return;
            }

            CurrentLotChanged currentLotNav = BiddingViewPlugin.lotNavs.get(eventId);
            if (currentLotNav == null) {
                new Exception("currentLotNav is null in BiddingCurrentFragment-> UpdateCurrentLot").printStackTrace();
                return;
            }

            // Expects the lot navigation to carry a lot with inventory.
            String title = currentLotNav.lot.inventory.short_desc;

            lotDescriptions.put(eventId, title);
            // The title returns to the default select-lots text on every lot change; selected
            // choices are not kept.
            BiddingViewPlugin.instance.selectionTitles.put(eventId, getString(R.string.select_lots_label_on));
            if (movedToNewLot) {
                // Sent synchronously so listeners reset the bid status to never-bid, with a zero
                // maximum and no lot, before the views below are updated.
                Intent bidBasicsEvent = new Intent("dalleLiaBroadcastStatus");
                bidBasicsEvent.putExtra("EVENT_ID", currentEventId);
                bidBasicsEvent.putExtra("customerBidStatus", BidStatus.NeverBid);
                bidBasicsEvent.putExtra("maxAmount", 0.0);
                bidBasicsEvent.putExtra("lot", "");
                broadcastManager.sendBroadcastSync(bidBasicsEvent);

                if (moreInfoFragment != null) {
                    moreInfoFragment.setInfoContainerVisible(true);
                }
                auctioneerMessage.setText("");
                auctioneerMessageContainer.setVisibility(View.GONE);

                choiceFragment.onFirstLotLoaded(eventId);
                choiceFragment.updateSessionStatus(eventId);
                choiceFragment.setSelectedLotNumber("");
                sendInventoryQuery(currentLotNav);
                String askAmount = currentLotNav.rawAskAmount;
                // An empty ask on the new lot shows the empty ask; an unparsable one does too.
                if (askAmount == null || askAmount.isEmpty()) {
                    setAskPrice(eventId, 0f);
                } else {
                    try {
                        setAskPrice(eventId, Double.parseDouble(askAmount));
                    } catch (NumberFormatException nfe) {
                        setAskPrice(eventId, 0f);
                        nfe.printStackTrace();
                    }
                }
            }

            if (currentEventId.equals(eventId)) {
                selectedLotLabel.setText(BiddingViewPlugin.instance.selectionTitles.get(currentEventId));
            }

        }
    };

    /**
     * Requires a cached button state for the event; setAskPrice itself ignores events other than
     * the current ring.
     */
    private BroadcastReceiver bidButtonStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");

            if (eventId == null || eventId.isEmpty() || choiceFragment == null
                    || !BiddingViewPlugin.bidButtonStates.containsKey(eventId)) {
                new Exception("EVENT_ID is null or empty in CurrentFragment -> setBidButtonState").printStackTrace();
                return;
            }

            updateBidButtonState(eventId);
        }
    };

    /**
     * Only the current ring's label is redrawn, and only when the cached label has a raw price.
     */
    private BroadcastReceiver askPriceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");

            if (eventId == null || choiceFragment == null) {
                return;
            }

            if (!BiddingViewPlugin.askingPrices.containsKey(eventId)) {
                return;
            }

            SetAskPriceLabel askingPrice = BiddingViewPlugin.askingPrices.get(eventId);
            if (askingPrice.rawAskPrice != null) {
                Ring currentRing = BiddingViewPlugin.currentRing;
                if (currentRing == null || !currentRing.eventId.equals(eventId)) {
                    return;
                }

                updateAskPriceFromLabel(eventId);
            }
        }

    };

    /**
     * Expects a current ring; toggles for other rings are logged and ignored.
     */
    private BroadcastReceiver choiceToggleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");

            if (eventId == null || eventId.isEmpty() || choiceFragment == null
                    || !BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
                new Exception("EventId is null or empty in CurrentFragment -> didToggleChoice").printStackTrace();
                return;
            }

            choiceFragment.refreshChoices();
            updateChoiceNumber(eventId);


        }
    };

    /**
     * Expects the statuses extra to be present, as it is dereferenced in the guard.
     */
    private BroadcastReceiver choiceStatusesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");

            SetChoiceLotsStatuses setChoiceLotsStatusesInfo = (SetChoiceLotsStatuses) intent.getSerializableExtra("SetChoiceLotsStatusesInfo");
            if (eventId == null || eventId.isEmpty() || setChoiceLotsStatusesInfo.lotsChecked == null
                    || !BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
                ErrorReporter.logError("EventId is null or empty in CurrentFragment -> setChoiceLotsStatuses");
                return;
            }

            // With more than one lot checked the shown inventory is left as it is; with zero or
            // one it follows the first selected or current lot.
            if (setChoiceLotsStatusesInfo.lotsChecked.size() > 1) {
                return;
            }

            CurrentLotChanged.Inventory currentLotInventory = BiddingViewPlugin.instance.getFirstSelectedOrCurrentLot();

            // Reference comparison: rebinding happens only when the plugin returns a different
            // object.
            if (currentInventory != currentLotInventory) {
                currentInventory = currentLotInventory;

                if (moreInfoFragment != null) {
                    moreInfoFragment.bindInventory(currentInventory);
                }

                if (galleryFragment != null) {
                    galleryFragment.showInventory(currentInventory);
                }
            }
        }
    };

    /**
     * Applies a session status for the current ring with auto-actions allowed, then refreshes
     * bid-button visibility.
     */
    private BroadcastReceiver sessionHealthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");
            SessionStatus sessionStatus = (SessionStatus) intent.getSerializableExtra("sessionStatus");

            if (eventId == null || eventId.isEmpty() || choiceFragment == null) {
                return;
            }

            if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null) {
                return;
            }

            if (!BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
                return;
            }

            refreshSessionStatus(eventId, false);
            updateBidButtonVisibility(eventId);

            // A new item also resets the slider to its start position when a slide view is
            // available.
            if (sessionStatus != null && sessionStatus.state != null && sessionStatus.state.equals("newItemState")) {
                if (RingCompletionKt.isSlideViewAvailable()) {
                    BiddingRingController.instance.biddingButtonsFragment.getSliderView().resetPosition();
                }
            }
        }
    };

    /**
     * Acts only for the current ring when a cached visibility exists; otherwise the event is
     * logged and ignored.
     */
    private BroadcastReceiver bidButtonVisibilityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String eventId = intent.getStringExtra("EVENT_ID");

            if (eventId == null || eventId.isEmpty() || choiceFragment == null
                    || !BiddingViewPlugin.bidButtonVisibilities.containsKey(eventId)
                    || BiddingViewPlugin.currentRing == null || !BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
                new Exception("EventId null or empty in CurrentFragment-> SetBidButtonVisibility").printStackTrace();
                return;
            }

            updateBidButtonVisibility(eventId);

        }
    };

    /**
     * Checks that a message is cached for the current ring first, as updateAuctioneerMessage reads
     * it directly.
     */
    private BroadcastReceiver auctioneerMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null) {
                return;
            }

            String currentEventId = BiddingViewPlugin.currentRing.eventId;

            String eventId = intent.getStringExtra("EVENT_ID");
            if (!BiddingViewPlugin.auctioneerMessages.containsKey(currentEventId)) {
                return;
            }

            if (eventId == null) {
                return;
            }

            if (currentEventId != null && currentEventId.equals(eventId)) {
                updateAuctioneerMessage();
            }
        }
    };

    //region Alerts
    private void updateConnectionStatus(int connectionMessageId, int backgroundColor, int textColor, Context context, int networkLag) {
        // No banner changes at all while network checking is off.
        if (!BiddingViewPlugin.checkingNetwork) {
            return;
        }
        // Stop listening for server info once the fragment is no longer attached
        if (!isAdded()) {
            // Unregisters through the activity's manager when the fragment is detached; the update
            // below still runs.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(networkStatusReceiver);
        }

        try {
            // An id of -1 hides the banner; otherwise colours and text are set.
            if (connectionMessageId != -1) {
                connectionContent.setBackgroundColor(ContextCompat.getColor(context, backgroundColor));
                connectionMessage.setTextColor(ContextCompat.getColor(context, textColor));
                String statusMessage = getString(connectionMessageId);
                connectionMessage.setText(statusMessage);
                // The banner stays hidden in the green state, so the connected text is set but not
                // shown.
                int visibility = !networkStatus.equals(NETWORK_WARNING_GREEN_STATE) ? View.VISIBLE : View.GONE;
                connectionContent.setVisibility(visibility);
            } else {
                connectionContent.setVisibility(View.GONE);
            }
        } catch (RuntimeException e) {
            // Failures while updating views are logged with attachment and state details, then
            // reported.
            ErrorReporter.logMessage(Log.ERROR, "updateConnectionStatus", "isAdded() = " + isAdded() +
                    ", isVisible() = " + isVisible() + ", currentStatus = " + networkStatus);
            ErrorReporter.recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets the banner from BiddingViewPlugin.currentConnectionStatus using three bands with
     * hysteresis; guest mode or no status does nothing.
     */
    private BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BiddingViewPlugin.isGuestMode()) {
                return;
            }

            ServerInfo serverInfo = BiddingViewPlugin.currentConnectionStatus;
            if (serverInfo == null) {
                return;
            }

            // Lag strictly above the error threshold always goes red.
            if (serverInfo.networkLag > AppConfig.olrErrorThreshold) {
                networkStatus = NETWORK_WARNING_RED_STATE;
                updateConnectionStatus(R.string.connection_error, R.color.rb_error, R.color.white, context, serverInfo.networkLag);
            } else if (serverInfo.networkLag > AppConfig.olrWarningThreshold) {
                // Leaving red needs the lag to drop below error threshold minus its buffer, e.g.
                // threshold 500 and buffer 100: 450 stays red, 350 turns yellow.
                if (networkStatus.equals(NETWORK_WARNING_RED_STATE)) {
                    if (serverInfo.networkLag < (AppConfig.olrErrorThreshold - AppConfig.olrErrorBuffer)) {
                        networkStatus = NETWORK_WARNING_YELLOW_STATE;
                        updateConnectionStatus(R.string.connection_error, R.color.rb_warning_yellow,
                                R.color.rb_dark_gray, context, serverInfo.networkLag);
                    }
                } else {
                    networkStatus = NETWORK_WARNING_YELLOW_STATE;
                    updateConnectionStatus(R.string.connection_error, R.color.rb_warning_yellow,
                            R.color.rb_dark_gray, context, serverInfo.networkLag);
                }
            } else {
                // Leaving yellow for green needs the lag below warning threshold minus its buffer,
                // e.g. 200 and 50 need under 150; from red or the initial state it turns green
                // directly.
                if (networkStatus.equals(NETWORK_WARNING_YELLOW_STATE)) {
                    if (serverInfo.networkLag < (AppConfig.olrWarningThreshold - AppConfig.olrWarningBuffer)) {
                        networkStatus = NETWORK_WARNING_GREEN_STATE;
                        updateConnectionStatus(R.string.connected, R.color.rb_success_green, R.color.white, context, serverInfo.networkLag);
                    }
                } else {
                    networkStatus = NETWORK_WARNING_GREEN_STATE;
                    updateConnectionStatus(R.string.connected, R.color.rb_success_green, R.color.white, context, serverInfo.networkLag);
                }
            }
        }
    };

    //endregion Alerts

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(AuctioneerRegistry event) {
        // Expects a current ring; the sticky registry is looked up by its event id, and a missing
        // or blank name hides both the name and its image.
        String eventId = BiddingViewPlugin.currentRing.eventId;
        AuctioneerName currentAuctioneerName = event.getAuctioneers().get(eventId);
        if (currentAuctioneerName != null) {
            String name = currentAuctioneerName.getAuctioneerName();
            if (name != null && !name.isEmpty()) {
                auctioneerName.setText(name);
                auctioneerName.setVisibility(View.VISIBLE);
                auctioneerNameImage.setVisibility(View.VISIBLE);
            } else {
                auctioneerName.setVisibility(View.GONE);
                auctioneerNameImage.setVisibility(View.GONE);
            }
        } else {
            auctioneerName.setVisibility(View.GONE);
            auctioneerNameImage.setVisibility(View.GONE);
        }
    }

    //region Choice functionality
    void onChoiceToggled(LotChoice lotChoice, boolean isChecked, int num, ArrayList<LotChoice> selectedChoices) {
        // Updates the selection title, tells the server about the toggle, then rebinds gallery and
        // details to the relevant lot.
        if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null) {
            return;
        }

        String eventId = BiddingViewPlugin.currentRing.eventId;
        // No selected choices restores the default select-lots title.
        if (selectedChoices.isEmpty()) {
            BiddingViewPlugin.instance.selectionTitles.put(eventId, getString(R.string.select_lots_label_on));
            selectedLotLabel.setText(BiddingViewPlugin.instance.selectionTitles.get(eventId));
        } else {

            // Same numeric-then-text ordering as SelectionTitleTask, e.g. "7" before "12".
            Collections.sort(selectedChoices, new Comparator<LotChoice>() {
                @Override
                public int compare(SetChoiceLotsState.LotChoice choice1, SetChoiceLotsState.LotChoice choice2) {
                    try {
                        int result = Integer.compare(NumberFormat.getInstance().parse(choice1.lotNumber).intValue(), NumberFormat.getInstance().parse(choice2.lotNumber).intValue());
                        return result;
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                        return choice1.lotNumber.compareToIgnoreCase(choice2.lotNumber);
                    }
                }
            });

            // Joins numbers with ", " and ends with ".", e.g. 3, 7 and 12 give "3, 7, 12." before
            // formatting into the list string.
            String title = "";
            for (int i = 0; i < selectedChoices.size() - 1; i++) {
                title += selectedChoices.get(i).lotNumber + ", ";
            }
            title += selectedChoices.get(selectedChoices.size() - 1).lotNumber + ".";
            title = getString(R.string.select_lot_list, title);
            BiddingViewPlugin.instance.selectionTitles.put(eventId, title);
            selectedLotLabel.setText(BiddingViewPlugin.instance.selectionTitles.get(eventId));
        }

        Attend currentAttend = BiddingViewPlugin.currentAttend;
        String sessionId = currentAttend != null ? currentAttend.sessionId : null;
        String facilityId = currentAttend != null ? currentAttend.facilityId : null;

        ChoiceSelectionChanged selectionChangedInfo = new ChoiceSelectionChanged(sessionId,
                facilityId,
                lotChoice.lotNumber,
                isChecked);


        // The change is broadcast only when the attend supplies both session and facility ids.
        if (sessionId != null && facilityId != null) {
            Intent intent = new Intent("choiceSelectionChangedNotification");
            intent.putExtra("choiceSelectionChangedInfo", selectionChangedInfo);
            intent.putExtra("EVENT_ID", eventId);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);
        }

        // Reads the choice object's own checked flag: a checked lot is shown, otherwise the first
        // selected or current lot.
        if (lotChoice.isChecked) {
            currentInventory = BiddingViewPlugin.inventory.get(lotChoice.lotNumber);
        } else {
            currentInventory = BiddingViewPlugin.instance.getFirstSelectedOrCurrentLot();
        }
        // A lot number explicitly selected in the choice fragment overrides the inventory chosen
        // above.
        if (choiceFragment.getSelectedLotNumber() == null || choiceFragment.getSelectedLotNumber().isEmpty()) {
            galleryFragment.showInventory(currentInventory);
            moreInfoFragment.bindInventory(currentInventory);
        } else {
            galleryFragment.showInventory(BiddingViewPlugin.inventory.get(choiceFragment.getSelectedLotNumber()));
            moreInfoFragment.bindInventory(BiddingViewPlugin.inventory.get(choiceFragment.getSelectedLotNumber()));
        }
    }
    //endregion Choice functionality


    private BroadcastReceiver resetBidsReceiver = new BroadcastReceiver() {
        // Clears cached prices for the event once a current ring exists; the label resets only for
        // that ring.
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");
            if (eventId == null) {
                return;
            }

            if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null) {
                return;
            }
            clearAskPrice(eventId);
        }
    };


    /**
     * Shows a sold amount when it belongs to the current ring.
     */
    private BroadcastReceiver soldAmountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The extra key comes from the SoldAmount constant as named there.
            SoldAmount soldAmount = (SoldAmount) intent.getSerializableExtra(SoldAmount.notificiationInfo);

            if (soldAmount == null) {
                return;
            }
            if (BiddingViewPlugin.currentRing == null) {
                return;
            }

            if (soldAmount.eventId.equals(BiddingViewPlugin.currentRing.eventId)) {
                showSoldAmount(soldAmount);
            }
        }
    };

    /**
     * Accepts only the reply to this fragment's latest inventory query, refreshes the shown
     * inventory, then subscribes to bids for the lot's choices.
     */
    private BroadcastReceiver queryResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            QueryResult qResult = (QueryResult) intent.getSerializableExtra("queryResultInfo");
            Boolean lotListRequest = intent.getBooleanExtra("LotListRequest", false);

            String queryId = intent.getStringExtra(QueryResult.queryId);
            // Lot-list replies are meant for other screens and are skipped.
            if (lotListRequest) {
                return;
            }

            if (qResult == null || qResult.result == null) {
                return;
            }

            if (galleryFragment == null || moreInfoFragment == null) {
                return;
            }

            // Stale or foreign replies are dropped by comparing with the last queryId sent.
            if (queryId == null || !queryId.equals(BiddingCurrentFragment.this.queryId)) {
                return;
            }
            // Update current inventory with new data returned from query
            CurrentLotChanged.Inventory currentLotInventory = BiddingViewPlugin.instance.getFirstSelectedOrCurrentLot();
            // The shown inventory is rebound only when the plugin returns a different object.
            if (currentInventory != currentLotInventory) {
                currentInventory = currentLotInventory;
                galleryFragment.showInventory(currentInventory);
                moreInfoFragment.bindInventory(currentInventory);
                askPriceUpdatePending = true;
            }

            String eventId = BiddingViewPlugin.currentRing.eventId;
            CurrentLotChanged currentLotNav = BiddingViewPlugin.lotNavs.get(eventId);

            // Subscriptions need the controller and a lot navigation for the current ring.
            if (BiddingRingController.instance.dalleLiaController == null || currentLotNav == null) {
                return;
            }
            // send priority bid queries
            ArrayList<String> choices = new ArrayList<String>(currentLotNav.choices.keySet());
            // Asset ids are collected only for choices whose inventory is cached.
            java.util.ArrayList<String> queries = new java.util.ArrayList<>();
            for (String lotId : choices) {
                Inventory inv = BiddingViewPlugin.inventory.get(lotId);
                if (inv != null) {
                    queries.add(inv.assetGuid);
                }
            }

            // More than one choice subscribes the group; otherwise only the lot's own asset is
            // subscribed.
            if (currentLotNav.choices.size() > 1) {
                // send choice queries
                BiddingRingController.instance.dalleLiaController.subscribeChoiceGroupBids(eventId, queries);
            } else {
                // send query for just the one lot
                BiddingRingController.instance.dalleLiaController.subscribeAssetBid(eventId, currentLotNav.lot.inventory.assetGuid);
            }
        }
    };

    /**
     * Unpacks the toggle extras and hands them to onChoiceToggled; the index defaults to -1 when
     * absent.
     */
    private BroadcastReceiver choiceEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LotChoice lotChoice = (LotChoice) intent.getSerializableExtra("lotChoice");
            boolean isChecked = intent.getBooleanExtra("isChecked", false);
            int index = intent.getIntExtra("index", -1);
            ArrayList<LotChoice> selectedChoices = (ArrayList<LotChoice>) intent.getSerializableExtra("selectedChoices");
            onChoiceToggled(lotChoice, isChecked, index, selectedChoices);
        }
    };

    /**
     * Rebinds gallery and details to the lot named in the intent, looked up in the inventory
     * cache; a missing entry is passed on as null.
     */
    private BroadcastReceiver selectedImageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String inventoryName = intent.getStringExtra("lotNumber");

            // Views are not touched once the fragment is detached.
            if (!isAdded()) {
                return;
            }

            Inventory inventory = BiddingViewPlugin.inventory.get(inventoryName);

            galleryFragment.showInventory(inventory);
            moreInfoFragment.bindInventory(inventory);
        }
    };

}
