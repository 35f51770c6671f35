package com.landanor.RitchieBros;

import static org.junit.Assert.assertTrue;

import static launch.Screen.drag;
import static launch.Screen.find;
import static launch.Screen.fragment;
import static launch.Screen.tapAt;
import static launch.Screen.waitFor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.norrovo.AccountSelectionFragment2;
import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment;
import com.landanor.RitchieBros.norrovo.NorroVoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import launch.LocalApp;

/**
 * J14 priority bid, from the app's start: signed in -> home's upcoming sale -> its item -> priority bid -> account ->
 * registration and terms -> an amount below the start bid is refused with the reason, the user staying signed in -> an
 * amount is placed, the server lists it, and the item page shows it once the dialog closes. Each amount is confirmed by
 * sliding the slider off the next button and tapping it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PriorityBidTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void choosesAnAccountAcceptsTheTermsAndPlacesAPriorityBid() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RBApp.component.appSettings().login();
        waitFor(() -> RBApp.component.appSettings().getCachedUserInfo() != null);
        View root = activity.findViewById(R.id.nativeView);
        waitFor(() -> find(root, t -> t.equals("Moerdijk, NL - Upcoming Auction")) != null);
        RecyclerView sales = root.findViewById(R.id.auction_recycler_view);
        View sale = sales.findContainingItemView(find(root, t -> t.equals("Moerdijk, NL - Upcoming Auction")));
        sales.scrollToPosition(sales.getChildAdapterPosition(sale)); // its card, the third, scrolled into view (its name lies under the bottom bar)
        ShadowLooper.idleMainLooper();
        tapAt(sale);
        waitFor(() -> find(root, t -> t.endsWith(" results")) != null);
        tapAt(scrollTo(root.findViewById(R.id.list_view), t -> t.contains("950M")));
        String enter = activity.getString(R.string.catalog_details_priority_bidding_enter_to_bid);
        waitFor(() -> find(root, t -> t.equals(enter)) != null);
        tapAt(find(root, t -> t.equals(enter)));

        waitFor(() -> fragment(activity, AccountSelectionFragment2.class) != null);
        AccountSelectionFragment2 accounts = fragment(activity, AccountSelectionFragment2.class);
        waitFor(() -> find(accounts.requireView(), t -> t.contains("Tester Excavating")) != null);
        tapAt(find(accounts.requireView(), t -> t.contains("Tester Excavating")));
        tapAt(accounts.requireView().findViewById(R.id.next));

        // Registration and the terms' retrieval run first, each in its own terms screen.
        waitFor(() -> fragment(activity, DalleLiaTermsFragment.class) != null
            && fragment(activity, DalleLiaTermsFragment.class).requireView().findViewById(R.id.terms_and_conditions_checkbox).getVisibility() == View.VISIBLE);
        View termsView = fragment(activity, DalleLiaTermsFragment.class).requireView();
        tapAt(termsView.findViewById(R.id.terms_and_conditions_checkbox));
        tapAt(termsView.findViewById(R.id.next));

        waitFor(() -> fragment(activity, NorroVoFragment.class) != null);
        NorroVoFragment bid = fragment(activity, NorroVoFragment.class);
        waitFor(() -> bid.adapter.getItemCount() > 1);
        // An amount below the start bid: the server refuses it; the user reads why, stays signed in and bids again.
        placeAmount(bid, "€119,000");
        String invalid = activity.getString(R.string.err_validation_4);
        waitFor(() -> find(bid.requireView().getRootView(), invalid) != null);
        assertTrue(RBApp.instance.getUserSessionManager().isLoggedIn());
        placeAmount(bid, "€120,000"); // the sale's currency
        waitFor(() -> aggregation().contains("\"equipmentId\":\"100202\""));

        // Done: the dialog closes and the open item page shows the placed bid.
        View done = bid.requireView().findViewById(R.id.next);
        waitFor(() -> done.isShown() && done.isEnabled());
        tapAt(done);
        String increase = activity.getString(R.string.catalog_details_priority_bidding_increase_bid);
        waitFor(() -> find(root, t -> t.equals(increase)) != null);
    }

    private static View scrollTo(RecyclerView list, Predicate<String> text) {
        for (int i = 0; find(list, text) == null; i++) {
            assertTrue("not in the list", i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        return find(list, text);
    }

    private static void placeAmount(NorroVoFragment bid, String amount) {
        RecyclerView list = bid.recyclerView;
        for (int i = 0; find(list, t -> t.startsWith(amount)) == null; i += 8) {
            assertTrue("no increment " + amount, i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        tapAt(find(list, t -> t.startsWith(amount)));
        View slider = bid.requireView().findViewById(R.id.slider);
        drag(slider, slider.getWidth()); // slid out: the next button is free
        tapAt(bid.requireView().findViewById(R.id.next));
    }

    private static String aggregation() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8370/example-gtw/priority-bid-aggregation/priority-bids").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "Bearer local-access-token-for-test-user");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
