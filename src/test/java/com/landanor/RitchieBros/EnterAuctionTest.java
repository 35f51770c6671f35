package com.landanor.RitchieBros;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.landanor.RitchieBros.event.ShowLoginEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import launch.LocalApp;

/**
 * J15 entering an auction, from the app's start: home's live sale -> its results -> the header's bid live button;
 * signed out, entering asks to log in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EnterAuctionTest {

    private final List<Object> logins = new ArrayList<>();

    @Subscribe
    public void onShowLogin(ShowLoginEvent event) {
        logins.add(event);
    }

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void signedOutBidLiveAsksToLogIn() {
        MainActivity activity = openResults("Houston, TX - Live Auction");
        EventBus.getDefault().register(this);
        click(activity.findViewById(R.id.bidLiveButton));
        waitFor(() -> !logins.isEmpty());
        EventBus.getDefault().unregister(this);
    }

    private static MainActivity openResults(String auction) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.findViewById(R.id.nativeView);
        waitFor(() -> find(root, t -> t.equals(auction)) != null);
        click(find(root, t -> t.equals(auction)));
        waitFor(() -> activity.findViewById(R.id.bidLiveButton) != null || activity.findViewById(R.id.enterTALButton) != null);
        return activity;
    }

    private static long lastTap;

    private static void idle() {
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the app's clock runs on
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(View view) {
        assertNotNull(view);
        while (System.currentTimeMillis() < lastTap + 1000) idle(); // taps a second apart, as a user's
        lastTap = System.currentTimeMillis();
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void waitFor(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the app's clock runs on
            if (shown.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, Predicate<String> text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
