/*
 * Opens the profile tab signed out and checks the log-in button. It then logs in and waits for the
 * cached user info and the account tabs. It signs out through the menu listener and checks that
 * the signed-out layout returns.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.landanor.RitchieBros.R;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;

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

/** J11 profile: signed out shows the log-in button; log in shows the data's accounts; sign out returns to the signed-out view. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTabTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    /**
     * Looks up the fragment by its tag and fails the test here if it is missing, rather than
     * failing later with a NullPointerException after the cast.
     */
    private static ProfileFragment profile(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(ProfileFragment.TAG);
        assertNotNull(fragment);
        return (ProfileFragment) fragment;
    }

    @Test
    public void logInShowsTheAccountsAndSignOutReturnsToTheLogInButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 2 is the tab the next line expects to be recorded as the profile tab.
        Screen.tab(activity, 2);
        assertEquals("tab__profile", RBDrawerPlugin.singleton.currentTabId);

        // While signed out, pager_button is the log-in control and is visible; after log-in it
        // becomes GONE.
        View logIn = activity.findViewById(R.id.pager_button);
        assertEquals(View.VISIBLE, logIn.getVisibility());

        Screen.tapAt(logIn);
        ProfileFragment fragment = profile(activity);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Both conditions are needed, because the asserts below read the signed-in user's text and
        // the first account tab.
        Screen.waitFor(() -> fragment.userInfoRepository.getCachedUserInfo() != null && tabs.getTabCount() > 0);

        assertEquals(View.GONE, logIn.getVisibility());
        assertEquals("test.user@example.com", ((TextView) activity.findViewById(R.id.pager_title)).getText().toString());
        assertEquals("Tester Excavating", tabs.getTabAt(0).getText().toString());
        // Its card shows the data's 250,000 available, as the live bidding bar and verification's success screen read it.
        Screen.waitFor(() -> Screen.find(activity.findViewById(R.id.pager), "$250,000 USD") != null);
        assertTrue(fragment.signOutMenuItem.isVisible());

        // Calls the sign-out listener directly with the menu item, then waits for the session to
        // report logged out before checking the views.
        fragment.signOutListener.onMenuItemClick(fragment.signOutMenuItem);
        Screen.waitFor(() -> !fragment.session.isLoggedIn());

        assertEquals(View.VISIBLE, logIn.getVisibility());
        // Signed out, the account pager is hidden and the log-in button shows again.
        assertEquals(View.GONE, ((ViewPager2) activity.findViewById(R.id.pager)).getVisibility());
    }
}
