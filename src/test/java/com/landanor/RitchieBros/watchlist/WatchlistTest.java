package com.landanor.RitchieBros.watchlist;

import static launch.Screen.find;
import static launch.Screen.findStartingWith;
import static launch.Screen.request;
import static launch.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import launch.LocalApp;
import launch.Screen;

/** J10 watchlist, from the app's start against the replacement server: the signed-in user's watched items are listed
 * by closing date; long-press and confirm deletes one on the server too; the priority-bids tab lists the user's
 * priority bids. Signed out, the tab asks to log in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class WatchlistTest {
    private static final String WATCHLIST = "/mobilemarketplace/v1/watchlist/items";

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void listsWatchedItemsByDateDeletesOneAndShowsPriorityBids() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.signIn(activity);
        // Watched and bid on from another of the user's devices (the data already watches AS-0101, the Bobcat).
        request("POST", WATCHLIST, "{\"asset_ids\":[\"AS-0001\",\"AS-0002\"]}");
        request("POST", "/example-gtw/priority-bids-service/api/priority-bids/place-bid",
            "{\"equipmentId\":\"100201\",\"accountId\":\"A-1001\",\"maxBidAmount\":70000}");

        // The tab shows the list cached at sign-in; pulling it down fetches it anew.
        Screen.tab(activity, 3);
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findStartingWith(root, "2020 Bobcat S650") != null);
        Screen.pullToRefresh(findStartingWith(root, "2020 Bobcat S650"));
        waitFor(() -> findStartingWith(root, "2019 Kubota KX040-4") != null);
        // Houston's two lots close the same day, under one date title; Edmonton's Bobcat closes days later, under its own.
        List<String> rows = rows(root, new ArrayList<>());
        // Within an hour after midnight Houston's lots fall on the day before (its sale began an hour back), and the app
        // then puts an empty "Today" title before the next day's. That title is dropped here.
        for (int i = rows.size() - 2; i >= 0; i--) if (rows.get(i).startsWith("date ") && rows.get(i + 1).startsWith("date ")) rows.remove(i);
        int caterpillar = rows.indexOf("2016 Caterpillar 320E Crawler Excavator");
        assertTrue(rows.toString(), rows.get(caterpillar - 1).startsWith("date ") && rows.get(caterpillar + 2).startsWith("date "));
        assertEquals(rows.toString(), List.of("2019 Kubota KX040-4 Mini Excavator", "2020 Bobcat S650 Skid Steer"),
            List.of(rows.get(caterpillar + 1), rows.get(caterpillar + 3)));

        View row = findStartingWith(root, "2019 Kubota KX040-4");
        while (!row.isLongClickable()) row = (View) row.getParent();
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        Screen.tapAt(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> findStartingWith(root, "2019 Kubota KX040-4") == null);
        String watched = request("GET", WATCHLIST, null);
        assertTrue(watched.contains("AS-0001") && watched.contains("AS-0101") && !watched.contains("AS-0002"));

        Screen.tapAt(find(root, "Priority bids"));
        waitFor(() -> findStartingWith(root, "2021 Volvo EC220E") != null);
        assertNull(findStartingWith(root, "2016 Caterpillar 320E"));
    }

    @Test
    public void signedOutTheTabAsksToLogInThenListsTheWatchlist() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(RBApp.instance.getUserSessionManager().isLoggedIn());

        Screen.tab(activity, 3);
        View root = activity.getWindow().getDecorView();
        // The log-in the tab starts is answered at once by the sign-in stand-in; then the data's watched Bobcat shows.
        waitFor(() -> RBApp.instance.getUserSessionManager().isLoggedIn());
        waitFor(() -> findStartingWith(root, "2020 Bobcat S650") != null);
        assertNotNull(find(root, "Watchlist"));
    }

    /** The list's date titles ("date ...") and item names, top to bottom. */
    private static List<String> rows(View view, List<String> rows) {
        if (view.getVisibility() != View.VISIBLE) return rows;
        if (view.getId() == R.id.title_date) rows.add("date " + ((TextView) view).getText());
        if (view.getId() == R.id.item_name) rows.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) rows(((ViewGroup) view).getChildAt(i), rows);
        return rows;
    }
}
