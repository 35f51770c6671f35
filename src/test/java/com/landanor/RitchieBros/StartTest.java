package com.landanor.RitchieBros;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.plugins.RBNavigationPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;

import app.di.AppConfig;
import app.di.Environment;
import app.push.BaseFragment;
import launch.LocalApp;

/** J1 start: the app comes up on the equipment tab against the local server; the bottom bar switches tabs, back pops a tab's stack. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void opensOnTheEquipmentTabSwitchesTabsAndGoesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(Environment.local, UrlProviderKt.getInstance().getEnvironment());
        // With no Firebase server the Remote Config fetch completes at once; AppConfig takes the in-app defaults.
        assertTrue(RBApp.remoteConfigLoaded);
        assertEquals("market://details?id=com.landanor.RitchieBros", AppConfig.forcedUpdateUrlAndroid);
        // The profile's "Activate bidding" link joins the base URL and this default.
        assertEquals("http://localhost:8370/activate-bidding", UrlProviderKt.getInstance().getBaseUrl() + AppConfig.activateBiddingUrl);
        RBDrawerPlugin drawer = RBDrawerPlugin.singleton;
        assertEquals("tab__equipment", drawer.currentTabId);
        assertNotNull(activity.findViewById(R.id.nativeView));

        // The bottom bar item of the watchlist tab (drawer identifier 3).
        activity.findViewById(3).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("tab__watchlist", drawer.currentTabId);

        RBNavigationPlugin watchlist = drawer.currentPlugin;
        watchlist.navigateToFragment(new TestScreen(), "test-screen", "Test");
        ShadowLooper.idleMainLooper();
        assertTrue(watchlist.canGoBack());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(watchlist.canGoBack());
        assertEquals("tab__watchlist", drawer.currentTabId);
    }

    public static class TestScreen extends BaseFragment {
        @Override
        public String getScreenName() {
            return "test-screen";
        }
    }
}
