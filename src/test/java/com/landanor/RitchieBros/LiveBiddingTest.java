package com.landanor.RitchieBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;
import com.landanor.RitchieBros.fragments.BiddingCurrentFragment;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.taltss.TalTssBidDataSource;
import com.landanor.RitchieBros.webcontent.WebContentFragment;
import com.landanor.database.Address;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.auction.entry.AttendLauncher;
import app.auction.entry.BiddingRequest;
import app.live.auction.LiveRingsFragment;
import app.push.BaseFragment;
import launch.LocalApp;
import launch.Screen;
import server.LivePage;

/**
 * J16 live bidding: the bidder enters the Houston live sale as the auction entry launches it; the page stand-in carries
 * the server's live sessions into the bidding web views' ports: rings list, current lot, a bid (high bidder), the sale
 * (sold notice, next lot), exit (with the session's battery trace); the profile strip of a signed-in bidder and its
 * purchases page. Then the rules it rests on: a bid at an ask that has just changed is refused; a guest watches but
 * cannot bid, and the strip offers the prompts.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveBiddingTest {
    private final Map<WebView, LivePage> pages = new HashMap<>();
    private MainActivity activity;

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    /** Runs the app (its clock too) until the condition holds; meanwhile each bidding web view the app opens gets its page. */
    private void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            for (int c = 0; c < activity.rootLayout.getChildCount(); c++) {
                View child = activity.rootLayout.getChildAt(c);
                if (child instanceof WebView && !pages.containsKey(child) && shadowOf((WebView) child).getLastLoadedUrl() != null) {
                    pages.put((WebView) child, LivePage.open((WebView) child));
                }
            }
            for (LivePage page : pages.values()) page.pump();
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS); // the app's clock keeps pace
            Thread.sleep(25);
        }
        ShadowLooper.idleMainLooper();
        assertTrue(condition.getAsBoolean());
    }

    private static Intent battery(int percent) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", percent).putExtra("scale", 100);
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.auction_fragment_placeholder);
    }

    /**
     * Starts the app and enters sale 2031 as AuctionEntryPresenter does (bidder 501 registered to it, or a guest with
     * an empty bidder number), then picks the ring from the rings list; returns the ask price view of its current lot.
     */
    private TextView enterRing(String bidder, int ring) throws InterruptedException {
        return enterRing(bidder, ring, false);
    }

    /** As {@link #enterRing(String, int)}, signed in first when asked (the test user, whose account Tester Excavating is bidder 501). */
    private TextView enterRing(String bidder, int ring, boolean signedIn) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (signedIn) {
            RBApp.component.appSettings().login();
            waitUntil(() -> RBApp.component.appSettings().getCachedUserInfo() != null);
        }
        activity.sendStickyBroadcast(battery(80)); // the device's battery, which the live session's trace samples
        waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BaseFragment));
        BaseFragment screen = (BaseFragment) activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BaseFragment).findFirst().get();
        TalTssBidDataSource tal = new ViewModelProvider(screen).get(TalTssBidDataSource.class);
        tal.amplifyRepository = RBApp.instance.getComponent().amplifyRepository();
        AttendLauncher.INSTANCE.launchBidding(new BiddingRequest(screen, RBDrawerPlugin.singleton.currentPlugin,
            (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE), activity.rootLayout,
            "2031", "SE-2031", bidder, bidder.isEmpty() ? "" : "T-2031-501", new Address(), tal, RBApp.instance.getComponent().hawkService(),
            bidder.isEmpty() ? null : "O-1001", null));
        assertNotNull(activity.findViewById(R.id.biddingBarPlaceholderView));

        // The rings list: header, the sale's two rings, footer; then the rings' loading spinner goes.
        waitUntil(() -> shown() instanceof LiveRingsFragment);
        RecyclerView rings = (RecyclerView) shown().getView();
        waitUntil(() -> rings.getAdapter().getItemCount() == 4 && !activity.findViewById(R.id.loadingRingsPlaceholder).isShown());
        Screen.tapAt(rings.findViewHolderForAdapterPosition(ring).itemView);
        waitUntil(() -> shown() instanceof BiddingCurrentFragment);
        TextView ask = activity.findViewById(R.id.ask_price);
        waitUntil(() -> ask.getText().toString().contains("USD"));
        return ask;
    }

    /** Exit: the bar goes and the pages' sessions end. */
    private void exit() throws InterruptedException {
        Screen.tapAt(activity.findViewById(R.id.biddingExitView));
        waitUntil(() -> activity.findViewById(R.id.biddingBarPlaceholderView) == null);
        assertNull(BiddingViewPlugin.instance.biddingController);
        for (LivePage page : pages.values()) assertEquals(0, page.pump());
    }

    /** Slides the slider off the bid button once it offers the ask, and taps the button, as a user can. */
    private void bid() throws InterruptedException {
        TextView button = activity.findViewById(R.id.bid_button);
        waitUntil(() -> button.isEnabled() && button.getText().toString().startsWith("Bid $"));
        View slider = activity.findViewById(R.id.slide_to_enable_view);
        Screen.drag(slider, slider.getWidth()); // slid out: the button is free
        Screen.tapAt(button);
        ShadowLooper.idleMainLooper(); // the bid goes to the page
    }

    @Test
    public void theBidderBidsWinsTheLotAndFollowsToTheNextOne() throws InterruptedException {
        TextView ask = enterRing("501", 1);
        String firstAsk = ask.getText().toString();
        TextView attendee = activity.findViewById(R.id.bidding_details); // the bar's attendee line
        assertEquals("Attendee: 501 - Credit limit $250,000", attendee.getText().toString());

        // A bid: the server makes the bidder the high bidder.
        bid();
        TextView status = activity.findViewById(R.id.bidding_status);
        waitUntil(() -> status.getText().toString().contains("high bidder"));

        // The auctioneer sells the lot to the bidder: the sold notice shows, and the view follows to the next lot.
        TextView lot = activity.findViewById(R.id.lot_number);
        assertEquals("Lot 1", lot.getText().toString());
        Screen.request("POST", "/liveauction/2031/1/sell", null);
        waitUntil(() -> activity.findViewById(R.id.bidConfirmationText) != null);
        waitUntil(() -> ask.getText().toString().contains("USD") && !ask.getText().toString().equals(firstAsk));
        waitUntil(() -> lot.getText().toString().equals("Lot 2")); // the lot panel too
        // The bidder's credit falls by the price of the lot it bought.
        long price = Long.parseLong(firstAsk.replaceAll("\\D", ""));
        waitUntil(() -> attendee.getText().toString().equals(String.format("Attendee: 501 - Credit limit $%,d", 250_000 - price)));

        activity.sendStickyBroadcast(battery(70));
        exit();
        // The battery trace of the session reports the drop (80 % to 70 %, in thousandths).
        assertTrue(ShadowLog.getLogsForTag("FirebasePerformance").stream().anyMatch(log -> log.msg.contains("battery=-100")));
    }

    @Test
    public void aBidAtAnAskThatHasJustRisenIsRefused() throws InterruptedException {
        TextView ask = enterRing("501", 1);
        String firstAsk = ask.getText().toString();

        // A floor bid raises the ask; the bidder taps before the page has passed it on.
        Screen.request("POST", "/liveauction/2031/1/floor-bid", null);
        bid();
        TextView status = activity.findViewById(R.id.bidding_status);
        waitUntil(() -> status.getText().toString().equals("The asking price has changed."));
        assertTrue(!ask.getText().toString().equals(firstAsk));
        exit();
    }

    /** The text the live screen's profile strip shows in this view of it, or null while the view is hidden. */
    private String strip(int id) {
        View view = activity.findViewById(id);
        return view.isShown() ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void theProfileStripShowsTheBiddersAccountAndOpensItsPurchases() throws InterruptedException {
        enterRing("501", 1, true);
        waitUntil(() -> "Remaining: $250,000 USD".equals(strip(R.id.remaining)));
        assertEquals("Bidder #501", strip(R.id.bidder_number_text));
        assertEquals("Tester Excavating", strip(R.id.profile_name));

        // View purchases: the dialog "Purchases" loads the purchase link the sale's live server gave.
        Screen.tapAt(activity.findViewById(R.id.view_purchases));
        waitUntil(() -> Screen.fragment(activity, WebContentFragment.class) != null);
        WebContentFragment purchases = Screen.fragment(activity, WebContentFragment.class);
        BaseDialogFragment dialog = (BaseDialogFragment) purchases.getParentFragment();
        assertNotNull(Screen.find(dialog.requireView(), "Purchases"));
        assertEquals("http://localhost:8370/myaccount/my-purchases", shadowOf(purchases.webview).getLastLoadedUrl());
        // A drag up the page scrolls the toolbar away: the page's frame then ends at the screen's bottom.
        View frame = dialog.requireView().findViewById(R.id.content_wrapper);
        Screen.drag(frame, 0, -300);
        assertEquals(dialog.requireView().getHeight(), frame.getBottom());

        // Closed, it leaves the bidder on the live screen, offered the ask.
        dialog.requireDialog().onBackPressed();
        waitUntil(() -> !dialog.isAdded());
        TextView button = activity.findViewById(R.id.bid_button);
        waitUntil(() -> button.isShown() && button.isEnabled() && button.getText().toString().startsWith("Bid $"));
        exit();
    }

    @Test
    public void aGuestWatchesTheLotButCannotBid() throws InterruptedException {
        enterRing("", 1);
        assertTrue(BiddingViewPlugin.isGuestMode());
        assertFalse(activity.findViewById(R.id.bid_button).isEnabled());
        // The strip offers the log-in and registration prompts, with no credit and no purchases.
        assertEquals("Log in", strip(R.id.bidder_number_text));
        assertEquals("Register to bid", strip(R.id.profile_name));
        assertNull(strip(R.id.remaining));
        assertNull(strip(R.id.view_purchases));
        exit();
    }
}
