package com.landanor.RitchieBros;

import static launch.Screen.findStartingWith;
import static launch.Screen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import com.landanor.RitchieBros.details.ProductDetailsFragment;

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
import launch.Screen;

/** J22 push, from the app's start against the replacement server: signing in registers the device's push token with the
 * server; a push for a watched item, handed to the app's messaging service while the app is in the background, shows a
 * notification whose tap opens MainActivity on the item's details. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void signInRegistersTheDeviceAndAPushOpensTheItem() {
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        // On a device RBApp starts the registrar at launch; under Robolectric (fingerprint "robolectric") it leaves it out.
        RBApp.instance.getComponent().dataStore().registerEventBus();
        Screen.signIn(app.get());
        // stored only once the server has taken the device (register-device)
        waitFor(() -> String.valueOf(app.get().appStartup.getSecureStore().get("fcm_instanceId")).startsWith("local-fcm-token-"));
        app.pause().stop();

        Robolectric.buildService(MyPushHandler.class).create().get().handleIntent(new Intent()
            .putExtra("eventType", "Watchlist").putExtra("eventSubType", "WL_InAuction").putExtra("assetIDs", "[\"AS-0001\"]")
            .putExtra("notificationTitle", "Selling now").putExtra("notificationBody", "Your watched item is in the ring"));
        NotificationManager manager = (NotificationManager) app.get().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Selling now", shadowOf(notification).getContentTitle().toString());

        app.restart().newIntent(shadowOf(notification.contentIntent).getSavedIntent()).resume();
        waitFor(() -> Screen.fragment(app.get(), ProductDetailsFragment.class) != null
            && findStartingWith(Screen.fragment(app.get(), ProductDetailsFragment.class).getView(), "2016 Caterpillar 320E") != null);
    }
}
