package com.landanor.RitchieBros.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.DialogFragment;

import com.arlib.floatingsearchview.util.view.SearchInputView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.map.GoogleMapsActivity;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import app.gallery.ImagesFragment;
import app.search.SearchResultsFragment;
import gallery.AssetImageView;
import launch.LocalApp;
import launch.Screen;

/**
 * J7 item details, J8 gallery and J9 sale map, from the app's start against the replacement server: an item opened the
 * way a result tap or a deep link opens it shows its details and can be watched; its photo opens the gallery; its sale's
 * directions open the sale map, whose marker hands a geo: link to a maps app.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ItemDetailsTest {
    private static final String ITEM = "2016 Caterpillar 320E Crawler Excavator";

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    /** Opens an item's details the way a user does: a search, then a tap on the item's result. */
    private static MainActivity openDetails(boolean signedIn) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        if (signedIn) Screen.signIn(activity);
        SearchInputView input = activity.findViewById(R.id.search_input);
        input.requestFocus();
        input.setText("Caterpillar");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screen.waitFor(() -> Screen.fragment(activity, SearchResultsFragment.class) != null && Screen.findStartingWith(Screen.fragment(activity, SearchResultsFragment.class).getView(), ITEM) != null);
        Screen.tapAt(Screen.findStartingWith(Screen.fragment(activity, SearchResultsFragment.class).getView(), ITEM));
        return activity;
    }


    @Test
    public void aResultOpensTheItemsDetailsAndItsWatchButtonTogglesTheWatchlist() {
        MainActivity activity = openDetails(true);
        View root = activity.findViewById(R.id.nativeView);
        String watch = activity.getString(R.string.watch);
        String watched = activity.getString(R.string.watched);
        Screen.waitFor(() -> Screen.find(root, ITEM) != null && (Screen.find(root, watch) != null || Screen.find(root, watched) != null));
        // The details list labels the serial plainly (the lot list formats the same text with the serial).
        Screen.waitFor(() -> Screen.find(root, "Serial number :") != null);
        // A dealer/dismantler lot says so in its category row.
        Screen.waitFor(() -> Screen.find(root, activity.getString(R.string.dealer_dismantler)) != null);

        // Watching flips with each tap, on the screen and on the server (other tests may have watched the item before).
        boolean wasWatched = Screen.find(root, watched) != null;
        // The watch button ends the page: a user scrolls down to it (the bottom bar slides away).
        Screen.drag(root, 0, -600);
        Screen.drag(root, 0, -600);
        Screen.tapAt(Screen.find(root, wasWatched ? watched : watch));
        Screen.waitFor(() -> Screen.find(root, wasWatched ? watch : watched) != null);
        // The button flips at the tap, before the server answers: wait for the server to hold the change.
        Screen.waitFor(() -> Screen.request("GET", "/mobilemarketplace/v1/watchlist/items", null).contains("AS-0001") != wasWatched);
        // The watchlist tab follows without a pull to refresh.
        Screen.tab(activity, 3);
        View decor = activity.getWindow().getDecorView();
        Screen.waitFor(() -> Screen.findStartingWith(decor, "2020 Bobcat S650") != null
            && (Screen.findStartingWith(decor, ITEM) != null) != wasWatched);
    }

    @Test
    public void theItemsPhotoOpensTheFullScreenGallery() {
        MainActivity activity = openDetails(false);
        View root = activity.findViewById(R.id.nativeView);
        Screen.waitFor(() -> tappable(root.findViewById(R.id.header_image)) != null);
        // Every photo of the item (3 in the data) pages in the header.
        Screen.waitFor(() -> Screen.find(root.findViewById(R.id.header_image), "1 / 3") != null);
        // The shown photo is the picture the app asked the server for over https, not the placeholder drawn in its place.
        Screen.waitFor(() -> ((AssetImageView) tappable(root.findViewById(R.id.header_image))).getMainImageContentView().getDrawable() instanceof BitmapDrawable);
        Screen.tapAt(tappable(root.findViewById(R.id.header_image)));
        Screen.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
            .filter(f -> f instanceof DialogFragment)
            .anyMatch(f -> f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof ImagesFragment)));
    }

    /** The first view inside this one that takes taps (the header's shown photo). */
    private static View tappable(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view.hasOnClickListeners()) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theSaleOfAnItemShowsDirectionsToItsMapAndAMarkerOpensAMapsApp() {
        MainActivity activity = openDetails(false);
        View root = activity.findViewById(R.id.nativeView);
        Screen.waitFor(() -> Screen.find(root, ITEM) != null && root.findViewById(R.id.auction_view) != null);
        Screen.tapAt(root.findViewById(R.id.auction_view));

        String directions = activity.getString(R.string.get_directions_uppercase);
        Screen.waitFor(() -> Screen.find(root, directions) != null);
        Screen.tapAt(Screen.find(root, directions));
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleMapsActivity.class.getName(), map.getComponent().getClassName());

        // The map shows the sale's location; a tap on its marker hands a geo: link to a maps app.
        GoogleMapsActivity mapScreen = Robolectric.buildActivity(GoogleMapsActivity.class, map).setup().get();
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) mapScreen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        ShadowLooper.idleMainLooper();
        shown[0].tap(shown[0].getMarkers().get(0));
        Intent geo = shadowOf(mapScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getDataString(), geo.getDataString().startsWith("geo:0,0?q=29.76,-95.37("));
    }

    /** The load rule: an item the server no longer has shows the go-back status, whose button returns to the screen before. */
    @Test
    public void anItemThatCannotBeFoundOffersGoingBack() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        View root = app.get().getWindow().getDecorView();
        Screen.waitFor(() -> Screen.find(root, "Houston, TX - Live Auction") != null);

        app.pause().newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.equipment-auctions.example/pdp/99999"))).resume();
        Screen.waitFor(() -> Screen.find(root, app.get().getString(R.string.go_back_detail)) != null);
        Screen.tapAt(Screen.find(root, app.get().getString(R.string.go_back)));
        Screen.waitFor(() -> !RBDrawerPlugin.singleton.currentPlugin.canGoBack());
        Screen.waitFor(() -> Screen.find(root, "Houston, TX - Live Auction") != null);
        // Back at the tab's root, the drawer's menu icon takes the back arrow's place.
        assertTrue(((Toolbar) app.get().findViewById(R.id.toolbar)).getNavigationIcon() instanceof DrawerArrowDrawable);
    }
}
