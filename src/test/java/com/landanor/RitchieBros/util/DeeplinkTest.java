package com.landanor.RitchieBros.util;

import static launch.Screen.findStartingWith;
import static launch.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.search.data.SearchInputParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import launch.LocalApp;

/** J23 deep links, from the app's start against the replacement server: a search link opens the results from a cold
 * start, an item link reaching the running app (onNewIntent) opens the item's details, another site's link goes to the
 * browser. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeeplinkTest {
    private static final String SITE = "https://www.equipment-auctions.example/";

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void appLinksOpenTheirScreensAndOtherLinksTheBrowser() {
        Intent search = new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "search?freeText=excavator")).addCategory(Intent.CATEGORY_BROWSABLE);
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, search).setup();
        // the manifest hands the site's links to MainActivity
        assertEquals(MainActivity.class.getName(), app.get().getPackageManager().resolveActivity(search, 0).activityInfo.name);
        View root = app.get().getWindow().getDecorView();
        waitFor(() -> findStartingWith(root, "4 results") != null);

        // a link reaching the running app: it pauses, takes the new intent, resumes (singleTask)
        app.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(SITE + "pdp/50001"))).resume();
        waitFor(() -> findStartingWith(root, "2016 Caterpillar 320E") != null && findStartingWith(root, "4 results") == null);

        Uri other = Uri.parse("https://other.example/page");
        app.pause().newIntent(new Intent(Intent.ACTION_VIEW, other)).resume();
        assertEquals(other, shadowOf(app.get()).getNextStartedActivity().getData());
    }

    /** The router's link rules: which links the app opens itself, and what a search link asks for. */
    @Test
    public void theRouterTakesItemSearchCalendarAndHomeLinksAndReadsASearchLinksFilters() {
        DeeplinkRouter router = DeeplinkRouter.INSTANCE;
        for (String link : new String[] {"pdp/50001", "equipment?invId=100001", "equipment?assetGUID=AS-0001", "search?freeText=loader",
            "cp/construction", "auctions", "Heavy-Equipment-Auctions", "auctions?eventId=2031", "heavy-equipment-auctions/houston-2031", "heavy-equipment"}) {
            assertTrue(link, router.isSupportedDeeplink(Uri.parse(SITE + link)));
        }
        for (String link : new String[] {"equipment?id=ar&invId=100001", "auctions/past", "about", ""}) {
            assertFalse(link, router.isSupportedDeeplink(Uri.parse(SITE + link)));
        }

        SearchInputParams search = router.parseSearchInput(Uri.parse(SITE + "search?freeText=lot 12&usageMilesRange=100-200&sortBy=year_desc"), false);
        assertEquals("12", search.getFilters().getLotNumberRange().getMin());
        assertEquals("161", search.getFilters().getUsageKilometersRange().getMin());
        assertEquals("322", search.getFilters().getUsageKilometersRange().getMax());
        assertEquals(null, search.getFreeText());
        assertEquals(java.util.List.of("construction", "mining"),
            router.parseSearchInput(Uri.parse(SITE + "cp/construction,mining"), true).getFilters().getIndustries());
    }
}
