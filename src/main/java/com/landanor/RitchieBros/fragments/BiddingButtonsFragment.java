/*
 * Drives the live-bidding controls of an auction screen: a bid button, a slide-to-enable slider, a
 * status label, a high-bid amount line, a priority high-bid line, and a "sold" popup that slides
 * in over the root view. Most state is read from static maps on BiddingViewPlugin and
 * BiddingRingController, keyed by event id. applyItemState maps a session state string onto a
 * BiddingControlState, then calls setBiddingStatus, refreshBidButton and updateHighBidderDisplay
 * in that order. Bids and lot selections leave as local broadcasts. Views exist only after
 * onCreateView binds them, and onViewCreated and onDestroyView register and unregister the
 * fragment with the bidding controller.
 */
package com.landanor.RitchieBros.fragments;

import app.bidding.BaseScreen;
import app.bidding.BiddingRingController;
import app.bidding.RingCompletionKt;

import app.bidding2.BidStateListener;
import app.bidding2.CustomerBidInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bidding.ToggleState;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.transition.Scene;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.bidding.BiddingControlState;
import com.landanor.RitchieBros.models.bidding.ChoiceControlState;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.models.bidding.Incoming.HighBidder;
import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonEnabled;
import com.landanor.RitchieBros.models.bidding.Incoming.SetBidButtonState;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.Incoming.SoldAmount;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.CurrencyFormatter;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.widget.SlideToEnableView;

import slider.SlideListener;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the slider's listener, where a completed slide broadcasts a lot selection, and as a
 * bid-state listener that tracks the current event id. The screen-visibility hooks from BaseScreen
 * add and remove it on the plugin's bidding bus.
 */
public class BiddingButtonsFragment extends BaseScreen implements SlideListener, BidStateListener {

    /**
     * Assigned in onCreateView; onSlideComplete and bidButtonClick send through it, so they rely
     * on the view having been created first.
     */
    LocalBroadcastManager broadcastManager;
    /**
     * Public and never assigned in this class, yet its currency code is read without a null check
     * by the popup, button-title and styled-text code, so it must be set from outside before those
     * run.
     */
    public BiddingRingController.CurrencyHelper priceFormatter;
    @BindView(R.id.bidding_layout)
    LinearLayout biddingLayout;
    @BindView(R.id.slide_to_enable_view)
    SlideToEnableView sliderView;
    @BindView(R.id.bidding_status)
    TextView biddingStatus;
    @BindView(R.id.high_bid_amount_status)
    TextView highBidAmountStatus;
    @BindView(R.id.priority_bidding_current_high_bid)
    TextView norroVoCurrentHighBid;
    @BindView(R.id.bid_button)
    Button bidButton;

    /**
     * Holds the inflated fragment layout, and is also the parent and transition root for the sold
     * popup.
     */
    private ViewGroup rootView;
    /**
     * Inflated lazily by showSoldAnimation and then reused; a non-null parent means the popup is
     * on screen. onDestroyView nulls it so the next view inflates a fresh popup against its own
     * root.
     */
    private ViewGroup soldView;
    /**
     * Read from resources in onCreateView; when false, orientation changes never resize the
     * bidding layout.
     */
    private boolean wideLayoutEnabled;
    private boolean isLandscape;
    /**
     * Stays "0" until onBidStateChanged supplies an event id; bidButtonClick uses it as the key
     * when recording a placed bid.
     */
    private String currentEventId = "0";
    /**
     * At most one pending auto-hide; it is cancelled before a new one starts and when the view is
     * destroyed.
     */
    private CountDownTimer hideTimer;
    /**
     * Assigned only when the sold amount text is non-empty; the transition listener skips the
     * animation while it is null.
     */
    private LottieAnimationView soldAnimationView;

    /**
     * Joins a bid text and a currency code, e.g. "BID 1,250" and "USD" give "BID 1,250 USD".
     */
    private String concatWithSpace(String text, String textToAppend) {
        return text + " " + textToAppend;
    }

    /**
     * Only the exact value "ONSITE" is replaced by a localized label; every other name passes
     * through unchanged.
     */
    private String localizeHighBidder(String highBidder) {
        if (highBidder.equals("ONSITE")) {
            return getString(R.string.bidding_highbidder_onsite);
        } else {
            return highBidder;
        }
    }

    /**
     * The cast requires biddingLayout to sit in a RelativeLayout. The large width dimension is
     * used in landscape and the small one otherwise, and the centering rule is set again each time
     * before the params are reapplied to trigger a relayout.
     */
    private void updateBiddingLayoutWidth() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) biddingLayout.getLayoutParams();
        if (isLandscape) {
            params.width = getResources().getDimensionPixelSize(R.dimen.bidding_control_width_large);
        } else {
            params.width = getResources().getDimensionPixelSize(R.dimen.bidding_control_width_small);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        biddingLayout.setLayoutParams(params);
    }

    /**
     * An empty title hides the line with INVISIBLE rather than GONE, so the line keeps its space
     * in the layout.
     */
    private void updateHighBidAmount(String highBidderTitle) {
        if (highBidderTitle.equals("")) {
            highBidAmountStatus.setVisibility(View.INVISIBLE);
        } else {
            highBidAmountStatus.setVisibility(View.VISIBLE);
            highBidAmountStatus.setText(highBidderTitle);
        }
    }

    /**
     * Shows the popup only when a current ring with an event id exists and both a sold amount and
     * a lot-navigation entry are stored for that event; in any other case it returns early and
     * leaves the user's lot selection untouched.
     */
    private void showSoldAnimation() {
        if (BiddingViewPlugin.currentRing == null) {
            return;
        }

        String eventId = BiddingViewPlugin.currentRing.eventId;
        if (eventId == null) {
            return;
        }

        if (!(BiddingViewPlugin.soldAmounts.containsKey(eventId) && BiddingViewPlugin.lotNavs.containsKey(eventId))) {
            return;
        }

        SoldAmount soldAmount = BiddingViewPlugin.soldAmounts.get(eventId);
        CurrentLotChanged lotNav = BiddingViewPlugin.lotNavs.get(eventId);

        // The popup view is inflated once per view and reused. It is not attached to rootView here; the
        // addView call below does that.
        if (soldView == null) {
            soldView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.popup_congratulations, rootView, false);

        }
        // The popup is filled and added only while detached, because adding a view that already
        // has a parent throws; a repeated call while it is shown skips straight to clearing the
        // selection.
        if (soldView.getParent() == null) {
            String soldAmountString = soldAmount.soldAmount;
            String soldTotalString = soldAmount.soldTotal;
            String rawSoldAmount = soldAmount.rawSoldAmount;
            String rawSoldTotal = soldAmount.rawSoldTotal;

            // The unit comes from the current lot's inventory; when it is missing, the total line
            // below is hidden.
            String totalByUnitString = null;
            if (lotNav != null && lotNav.lot != null) {
                totalByUnitString = lotNav.lot.inventory.unit;
            }
            TextView totalBidText = soldView.findViewById(R.id.bidConfirmationTotal);
            // With an empty sold amount the amount text and the animation view are left as they
            // were.
            if (!soldAmountString.isEmpty()) {
                ((TextView) soldView.findViewById(R.id.bidConfirmationText)).setText(soldAmountString + " " + priceFormatter.getCurrencyCode());
                soldAnimationView = soldView.findViewById(R.id.sold_to_you_animation);
            }

            // The total line needs all of these present and non-empty: unit, sold total, currency
            // code, raw sold total and raw sold amount. If any is missing, the total line is set
            // to GONE.
            if (totalByUnitString != null && soldTotalString != null && priceFormatter.getCurrencyCode() != null && !soldTotalString.isEmpty() && rawSoldTotal != null && !rawSoldTotal.isEmpty() && rawSoldAmount != null && !rawSoldAmount.isEmpty()) {
                totalBidText.setVisibility(View.VISIBLE);
                // Sum of the quantities of all lots the user selected in this event
                Double totalQuantity = 0.00;
                // Each selected lot adds its inventory quantity; lots missing from the inventory
                // map or without a quantity add nothing, and a quantity that fails to parse is
                // logged and skipped.
                ArrayList<String> allLotsSelected = BiddingViewPlugin.instance.getAllLotsSelected(eventId);
                if (allLotsSelected != null) {
                    if (allLotsSelected.size() > 0) {
                        for (String lotSelected : allLotsSelected) {
                            if (BiddingViewPlugin.inventory.containsKey(lotSelected)) {

                                CurrentLotChanged.Inventory inventoryInfo = BiddingViewPlugin.inventory.get(lotSelected);
                                if (inventoryInfo != null && inventoryInfo.quantity != null && !inventoryInfo.quantity.isEmpty()) {
                                    try {
                                        Double quantity = Double.valueOf(inventoryInfo.quantity);
                                        totalQuantity += quantity;
                                    } catch (NumberFormatException e) {
                                        ErrorReporter.logException(e);
                                    }
                                }
                            }
                        }
                    }
                }
                // If the raw amount fails to parse it stays 0, which makes confirmationTotal 0 as
                // well.
                Double soldAmountDouble = 0.00;
                try {
                    soldAmountDouble = Double.valueOf(rawSoldAmount);
                } catch (NumberFormatException e) {
                    ErrorReporter.logException(e);
                }
                // Example: raw amount "250.5" with selected quantities "2" and "3" gives
                // totalQuantity 5.0 and confirmationTotal 1252.5; when isWholeNumber accepts 5.0,
                // intValue turns the quantity into "5".
                Double confirmationTotal = soldAmountDouble * totalQuantity;
                String readableQuantity = String.valueOf(totalQuantity);
                String soldTotalInHumanReadable;
                if (CurrencyFormatter.isWholeNumber(totalQuantity)) {
                    readableQuantity = String.valueOf(totalQuantity.intValue());
                }
                if (CurrencyFormatter.isWholeNumber(confirmationTotal)) {
                    soldTotalInHumanReadable = String.valueOf(confirmationTotal.intValue());
                } else {
                    // formatAmount may return null; the fallback truncates through intValue, so
                    // 1252.5 becomes "1252".
                    soldTotalInHumanReadable = CurrencyFormatter.formatAmount(confirmationTotal, priceFormatter.getCurrencyCode());
                    if (soldTotalInHumanReadable == null) {
                        soldTotalInHumanReadable = String.valueOf(confirmationTotal.intValue());
                    }
                }

                totalBidText.setText(formatBidSummary(readableQuantity, totalByUnitString, soldTotalInHumanReadable, priceFormatter.getCurrencyCode()));
            } else {
                totalBidText.setVisibility(View.GONE);
            }

            // 80 is the value of Gravity.BOTTOM, so the popup slides in from the bottom edge.
            Transition slideTransition = new Slide(80);
            // On start the animation is rewound to frame 0, and only when the slide ends is the
            // asset loaded and played, so the animation runs once the popup has settled.
            slideTransition.addListener(new Transition.TransitionListener() {
                @Override
                public void onTransitionCancel(Transition transition) {
                }

                @Override
                public void onTransitionStart(Transition transition) {
                    if (soldAnimationView != null) {
                        soldAnimationView.setProgress(0.0F);
                    }
                }

                @Override
                public void onTransitionPause(Transition transition) {
                }

                @Override
                public void onTransitionEnd(Transition transition) {
                    if (soldAnimationView != null) {
                        soldAnimationView.setAnimation("sold_to_you.json");
                        soldAnimationView.playAnimation();
                    }
                }

                @Override
                public void onTransitionResume(Transition transition) {
                }
            });
            // Starts the slide transition on rootView before the popup is added, so the addView
            // below is animated.
            TransitionManager.go(new Scene(rootView), slideTransition);
            // -1 is MATCH_PARENT in both directions, so the popup covers the whole root.
            rootView.addView(soldView, new FrameLayout.LayoutParams(-1, -1));
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            // Hides the popup after 3000 ms; the 1000 ms ticks do nothing. The earlier timer is
            // cancelled first, so a popup shown again soon after a removal is not taken down early
            // by a leftover timer.
            hideTimer = new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    removeSoldView();
                }
            }.start();
        }
        // Runs on every call that passes the early checks, including calls made while the popup is
        // already showing.
        BiddingViewPlugin.instance.clearAllUserSelection(eventId);
    }

    /**
     * Shows the controller's queued-bid ask text only when the plugin, its controller and a queued
     * bid all exist and the queued bid has a winning bid. Any other case hides the line with
     * INVISIBLE.
     */
    private void updatePriorityHighBid() {
        if (BiddingViewPlugin.instance != null) {
            if (BiddingViewPlugin.instance.biddingController != null) {
                if (BiddingViewPlugin.instance.biddingController.getQueuedBid() != null) {
                    CustomerBidInfo queuedBid = BiddingViewPlugin.instance.biddingController.getQueuedBid();
                    if (queuedBid.hasWinningBid()) {
                        norroVoCurrentHighBid.setVisibility(View.VISIBLE);
                        norroVoCurrentHighBid.setText(queuedBid.getAskPriceText(getContext()));
                        return;
                    }
                }
            }
        }

        norroVoCurrentHighBid.setVisibility(View.INVISIBLE);
    }

    /**
     * Bus registration follows screen visibility, so updates sent through the bus reach this
     * fragment only while it is shown.
     */
    @Override
    public void onScreenVisible() {
        if (BiddingViewPlugin.instance != null) {
            BiddingViewPlugin.instance.registerToBiddingBus(this);
        }
    }

    @Override
    public void onScreenHidden() {
        if (BiddingViewPlugin.instance != null) {
            BiddingViewPlugin.instance.unregisterFromBiddingBus(this);
        }
    }

    /**
     * Both controls start hidden from onCreateView and appear only after this is called.
     */
    public void showBiddingControls() {
        biddingLayout.setVisibility(View.VISIBLE);
        sliderView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns "" when any argument is null, or when quantity or total is empty or exactly "0".
     * Otherwise, e.g. ("5", "units", "1252.5", "USD") with a currency symbol S, it gives "(5 units
     * = S1252.5 USD)".
     */
    public String formatBidSummary(String quantity, String unit, String total, String currency) {
        StringBuilder sb = new StringBuilder();
        if (quantity != null && unit != null && total != null && currency != null) {
            String currencySymbol = CurrencyFormatter.getCurrency(currency).currencySymbol;
            if (!quantity.isEmpty() && !StringUtils.equals(quantity, "0") && !total.isEmpty() && !StringUtils.equals(total, "0")) {
                sb.append("(");
                sb.append(quantity);
                sb.append(" ");
                sb.append(unit);
                sb.append(" = ");
                sb.append(currencySymbol);
                sb.append(total);
                sb.append(" ");
                sb.append(currency);
                sb.append(")");
            } else {
                sb.append("");
            }
        }
        return sb.toString();
    }

    /**
     * Returns a format template, not final text. The two "%s" are filled later by
     * priceFormatter.formatPrice. A location made only of digits is ignored, and the bidder name
     * is used instead. In that case a null highBidder.highBidder is treated as empty.
     */
    public String buildHighBidderText(HighBidder.HighBidderMessage highBidder, boolean wonLot) {
        // Example: wonLot true with location "Lane 3" gives the won label, then " Lane 3 %s %s". A
        // location of "12" is all digits, so the bidder name is used instead.
        StringBuilder bidAmountBuilder = new StringBuilder();

        if (wonLot) {
            bidAmountBuilder.append(getString(R.string.bidding_won));
            bidAmountBuilder.append(" ");
        }

        if (highBidder.highBidderLocation != null && !highBidder.highBidderLocation.isEmpty() &&
                !highBidder.highBidderLocation.matches("\\d+")) {

            bidAmountBuilder.append(highBidder.highBidderLocation);
            bidAmountBuilder.append(" %s %s");

        } else {
            // Only the exact value "Internet" gets the localized internet label; "ONSITE" is
            // handled by localizeHighBidder, and any other name is used verbatim.
            if ("Internet".equals(highBidder.highBidder)) {
                bidAmountBuilder.append(getString(R.string.bidding_highbidder_internet));
                bidAmountBuilder.append(" %s %s");
            } else {
                bidAmountBuilder.append(localizeHighBidder(StringUtils.defaultString(highBidder.highBidder)));
                bidAmountBuilder.append(" %s %s");
            }
        }

        return bidAmountBuilder.toString();
    }

    /**
     * Builds a first line from the bid text and the currency code, both styled as section titles,
     * and an optional second line styled as a total. Example: "BID 1,250" with a null second text
     * gives "BID 1,250 USD" on a single line.
     */
    public SpannableStringBuilder buildStyledBidText(String bidText, String bidText2) {

        SpannableString span1 = new SpannableString(bidText);
        SpannableString span2 = new SpannableString(priceFormatter.getCurrencyCode());
        span1.setSpan(new TextAppearanceSpan(getActivity(), R.style.BidButtonSectionTitle), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span2.setSpan(new TextAppearanceSpan(getActivity(), R.style.BidButtonSectionTitle), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append(span1)
                .append(" ")
                .append(span2);
        if (bidText2 != null) {
            SpannableString span3 = new SpannableString(bidText2);
            span3.setSpan(new TextAppearanceSpan(getActivity(), R.style.BidButtonTotalText), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableStringBuilder.append("\n").append(span3);
        }

        return spannableStringBuilder;
    }

    public SlideToEnableView getSliderView() {
        return sliderView;
    }

    /**
     * A completed slide does not bid by itself; it only broadcasts "selectHighlightedLot" to local
     * receivers.
     */
    @Override
    public void onSlideComplete() {
        Intent submitNotification = new Intent("selectHighlightedLot");
        broadcastManager.sendBroadcast(submitNotification);
    }

    /**
     * Only GONE counts as hidden; an INVISIBLE slider reports false.
     */
    public boolean isSliderHidden() {
        return sliderView.getVisibility() == View.GONE;
    }

    /**
     * Does nothing unless the slider is fully out. Otherwise it marks a bid as placed for
     * currentEventId when the map exists, and then broadcasts "submitBidNotification".
     */
    @OnClick(R.id.bid_button)
    public void bidButtonClick() {
        if (sliderView.isFullyOut()) {
            if (BiddingViewPlugin.placedBidForRing != null) {
                BiddingViewPlugin.placedBidForRing.put(currentEventId, true);
            }

            Intent submitNotification = new Intent("submitBidNotification");
            broadcastManager.sendBroadcast(submitNotification);
        }
    }

    /**
     * GONE frees the controls' space; onCreateView calls this so the controls start hidden.
     */
    public void hideBiddingControls() {
        biddingLayout.setVisibility(View.GONE);
        sliderView.setVisibility(View.GONE);
    }

    /**
     * Acts only while the popup exists, is attached and the fragment is added; once the popup is
     * detached, further calls do nothing. The removal slides out toward the bottom edge.
     */
    public void removeSoldView() {
        if (this.soldView != null && this.soldView.getParent() != null && isAdded()) {
            TransitionManager.beginDelayedTransition(rootView, new Slide(80));
            rootView.removeView(this.soldView);
        }
    }

    /**
     * Keeps any spans in the title; setBidButtonEnabled later recolours only spanned text.
     */
    public void setBidButtonText(CharSequence title) {
        bidButton.setText(title);
    }

    /**
     * Plain-string variant; setBidButtonEnabled leaves such text uncoloured.
     */
    public void setBidButtonLabel(String title) {
        bidButton.setText(title);
    }

    @Override
    public void onBidStateChanged(CustomerBidInfo customerBidInfo) {
        // Records the event id that bidButtonClick will use when marking a placed bid.
        currentEventId = customerBidInfo.getEventIdx();
        updatePriorityHighBid();
    }

    /**
     * When the current text is a SpannedString, it is copied and recoloured over its full length:
     * white when enabled, the bidLotText colour when disabled. Plain text keeps its colour. The
     * priority high-bid line is refreshed each time.
     */
    public void setBidButtonEnabled(boolean bidButtonEnabled) {
        CharSequence text = bidButton.getText();
        if (text instanceof SpannedString) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(bidButtonEnabled ? Color.WHITE : ContextCompat.getColor(getActivity(), R.color.bidLotText)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            bidButton.setText(spannableString);
        }
        bidButton.setEnabled(bidButtonEnabled);
        updatePriorityHighBid();
    }

    public void applyControlState(BiddingControlState state) {
        // Only sets the red background when suspended; it never resets it when not suspended.
        if (state.biddingSuspended) {
            biddingStatus.setBackgroundResource(R.drawable.bidding_statuscard_red);
        }
        updateHighBidAmount(state.highBidderTitle);
        bidButton.setText(state.bidButtonTitle);
        setBidButtonEnabled(state.bidButtonEnabled);
    }

    public void clearStatusBackground(BiddingControlState state) {
        // Removes the background entirely, not just the colour.
        biddingStatus.setBackground(null);
    }

    /**
     * An empty or null title hides the label and returns before touching background or colour. A
     * resId of -1 keeps the current background. Setting selected lets a marquee-ellipsized
     * TextView scroll.
     */
    public void setBiddingStatus(String bidStatusTitle, int resId, int colorRes) {
        if (TextUtils.isEmpty(bidStatusTitle)) {
            biddingStatus.setVisibility(View.INVISIBLE);
            return;
        }

        biddingStatus.setVisibility(View.VISIBLE);

        if (resId != -1) {
            biddingStatus.setBackgroundResource(resId);
        }

        biddingStatus.setText(bidStatusTitle);
        biddingStatus.setTextColor(ContextCompat.getColor(getActivity(), colorRes));
        biddingStatus.setSelected(true);
    }

    /**
     * Returns without change unless a control state, a button state with non-null bid text and a
     * choice state exist for the event and the event is the current ring. The title is chosen in
     * priority order: sold amount, then all lots sold, then empty bid text, then the bid text with
     * the currency code.
     */
    public void refreshBidButton(String eventId) {

        BiddingControlState biddingControlState = BiddingRingController.bidControlStates.get(eventId);
        if (biddingControlState == null || !BiddingViewPlugin.bidButtonStates.containsKey(eventId)) {
            return;
        }

        if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || !BiddingViewPlugin.choiceControlStates.containsKey(eventId) || !BiddingViewPlugin.currentRing.eventId.equals(eventId)) {
            return;
        }


        boolean allowMultiSelection = BiddingViewPlugin.choiceControlStates.get(eventId).allowMultiSelection;
        SetBidButtonState bidButtonState = BiddingViewPlugin.bidButtonStates.get(eventId);

        if (bidButtonState == null || bidButtonState.bidText == null) {
            return;
        }
        boolean bidButtonEnabled = bidButtonState.isEnabled;

        if (BiddingViewPlugin.soldAmounts.containsKey(eventId)) {

            String readableSoldAmount = BiddingViewPlugin.soldAmounts.get(eventId).soldAmount;

            if (!readableSoldAmount.isEmpty()) {
                // The format arguments are the sold amount, an empty string and the currency code,
                // and the result is upper-cased.
                String soldMessage = getString(R.string.bidding_wonlot, readableSoldAmount, "", priceFormatter.getCurrencyCode());
                biddingControlState.bidButtonTitle = soldMessage.toUpperCase();
            }

            // Guests skip this. For these session states, and for a lot won by another bidder when
            // multiple selection is allowed, updateChoiceButtonTitle may overwrite the won title
            // with per-unit totals.
            if (!BiddingViewPlugin.isGuestMode() && BiddingViewPlugin.sessionStatuses.containsKey(eventId)) {

                String biddingState = BiddingViewPlugin.sessionStatuses.get(eventId).state;

                boolean shouldUpdateButton =
                        biddingState.equals("offerMoreItems") ||
                                biddingState.equals("winningBidder") ||
                                biddingState.equals("bidPending") ||
                                (biddingState.equals("wonByOtherBidder") && allowMultiSelection);

                if (shouldUpdateButton && !BiddingViewPlugin.instance.allLotsSold(eventId)) {
                    updateChoiceButtonTitle(eventId);
                }
            }
        }
        else if (BiddingViewPlugin.instance.allLotsSold(eventId)) {
            // With a raw ask amount, the won message uses the formatted ask amount; without one,
            // the default bid label is used.
            if (!bidButtonState.rawAskAmount.isEmpty()) {
                biddingControlState.bidButtonTitle = getString(R.string.bidding_wonlot, bidButtonState.askAmount, "", priceFormatter.getCurrencyCode()).toUpperCase();
            } else {
                biddingControlState.bidButtonTitle = getString(R.string.theBidButtonLabel);
            }
        }
        else if (bidButtonState.bidText.isEmpty()) {
            // If the controller already has a title for the event, the existing title is kept.
            if (TextUtils.isEmpty(BiddingRingController.instance.getBidButtonTitle(eventId))) {
                biddingControlState.bidButtonTitle = getString(R.string.theBidButtonLabel);
            }
        }
        else {
            // Example: bid text "BID 1,250" with currency "USD" gives "BID 1,250 USD".
            biddingControlState.bidButtonTitle = String.format("%s %s", bidButtonState.bidText, priceFormatter.getCurrencyCode());
        }

        if (BiddingViewPlugin.sessionStatuses.containsKey(eventId)) {
            // During "bidPending" the button-state flag is not applied, so the button keeps the
            // disabled flag that applyItemState set.
            if (!BiddingViewPlugin.sessionStatuses.get(eventId).state.equals("bidPending")) {
                biddingControlState.bidButtonEnabled = bidButtonEnabled;
            }
        }

        // An event whose lot-choice list is empty always ends with the button disabled, whatever
        // was decided above.
        if (BiddingRingController.lotChoicesByEvent.containsKey(eventId) && BiddingRingController.lotChoicesByEvent.get(eventId).size() <= 0) {
            biddingControlState.bidButtonEnabled = false;
        }

        // Text is set before enabling because setBidButtonEnabled recolours whatever text is
        // current; the reverse order would leave the new title without the colour span.
        setBidButtonText(biddingControlState.bidButtonTitle);
        setBidButtonEnabled(biddingControlState.bidButtonEnabled);
        updatePriorityHighBid();

    }

    public void updateChoiceButtonTitle(String eventId) {
        // Needs entries for the event in all five maps. The inventory map is read by event id here
        // for the selling type and by lot number below for quantities.
        if (BiddingViewPlugin.bidButtonStates.containsKey(eventId) && BiddingViewPlugin.choiceControlStates.containsKey(eventId) && BiddingRingController.bidControlStates.containsKey(eventId) && BiddingViewPlugin.soldAmounts.containsKey(eventId) && BiddingViewPlugin.inventory.containsKey(eventId)) {
            SetBidButtonState bidButtonState = BiddingViewPlugin.bidButtonStates.get(eventId);
            ChoiceControlState choiceState = BiddingViewPlugin.choiceControlStates.get(eventId);
            BiddingControlState biddingControlState = BiddingRingController.bidControlStates.get(eventId);
            SoldAmount soldAmount = BiddingViewPlugin.soldAmounts.get(eventId);
            CurrentLotChanged.Inventory inventory = BiddingViewPlugin.inventory.get(eventId);

            // If either raw value is null, neither the title nor the button is touched.
            if (soldAmount.rawSoldAmount != null && soldAmount.rawSoldTotal != null) {
                Double soldTotal = 0.00;
                Double quantityCount = 0.00;

                // Any selling type other than "byunit" gets the plain "bidText CURRENCY" title.
                if (!StringUtils.equals(inventory.sellingType, "byunit")) {
                    biddingControlState.bidButtonTitle = concatWithSpace(bidButtonState.bidText, priceFormatter.getCurrencyCode());
                } else if (soldAmount.rawSoldAmount.isEmpty()) {
                    if (BiddingViewPlugin.bidButtonEnabled.containsKey(eventId)) {
                        SetBidButtonEnabled bidButtonEnabledObj = BiddingViewPlugin.bidButtonEnabled.get(eventId);
                        if (!SetBidButtonEnabled.isBidTextEmpty(bidButtonEnabledObj)) {
                            biddingControlState.bidButtonTitle = buildStyledBidText(bidButtonState.bidText, bidButtonEnabledObj.bidText2);
                        } else {
                            biddingControlState.bidButtonTitle = concatWithSpace(bidButtonState.bidText, priceFormatter.getCurrencyCode());
                        }
                    } else {
                        biddingControlState.bidButtonTitle = concatWithSpace(bidButtonState.bidText, priceFormatter.getCurrencyCode());
                    }
                } else {
                    // A parse failure stops the loop but keeps the sums gathered so far; the catch
                    // logs the event id and each selected lot number before logging the exception.
                    try {
                        Double soldAmountDouble = Double.valueOf(soldAmount.rawSoldAmount);
                        for (SetChoiceLotsState.LotChoice selectedChoice : choiceState.selectedChoices) {
                            if (BiddingViewPlugin.inventory.containsKey(selectedChoice.lotNumber)) {
                                CurrentLotChanged.Inventory inventoryInfo = BiddingViewPlugin.inventory.get(selectedChoice.lotNumber);
                                if (inventoryInfo.quantity != null && !inventoryInfo.quantity.isEmpty()) {
                                    // Example: raw amount "100" with selected quantities "2" and
                                    // "3" gives soldTotal 500.0 and quantityCount 5.0.
                                    soldTotal = soldTotal + Double.valueOf(inventoryInfo.quantity) * soldAmountDouble;
                                    quantityCount = quantityCount + Double.valueOf(inventoryInfo.quantity);
                                }
                            }
                        }
                    } catch (NumberFormatException e) {

                        ErrorReporter.log("Cannot convert to Double when sold amount or quantity is empty/null");
                        ErrorReporter.log("Event Id: " + eventId);
                        for (SetChoiceLotsState.LotChoice selectedChoice : choiceState.selectedChoices) {
                            if (selectedChoice.lotNumber != null) {
                                ErrorReporter.log("Relevant Lots: " + selectedChoice.lotNumber);
                            }
                        }
                        ErrorReporter.logException(e);
                    }

                    String readableQuantity = String.valueOf(quantityCount);
                    if (CurrencyFormatter.isWholeNumber(quantityCount)) {
                        readableQuantity = String.valueOf(quantityCount.intValue());
                    }

                    // When nothing could be summed, the plain title is used instead of a total
                    // line.
                    if (quantityCount == 0.00 && soldTotal == 0.00) {
                        biddingControlState.bidButtonTitle = concatWithSpace(bidButtonState.bidText, priceFormatter.getCurrencyCode());
                    } else {
                        String currencySymbol = CurrencyFormatter.getCurrency(priceFormatter.getCurrencyCode()).currencySymbol;
                        String soldTotalInHumanReadable;

                        if (CurrencyFormatter.isWholeNumber(soldTotal)) {
                            soldTotalInHumanReadable = String.valueOf(soldTotal.intValue());
                        } else {
                            soldTotalInHumanReadable = CurrencyFormatter.formatAmount(soldTotal, priceFormatter.getCurrencyCode());
                            if (soldTotalInHumanReadable == null) {
                                soldTotalInHumanReadable = String.valueOf(soldTotal.intValue());
                            }
                        }

                        String unit = bidButtonState.unit;
                        String currencyCode = priceFormatter.getCurrencyCode();
                        // Example: 5 units at a total of 500 with symbol S and code USD gives "x5
                        // units = S500 USD" on the second line.
                        String formattedTotal = "x" + readableQuantity + " " + unit + " = " + currencySymbol + soldTotalInHumanReadable + " " + currencyCode;
                        biddingControlState.bidButtonTitle = buildStyledBidText(bidButtonState.bidText, formattedTotal);
                    }

                }

                // Only the text changes here; the enabled state and its colour span are left to
                // the caller.
                setBidButtonText(biddingControlState.bidButtonTitle);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without the wide layout, orientation is ignored. Any orientation other than landscape or
        // portrait leaves isLandscape unchanged, but the width is still reapplied.
        if (wideLayoutEnabled) {
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    isLandscape = true;
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    isLandscape = false;
                    break;
            }
            updateBiddingLayoutWidth();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bindings must exist before the layout width is set and before the controls are hidden
        // below.
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_bidding_buttons, container, false);

        ButterKnife.bind(this, rootView);

        wideLayoutEnabled = getResources().getBoolean(R.bool.wide_layout_enabled);
        // The landscape flag may be absent from the resources, in which case portrait width is
        // assumed.
        try {
            isLandscape = getResources().getBoolean(R.bool.landscape_enabled);
        } catch (Resources.NotFoundException e) {
            isLandscape = false;
        }

        if (wideLayoutEnabled) {
            updateBiddingLayoutWidth();
        }

        hideBiddingControls();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Assumes the plugin instance and its controller still exist. The controller's reference
        // to this fragment is cleared so it stops calling into a destroyed view.
        BiddingViewPlugin.instance.biddingController.unregisterBidListener(this);
        BiddingViewPlugin.instance.biddingController.biddingButtonsFragment = null;
        // Cancelling the timer keeps onFinish from removing a popup from a root that is being
        // discarded.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        soldView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a current ring the fragment neither registers with the controller nor gets a
        // slider listener.
        if (BiddingViewPlugin.currentRing != null) {
            BiddingViewPlugin.instance.biddingController.registerBidListener(this);
            BiddingViewPlugin.instance.biddingController.setButtonsFragment(this);

            final String eventId = BiddingViewPlugin.currentRing.eventId;

            BiddingControlState biddingControlState = BiddingRingController.bidControlStates.get(eventId);
            SessionStatus sessionStatus = BiddingViewPlugin.sessionStatuses.get(eventId);

            if (biddingControlState != null && sessionStatus != null) {
                // isRingSessionJoined is true here, so a stored "newItemState" does not reset the
                // button or status on a re-created view.
                applyItemState(eventId, eventId, biddingControlState, sessionStatus.state, true);
            }

            sliderView.setSliderListener(this);

            // Waits for the first layout so the slider has its size before it is slid back or
            // moved offscreen, then removes itself so this runs only once.
            if (RingCompletionKt.isSlideViewAvailable()) {
                sliderView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (BiddingRingController.instance.isBidNotPlaced(eventId)) {
                                    sliderView.slideBack();
                                } else {
                                    sliderView.hideOffscreen();
                                }

                                sliderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
            }

        }
    }

    /**
     * Does nothing unless both ids match. A cached button state supplies the title and status text
     * first, and the switch below then adjusts flags, background and colour for the session state.
     */
    public void applyItemState(String useridChanged, String useridCurrent, BiddingControlState biddingControlState, String sessionState, boolean isRingSessionJoined) {
        if (!useridChanged.equals(useridCurrent)) {
            return;
        }

        if (BiddingViewPlugin.bidButtonStates.get(useridCurrent) != null) {
            biddingControlState.bidButtonTitle = BiddingViewPlugin.bidButtonStates.get(useridCurrent).bidText;
            biddingControlState.bidStatusTitle = BiddingViewPlugin.biddingStatuses.get(useridCurrent);
        }

        // -1 tells setBiddingStatus to keep the current background.
        int statusBackground = -1;
        // Kept only for "biddingSuspended" and "offerMoreItems"; every other state sets its own colour
        int statusTextColor = R.color.bidStatusHighlightText;

        switch (sessionState) {
            case "bidRejected":
            case "outbid":
                biddingControlState.biddingSuspended = false;
                biddingControlState.bidButtonEnabled = true;
                statusBackground = R.drawable.bidding_statuscard_orange;
                statusTextColor = R.color.bidStatusText;
                break;
            case "winningBidder":
                biddingControlState.hasWon = true;
                biddingControlState.biddingSuspended = false;
                biddingControlState.bidButtonEnabled = false;
                statusBackground = R.drawable.bidding_statuscard_blue;
                statusTextColor = R.color.bidStatusText;
                break;
            case "wonByOtherBidder":
                biddingControlState.hasWon = false;
                biddingControlState.biddingSuspended = false;
                biddingControlState.bidButtonEnabled = false;
                statusTextColor = R.color.bidStatusText;
                break;
            case "highBidder":
                biddingControlState.biddingSuspended = false;
                biddingControlState.bidButtonEnabled = false;
                statusBackground = R.drawable.bidding_statuscard_blue;
                statusTextColor = R.color.bidStatusText;
                break;
            case "offerMoreItems":
                biddingControlState.biddingSuspended = false;
                statusBackground = R.drawable.bidding_statuscard_red;
                break;
            case "auctionPaused":
                // Dropping the cached high bidder and button state makes the refreshBidButton and
                // updateHighBidderDisplay calls below return early for this event.
                BiddingViewPlugin.highBidders.remove(useridCurrent);
                BiddingViewPlugin.bidButtonStates.remove(useridCurrent);

                biddingControlState.biddingSuspended = false;
                biddingControlState.hasWon = false;
                biddingControlState.bidButtonEnabled = false;
                biddingControlState.bidButtonTitle = "";
                biddingControlState.highBidder = "";
                biddingControlState.highBidderTitle = "";
                statusBackground = R.drawable.bidding_statuscard_orange;
                statusTextColor = R.color.bidStatusText;
                break;
            case "auctionBackedUp":
                biddingControlState.biddingSuspended = false;
                biddingControlState.hasWon = false;
                // A backed-up auction takes down any sold popup that is showing.
                removeSoldView();
                statusBackground = R.drawable.bidding_statuscard_orange;
                statusTextColor = R.color.bidStatusText;
                break;
            case "biddingSuspended":
                biddingControlState.biddingSuspended = true;
                biddingControlState.bidButtonEnabled = false;
                // Only this exact text is blanked, which makes setBiddingStatus hide the label.
                if ("BIDDING INACTIVE".equals(biddingControlState.bidStatusTitle)) {
                    biddingControlState.bidStatusTitle = "";
                }
                statusBackground = R.drawable.bidding_statuscard_red;
                break;
            case "bidPending":
                biddingControlState.biddingSuspended = false;
                biddingControlState.bidButtonEnabled = false;
                statusTextColor = R.color.slideText;
                statusBackground = R.drawable.bidding_statuscard_red;
                break;
            case "":
                biddingControlState.biddingSuspended = false;
                // With the title emptied, setBiddingStatus hides the label after the background is
                // cleared.
                biddingControlState.bidStatusTitle = "";
                clearStatusBackground(biddingControlState);
                statusTextColor = R.color.bidStatusText;
                break;
            case "newItemState":
                // Resets the item only when no session was just joined. A guest who sees a known,
                // non-empty high bidder returns early, which skips the status, button and
                // high-bidder updates entirely.
                if (!isRingSessionJoined) {

                    if (BiddingViewPlugin.highBidders.containsKey(useridCurrent)) {
                        String highBidder = BiddingViewPlugin.highBidders.get(useridCurrent).highBidder;
                        if (BiddingViewPlugin.isGuestMode() && highBidder != null && !highBidder.isEmpty()) {
                            return;
                        }
                    }

                    BiddingViewPlugin.askingPrices.remove(useridCurrent);

                    biddingControlState.biddingSuspended = false;
                    biddingControlState.bidStatusTitle = "";
                    biddingControlState.highBidder = "";
                    biddingControlState.highBidderTitle = "";
                    biddingControlState.bidButtonTitle = getString(R.string.theBidButtonLabel);
                    biddingControlState.bidButtonEnabled = false;

                    removeSoldView();
                }
                statusTextColor = R.color.bidStatusText;
                break;
            default:
                statusTextColor = R.color.bidStatusText;
                break;
        }

        // The status is set first, then the button from cached state, then the high-bidder line,
        // each reading the flags the switch set.
        setBiddingStatus(biddingControlState.bidStatusTitle, statusBackground, statusTextColor);
        refreshBidButton(useridCurrent);
        updateHighBidderDisplay(useridCurrent, biddingControlState);
    }

    public void updateHighBidderDisplay(String eventId, BiddingControlState biddingControlState) {
        // Needs a high-bidder entry, a current ring with an event id, a control state and a
        // session status; otherwise nothing changes.
        if (eventId == null || !BiddingViewPlugin.highBidders.containsKey(eventId)) {
            return;
        }

        if (BiddingViewPlugin.currentRing == null || biddingControlState == null
                || BiddingViewPlugin.currentRing.eventId == null
                || BiddingViewPlugin.sessionStatuses.get(eventId) == null) {
            return;
        }

        HighBidder.HighBidderMessage highbidder = BiddingViewPlugin.highBidders.get(eventId);

        // The template from buildHighBidderText is filled with the current bid by
        // priceFormatter.formatPrice. A stored sold amount counts as a win even when hasWon is
        // false.
        if (highbidder.currentBid != null) {
            boolean wonLot = biddingControlState.hasWon || BiddingViewPlugin.soldAmounts.containsKey(eventId);

            String formattedHighBidderAmount = buildHighBidderText(highbidder, wonLot);
            biddingControlState.highBidderTitle = priceFormatter.formatPrice(formattedHighBidderAmount, highbidder.currentBid, true);
        }

        // A non-empty bidder-less message is replaced by an empty title; a null name keeps the
        // built title.
        if (highbidder.highBidder != null && highbidder.highBidder.isEmpty()) {
            biddingControlState.highBidderTitle = "";
        }

        if (eventId.equals(BiddingViewPlugin.currentRing.eventId)) {
            // The status label shows the high bidder while bidding is neither suspended nor won,
            // or whenever the lot went to another bidder; an empty highBidder never overwrites it.
            if ((!biddingControlState.biddingSuspended && !biddingControlState.hasWon)
                    || (BiddingViewPlugin.sessionStatuses.get(eventId).state.equalsIgnoreCase("wonByOtherBidder"))
            ) {
                if (!biddingControlState.highBidder.isEmpty()) {
                    biddingStatus.setText(biddingControlState.highBidder);
                }
            }
            updateHighBidAmount(biddingControlState.highBidderTitle);
        }
    }

    /**
     * Receives ToggleState events through the greenrobot EventBus annotation: enabled shows the
     * sold popup, disabled removes it.
     */
    @org.greenrobot.eventbus.Subscribe
    public void showSoldPopup(ToggleState toggleState) {
        if (toggleState.isEnabled()) {
            showSoldAnimation();
        } else {
            removeSoldView();
        }
    }
}
