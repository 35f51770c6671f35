/*
 * Drives the app session directly with custom events, then reads back the review score and
 * completion flag kept in SharedPrefsUtil. One test counts FirebaseAnalyticsSuccessEvent posts on
 * the default EventBus. The other two reset the score to zero first, so each sum starts from a
 * known value before the weights and the review threshold are checked.
 */
package analytics3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.event.FirebaseAnalyticsSuccessEvent;
import com.landanor.RitchieBros.util.SharedPrefsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.IOException;
import java.util.HashMap;

import launch.LocalApp;
import launch.Screen;

/** J25 analytics and review: screen views reach the analytics stand-in; review events count towards the prompt by their weights and rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnalyticsTrackerTest {

    @Before
    public void selectLocalEnvironment() throws IOException {
        LocalApp.prepare();
    }

    /** Counts the app's reports that an event went to Firebase Analytics. */
    public static class Sent {
        /**
         * Only incremented by the EventBus callback and read by the wait condition in the same
         * test.
         */
        int count;

        @Subscribe
        public void onSent(FirebaseAnalyticsSuccessEvent event) {
            count++;
        }
    }

    @Test
    public void aScreenViewReachesTheAnalyticsStandIn() {
        Sent sent = new Sent();
        // Registered before the activity is built, so events posted during setup are counted too.
        EventBus.getDefault().register(sent);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both conditions must hold: at least one success event has arrived and a screen_name
        // preference has been written.
        Screen.waitFor(() -> sent.count > 0 && SharedPrefsUtil.INSTANCE.getPreference("screen_name") != null);
        // The default EventBus is process-wide, so leaving the subscriber registered would keep
        // counting events from later tests.
        EventBus.getDefault().unregister(sent);
    }

    @Test
    public void reviewEventsAddTheirWeightAndWishlistAdditionsCountOnlyOnItemDetails() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The activity must exist before the reset, so the score starts from zero whatever earlier
        // runs stored.
        SharedPrefsUtil.INSTANCE.setReviewModalScore(0.0);

        RBApp.appSession.trackCustomEvent("bid_start", new HashMap<>());
        // Traced: 0 plus the weight of bid_start gives 50, so that weight is 50.
        assertEquals(50.0, SharedPrefsUtil.INSTANCE.getReviewModalScore(), 0.001);

        RBApp.appSession.putCustomParam("screen_name", "search-results");
        RBApp.appSession.trackCustomEvent("add_to_wishlist", new HashMap<>());
        // With screen_name set to search-results, add_to_wishlist adds nothing: the score stays at
        // 50.
        assertEquals(50.0, SharedPrefsUtil.INSTANCE.getReviewModalScore(), 0.001);

        RBApp.appSession.putCustomParam("screen_name", "item-details");
        RBApp.appSession.trackCustomEvent("add_to_wishlist", new HashMap<>());
        // The same event with screen_name set to item-details does count, so the score rises above
        // 50.
        assertTrue(SharedPrefsUtil.INSTANCE.getReviewModalScore() > 50.0);
    }

    /** Without the Play Store there is no review service; the review library's own FakeReviewManager runs the flow. */
    @Implements(ReviewManagerFactory.class)
    public static class ShadowReviewManagerFactory {
        @Implementation
        protected static ReviewManager create(Context context) {
            // Robolectric substitutes this for ReviewManagerFactory.create, so the app receives
            // the review library's FakeReviewManager instead.
            return new FakeReviewManager(context);
        }
    }

    @Test
    @Config(shadows = ShadowReviewManagerFactory.class, instrumentedPackages = "com.google.android.play.core.review")
    public void theReviewFlowRunsOnceTheScoreReachesItsThreshold() {
        Robolectric.buildActivity(MainActivity.class).setup();
        SharedPrefsUtil.INSTANCE.setReviewModalScore(0.0);

        RBApp.appSession.trackCustomEvent("bid_start", new HashMap<>());
        RBApp.appSession.trackCustomEvent("carousel_tap", new HashMap<>());
        // Runs any work posted to the main looper, so a review flow triggered by the first pair of
        // events would already be complete before the assert.
        ShadowLooper.idleMainLooper();
        // After one bid_start and carousel_tap the review is not complete, so the threshold lies
        // above that score. A second identical pair reaches it, which places the threshold at or
        // below twice that amount.
        assertFalse(SharedPrefsUtil.INSTANCE.isReviewComplete());

        RBApp.appSession.trackCustomEvent("bid_start", new HashMap<>());
        RBApp.appSession.trackCustomEvent("carousel_tap", new HashMap<>());
        Screen.waitFor(SharedPrefsUtil.INSTANCE::isReviewComplete);
    }
}
