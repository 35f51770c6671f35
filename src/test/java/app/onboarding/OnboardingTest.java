package app.onboarding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.landanor.RitchieBros.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import launch.LocalApp;
import launch.Screen;

/** J19 onboarding: its pages show on the first start, Next (tapped where it is) moves on, Done ends it, and a second start goes straight to the app. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OnboardingTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void onboardingShowsOnTheFirstStartOnly() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        DialogFragment onboarding = (DialogFragment) first.get().getSupportFragmentManager().findFragmentByTag(OnboardingFragment.TAG);
        assertNotNull(onboarding);
        View page = onboarding.getDialog().getWindow().getDecorView();
        waitUntilOnScreen(page, "Find equipment");

        Screen.tapAt(Screen.find(page, "Next"));
        waitUntilOnScreen(page, "Filter results");
        Screen.tapAt(Screen.find(page, "Next"));
        Screen.tapAt(Screen.find(page, "Next"));
        waitUntilOnScreen(page, "Bid anywhere");
        assertNull(Screen.find(page, "Next"));
        Screen.tapAt(Screen.find(page, "Done"));
        assertNull(first.get().getSupportFragmentManager().findFragmentByTag(OnboardingFragment.TAG));
        first.pause().stop();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag(OnboardingFragment.TAG));
    }

    /** Waits, letting the page scroll run on the app's clock, until the text is shown whole on the screen, not cut at its edge. */
    private static void waitUntilOnScreen(View page, String text) {
        Screen.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            View shown = Screen.find(page, text);
            Rect seen = new Rect();
            return shown != null && shown.getGlobalVisibleRect(seen) && seen.width() == shown.getWidth();
        });
    }
}
