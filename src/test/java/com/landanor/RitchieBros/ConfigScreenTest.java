package com.landanor.RitchieBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.util.List;

import launch.LocalApp;
import launch.Screen;

/** J24 debug config: the screen opens from its own launcher entry and shows the environment and the version. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConfigScreenTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void theConfigScreenOpensFromItsLauncherEntry() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        ResolveInfo config = entries.stream().filter(e -> e.activityInfo.name.equals(ConfigActivity.class.getName())).findFirst().orElseThrow();
        assertEquals(2, entries.size());

        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class,
            launcher.setClassName(config.activityInfo.packageName, config.activityInfo.name)).setup().get();
        View root = activity.getWindow().getDecorView();
        Screen.waitFor(() -> Screen.find(root, "local") != null);
        assertNotNull(Screen.find(root, "Environment"));
        assertNotNull(Screen.find(root, "5.0.7185"));
    }
}
