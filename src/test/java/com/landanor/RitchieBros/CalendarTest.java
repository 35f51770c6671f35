/*
 * Walks the calendar from app start: wait for "view all", open it, and check the auctions from the
 * data. It then picks Canada in the filter dialog, which hides Houston but keeps Edmonton. A
 * direct refresh call must leave the region in place. Finally, tapping the Edmonton auction opens
 * its search results. The helpers `fragment` and `waitForDialog` return null or wait rather than
 * throw, so they can be polled inside `waitFor`.
 */
package com.landanor.RitchieBros;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.search.SearchResultsFragment;
import com.landanor.RitchieBros.auctions.AuctionsFragment;

import static launch.Screen.tapAt;
import static launch.Screen.find;
import static launch.Screen.waitFor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import launch.LocalApp;

/** J3 calendar, from the app's start: "view all" opens the calendar with the data's auctions; a region narrows it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalendarTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void viewAllOpensTheCalendarAndARegionNarrowsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(R.id.nativeView);
        // "view all" exists only once the home screen has been filled, so the tap waits for it.
        waitFor(() -> root.findViewById(R.id.view_all) != null);

        tapAt(root.findViewById(R.id.view_all));
        // Waits on one title, then asserts the others, which are already in the same list.
        waitFor(() -> find(root, "Moerdijk, NL - Upcoming Auction") != null);
        assertNotNull(find(root, "Houston, TX - Live Auction"));
        assertNotNull(find(root, "Edmonton, AB - Timed Auction"));

        tapAt(root.findViewById(R.id.filter_container));
        View dialog = waitForDialog(activity);
        tapAt(find(dialog, "Canada"));
        // The region picker is closed by dismissing every DialogFragment in the activity, not by a
        // button in the dialog.
        activity.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof androidx.fragment.app.DialogFragment)
            .forEach(f -> ((androidx.fragment.app.DialogFragment) f).dismiss());
        // Houston disappearing confirms the Canada filter, and Edmonton must remain.
        waitFor(() -> find(root, "Houston, TX - Live Auction") == null);
        assertNotNull(find(root, "Edmonton, AB - Timed Auction"));

        // Pull to refresh reloads from the server and keeps the region.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(activity, AuctionsFragment.class)).onRefresh();
        // Waits both for the spinner to stop and for Edmonton to be listed again; Houston's
        // absence afterwards shows the refresh kept the region.
        waitFor(() -> !swipe.isRefreshing() && find(root, "Edmonton, AB - Timed Auction") != null);
        assertNull(find(root, "Houston, TX - Live Auction"));

        tapAt(find(root, "Edmonton, AB - Timed Auction"));
        // The results fragment may exist before its view shows the count, so both are checked in
        // the same poll.
        waitFor(() -> fragment(activity, SearchResultsFragment.class) != null
            && find(fragment(activity, SearchResultsFragment.class).getView(), "4 results") != null);
        assertNotNull(find(fragment(activity, SearchResultsFragment.class).getView(), "2020 Bobcat S650 Skid Steer"));
    }

    /**
     * Returns the first visible fragment of the type, or null if there is none. Hidden instances
     * are skipped, so an older fragment left in the manager is not matched.
     */
    private static <T> T fragment(MainActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isVisible()) return type.cast(f);
        }
        return null;
    }

    private static View waitForDialog(MainActivity activity) {
        // A one-element array, because the lambda cannot assign a local variable. The last
        // DialogFragment with a view wins, and the wait lasts until that view lists "Canada".
        View[] dialog = new View[1];
        waitFor(() -> {
            for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null) dialog[0] = f.getView();
            }
            return dialog[0] != null && find(dialog[0], "Canada") != null;
        });
        return dialog[0];
    }
}
