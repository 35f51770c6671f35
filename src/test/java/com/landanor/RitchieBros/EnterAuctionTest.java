package com.landanor.RitchieBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static launch.Screen.find;
import static launch.Screen.fragment;
import static launch.Screen.tapAt;
import static launch.Screen.waitFor;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.calvelix.views.AccountSelectionFragment;
import com.landanor.RitchieBros.calvelix.views.TermsAndConditionsFragment;
import com.landanor.RitchieBros.event.ShowLoginEvent;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.views.taldialog.EnterTalFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import launch.LocalApp;

/**
 * J15 entering an auction, from the sale's header in its results: signed out, bid live asks to log in; signed in,
 * bid live -> enter as bidder -> account -> terms -> the bidding view opens for the sale, or enter as a guest; the
 * timed sale, its event days over, offers enter auction (no bid live), whose dialog hands the sale's attend link to the browser.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnterAuctionTest {

    private final List<Object> logins = new ArrayList<>();

    @Subscribe
    public void onShowLogin(ShowLoginEvent event) {
        logins.add(event);
    }

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void signedOutBidLiveAsksToLogIn() {
        MainActivity activity = openResults("Houston, TX - Live Auction", false);
        EventBus.getDefault().register(this);
        tapAt(activity.findViewById(R.id.bidLiveButton));
        waitFor(() -> !logins.isEmpty());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void signedInBidLiveChoosesAnAccountAcceptsTheTermsAndOpensTheBiddingView() {
        MainActivity activity = openResults("Houston, TX - Live Auction", true);
        tapAt(activity.findViewById(R.id.bidLiveButton));
        tapAt(dialogChoice("Enter as a bidder"));
        chooseTheAccountAndAcceptTheTermsUntil(activity, () -> "2031".equals(BiddingViewPlugin.instance.saleNumber)
            && !BiddingViewPlugin.availableRings.isEmpty()); // the sale's rings from its attend links
        assertFalse(BiddingViewPlugin.isGuestMode());
    }

    /** Runs last (JUnit orders by the name's hash): it leaves the app in the sale as a guest. */
    @Test
    public void signedInBidLivesGuestChoiceEntersTheSaleAsAGuest() {
        MainActivity activity = openResults("Houston, TX - Live Auction", true);
        tapAt(activity.findViewById(R.id.bidLiveButton));
        tapAt(dialogChoice("Enter as a guest"));
        waitFor(() -> BiddingViewPlugin.instance != null && "2031".equals(BiddingViewPlugin.instance.saleNumber) && BiddingViewPlugin.isGuestMode());
    }

    /** The choice with these words in the Bid live dialog, once it shows. */
    private static View dialogChoice(String words) {
        View[] choice = new View[1];
        waitFor(() -> ShadowDialog.getShownDialogs().stream()
            .anyMatch(d -> d.isShowing() && (choice[0] = find(d.getWindow().getDecorView(), words)) != null));
        return choice[0];
    }

    @Test
    public void theTimedSalesEnterTalDialogHandsTheAttendLinkToTheBrowser() {
        MainActivity activity = openResults("Edmonton, AB - Timed Auction", true);
        View decor = activity.getWindow().getDecorView();
        waitFor(() -> find(decor, "Enter auction") != null); // its event days are over, its lots still open
        assertNull(find(decor, "Bid live")); // shown only while its event is live
        tapAt(find(decor, "Enter auction"));
        waitFor(() -> fragment(activity, EnterTalFragment.class) != null);
        tapAt(fragment(activity, EnterTalFragment.class).talEnterContainer);

        Intent[] browser = new Intent[1];
        chooseTheAccountAndAcceptTheTermsUntil(activity, () -> (browser[0] = shadowOf(RBApp.instance).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertTrue(browser[0].getDataString(), browser[0].getDataString().contains("tal?auction=2032&bidder=")); // as the registered bidder
    }

    /** The entry's steps: the account "Tester Excavating", then registration and terms where the server asks for them. */
    private static void chooseTheAccountAndAcceptTheTermsUntil(MainActivity activity, BooleanSupplier entered) {
        waitFor(() -> fragment(activity, AccountSelectionFragment.class) != null);
        AccountSelectionFragment accounts = fragment(activity, AccountSelectionFragment.class);
        waitFor(() -> find(accounts.requireView(), t -> t.contains("Tester Excavating")) != null);
        tapAt(find(accounts.requireView(), t -> t.contains("Tester Excavating")));
        tapAt(accounts.requireView().findViewById(R.id.next));
        waitFor(() -> {
            TermsAndConditionsFragment terms = fragment(activity, TermsAndConditionsFragment.class);
            if (terms != null && terms.requireView().findViewById(R.id.next).isEnabled()) tapAt(terms.requireView().findViewById(R.id.next));
            return entered.getAsBoolean();
        });
    }

    private static MainActivity openResults(String auction, boolean signedIn) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        if (signedIn) {
            RBApp.component.appSettings().login();
            waitFor(() -> RBApp.component.appSettings().getCachedUserInfo() != null);
        }
        View root = activity.findViewById(R.id.nativeView);
        waitFor(() -> find(root, auction) != null);
        tapAt(((RecyclerView) root.findViewById(R.id.auction_recycler_view)).findContainingItemView(find(root, auction))); // its card: the name lies under the bottom bar
        waitFor(() -> activity.findViewById(R.id.bidLiveButton) != null || activity.findViewById(R.id.enterTALButton) != null);
        return activity;
    }
}
