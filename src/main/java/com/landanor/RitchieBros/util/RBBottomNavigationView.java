/*
 * A bottom navigation view that restyles its items once, right after construction. It turns off
 * horizontal item translation, gives each item container a top padding from
 * bottom_navigation_paddingtop and makes each icon a square of bottom_navigation_icon_size.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.landanor.RitchieBros.R;

public class RBBottomNavigationView extends com.google.android.material.bottomnavigation.BottomNavigationView {

    public RBBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs only in this constructor, so items added to the menu afterwards keep the default
        // styling.
        applyItemStyling(context);
    }

    private void applyItemStyling(Context context) {
        this.setItemHorizontalTranslationEnabled(false);

        // The first child has to be a BottomNavigationMenuView, or the cast throws
        // ClassCastException.
        ViewGroup menu = (com.google.android.material.bottomnavigation.BottomNavigationMenuView) getChildAt(0);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View iconContainer = menu.getChildAt(i);
            // Only the top padding is kept; left, right and bottom become 0.
            iconContainer.setPadding(
                    0,
                    (int) context.getResources().getDimension(R.dimen.bottom_navigation_paddingtop),
                    0,
                    0
            );

            View icon = iconContainer.findViewById(R.id.icon);
            if (icon != null) {
                ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
                // Width and height get the same dimension, with its fraction dropped.
                layoutParams.width = layoutParams.height = (int) context.getResources().getDimension(R.dimen.bottom_navigation_icon_size);
                icon.setLayoutParams(layoutParams);
            }
        }
    }
}
