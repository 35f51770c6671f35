/*
 * Reads the theme's actionBarSize attribute as pixels and drops any fraction. It returns 0 when
 * the theme leaves the attribute unset, and it recycles the TypedArray after the read.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.content.res.TypedArray;

public class ActionBarUtils {

    public static int getActionBarSize(Context context) {
        int actionBarHeight = 0;
        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                new int[] { android.R.attr.actionBarSize }
        );
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }
}
