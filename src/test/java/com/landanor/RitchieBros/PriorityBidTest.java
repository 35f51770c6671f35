package com.landanor.RitchieBros;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.norrovo.AccountSelectionFragment2;
import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment;
import com.landanor.RitchieBros.norrovo.NorroVoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import launch.LocalApp;

/**
 * J14 priority bid, from the app's start: signed in -> home's upcoming sale -> its item -> priority bid -> account ->
 * registration and terms -> an amount is placed and the server lists it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PriorityBidTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    @Test
    public void choosesAnAccountAcceptsTheTermsAndPlacesAPriorityBid() throws IOException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RBApp.component.appSettings().login();
        waitFor(() -> RBApp.component.appSettings().getCachedUserInfo() != null);
        View root = activity.findViewById(R.id.nativeView);
        waitFor(() -> find(root, t -> t.equals("Moerdijk, NL - Upcoming Auction")) != null);
        click(find(root, t -> t.equals("Moerdijk, NL - Upcoming Auction")));
        waitFor(() -> find(root, t -> t.endsWith(" results")) != null);
        click(scrollTo(root.findViewById(R.id.list_view), t -> t.contains("950M")));
        String enter = activity.getString(R.string.catalog_details_priority_bidding_enter_to_bid);
        waitFor(() -> find(root, t -> t.equals(enter)) != null);
        click(find(root, t -> t.equals(enter)));

        AccountSelectionFragment2 accounts = waitForStep(activity, AccountSelectionFragment2.class);
        waitFor(() -> find(accounts.requireView(), t -> t.contains("Tester Excavating")) != null);
        click(find(accounts.requireView(), t -> t.contains("Tester Excavating")));
        click(accounts.requireView().findViewById(R.id.next));

        // Registration and the terms' retrieval run first, each in its own terms screen.
        Object[] terms = new Object[1];
        waitFor(() -> (terms[0] = step(activity.getSupportFragmentManager().getFragments(), DalleLiaTermsFragment.class)) != null
            && ((DalleLiaTermsFragment) terms[0]).requireView().findViewById(R.id.terms_and_conditions_checkbox).getVisibility() == View.VISIBLE);
        View termsView = ((DalleLiaTermsFragment) terms[0]).requireView();
        ((CheckBox) termsView.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        click(termsView.findViewById(R.id.next));

        NorroVoFragment bid = waitForStep(activity, NorroVoFragment.class);
        waitFor(() -> bid.adapter.getItemCount() > 1);
        placeAmount(bid, "$120,000");
        waitFor(() -> aggregation().contains("\"equipmentId\":\"100202\""));
    }

    private static View scrollTo(RecyclerView list, Predicate<String> text) {
        for (int i = 0; find(list, text) == null; i++) {
            assertTrue("not in the list", i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
        }
        return find(list, text);
    }

    private static void placeAmount(NorroVoFragment bid, String amount) {
        RecyclerView list = bid.recyclerView;
        for (int i = 0; find(list, t -> t.startsWith(amount)) == null; i += 8) {
            assertTrue("no increment " + amount, i < list.getAdapter().getItemCount());
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        click(find(list, t -> t.startsWith(amount)));
        bid.applyBarHelper.lockSlider(); // the slider slid fully out
        click(bid.requireView().findViewById(R.id.next));
    }

    private static String aggregation() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8370/example-gtw/priority-bid-aggregation/priority-bids").openConnection();
            c.setRequestMethod("POST");
            c.setRequestProperty("Authorization", "Bearer local-access-token-for-test-user");
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static <T extends Fragment> T waitForStep(MainActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitFor(() -> (found[0] = step(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return type.cast(found[0]);
    }

    private static <T extends Fragment> T step(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.isResumed() && f.getView() != null) return type.cast(f);
            T child = step(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier shown) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS); // the app's clock runs on
            if (shown.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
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
        while (System.currentTimeMillis() < lastTap + 1000) idle(); // taps a second apart, as a user's
        lastTap = System.currentTimeMillis();
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        ShadowLooper.idleMainLooper();
    }
}
