package com.landanor.RitchieBros.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.landanor.RitchieBros.R;

/**
 * Small window and view helpers shared by the activities and the bidding views.
 */
public class AppInitializer {

    /**
     * Runs before setContentView: gives the window the app's status bar colour.
     */
    public static void initialize(Activity activity) {
        setStatusBarColor(activity, R.color.appBackground);
    }

    public static void init(Activity activity) {
        initialize(activity);
    }

    public static void setStatusBarColor(Activity activity, @ColorRes int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static boolean hasChild(ViewGroup parent, View child) {
        return parent.indexOfChild(child) >= 0;
    }

    /**
     * Returns true when the visibility actually changed.
     */
    public static boolean changeVisibility(View view, int visibility) {
        if (view == null || view.getVisibility() == visibility) return false;
        view.setVisibility(visibility);
        return true;
    }
}
