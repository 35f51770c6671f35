/*
 * Tracks whether any activity is resumed or started by counting lifecycle callbacks in static
 * fields shared by every registered instance. The counters only grow, and each state is read from
 * the difference between a pair of counts.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Example: after onStart and onResume in one activity (started 1, resumed 1), the result is
     * foreground. After a following onPause it is background even though the activity is still
     * visible, because the resumed check comes first.
     */
    public static String getVisibilityState() {
        if (isForeground()) {
            return isVisible() ? "foreground" : "hidden";
        }
        return "background";
    }

    public static boolean isForeground() {
        return resumedCount > pausedCount;
    }

    public static boolean isVisible() {
        return startedCount > stoppedCount;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    private static int resumedCount;
    private static int pausedCount;
    private static int startedCount;
    private static int stoppedCount;
}
