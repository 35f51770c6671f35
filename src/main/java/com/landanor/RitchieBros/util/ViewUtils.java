package com.landanor.RitchieBros.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

/**
 * Text view helpers for the detail image header.
 */
public class ViewUtils {

    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The text appearance of styleRes, in the colour colorRes.
     */
    public static void applyTextStyle(TextView view, Context context, @StyleRes int styleRes, @ColorRes int colorRes) {
        view.setTextAppearance(styleRes);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * Keeps the text views inside the space the header leaves them.
     */
    public static void layoutTextViews(int availableWidth, int availableHeight, TextView... views) {
        for (TextView view : views) {
            view.setMaxWidth(availableWidth);
            view.setMaxHeight(availableHeight);
        }
    }
}
