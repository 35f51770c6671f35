package shared;

import app.di.ActivityStateHolder;

/**
 * Whether the app is on screen, as MainActivity's resume and pause record it.
 */
public final class AppStateUtil {

    public static boolean isAppInForeground() {
        return ActivityStateHolder.INSTANCE.isResumed();
    }

    /**
     * "foreground" or "background", for analytics.
     */
    public static String getApplicationState() {
        return isAppInForeground() ? "foreground" : "background";
    }
}
