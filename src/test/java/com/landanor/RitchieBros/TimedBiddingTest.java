package com.landanor.RitchieBros;

import static launch.Screen.find;
import static launch.Screen.fragment;
import static launch.Screen.tapAt;
import static launch.Screen.waitFor;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landanor.RitchieBros.api.datamodel.ItemDetailsEquipmentItem;
import com.landanor.RitchieBros.details.ProductDetailsFragment;
import com.landanor.RitchieBros.norrovo.AccountSelectionFragment2;
import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.taltss.BidHistoryAdapter;
import com.landanor.RitchieBros.taltss.view.TalTssBidHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;

import app.bidding3.ItemDetailsResultItem;
import app.bidding3.ItemRequest;
import app.di.FeatureFlags;
import launch.LocalApp;
import launch.Screen;

/**
 * J17 timed bidding, from the app's start against the replacement server: signed in, an item of the timed sale ->
 * bid -> account -> terms -> slide -> place; the bid log's last row is the user's (winning, with the max bid); a second
 * bid raises the max bid on the server; closed, the screen leaves the item's page showing the user as the high bidder;
 * opened again, another bidder's higher bid reaches it over the AppSync subscription and the last row becomes theirs
 * (outbid), no reload; closed, the page shows the user outbid; opened again, the screen offers amounts above the
 * standing bid; a raise below the other bidder's max leaves the page showing the user outbid. A lot the user won reads
 * "You won!" on its page. An account registered for no sale is registered on the way; its bid goes in under its new number.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TimedBiddingTest {
    private static final int USER_ROW = 3, OTHER_ROW = 2; // BidHistoryAdapter view types

    /**
     * The server of this class serves the project's data with one more timed sale (a copy of Edmonton's with lot 1001 as
     * AS-0301): the user's bid (501) goes in as the server starts, and the lot closes two minutes later, won by the user.
     */
    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare(data -> {
            JsonObject sale = data.getAsJsonArray("auctions").get(1).getAsJsonObject().deepCopy(),
                item = data.getAsJsonArray("items").get(5).getAsJsonObject().deepCopy();
            sale.addProperty("guid", "SE-2034");
            sale.addProperty("saleNumber", 2034);
            sale.addProperty("end", 0.02); // over a minute after the server's start (its clock starts at the whole minute)
            item.addProperty("guid", "AS-0301");
            item.addProperty("sale", "SE-2034");
            item.addProperty("equipmentId", 100301);
            item.addProperty("itemNumber", 50301);
            data.getAsJsonArray("auctions").add(sale);
            data.getAsJsonArray("items").add(item);
            data.getAsJsonArray("bids").add(JsonParser.parseString("{item:'AS-0301',bidderNumber:'501',customerId:'C-1001',amount:16000}"));
            data.getAsJsonObject("user").getAsJsonArray("accounts").get(0).getAsJsonObject().getAsJsonArray("registrations")
                .add(JsonParser.parseString("{auction:2034,bidderToken:'T-2034-501',bidderNo:'501',status:'APPROVED'}"));
        });
    }

    @Test
    public void aPlacedBidLeadsTheBidLogUntilAnotherBidderBidsHigher() {
        register("O-1001");
        String other = register("O-1002");
        MainActivity activity = signedIn();
        open("AS-0101");
        String placeBid = activity.getString(R.string.bid_button_place_bid);
        waitFor(() -> bidButton(activity).isShown() && bidButton(activity).isEnabled() && placeBid.equals(bidButton(activity).getText().toString()));
        assertTrue(find(activity.findViewById(R.id.auction_block), t -> t.contains("15,000")) != null); // no bids yet: the start bid
        TalTssBidHistoryFragment bidding = bidWith(activity, "Tester Excavating");
        slide(bidding);
        assertTrue(find(bidding.getBidSelectionRecyclerView(), t -> t.contains("15,500")) != null); // one step (500) over the start bid
        tapAt(bidding.getBidSelectionRecyclerView().findViewHolderForAdapterPosition(1).itemView); // 16,000
        placeBid(bidding);

        BidHistoryAdapter log = (BidHistoryAdapter) bidding.bidHistoryRecyclerView.getAdapter();
        String maxBid = activity.getString(R.string.lot_details_max_bid);
        waitFor(() -> log.getItemViewType(log.getItemCount() - 1) == USER_ROW
            && Screen.findStartingWith(bidding.bidHistoryRecyclerView, maxBid + " ") != null); // winning: the user's row leads
        assertTrue(bidLog("LS-0101").contains("\"maxBidAmount\":16000"));

        // A second bid raises the user's max bid while the screen stays open: it reaches the server too.
        slide(bidding);
        tapAt(find(bidding.getBidSelectionRecyclerView(), t -> t.contains("17,000")));
        placeBid(bidding);
        waitFor(() -> bidLog("LS-0101").contains("\"maxBidAmount\":17000"));

        // Closed, the bid screen leaves the page showing the user as the high bidder; the screen opens again from it.
        close(activity);
        waitFor(() -> pageShows(activity, R.string.bid_title_high_bidder, R.string.quick_bids_high_bid));
        TalTssBidHistoryFragment again = reopen(activity);
        BidHistoryAdapter log2 = (BidHistoryAdapter) again.bidHistoryRecyclerView.getAdapter();

        bid(other, "40000");
        waitFor(() -> log2.getItemViewType(log2.getItemCount() - 1) == OTHER_ROW
            && Screen.find(again.bidHistoryRecyclerView, other) != null); // outbid: the other bidder leads
        assertTrue(Screen.find(again.bidHistoryRecyclerView, activity.getString(R.string.user_bidding_label, "$15,000")) != null); // the user's latest bid shows

        // Closed, it leaves the page showing the user outbid; opened again, it offers amounts above the standing bid
        // (17,500: one step over the user's max bid).
        close(activity);
        waitFor(() -> pageShows(activity, R.string.bid_title_outbid, R.string.quick_bids_outbid));
        TalTssBidHistoryFragment third = reopen(activity);
        slide(third);
        View first = third.getBidSelectionRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(find(first, t -> t.contains("18,000")) != null);

        // The first amount offered, a raise below the other bidder's max, is taken and beaten at once by it: closed, the
        // screen leaves the page showing the user outbid.
        tapAt(first);
        placeBid(third);
        waitFor(() -> bidLog("LS-0101").contains("\"maxBidAmount\":18000"));
        close(activity);
        waitFor(() -> pageShows(activity, R.string.bid_title_outbid, R.string.quick_bids_outbid));
    }

    @Test
    public void aBidOfAnAccountRegisteredOnTheWayGoesInUnderItsNewBidderNumber() {
        MainActivity activity = signedIn();
        open("AS-0102"); // not the lot of the other bid test (this class's server keeps its bids from test to test)
        String placeBid = activity.getString(R.string.bid_button_place_bid);
        waitFor(() -> bidButton(activity).isShown() && bidButton(activity).isEnabled() && placeBid.equals(bidButton(activity).getText().toString()));
        TalTssBidHistoryFragment bidding = bidWith(activity, "Tester Hauling"); // registered for no sale: the app registers it
        slide(bidding);
        tapAt(bidding.getBidSelectionRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        placeBid(bidding);
        String number = register("O-1004"); // the number the app's registration got
        waitFor(() -> bidLog("LS-0102").contains("\"bidderNumber\":\"" + number + "\""));
    }

    @Test
    public void aWonLotsPageReadsYouWon() throws InterruptedException {
        String status = "{\"listing_ids\":[\"LS-0301\"]}";
        while (!Screen.request("POST", "/mobilemarketplace/v1/bidding-status", status).contains("SOLD")) Thread.sleep(1000);
        MainActivity activity = signedIn();
        open("AS-0301");
        waitFor(() -> find(activity.findViewById(R.id.auction_block), activity.getString(R.string.quick_bids_won)) != null);
    }

    /** The app started, signed in, its account chosen. */
    private static MainActivity signedIn() {
        online();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.signIn(activity);
        waitFor(() -> RBApp.instance.getUserSessionManager().getSelectedAccount() != null);
        return activity;
    }

    /** Opens the item's page. */
    private static void open(String assetGuid) {
        ItemDetailsEquipmentItem item = new ItemDetailsEquipmentItem("", null, null, assetGuid);
        RBDrawerPlugin.singleton.currentPlugin.navigateToFragment(
            ProductDetailsFragment.Companion.newInstance(new ItemRequest(new ItemDetailsResultItem(item), RBDrawerPlugin.singleton.currentTabId)),
            "ProductDetailsFragment", "");
    }

    /** Registers an account of the data's user for the timed sale (as its web site does); returns its bidder number. */
    private static String register(String organization) {
        String answer = Screen.request("POST", "/mobilemarketplace/v1/register-bidder/C-1001",
            "{\"sale_event_id\":\"SE-2032\",\"organization_id\":\"" + organization + "\"}");
        return answer.replaceAll(".*\"bidder_number\":\"(\\w+)\".*", "$1");
    }

    /** A bid of another bidder of the sale, placed by another client (AppSync createPlaceBid). */
    private static void bid(String bidder, String amount) {
        String placed = Screen.request("POST", "/graphql", "{\"query\":\"mutation { createPlaceBid }\",\"variables\":"
            + "{\"listingId\":\"LS-0101\",\"bidderNumber\":\"" + bidder + "\",\"bidAmount\":\"" + amount + "\"}}");
        assertTrue(placed, placed.contains("isSuccess\\\":true"));
    }

    /** The device's network reaches the internet (Robolectric's default network lacks the capability the bid screen checks). */
    private static void online() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** The button of the item's bid block. */
    private static android.widget.Button bidButton(MainActivity activity) {
        return activity.findViewById(R.id.auction_block).findViewById(R.id.view_layout_btn);
    }

    /** The page's bid block shows this button and this banner. */
    private static boolean pageShows(MainActivity activity, int button, int banner) {
        return bidButton(activity).isShown() && activity.getString(button).equals(bidButton(activity).getText().toString())
            && find(activity.findViewById(R.id.auction_block), activity.getString(banner)) != null;
    }

    /** Taps the bid dialog's close icon (its toolbar's navigation button) at its place; the page shows again. */
    private static void close(MainActivity activity) {
        ViewGroup bar = fragment(activity, TalTssBidHistoryFragment.class).requireParentFragment().requireView()
            .findViewById(R.id.fragment_dialog_facet_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) Screen.tapAt(bar.getChildAt(i));
        waitFor(() -> fragment(activity, TalTssBidHistoryFragment.class) == null);
    }

    /** Scrolls the page up by a drag on its bid block (the button then lies above the bottom bar) and taps the button. */
    private static TalTssBidHistoryFragment reopen(MainActivity activity) {
        Screen.drag(activity.findViewById(R.id.auction_block), 0, -300);
        Screen.tapAt(bidButton(activity));
        TalTssBidHistoryFragment bidding = step(activity, TalTssBidHistoryFragment.class);
        waitFor(() -> bidding.bidHistoryRecyclerView.getAdapter() != null);
        return bidding;
    }

    /** Taps the page's bid button, chooses the account, ticks and confirms the terms; returns the bid screen once it shows. */
    private static TalTssBidHistoryFragment bidWith(MainActivity activity, String account) {
        Screen.tapAt(bidButton(activity));
        View accounts = step(activity, AccountSelectionFragment2.class).requireView();
        waitFor(() -> find(accounts, account) != null);
        tapAt(find(accounts, account));
        confirm(accounts, activity.getString(R.string.app_confirm));
        // each step is a new fragment: the terms show in the one after the registration's, where the account registers
        waitFor(() -> fragment(activity, DalleLiaTermsFragment.class) != null && fragment(activity, DalleLiaTermsFragment.class)
            .requireView().findViewById(R.id.terms_and_conditions_checkbox).getVisibility() == View.VISIBLE);
        View terms = fragment(activity, DalleLiaTermsFragment.class).requireView();
        Screen.tapAt(terms.findViewById(R.id.terms_and_conditions_checkbox));
        confirm(terms, activity.getString(FeatureFlags.UseSiteWideTermsAndConditions.getBooleanValue() ? R.string.app_confirm : R.string.pb_confirm_terms_accept));
        TalTssBidHistoryFragment bidding = step(activity, TalTssBidHistoryFragment.class);
        waitFor(() -> bidding.bidHistoryRecyclerView.getAdapter() != null);
        return bidding;
    }

    /** Taps the step's confirm bar once it is enabled. */
    private static void confirm(View step, String label) {
        waitFor(() -> find(step, label) != null && find(step, label).isEnabled());
        tapAt(find(step, label));
    }

    /** The step of the bid dialog of this type, once it shows. */
    private static <T extends Fragment> T step(MainActivity activity, Class<T> type) {
        waitFor(() -> fragment(activity, type) != null);
        return fragment(activity, type);
    }

    /** Taps Place bid, brought up first: it lies below the amounts (a drag on them scrolls only them). */
    private static void placeBid(TalTssBidHistoryFragment bidding) {
        Screen.drag(bidding.closesInTimerTextView, 0, -200);
        tapAt(bidding.talPlaceBidButton);
    }

    /** Drags the slide-to-bid handle at its place to the end of its track; the amount picker opens. */
    private static void slide(TalTssBidHistoryFragment bidding) {
        Screen.drag(bidding.sliderView.hamburgerMenu, bidding.sliderView.getWidth());
        waitFor(() -> bidding.pickerLayout.getVisibility() == View.VISIBLE && bidding.talPlaceBidButton.getText().length() > 0);
    }

    /** The listing's bid log on the server. */
    private static String bidLog(String listing) {
        return Screen.request("POST", "/graphql", "{\"query\":\"query { getBidLog }\",\"variables\":{\"listingGUID\":\"" + listing + "\"}}");
    }
}
