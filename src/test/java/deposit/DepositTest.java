package deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.profile.verify.view.CreditCardFragment;
import com.landanor.RitchieBros.profile.verify.view.DepositOptionsFragment;
import com.landanor.RitchieBros.profile.verify.view.deposit.CreditCardDepositFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;

import launch.LocalApp;
import launch.Screen;

/** J13 deposit: the deposit options of an account with a deposit to place: the bidding limits page, the wire-transfer page, and a card deposit that stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositTest {

    private static final String DIALOG = "DepositOptionsFragment";

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void showsTheWireTransferPageAndLeavesACardDepositUnpaid() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app.verify.flow.VerificationFlowTest.openAccountCard(activity, "Tester Hauling");
        Screen.waitFor(() -> step(activity) instanceof DepositOptionsFragment);

        // learn more opens the site's bidding limits page
        Screen.tapAt(step(activity).requireView().findViewById(R.id.learnMore));
        assertEquals("/buying/bidding-limits-and-deposits", Shadows.shadowOf(activity).getNextStartedActivity().getData().getPath());

        // wire transfer: the page with the bank details, then back to the options
        Screen.tapAt(step(activity).requireView().findViewById(R.id.toolsAndServicesWireTransfer).findViewById(R.id.toolsAndServicesItem));
        Screen.waitFor(() -> step(activity) instanceof WireTransferDepositFragment);
        WebView page = ((WireTransferDepositFragment) step(activity)).verifyViewBinding.webView;
        Screen.waitFor(() -> "about:blank".equals(Shadows.shadowOf(page).getLastLoadedUrl()));
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank"); // the blank page has loaded
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().startsWith("http://localhost:8370/app/bid-deposit-wire-transfer-information"));
        Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, Shadows.shadowOf(page).getLastLoadedUrl()); // then the page itself
        assertTrue(page.isShown());
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(DIALOG);
        dialog.requireDialog().onBackPressed();
        Screen.waitFor(() -> step(activity) instanceof DepositOptionsFragment);

        // credit card: Review with no amount entered opens the card step without a deposit; back returns to the amount
        Screen.tapAt(step(activity).requireView().findViewById(R.id.toolsAndServicesCreditCard).findViewById(R.id.toolsAndServicesItem));
        Screen.waitFor(() -> step(activity) instanceof CreditCardDepositFragment && step(activity).requireView().findViewById(R.id.bidding_amount).isShown());
        reviewToTheCardStep(activity);
        dialog.requireDialog().onBackPressed();
        Screen.waitFor(() -> step(activity) instanceof CreditCardDepositFragment && step(activity).requireView().findViewById(R.id.bidding_amount).isShown());

        // a bidding amount of 20,000, typed into the field after a tap at its place, asks a 10% deposit; billing is asked for
        // the deposit shown (in cents, as user-info sends money) and refuses it, leaving the account's 5,000 available as it was
        View amount = step(activity).requireView().findViewById(R.id.bidding_amount);
        Screen.tapAt(amount);
        for (char digit : "20000".toCharArray()) {
            amount.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + digit - '0'));
            amount.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_0 + digit - '0'));
        }
        Screen.waitFor(() -> ((TextView) step(activity).requireView().findViewById(R.id.deposit_amount)).getText().toString().contains("2,000"));
        reviewToTheCardStep(activity);
        Screen.tapAt(step(activity).requireView().findViewById(R.id.next));
        Screen.waitFor(() -> Screen.find(dialog.requireDialog().getWindow().getDecorView(), "The server returned an error. Please try again.") != null);
        assertTrue(step(activity) instanceof CreditCardFragment);
        JsonArray asked = JsonParser.parseString(Screen.request("GET", "/mobilemarketplace/v1/authorize-payment", null)).getAsJsonArray();
        assertEquals(200000L, asked.get(asked.size() - 1).getAsJsonObject().getAsJsonObject("credit_card_payment_details").getAsJsonObject("amount").get("amount").getAsLong());
        assertEquals(500000L, RBApp.instance.getUserSessionManager().getCachedUserInfo().getAccounts().get(3).getBiddingAvailable());
    }

    /** Taps Review at its place on the deposit amount step (the first tap may scroll to the deposit) until the card step shows. */
    private static void reviewToTheCardStep(MainActivity activity) {
        Screen.waitFor(() -> {
            if (!(step(activity) instanceof CreditCardFragment)) Screen.tapAt(step(activity).requireView().findViewById(R.id.next));
            return step(activity) instanceof CreditCardFragment;
        });
    }

    private static Fragment step(MainActivity activity) {
        return app.verify.flow.VerificationFlowTest.step(activity, DIALOG);
    }
}
