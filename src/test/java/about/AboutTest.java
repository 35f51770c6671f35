/*
 * Starts the main activity, opens tab 4 and checks that the about content and the app version text
 * appear. It then taps a selling card and a phone row, and checks the intent that each tap starts.
 */
package about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import launch.LocalApp;
import launch.Screen;

/** J18 about: the tab lists the info cards, contacts, legal links and version; a card's button and a contact row open their targets. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
public class AboutTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        // @Before runs this ahead of every test, so each activity below is built after the local
        // environment is prepared.
        LocalApp.prepare();
    }

    @Test
    public void aboutTabShowsItsRowsAndOpensTheirTargets() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 4 is the tab the next line expects the drawer plugin to report as the about tab.
        Screen.tab(activity, 4);
        assertEquals("tab__about", RBDrawerPlugin.singleton.currentTabId);
        View root = activity.getWindow().getDecorView();
        // The other rows are looked up only once this wait returns, so the asserts do not run
        // against an empty screen.
        Screen.waitFor(() -> Screen.find(root, "Privacy statement") != null);
        assertNotNull(Screen.find(root, "Buying"));
        assertNotNull(Screen.find(root, "5.0.7185"));

        Screen.tapAt(Screen.find(root, "Learn about selling"));
        // Robolectric's getNextStartedActivity takes the oldest started intent off its queue, so
        // each tap is checked against the intent that tap started.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("/selling/sell-now", page.getData().getPath());

        Screen.tapAt(Screen.find(root, "1 800 555 0100"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The tel: URI keeps the spaces exactly as the number is displayed.
        assertEquals("tel:+1 800 555 0100", dial.getData().toString());
    }
}
