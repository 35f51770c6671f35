package com.landanor.RitchieBros.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link TabLayout} subclass that pads its tab strip so the first and last
 * tabs can be centered.
 */
public class CenteringTabLayout extends TabLayout {
    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void selectTab(TabLayout.Tab tab) {
        super.selectTab(tab);
        // Replaces the content description the superclass call left on the tab with a key built
        // from tab.getPosition().
        if (tab != null) {
            tab.setContentDescription("profile." + tab.getPosition() + ".company");
        }
    }

    @Override
    public void selectTab(TabLayout.Tab tab, boolean updateIndicator) {
        super.selectTab(tab, updateIndicator);
        if (tab != null) {
            tab.setContentDescription("profile." + tab.getPosition() + ".company");
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Child 0 is the tab strip. Half the width minus half a tab lets the end tabs reach the
        // center. For example, width 1080 with a 200 px first tab gives left padding 440.
        View firstTab = ((ViewGroup) getChildAt(0)).getChildAt(0);
        View lastTab = ((ViewGroup) getChildAt(0)).getChildAt(((ViewGroup) getChildAt(0)).getChildCount() - 1);
        // getChildAt returns null when the strip has no tabs, so padding is skipped.
        if (firstTab != null && lastTab != null) {
            androidx.core.view.ViewCompat.setPaddingRelative(getChildAt(0), getWidth() / 2 - firstTab.getWidth() / 2, 0, getWidth() / 2 - lastTab.getWidth() / 2, 0);
        }
    }
}
