/*
 * Opens a web dialog through WebDialogLauncher over MainActivity and finds the dialog's window by
 * looking for a showing DialogFragment that hosts a WebContentFragment. It then searches that
 * window's view tree for the WebView and checks the page URL was loaded. Next it advances the main
 * looper past the load timeout so the retry button appears. Finally it checks that tapping the
 * button hides it again and leaves the same URL as the last one loaded.
 */
package com.landanor.RitchieBros.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.landanor.RitchieBros.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.webdialog.WebDialogLauncher;
import launch.LocalApp;
import launch.Screen;

/** J21 web content: a web dialog loads the server's page; a page that does not finish in time turns into the retry state, and retry loads it again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebContentTest {
    private static final String PAGE = "http://localhost:8370/auction-information/2031";

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void aWebDialogLoadsItsPageAndOffersRetryAfterTheTimeout() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new WebDialogLauncher().showWebContent(activity, activity.getSupportFragmentManager(), "auction-information", PAGE, "Auction");
        View[] dialog = new View[1];
        // waitFor keeps retrying until both the dialog window and its WebView exist; the array
        // carries the found decor view out of the lambda.
        Screen.waitFor(() -> (dialog[0] = dialogView(activity)) != null && webView(dialog[0]) != null);
        WebView web = webView(dialog[0]);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

        // Advancing the main looper's clock by 31 seconds runs any delayed task due in that time,
        // which lets the timeout fire without real waiting.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        View retry = Screen.find(dialog[0], "Sign in again");
        assertNotNull(retry);
        Screen.tapAt(retry);
        assertNull(Screen.find(dialog[0], "Sign in again"));
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
    }

    private static View dialogView(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment counts only if it is a DialogFragment whose dialog exists and whose child
            // fragments include a WebContentFragment; every other fragment is skipped.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                && f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof WebContentFragment)) {
                return ((DialogFragment) f).getDialog().getWindow().getDecorView();
            }
        }
        // Null means no matching dialog is showing yet, which makes waitFor try again.
        return null;
    }

    /**
     * Depth-first search that returns the first WebView met in child order, or null when the tree
     * holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
