/*
 * A vertical LinearLayout split into three sections: top views, an optional middle view that takes
 * the leftover height, and bottom views. middleViewIndex counts the top views and also gives the
 * index of the middle view, or of the first bottom view when there is no middle view, so every
 * index helper is derived from it and from hasMiddleView. Each section can be shown or hidden as a
 * whole. hiddenViews lists children hidden on their own so that showing their section does not
 * reveal them. Every visibility change is paired with an elevation of -1 for hidden views and 0
 * for shown ones, and changes are animated through a LayoutTransition.
 */
package com.landanor.RitchieBros.plugins.layouts;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landanor.RitchieBros.util.AppInitializer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnimatableSectionedContainerView extends LinearLayout {

    public static int DEFAULT_ANIMATION_DURATION = 400;

    /**
     * Top views occupy indices 0 to middleViewIndex - 1; for example, two top views put the middle
     * view at index 2.
     */
    protected int middleViewIndex;
    protected boolean hasMiddleView;
    protected List<View> hiddenViews;
    protected boolean topViewsVisible;
    /**
     * A view added to a section while that section's flag is false starts GONE.
     */
    protected boolean bottomViewsVisible;

    public AnimatableSectionedContainerView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutTransition(getDefaultLayoutTransition(false));
        middleViewIndex = 0;
        hasMiddleView = false;
        topViewsVisible = true;
        bottomViewsVisible = true;
        hiddenViews = new ArrayList<>();
        // Starts with an empty placeholder View as the middle, so the weighted middle slot exists
        // before any real content arrives.
        addMiddleView(new View(context));
    }

    /**
     * options may be null or lack either key. "visible": false records the view in hiddenViews,
     * and the view is shown only if its section is visible too. "height" is in dp; for example
     * {"visible":false,"height":50} adds the view as GONE with a height of 150 px at density 3.
     * getBoolean and getInt throw if the values have the wrong type.
     */
    private void addViewWithOptions(View v, JSONObject options, int index, boolean allPreviousViewsVisible) throws Exception {
        boolean visible = true;
        if (options != null && options.has("visible")) {
            visible = options.getBoolean("visible");
        }
        if (!visible) {
            hiddenViews.add(v);
        }
        int visibility = (allPreviousViewsVisible && visible) ? View.VISIBLE : View.GONE;
        setViewElevation(v, visibility);
        v.setVisibility(visibility);
        ViewGroup.LayoutParams layoutParams = null;
        if (options != null && options.has("height")) {
            layoutParams = getLayoutParamsForHeight(options.getInt("height"));
        } else {
            layoutParams = getBasicLayoutParams();
        }
        addView(v, index, layoutParams);
    }

    /**
     * Returns false for views that are not children. Otherwise the view is in the bottom section
     * when its index is at or past the first bottom index.
     */
    private boolean containedInBottomContainer(View v) {
        int index = indexOfChild(v);
        if (index < 0) return false;

        return (hasBottomViews() && index >= startIndexBottomView());
    }

    /**
     * The top section runs from index 0 to middleViewIndex - 1; with no top views that end index
     * is -1, so hasTopViews is checked first.
     */
    private boolean containedInTopContainer(View v) {
        int index = indexOfChild(v);
        if (index < 0) return false;

        return (hasTopViews() && index <= indexAtBottomOfTopViews());
    }

    private static ViewGroup.LayoutParams getBasicLayoutParams()  {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * CHANGING is enabled so that siblings animate when a child's size changes. Without delay,
     * appearing views get no animator and show at once, and disappearing views use a translationY
     * animator ending at 0 in place of the default animation.
     */
    public static LayoutTransition getDefaultLayoutTransition(boolean shouldDelay) {
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        if (shouldDelay) {
            layoutTransition.setStartDelay(LayoutTransition.APPEARING, 0);
        } else {
            layoutTransition.setAnimator(LayoutTransition.APPEARING,
                    null);
            layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "translationY", 0f));
        }
        return layoutTransition;
    }

    /**
     * Converts dp to pixels, truncating; 48 dp at a density of 2.625 gives 126 px.
     */
    private ViewGroup.LayoutParams getLayoutParamsForHeight(int height) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height * scale));
    }

    /**
     * A height of 0 with weight 1 makes the middle view take all the vertical space left after the
     * top and bottom views.
     */
    private static ViewGroup.LayoutParams getLayoutParamsForMiddle() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f);
    }

    private void setChildrenElevationsGone(int startIndex, int numberToSet) {
        for (int i = startIndex; i < startIndex + numberToSet; i++) {
            setViewElevation(getChildAt(i), View.GONE);
        }
    }

    /**
     * Applies one visibility to a run of consecutive children, setting elevation and visibility
     * together for each.
     */
    private void setChildrenVisibilities(int startIndex, int numberToSet, int visibility) {
        for (int i = startIndex; i < startIndex + numberToSet; i++) {
            View v = getChildAt(i);
            boolean visible = viewIsVisible(visibility);
            // views hidden on their own stay gone when their section is shown
            int childVisibility = visibility;
            if (visible && hiddenViews.contains(v)) {
                childVisibility = View.GONE;
            }
            setViewElevation(v, childVisibility);
            v.setVisibility(childVisibility);
        }
    }

    private static void setViewElevation(View v, int visibility) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            v.setElevation(-1f);
        } else {
            v.setElevation(0f);
        }
    }

    private static boolean viewIsVisible(int visibility) {
        return (visibility == View.VISIBLE);
    }

    public void addBottomView(View v, JSONObject options) throws Exception {
        // Inserts at the first bottom position, so each new bottom view goes above the earlier
        // ones: adding A then B gives middle, B, A.
        int index = hasMiddleView ? middleViewIndex + 1 : middleViewIndex;
        addViewWithOptions(v, options, index, bottomViewsVisible);
    }

    /**
     * Replaces any existing middle at the same index; middleViewIndex does not change, and the
     * middle view is always made visible.
     */
    public void addMiddleView(View v) {
        if (hasMiddleView) {
            removeViewAt(middleViewIndex);
        }
        setViewElevation(v, View.VISIBLE);
        addView(v, middleViewIndex, getLayoutParamsForMiddle());
        hasMiddleView = true;
    }

    public void addTopView(View v, JSONObject options) throws Exception {
        addViewWithOptions(v, options, middleViewIndex, topViewsVisible);
        // Top views are appended at the end of the top section, so they keep the order in which
        // they were added; the increment keeps middleViewIndex pointing at the middle view.
        middleViewIndex++;
    }

    protected boolean hasBottomViews() {
        return (numberBottomViews() > 0);
    }

    protected boolean hasTopViews() {
        return (numberTopViews() > 0);
    }

    protected int indexAtBottomOfTopViews() {
        return startIndexTopView() + numberTopViews() - 1;
    }

    /**
     * Example: two top views, a middle view and three bottom views give a child count of 6, and 6
     * - 2 - 1 = 3.
     */
    protected int numberBottomViews() {
        int topRange = numberTopViews();
        int bottomRange = getChildCount() - topRange;
        return hasMiddleView ? bottomRange - 1 : bottomRange;
    }

    protected int numberTopViews() {
        return middleViewIndex;
    }

    /**
     * Elevations are set as hidden before removal. The removal goes through the overridden
     * removeViews, which also clears these views from hiddenViews.
     */
    public void removeBottomViews() {
        int numToRemove = numberBottomViews();
        if (numToRemove > 0) {
            int startIndex = startIndexBottomView();
            setChildrenElevationsGone(startIndex, numToRemove);
            removeViews(startIndex, numToRemove);
        }
    }

    /**
     * Once the middle view is gone, bottom views start at middleViewIndex.
     */
    public void removeMiddleView() {
        if (hasMiddleView) {
            setChildrenElevationsGone(middleViewIndex, 1);
            removeViewAt(middleViewIndex);
            hasMiddleView = false;
        }
    }

    public void removeTopViews() {
        int numToRemove = numberTopViews();
        if (numToRemove > 0) {
            int startIndex = startIndexTopView();
            setChildrenElevationsGone(startIndex, numToRemove);
            removeViews(startIndex, numToRemove);
            // With no top views left, the middle view, if present, now sits at index 0.
            middleViewIndex = 0;
        }
    }

    @Override
    public void removeView(View v) {
        // Dropping the view from hiddenViews keeps it from being forced GONE if it is added again
        // later.
        super.removeView(v);
        if (hiddenViews.contains(v)) {
            hiddenViews.remove(v);
        }
    }

    @Override
    public void removeViews(int startIndex, int countToRemove) {
        // Children are looked up before super removes them, because the indices shift once removal
        // starts.
        for (int i = startIndex; i < startIndex + countToRemove; i++) {
            View v = getChildAt(i);
            if (hiddenViews.contains(v)) {
                hiddenViews.remove(v);
            }
        }
        super.removeViews(startIndex, countToRemove);
    }

    /**
     * Does nothing when no LayoutTransition is set.
     */
    public void setAnimationDuration(int newDuration) {
        LayoutTransition lt = getLayoutTransition();
        if (lt != null) {
            lt.setDuration(newDuration);
        }
    }

    /**
     * Children not found by AppInitializer.hasChild are ignored. Any value other than VISIBLE,
     * including INVISIBLE, records the child as hidden. The requested visibility is then forced to
     * GONE if the child's section is hidden. The middle view belongs to neither section, so it
     * always receives the value as given.
     */
    public void setChildVisibility(View child, int visibility) {
        if (!AppInitializer.hasChild(this, child)) return;

        if (visibility == View.VISIBLE) {
            if (hiddenViews.contains(child)) {
                hiddenViews.remove(child);
            }
        } else if (!hiddenViews.contains(child)) {
            hiddenViews.add(child);
        }

        if (containedInTopContainer(child) && !topViewsVisible) {
            visibility = View.GONE;
        }

        if (containedInBottomContainer(child) && !bottomViewsVisible) {
            visibility = View.GONE;
        }

        setViewElevation(child, visibility);
        child.setVisibility(visibility);
    }

    /**
     * The flag is stored even when there are no bottom views, so bottom views added later take on
     * this visibility.
     */
    public void setVisibilityBottomViews(int visibility) {
        int numToSet = numberBottomViews();
        if (numToSet > 0) {
            setChildrenVisibilities(startIndexBottomView(), numToSet, visibility);
        }
        bottomViewsVisible = viewIsVisible(visibility);
    }

    public void setVisibilityTopViews(int visibility) {
        int numToSet = numberTopViews();
        if (numToSet > 0) {
            setChildrenVisibilities(startIndexTopView(), numToSet, visibility);
        }
        topViewsVisible = viewIsVisible(visibility);
    }

    protected int startIndexBottomView() {
        return hasMiddleView ? middleViewIndex + 1 : middleViewIndex;
    }

    protected int startIndexTopView() {
        return 0;
    }
}
