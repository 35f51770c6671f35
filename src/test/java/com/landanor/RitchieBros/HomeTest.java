package com.landanor.RitchieBros;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.search.SearchResultsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import launch.LocalApp;

/** J2 home, from the app's start against the replacement server: the equipment tab shows the data's upcoming
 * auctions and industries; an industry opens its categories. */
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
        assertNotNull(find(root, "Transportation"));

        click(find(root, "Construction"));
        RecyclerView categories = root.findViewById(R.id.list_progress_list);
        waitFor(() -> {
            if (categories.getAdapter() != null) categories.scrollToPosition(categories.getAdapter().getItemCount() - 1);
            return find(root, "Excavators") != null;
        });
        assertNotNull(find(root, "Loaders"));
        assertNull(find(root, "Tractors"));

        click(find(root, "Excavators"));
        waitFor(() -> results(activity) != null && find(results(activity).getView(), "4 results") != null);
        assertNotNull(find(results(activity).getView(), "2016 Caterpillar 320E Crawler Excavator"));
    }

    private static SearchResultsFragment results(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchResultsFragment && f.isVisible()) return (SearchResultsFragment) f;
        }
        return null;
    }

    /** Lets the main looper and the network threads run until the screen shows what the test waits for. */
    private static void waitFor(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (shown.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static View find(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps (a list row). */
    private static void click(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        ShadowLooper.idleMainLooper();
    }
}
