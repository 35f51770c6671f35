/*
 * A LinearLayout that shows the bidder's login state, bidder number, remaining credit and a
 * purchases link during bidding. It inflates its own layout, binds views and is injected through
 * the app component during construction. While attached, it listens for credit broadcasts and user
 * info events, and both trigger updateDisplay, which reads BiddingViewPlugin.currentAttend and the
 * current account. Clicking the purchases link sends a local broadcast synchronously for other
 * receivers to handle.
 */
package com.landanor.RitchieBros.fragments;

import app.bidding.BiddingRingController;

import app.auth.UserSessionManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.database.Account;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ProfileViewInBidding extends LinearLayout {
    @BindView(R.id.bidder_number_text)
    TextView bidderText;

    @BindView(R.id.profile_name) TextView profileName;
    @BindView(R.id.remaining) TextView remaining;
    @BindView(R.id.view_purchases) TextView viewPurchases;

    UserSessionManager userInfoController;

    /**
     * Cached from the first entry of the attend's conversions the first time a country is needed.
     * Once set, it is never refreshed.
     */
    private Attend.CurrencyConversion currencyConversion;

    public ProfileViewInBidding(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation, view binding and injection all happen here, so the bound fields are ready before
     * the view is attached.
     */
    public ProfileViewInBidding(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_bidding_profile, this);
        ButterKnife.bind(this);
        RBApp.instance.getComponent().injectProfileView(this);
    }

    String getString(int id) {
        return getContext().getString(id);
    }

    /**
     * Returns the cached conversion's country only when both its rate and country are set,
     * otherwise an empty string. With no attend, or an empty conversions list, nothing is cached,
     * so a later call tries again.
     */
    private String getCountry() {
        if (currencyConversion == null) {
            if (BiddingViewPlugin.currentAttend == null) {
                return "";
            } else if (BiddingViewPlugin.currentAttend.currencyConversions == null || BiddingViewPlugin.currentAttend.currencyConversions.isEmpty()) {
                return "";
            } else {
                currencyConversion = BiddingViewPlugin.currentAttend.currencyConversions.get(0);
            }
        }

        if (currencyConversion.rate != null && currencyConversion.country != null) {
            return currencyConversion.country;
        }

        return "";
    }

    /**
     * There are three cases. Guest mode or no account shows a login and register prompt and hides
     * credit and purchases. Attendee "10000" sets only the anonymous bidder label and leaves the
     * other views as they were. Any other case shows the account name, the bidder number for the
     * plugin's sale, and credit.
     */
    private void updateDisplay() {
        Attend currentAttend = BiddingViewPlugin.currentAttend;
        Account account = BiddingRingController.instance.getCurrentAccount();

        if (BiddingViewPlugin.isGuestMode() || account == null) {
            bidderText.setText(R.string.login);
            profileName.setVisibility(VISIBLE);
            profileName.setText(R.string.bidding_register);
            remaining.setVisibility(GONE);
            viewPurchases.setVisibility(GONE);
        } else if (BiddingViewPlugin.currentAttend != null && BiddingViewPlugin.currentAttend.attendee.equals("10000")) {
            bidderText.setText(String.format(getString(R.string.bidder_no), getString(R.string.bidder_anonymous)));
        } else {
            profileName.setVisibility(VISIBLE);
            profileName.setText(account.getName());
            // A missing bidder number for this sale is shown as an empty string.
            String bidderNumber = account.getBidderNumber(BiddingViewPlugin.instance.saleNumber) == null ? "" : account.getBidderNumber(BiddingViewPlugin.instance.saleNumber);
            bidderText.setText(getContext().getString(R.string.bidding_bidder_with_number, bidderNumber));
            String limit;
            if (currentAttend == null) {
                limit = account.maxBiddingLimit + "";
            } else {
                limit = currentAttend.remainingCredLimit;
            }
            remaining.setVisibility(VISIBLE);
            // The remaining text is filled only when an attend exists, formatted as limit then
            // country. Example: limit 5000 with an empty country gives "5000 " inside the
            // bidding_remaining string.
            if (currentAttend != null) {
                remaining.setText((getContext().getString(R.string.bidding_remaining, String.format("%s %s", limit, getCountry()))));
            }
            viewPurchases.setVisibility(VISIBLE);
        }
    }

    /**
     * Refreshes the display on each UpdateCreditNotification broadcast.
     */
    private BroadcastReceiver creditReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDisplay();
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so credit updates arrive only while the
        // view is attached.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(creditReceiver, new IntentFilter("UpdateCreditNotification"));

        // The click listener is set only outside guest mode. In guest mode the link is hidden
        // here, and updateDisplay hides it too.
        if (!BiddingViewPlugin.isGuestMode()) {
            viewPurchases.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorReporter.log("View Purchases CTA clicked");
                    Intent intent = new Intent("viewPurchaseClickedNotification");
                    // sendBroadcastSync delivers to every registered receiver before returning.
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcastSync(intent);
                }
            });
        } else {
            viewPurchases.setVisibility(GONE);
        }

        // Refreshes once on attach, then registers with EventBus for user info updates.
        updateDisplay();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from both sources before the parent handles the detach.
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(creditReceiver);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdatedEvent(UserSessionManager.UserInfoUpdatedEvent event) {
        try {
            updateDisplay();
        } catch (Throwable t) {}
    }
}
