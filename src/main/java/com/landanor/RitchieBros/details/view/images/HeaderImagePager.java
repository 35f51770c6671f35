package com.landanor.RitchieBros.details.view.images;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.landanor.RitchieBros.util.RecyclerViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

/**
 * View Pager wrapper for image pager inside the details activity.
 * This class is responsible for contextually adjusting internal pager properties,
 * especially image layout and side margins, depending on whether the hero shot
 * is loaded or expanded.
 */
public class HeaderImagePager {

    private ViewPager2 viewPager; // The actual view pager wrapped by this class.
    private boolean loaded; // For distinguishing the initial loading state from loaded and expanded(interactable).
    private boolean expanded;

    private List<ViewPager2.OnPageChangeCallback> pageCallbacks = new ArrayList<>(); // To keep track of callbacks so that we don't add twice.

    /**
     * Constructor
     * @param viewPager The actual view pager wrapped by this class
     */
    public HeaderImagePager(ViewPager2 viewPager) {

        this.viewPager = viewPager;
    }

    private Context getContext() {
        return viewPager.getContext();
    }

    private Resources getResources() {
        return viewPager.getResources();
    }

    /**
     * Registers the callback with the pager only once. A callback already in the list (by equals)
     * is ignored, so repeated calls never make it fire twice per page change.
     */
    void addPageCallback(ViewPager2.OnPageChangeCallback callback) {

        if(pageCallbacks.contains(callback)) return;

        pageCallbacks.add(callback);

        viewPager.registerOnPageChangeCallback(callback);
    }

    public void clearAdapter() {

        viewPager.setAdapter(null);
    }

    /**
     * Unregisters every callback added through addPageCallback and empties the list, so the same
     * callbacks can be added again later.
     */
    void removePageCallbacks() {

        for (ViewPager2.OnPageChangeCallback callback : pageCallbacks) {

            viewPager.unregisterOnPageChangeCallback(callback);
        }

        pageCallbacks.clear();
    }

    public RecyclerView.Adapter getAdapter() {

        return viewPager.getAdapter();
    }

    public ViewGroup.LayoutParams getLayoutParams() {

        return viewPager.getLayoutParams();
    }

    ViewPager2 getViewPager() {

        return viewPager;
    }

    boolean isExpanded() {

        return expanded;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {

        viewPager.setAdapter(adapter);
    }

    void setCurrentItem(int position) {

        viewPager.setCurrentItem(position);
    }

    void setCurrentItemAnimated(final int position, boolean animated) {

        viewPager.setCurrentItem(position, animated);
    }

    /**
     * Only setting loaded to true re-runs the layout. Setting it to false leaves the current
     * layout as is until the next updateLayout call.
     */
    void setLoaded(boolean loaded) {

        this.loaded = loaded;

        if(loaded) updateLayout();
    }

    void setExpanded(boolean expanded) {

        this.expanded = expanded;

        updateLayout();
    }

    /**
     * Sizes the pager to the hero shot. While it is neither loaded nor expanded, it also pads the
     * inner RecyclerView so neighbouring images peek in. Example: a 1080 px screen gives height
     * 810 unless capped, width 1080 and no margin. If the cap gives 600, the width is 800 and each
     * side margin is (1080 - 800) / 2 = 140.
     */
    void updateLayout() {

        int screenWidth = getScreenWidth(getContext());
        int heroShotHeight = calculateImageHeight(getContext(), screenWidth);
        int heroShotWidth = widthForHeight(heroShotHeight);
        int sideMargin = calculateSideMargin(screenWidth, heroShotWidth);

        // Height is only written for RelativeLayout parameters; under any other parent layout the
        // pager keeps its height.
        if (getLayoutParams() != null &&
                getLayoutParams() instanceof RelativeLayout.LayoutParams &&
                getLayoutParams().height != heroShotHeight) {

            getLayoutParams().height = heroShotHeight;
        }

        if (!expanded && !loaded) {

            // Setup the recycler view for correct margins.
            RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);

            boolean clipToPadding = sideMargin == 0;
            recyclerView.setClipToPadding(clipToPadding); // Only clip to the padding when there is no side margin.
            recyclerView.setPadding(sideMargin, 0, sideMargin, 0); // add some side margins to the images.

            RecyclerViewUtilsKt.disableRecycling(recyclerView);

            // Keep the next image loaded when swiping.
            viewPager.setOffscreenPageLimit(1);

            // Add a margin between images when there is a side margin
            MarginPageTransformer mpt = new MarginPageTransformer((sideMargin != 0) ? getResources().getDimensionPixelOffset(2131165418) : 0);
            viewPager.setPageTransformer(mpt);

            // Let the parent header view adjust to the side margin.
            if (viewPager.getParent() instanceof HeaderImageView) {
                ((HeaderImageView) viewPager.getParent()).applyLayout(sideMargin, getResources().getDimensionPixelOffset(2131165418));
            }
        } else {

            // Remove all tweaks once loaded or expanded.
            ((RecyclerView) viewPager.getChildAt(0)).setClipToPadding(true);
            ((RecyclerView) viewPager.getChildAt(0)).setPadding(0, 0, 0, 0);
            viewPager.setOffscreenPageLimit(1);
        }
    }

    /**
     * Height is 3/4 of the width, capped by a dimension resource; a width of 0 gives 0.
     */
    private static Integer calculateImageHeight(Context context, int screenWidth) {
        int heroShotHeight = (screenWidth * 3) / 4; // Defaulting that image height is 3/4th of width, capped at a maximum height.
        if (heroShotHeight > context.getResources().getDimensionPixelOffset(2131165417)) {
            heroShotHeight = context.getResources().getDimensionPixelOffset(2131165417);
        }
        return heroShotHeight;
    }

    /**
     * Margins under 50 px become 0. With sizes from calculateImageHeight and widthForHeight the
     * margin is never negative, because the image width never exceeds the screen width.
     */
    private static int calculateSideMargin(int winWidth, int heroShotWidth) {
        int sideMargin = (winWidth - heroShotWidth) / 2;
        return (sideMargin < 50) ? 0 : sideMargin; // If the margin is lesser than 50, simplify by removing it.
    }

    /**
     * Returns 0 when the context is not an Activity or has no window manager or display. That
     * collapses height, width and margin to 0.
     */
    private static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();

        if (context instanceof Activity) {

            WindowManager wmManager = ((Activity) context).getWindowManager();

            if(wmManager != null) {

                Display display = wmManager.getDefaultDisplay();

                if(display != null) {

                    display.getMetrics(metrics);

                    return metrics.widthPixels;
                }
            }
        }

        return 0;
    }

    /**
     * Integer division rounds down, e.g. a height of 810 gives a width of 1080.
     */
    private static int widthForHeight(int heroShotHeight) {
        // Defaulting that the width of the view pager is 4/3 times the height
        return (heroShotHeight * 4) / 3;
    }
}
