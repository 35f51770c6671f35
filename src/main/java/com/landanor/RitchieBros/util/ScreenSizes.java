/*
 * Measures the activity's current window bounds in pixels and looks up the platform status bar
 * height. The three size methods return the same Point.
 */
package com.landanor.RitchieBros.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Window sizes in pixels.
 */
public class ScreenSizes {

    public static Point sizeOf(Activity activity) {
        Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
        return new Point(bounds.width(), bounds.height());
    }

    public static Point size(Activity activity) {
        return sizeOf(activity);
    }

    public static Point getScreenSize(Activity activity) {
        return sizeOf(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, and the height is
        // then 0.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
