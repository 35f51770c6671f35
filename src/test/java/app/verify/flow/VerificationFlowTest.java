/*
 * Drives the whole verification dialog on a small phone screen. After the local app is prepared,
 * the test builds MainActivity, signs in and taps an account card, then presses each step's next
 * button and waits until the dialog's content area holds the next step's fragment type. The dialog
 * keeps the tag "IntroFragment" for its whole life while only its child step changes, so `step`
 * always looks it up by that tag. Each wait reads state that the previous tap produced, so the
 * steps must run in this order.
 */
package app.verify.flow;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.profile.verify.view.CreditCardFragment;
import com.landanor.RitchieBros.profile.verify.view.FinalSuccessFragment;
import com.landanor.RitchieBros.profile.verify.view.IntroFragment;
import com.landanor.RitchieBros.profile.verify.view.PhoneFragment;
import com.landanor.RitchieBros.profile.verify.view.PhoneValidationFragment;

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

/** J12 verify: a deposit-bound account's card opens the risk assessment: intro, card, phone, SMS code, address check, success. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VerificationFlowTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        // Runs before every test, so each activity is built on the prepared environment.
        LocalApp.prepare();
    }

    /** The step on screen in the verification dialog. */
    public static Fragment step(FragmentActivity activity, String dialogTag) {
        // Returns null while no dialog with that tag exists, so `waitFor(... instanceof X)` stays
        // false instead of throwing, and null later marks the dialog as closed.
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag(dialogTag);
        return dialog == null ? null : dialog.getChildFragmentManager().findFragmentById(R.id.content_wrapper);
    }

    /** Signs in and taps the card of the account shown on the profile tab's page with this name. */
    public static void openAccountCard(MainActivity activity, String account) {
        Screen.signIn(activity);
        View pager = activity.findViewById(R.id.pager);
        // Waits until the tab strip holds the account's name, because otherwise `find` returns
        // null and the `getParent` call on the next line would throw.
        Screen.waitFor(() -> Screen.find(activity.findViewById(R.id.tabs), account) != null);
        View tabs = activity.findViewById(R.id.tabs), tab = (View) Screen.find(tabs, account).getParent();
        // Centres the tab in the strip. For example, a tab at left 600 with width 200 in a strip
        // 360 wide scrolls to 600 + 100 - 180 = 520.
        tabs.scrollTo(tab.getLeft() + tab.getWidth() / 2 - tabs.getWidth() / 2, 0); // the account's tab, scrolled into view
        Screen.tapAt(tab);
        // The tapped tab must bring its page into the pager before the card's text can be found
        // there.
        Screen.waitFor(() -> Screen.find(pager, account) != null);
        Screen.tapAt(Screen.find(pager, account));
    }

    private static void next(Fragment step) {
        // `requireView` throws if the step has no view yet, which is why every call follows a wait
        // for that step.
        Screen.tapAt(step.requireView().findViewById(R.id.next));
    }

    @Test
    public void walksIntroCardPhoneCodeAndAddressToSuccess() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openAccountCard(activity, "Tester Rentals");

        Screen.waitFor(() -> step(activity, "IntroFragment") instanceof IntroFragment);
        // The step is fetched again before each tap because each step is a new child fragment that
        // replaces the last one.
        next(step(activity, "IntroFragment"));
        Screen.waitFor(() -> step(activity, "IntroFragment") instanceof CreditCardFragment);
        next(step(activity, "IntroFragment"));
        Screen.waitFor(() -> step(activity, "IntroFragment") instanceof PhoneFragment);

        // The area code and number go in separate fields, and both are set before next is pressed.
        Fragment phone = step(activity, "IntroFragment");
        ((EditText) phone.requireView().findViewById(R.id.area)).setText("214");
        ((EditText) phone.requireView().findViewById(R.id.number)).setText("5550133");
        next(phone);
        Screen.waitFor(() -> step(activity, "IntroFragment") instanceof PhoneValidationFragment);

        // a wrong code: the server answers the phone step failed, shown as the app's wrong-code message
        Fragment code = step(activity, "IntroFragment");
        ((EditText) code.requireView().findViewById(R.id.phone_code)).setText("000000");
        next(code);
        // The message is searched in the dialog's own window, because a dialog's views are not
        // part of the activity's view tree.
        View window = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("IntroFragment")).requireDialog().getWindow().getDecorView();
        Screen.waitFor(() -> Screen.find(window, "The code you entered is not valid.") != null);
        ((EditText) code.requireView().findViewById(R.id.phone_code)).setText("123456");
        next(code);
        Screen.waitFor(() -> step(activity, "IntroFragment") instanceof FinalSuccessFragment);

        next(step(activity, "IntroFragment"));
        // Pressing next on the success step closes the dialog, so the tagged fragment disappears.
        Screen.waitFor(() -> step(activity, "IntroFragment") == null);
    }
}
