/*
 * Opens the debug config screen the way a launcher would and checks its rows, then drives its
 * analytics debug dialog. Native graphics mode makes text be measured, so a label squeezed to zero
 * width by its value fails the width check. Both tests go through `openAnalyticsDialog`, which
 * finds the launcher entries for the app's package, expects exactly two of them, and starts
 * ConfigActivity with the launcher intent. It then scrolls the list to its end, taps the analytics
 * row, and returns the dialog's view. Each test then fills the dialog, taps Send, and checks the
 * latest toast or inline text.
 */
package com.landanor.RitchieBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static launch.Screen.find;
import static launch.Screen.findStartingWith;
import static launch.Screen.tapAt;
import static launch.Screen.waitFor;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.analytics.FBMockFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import launch.LocalApp;

/** J24 debug config: the screen opens from its own launcher entry and shows the environment, forced-update and
 * LaunchDarkly rows (text measured as on a device, so a label squeezed out by its value shows); its Firebase row opens the analytics debug dialog, which sends an event or reports bad JSON. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConfigScreenTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        // Runs before each test, so the config screen reads the prepared environment.
        LocalApp.prepare();
    }

    @Test
    public void theConfigScreenOpensFromItsLauncherEntryAndItsAnalyticsDialogSendsAnEvent() {
        View dialog = openAnalyticsDialog();
        ((EditText) dialog.findViewById(R.id.etEventName)).setText("debug_test");
        tapAt(find(dialog, "Send"));
        waitFor(() -> "Firebase event success".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theAnalyticsDialogReportsABodyThatIsNotJson() {
        View dialog = openAnalyticsDialog();
        ((EditText) dialog.findViewById(R.id.etEventName)).setText("debug_test");
        ((EditText) dialog.findViewById(R.id.etJsonBody)).setText("{\"item_id\":");
        tapAt(find(dialog, "Send"));
        // The dialog shows the parse message inline, leading newline included, while a failure
        // toast appears as well.
        waitFor(() -> find(dialog, "\ninvalid json format") != null);
        assertEquals("Firebase event Failed", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the config screen from its launcher entry, checks its rows and taps the Firebase row. */
    private static View openAnalyticsDialog() {
        // Limited to the app's own package, so only its own launcher activities are returned.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // `orElseThrow` fails the test if ConfigActivity is not registered as a launcher entry.
        ResolveInfo config = entries.stream().filter(e -> e.activityInfo.name.equals(ConfigActivity.class.getName())).findFirst().orElseThrow();
        // Exactly two launcher entries: the config activity and one other.
        assertEquals(2, entries.size());

        // The same launcher intent is made explicit with the resolved class name, so the activity
        // starts with the action and category a launcher would send.
        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
            launcher.setClassName(config.activityInfo.packageName, config.activityInfo.name)).setup().get();
        View root = activity.getWindow().getDecorView();
        // "local" appearing marks the rows as filled, and the other checks rely on that.
        waitFor(() -> find(root, "local") != null);
        assertNotNull(find(root, "Environment"));
        assertNotNull(find(root, "5.0.7185"));
        // A width of zero would mean the value pushed the label out, which only shows because text
        // is really measured.
        assertTrue(findStartingWith(root, "Forced Update Request").getWidth() > 0);
        assertNotNull(findStartingWith(root, "LaunchDarkly Test"));

        RecyclerView list = root.findViewById(R.id.rvList);
        waitFor(() -> {
            // Scrolls to the last item on every poll, because the row is only bound once it is
            // scrolled into view and the list may still be growing.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return find(root, "Firebase Debug") != null;
        });
        tapAt(find(root, "Firebase Debug"));
        waitFor(() -> dialog(activity) != null);
        return dialog(activity);
    }

    private static View dialog(ConfigActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The fragment's view must actually be shown, not merely created, before it counts as
            // the open dialog.
            if (f instanceof FBMockFragment && f.getView() != null && f.getView().isShown()) return f.getView();
        }
        return null;
    }
}
