package com.landanor.RitchieBros;

import static launch.Screen.find;
import static launch.Screen.fragment;
import static launch.Screen.search;
import static launch.Screen.tapAt;
import static launch.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchResultsFragment;

import com.google.gson.JsonParser;
import com.landanor.RitchieBros.views.facet.SliderFacetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;

import launch.LocalApp;

/** J6 filters, from the app's start: a category's results -> filter panel -> an auction -> fewer results; clear -> all
 * again; sort by engine hours -> the least used first. An hours range, then a region from the region list -> fewer. A lot
 * number typed into its field -> that lot only. A typed search's panel: a range in miles asks for kilometres and holds
 * on Apply, its reset brings all back; the keyword shows, its Clear drops it from the count and the results; a serial number -> fewer, another one on the reopened panel ->
 * that item, one matching nothing -> a zero count. Locations from two branches (a continent, another country's state)
 * count the lots of both. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FilterJobTest {

    /** The server of this class (its own JVM) serves the project's data with an Orlando sale of a skid steer added: the
     * United States then hold lots in two states, Texas (Houston) and Florida. */
    @Before
    public void selectLocalEnvironmentWithAnOrlandoSale() throws IOException {
        LocalApp.prepare(data -> {
            data.getAsJsonArray("auctions").add(JsonParser.parseString("{guid: 'SE-2034', saleNumber: 2034, name: 'Orlando, FL - Timed Auction', type: 'timed', currency: 'USD', timeZone: 'America/New_York', start: -48, end: 48, region: 'USA-FL-ORL', city: 'Orlando', state: 'FL', country: 'USA', street: '200 Yard Rd', postalCode: '32801', lat: 28.54, lng: -81.38, rings: [{ring: 1, from: 1000, to: 1999}]}"));
            data.getAsJsonArray("items").add(JsonParser.parseString("{guid: 'AS-0301', equipmentId: 100301, itemNumber: 50301, sale: 'SE-2034', lot: 1001, year: 2019, make: 'Bobcat', model: 'S770', type: 'TYP-SSL', serial: 'B3NX0301', hours: 1500, km: 0, photos: 1, startBid: 20000, features: [], inspection: []}"));
        });
    }

    @Test
    public void anAuctionNarrowsTheResultsClearingRestoresThemAndASortOrdersThem() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        excavators(activity);

        // The auction facet: only the Houston sale's excavators; apply shows them.
        TextView apply = openFilters(activity, "4 results");
        tapAt(find(panel(activity), "Houston, TX - Live Auction"));
        waitFor(() -> "2 results found".contentEquals(apply.getText()));
        tapAt(apply);
        waitFor(() -> find(fragment(activity, SearchResultsFragment.class).getView(), "2 results") != null);
        assertNotNull(find(fragment(activity, SearchResultsFragment.class).getView(), "2016 Caterpillar 320E Crawler Excavator"));

        // Clearing the auction brings all of them back; sorted by engine hours, the least used comes first.
        TextView again = openFilters(activity, "2 results");
        tapAt(find(panel(activity), "Houston, TX - Live Auction"));
        waitFor(() -> "4 results found".contentEquals(again.getText()));
        tapAt(find(panel(activity), "Best match"));
        waitFor(() -> find(panel(activity), "Engine hours") != null);
        tapAt(find(panel(activity), "Engine hours"));
        tapAt(find(panel(activity), "Apply"));
        waitFor(() -> find(panel(activity), "Houston, TX - Live Auction") != null);
        TextView sorted = panel(activity).findViewById(R.id.apply);
        waitFor(() -> "4 results found".contentEquals(sorted.getText()));
        tapAt(sorted);
        waitFor(() -> find(fragment(activity, SearchResultsFragment.class).getView(), "4 results") != null);
        waitFor(() -> find(fragment(activity, SearchResultsFragment.class).getView(), "2024 Kubota U17 Mini Excavator") != null);
    }

    @Test
    public void anHoursRangeAndARegionNarrowTheResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        excavators(activity);

        // The hours slider, let go at 3000 hrs (the way a drag ends): the 6120 hrs excavator drops out.
        TextView apply = openFilters(activity, "4 results");
        slider(panel(activity), "Hours").onRangeChange(0, 3000);
        waitFor(() -> "3 results found".contentEquals(apply.getText()));
        tapAt(apply);
        waitFor(() -> find(fragment(activity, SearchResultsFragment.class).getView(), "3 results") != null);

        // The region tree: of those, Europe holds the Moerdijk sale's two.
        openFilters(activity, "3 results");
        tapAt(scrollTo(panel(activity), view -> find(view, "Location")));
        waitFor(() -> find(panel(activity), "Europe") != null);
        tapAt(find(panel(activity), "Europe"));
        tapAt(find(panel(activity), "Apply"));
        waitFor(() -> find(panel(activity), "2 results found") != null);
        tapAt(find(panel(activity), "2 results found"));
        waitFor(() -> find(fragment(activity, SearchResultsFragment.class).getView(), "2 results") != null);
        assertNotNull(find(fragment(activity, SearchResultsFragment.class).getView(), "2021 Volvo EC220E Crawler Excavator"));
    }

    @Test
    public void locationsFromTwoBranchesCountTheLotsOfBoth() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        searchAndOpenFilters(activity, "loader", "4 results");

        // Europe, and of the United States Florida only (not Texas): the Moerdijk and the Orlando loaders.
        tapAt(scrollTo(panel(activity), view -> find(view, "Location")));
        waitFor(() -> find(panel(activity), "Europe") != null);
        tapAt(find(panel(activity), "Europe"));
        ArrayList<View> expand = new ArrayList<>();
        panel(activity).findViewsWithText(expand, "United States.expand", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tapAt(expand.get(0));
        waitFor(() -> find(panel(activity), "Florida") != null);
        tapAt(find(panel(activity), "Florida"));
        tapAt(find(panel(activity), "Apply"));
        waitFor(() -> find(panel(activity), "2 results found") != null);
        tapAt(find(panel(activity), "2 results found"));
        waitFor(() -> find(results(activity), "2 results") != null && find(results(activity), "2019 Bobcat S770 Skid Steer") != null);
    }

    @Test
    public void aDistanceInMilesNarrowsTheResultsByTheirKilometres() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView apply = searchAndOpenFilters(activity, "truck", "2 results");

        // The server's 612,000 km tops the miles slider as 380,279 mi (shown in steps of 100). The slider's range is in the
        // server's kilometres: up to 300,000 km, held at the lower truck's 398,000 km, keeps that truck only.
        SliderFacetView miles = (SliderFacetView) scrollTo(panel(activity), view -> slider(view, "Miles"));
        assertEquals("380300 mi", ((TextView) miles.findViewById(R.id.title_right)).getText().toString());
        miles.onRangeChange(0, 300000);
        waitFor(() -> "1 result found".contentEquals(apply.getText()));
        // Applied, the range holds (the server ranges each facet over the other choices, so its slider stays).
        tapAt(apply);
        waitFor(() -> find(results(activity), "1 result") != null && find(results(activity), "2012 Mack GU713 Dump Truck") != null);

        // Reopened, the slider's reset gives back the full range: both trucks again.
        TextView again = openFilters(activity, "1 result");
        // its row scrolled up to the list's top, clear of the apply bar
        View row = scrollTo(panel(activity), view -> slider(view, "Miles"));
        ((RecyclerView) row.getParent()).scrollBy(0, row.getTop());
        tapAt(row.findViewById(R.id.btn_reset));
        waitFor(() -> "2 results found".contentEquals(again.getText()));
        tapAt(again);
        waitFor(() -> find(results(activity), "2 results") != null && find(results(activity), "2018 Peterbilt 579 Truck Tractor") != null);
    }

    @Test
    public void theSearchedKeywordShowsAndASerialNumberNarrowsTheResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView apply = searchAndOpenFilters(activity, "Caterpillar", "2 results");
        assertNotNull(find(panel(activity), "\"Caterpillar\""));

        EditText serial = (EditText) scrollTo(panel(activity), view -> view.findViewById(R.id.facet_search));
        assertEquals("Serial number", serial.getHint().toString());
        typeSerial(serial, "CAT0320E");
        waitFor(() -> "1 result found".contentEquals(apply.getText()));
        tapAt(apply);
        waitFor(() -> find(results(activity), "1 result") != null && find(results(activity), "2016 Caterpillar 320E Crawler Excavator") != null);

        // Reopened, the field keeps the serial; a second one (the 950M's) is what Apply searches.
        TextView again = openFilters(activity, "1 result");
        EditText second = (EditText) scrollTo(panel(activity), view -> view.findViewById(R.id.facet_search));
        assertEquals("CAT0320E", second.getText().toString());
        typeSerial(second, "0202");
        waitFor(() -> "1 result found".contentEquals(again.getText()));
        tapAt(again);
        waitFor(() -> find(results(activity), "2022 Caterpillar 950M Wheel Loader") != null);

        // A serial that matches nothing: Apply reads the zero count.
        TextView none = openFilters(activity, "1 result");
        typeSerial((EditText) scrollTo(panel(activity), view -> view.findViewById(R.id.facet_search)), "CAT0999");
        waitFor(() -> "0 results found".contentEquals(none.getText()));
        assertFalse(none.isEnabled());
    }

    @Test
    public void clearingTheKeywordDropsItFromTheCountAndTheResults() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView apply = searchAndOpenFilters(activity, "truck", "2 results");
        tapAt(find(panel(activity), "Clear"));
        waitFor(() -> "13 results found".contentEquals(apply.getText())); // all of the data's lots
        assertNull(find(panel(activity), "\"truck\""));
        tapAt(apply);
        waitFor(() -> find(results(activity), "13 results") != null && find(results(activity), "2020 Bobcat S650 Skid Steer") != null);
    }

    @Test
    public void aLotNumberTypedInItsFieldNarrowsTheResultsToThatLot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        excavators(activity);

        // The lot field, tapped, typed into and left: the panel counts and Apply shows lot 2 only.
        TextView apply = openFilters(activity, "4 results");
        View row = scrollTo(panel(activity), view -> slider(view, "Lot number"));
        ((RecyclerView) row.getParent()).scrollBy(0, row.getTop()); // up to the list's top, clear of the apply bar
        EditText lot = row.findViewById(R.id.title_left);
        tapAt(lot);
        lot.setText("2");
        lot.clearFocus();
        waitFor(() -> "1 result found".contentEquals(apply.getText()));
        tapAt(apply);
        waitFor(() -> find(results(activity), "1 result") != null && find(results(activity), "2019 Kubota KX040-4 Mini Excavator") != null);
    }

    /** Types into the focused serial field and presses the keyboard's done key. */
    private static void typeSerial(EditText serial, String text) {
        serial.requestFocus();
        serial.setText(text);
        serial.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static View results(MainActivity activity) {
        return fragment(activity, SearchResultsFragment.class).getView();
    }

    /** Types a search in the toolbar's search box and opens the filter panel of its results. */
    private static TextView searchAndOpenFilters(MainActivity activity, String text, String summary) {
        search(activity, text).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> fragment(activity, SearchResultsFragment.class) != null && find(fragment(activity, SearchResultsFragment.class).getView(), summary) != null);
        return openFilters(activity, summary);
    }

    /** Scrolls the panel's list row by row until the lookup finds its view. */
    private static View scrollTo(View panel, java.util.function.Function<View, View> lookup) {
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        for (int i = 0; lookup.apply(list) == null; i++) {
            assertTrue("not in the panel", i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        return lookup.apply(list);
    }

    /** Home -> Construction -> Excavators, until their results show. */
    private static void excavators(MainActivity activity) {
        View root = activity.findViewById(R.id.nativeView);
        RecyclerView home = root.findViewById(R.id.progress_list_list);
        waitFor(() -> {
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            return find(root, "Construction") != null;
        });
        tapAt(find(root, "Construction"));
        RecyclerView categories = root.findViewById(R.id.list_progress_list);
        waitFor(() -> {
            if (categories.getAdapter() != null) categories.scrollToPosition(categories.getAdapter().getItemCount() - 1);
            return find(root, "Excavators") != null;
        });
        tapAt(find(root, "Excavators"));
        waitFor(() -> fragment(activity, SearchResultsFragment.class) != null && find(fragment(activity, SearchResultsFragment.class).getView(), "4 results") != null);
    }

    /** The slider with this title in the view tree, or null. */
    private static SliderFacetView slider(View view, String title) {
        if (view instanceof SliderFacetView && find(view, title) != null) return (SliderFacetView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SliderFacetView found = slider(((ViewGroup) view).getChildAt(i), title);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the panel with the summary row's filter button (a debounced tap, as the list's clicks are); returns its apply button once the facets show. */
    private static TextView openFilters(MainActivity activity, String summary) {
        tapAt(((ViewGroup) find(fragment(activity, SearchResultsFragment.class).getView(), summary).getParent()).getChildAt(1));
        waitFor(() -> panel(activity) != null && find(panel(activity), "Best match") != null);
        return panel(activity).findViewById(R.id.apply);
    }

    private static View panel(MainActivity activity) {
        View panel = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null) panel = f.getView();
        }
        return panel;
    }

}
