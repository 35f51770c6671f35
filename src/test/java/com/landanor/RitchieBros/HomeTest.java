package com.landanor.RitchieBros;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchResultsFragment;

import static launch.Screen.find;
import static launch.Screen.fragment;
import static launch.Screen.tapAt;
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

/** J2 home, from the app's start against the replacement server: the equipment tab shows the data's upcoming
 * auctions and industries; an industry opens its categories, a category its results with its own types. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void homeShowsAuctionsAndIndustriesAndAnIndustryOpensItsCategories() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(R.id.nativeView);

        waitFor(() -> find(root, "Houston, TX - Live Auction") != null);
        // The industry grid sits below the carousels; the list lays out only the rows on screen.
        RecyclerView home = root.findViewById(R.id.progress_list_list);
        waitFor(() -> {
            home.scrollToPosition(home.getAdapter().getItemCount() - 1);
            return find(root, "Construction") != null;
        });
        assertNotNull(find(root, "Agriculture"));
        waitFor(() -> find(root, "Transportation") != null);

        tapAt(find(root, "Construction"));
        RecyclerView categories = root.findViewById(R.id.list_progress_list);
        waitFor(() -> {
            if (categories.getAdapter() != null) categories.scrollToPosition(categories.getAdapter().getItemCount() - 1);
            return find(root, "Excavators") != null;
        });
        assertNotNull(find(root, "Loaders"));
        assertNull(find(root, "Tractors"));

        tapAt(find(root, "Excavators"));
        waitFor(() -> fragment(activity, SearchResultsFragment.class) != null && find(fragment(activity, SearchResultsFragment.class).getView(), "4 results") != null);
        assertNotNull(find(fragment(activity, SearchResultsFragment.class).getView(), "2016 Caterpillar 320E Crawler Excavator"));
        // the row of type choices holds the category's own types only
        assertNotNull(find(fragment(activity, SearchResultsFragment.class).getView(), "Mini Excavators"));
        assertNull(find(fragment(activity, SearchResultsFragment.class).getView(), "Wheel Loaders"));
    }

}
