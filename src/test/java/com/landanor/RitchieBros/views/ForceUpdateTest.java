/*
 * Makes the app report a version name of 0.0.0, starts MainActivity, and waits until it launches
 * ForceUpdateActivity. It then builds that activity from the captured intent and taps its Update
 * button, expecting a view intent that carries a data URI. LocalApp.prepare runs before the test
 * so the app talks to the local environment.
 */
package com.landanor.RitchieBros.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.landanor.RitchieBros.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import launch.LocalApp;
import launch.Screen;

/** J20 forced update: the server answers "app" for a version below its minimum, and the blocking screen's button opens the store. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForceUpdateTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void anOutdatedAppGetsTheUpdateScreen() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The version name is changed on Robolectric's mutable package info before MainActivity is
        // built, so any version read during start-up already sees 0.0.0.
        PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.versionName = "0.0.0";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes each intent it returns, so other started activities are used up and skipped
        // until one targets ForceUpdateActivity.
        Intent[] started = new Intent[1];
        Screen.waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
            && ForceUpdateActivity.class.getName().equals(started[0].getComponent().getClassName()));
        // Robolectric does not start the next activity on its own, so the update screen is built
        // by hand from the captured intent.
        ForceUpdateActivity update = Robolectric.buildActivity(ForceUpdateActivity.class, started[0]).setup().get();

        Screen.tapAt(Screen.find(update.getWindow().getDecorView(), "Update"));
        Intent store = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertNotNull(store.getData());
    }
}
