package app.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonArray;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import launch.LocalApp;
import launch.Screen;

/** J11 profile of a user without accounts: the footer's Activate bidding and Help open their pages. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoAccountProfileTest {

    /** The server of this class (its own JVM) serves the project's data with the user's accounts left out. */
    @Before
    public void selectLocalEnvironmentWithoutAccounts() throws IOException {
        LocalApp.prepare(data -> data.getAsJsonObject("user").add("accounts", new JsonArray()));
    }

    @Test
    public void activateBiddingAndHelpOpenTheirPages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.signIn(activity);
        View footer = activity.findViewById(R.id.footer_no_account_layout);
        Screen.waitFor(footer::isShown);

        Screen.tapAt(activity.findViewById(R.id.footer_activate_bidding_button));
        assertEquals("/activate-bidding", shadowOf(activity).getNextStartedActivity().getData().getPath());
        Screen.tapAt(activity.findViewById(R.id.footer_help_button));
        assertEquals("/myaccount/profile", shadowOf(activity).getNextStartedActivity().getData().getPath());
    }
}
