/*
 * Drives the app's search from a freshly built MainActivity in each test: text typed into the
 * floating search bar, the search key, and taps on the results screen, checking what the views
 * then show. Each test builds its own activity, idles the main looper so start-up work settles,
 * and polls with Screen.waitFor for the expected screen state instead of asserting at once. The
 * results helper reads the fragment that LifecycleEvent reports as current, so checks on the
 * results screen hold only while that fragment is shown. Server answers are judged by the texts
 * the views show, plus one query on the stored keywords.
 */
package com.landanor.RitchieBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.landanor.RitchieBros.details.ProductDetailsFragment;
import com.landanor.RitchieBros.event.LifecycleEvent;
import com.landanor.RitchieBros.map.GoogleMapsActivity;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.database.SearchKeyword;
import com.landanor.database.SearchKeyword_Table;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import app.search.SearchResultsFragment;
import launch.LocalApp;
import launch.Screen;

/** J4 toolbar search and J5 results, from the app's start against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchJobsTest {

    /**
     * Runs before every test, so each test's activity starts from the environment LocalApp.prepare
     * sets up.
     */
    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    /**
     * Yields null when the current fragment is anything else, or null, because instanceof is false
     * for null. Callers check for null before reading counts or views, and re-read it on each poll
     * because the current fragment changes as screens open.
     */
    private static SearchResultsFragment results() {
        return LifecycleEvent.Companion.getFragment() instanceof SearchResultsFragment
            ? (SearchResultsFragment) LifecycleEvent.Companion.getFragment() : null;
    }

    @Test
    public void typingSuggestsRecentAndServerKeywordsAndTheSearchKeyOpensResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Stored before any text is typed, so the "exc" suggestions can include this recent
        // keyword next to the server's "Crawler Excavators".
        SearchKeyword.Companion.addKeywords("excavator attachments");
        FloatingSearchView bar = activity.findViewById(R.id.floatingSearchView);

        Screen.search(activity, "exc");
        Screen.waitFor(() -> Screen.find(bar, "excavator attachments") != null && Screen.find(bar, "Crawler Excavators") != null);
        // another text brings its own suggestions, not the last text's
        Screen.search(activity, "loa");
        Screen.waitFor(() -> Screen.find(bar, "Wheel Loaders") != null && Screen.find(bar, "Crawler Excavators") == null);

        Screen.search(activity, "Caterpillar").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls until the results fragment is current and reports at least one result; the null
        // check first keeps results() from being dereferenced while another screen is current.
        Screen.waitFor(() -> results() != null && results().getResultCount() > 0);
        assertEquals("Caterpillar", bar.getQuery());

        Screen.search(activity, "Cat");
        // The keyword just searched now comes back as a suggestion for a prefix of it.
        Screen.waitFor(() -> Screen.find(bar, "Caterpillar") != null);

        // a lot typed on those results is searched alone, as the lot request carries no keyword
        Screen.search(activity, "Lot 50").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.waitFor(() -> results() != null && results().getView() != null
            && Screen.find(results().getView(), "2018 Peterbilt 579 Truck Tractor") != null);
    }

    @Test
    public void resultsShowTheItemsInEachLayoutRefreshAndOpenAnItem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        Screen.search(activity, "John Deere").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.waitFor(() -> results() != null && results().getView() != null
            && Screen.find(results().getView(), "2015 John Deere 9570R 4WD Tractor") != null);
        View list = results().getView();
        assertNotNull(Screen.find(list, "3 results"));
        assertNotNull(Screen.find(list, "Lot 1002"));

        // Each pass switches the layout with its tab and waits for the same item to show again,
        // matching only the start of its text.
        for (int tab : new int[] {R.id.tab_thumbs, R.id.tab_standard, R.id.tab_list}) {
            Screen.tapAt(list.findViewById(tab));
            Screen.waitFor(() -> Screen.findStartingWith(list, "2013 John Deere S680") != null);
        }

        SwipeRefreshLayout swipe = list.findViewById(R.id.search_result_swipe_refresh);
        Screen.pullToRefresh(swipe);
        // the list takes taps again once the reload has laid out its rows
        RecyclerView rows = list.findViewById(R.id.list_view);
        Screen.waitFor(() -> !swipe.isRefreshing() && rows.isEnabled() && !rows.isLayoutRequested() && Screen.findStartingWith(list, "2014 John Deere 624K") != null);

        Screen.tapAt(Screen.findStartingWith(list, "2014 John Deere 624K"));
        Screen.waitFor(() -> LifecycleEvent.Companion.getFragmentType() == ProductDetailsFragment.class);

        // its share half shares the item's link
        View share = activity.findViewById(R.id.watchListButton).findViewById(R.id.header_view);
        Screen.waitFor(share::isShown);
        Screen.click(share);
        // The share action starts a chooser, so the share Intent itself is carried in the
        // EXTRA_INTENT extra; the assertion message prints the shared text if the link is missing.
        Intent sent = Shadows.shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("/pdp/50003"));
    }

    @Test
    public void anAuctionsResultsShowItsHeaderAndItsDirectionsOpenTheMap() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No looper idling here; the poll below waits for the home list to load the auction row.
        View root = activity.findViewById(R.id.nativeView);
        Screen.waitFor(() -> Screen.find(root, "Houston, TX - Live Auction") != null);

        // its row lies partly under the bottom bar: scrolled up to the list's top, clear of it
        RecyclerView home = root.findViewById(R.id.progress_list_list);
        // Scrolling by the row's top offset brings its top to the list's top: a row whose top is
        // at 480 scrolls by 480 and lands at 0.
        home.scrollBy(0, home.findContainingItemView(Screen.find(root, "Houston, TX - Live Auction")).getTop());
        Screen.tapAt(Screen.find(root, "Houston, TX - Live Auction"));
        Screen.waitFor(() -> results() != null && results().getView() != null && Screen.find(results().getView(), "5 results") != null);
        View header = results().getView();
        // a live sale offers bid live; enter auction shows only once a sale's event has ended
        assertNotNull(Screen.find(header, "Bid live"));
        assertNull(Screen.find(header, "Enter auction"));
        Screen.tapAt(results().getView().findViewById(R.id.maps_view));
        // getNextStartedActivity hands back the intent the tap started; it is only checked, not
        // launched.
        Intent map = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleMapsActivity.class.getName(), map.getComponent().getClassName());

        // the sale information link offers its two pages
        Screen.tapAt(Screen.find(header, "Sale information"));
        // getLatestDialog picks the dialog the link tap just opened; choosing one of its pages is
        // expected to dismiss it.
        Dialog choices = ShadowDialog.getLatestDialog();
        assertNotNull(Screen.find(choices.getWindow().getDecorView(), "View the schedule"));
        Screen.tapAt(Screen.find(choices.getWindow().getDecorView(), "View sale information"));
        assertFalse(choices.isShowing());
    }

    @Test
    public void aKeywordWithoutResultsShowsTheNoLotsRowStaysAndIsNotKept() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        FloatingSearchView bar = activity.findViewById(R.id.floatingSearchView);

        Screen.search(activity, "zzzz").onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The expected row text is formatted from the app's own string resource with the keyword,
        // so the check follows that resource instead of a fixed wording.
        String noLots = activity.getString(R.string.search_label_no_lots, "zzzz");
        Screen.waitFor(() -> Screen.find(bar, noLots) != null);
        assertEquals("zzzz", bar.getQuery());
        // The failed search pushed no screen onto the current tab's stack.
        assertFalse(RBDrawerPlugin.singleton.currentPlugin.canGoBack());
        // querySingle yields null when no row matches, so this asserts the keyword with no results
        // was not saved among the recent keywords.
        assertNull(new Select().from(SearchKeyword.class).where(SearchKeyword_Table.keyword.eq("zzzz")).querySingle());
    }
}
