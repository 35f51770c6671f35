package app.onboarding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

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

import java.io.IOException;

import launch.LocalApp;
import launch.Screen;

/** J19 onboarding: its first page shows on the first start, and a second start goes straight to the app. */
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
        Screen.waitFor(() -> Screen.find(page, "Find equipment") != null);
        first.pause().stop();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag(OnboardingFragment.TAG));
    }
}
