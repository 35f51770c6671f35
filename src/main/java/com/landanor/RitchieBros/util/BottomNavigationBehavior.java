/*
 * Moves a CoordinatorLayout child up and down in response to nested scrolls and flings that
 * VerticalScrollingBehavior reports. It animates the child's translationY between 0 and the
 * child's own height, and tells RBDrawerPlugin.singleton which of the two positions it ended in.
 * Small pre-scroll deltas are summed until they pass a threshold; flings act at once. Snackbars
 * are layout dependencies: each one gets bottom padding that clears the child, and scroll handling
 * is switched off while a snackbar changes and back on when it is removed. On the first layout, a
 * container found by id inside the child receives an elevation.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;

@SuppressWarnings({"FieldCanBeLocal", "unused", "WeakerAccess"})
public final class BottomNavigationBehavior<V extends View> extends VerticalScrollingBehavior<V> {

    // Returns the behavior stored in the view's CoordinatorLayout params. It throws
    // IllegalArgumentException when the view is not a CoordinatorLayout child, or when its
    // behavior is null or of another class. The generic cast is unchecked, so the V it returns is
    // not verified at runtime.
    public static <V extends View> BottomNavigationBehavior<V> getBehavior(V view) {
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        final CoordinatorLayout.Behavior behavior = CoordinatorLayout.LayoutParams.class.cast(params).getBehavior();
        if (!(behavior instanceof BottomNavigationBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomNavigationBehavior");
        }
        //noinspection unchecked
        return (BottomNavigationBehavior<V>) behavior;
    }

    // Runs from layoutDependsOn for every candidate dependency, and pads only snackbars.
    private final DependentViewListener snackbarListener = new SnackbarPaddingListener();
    // The constructor reads this array by position: index 0 is the id, index 1 the elevation.
    // Reordering it swaps the two values.
    @SuppressWarnings("RedundantInitialization")
    int[] attributes = new int[]{
            android.R.attr.id,
            android.R.attr.elevation
    };
    private ViewGroup contentContainer;
    private androidx.core.view.ViewPropertyAnimatorCompat animator;

    // Static, so every instance's animator shares one interpolator.
    private static final Interpolator interpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();

    // True after the child has been animated down by its full height, and false when its
    // translation is 0.
    private boolean visible = false;
    // -1 means no snackbar height is cached yet. The first snackbar's height is then kept for all
    // later ones.
    private int snackbarOffset = -1;
    private boolean enabled = true;
    private boolean snackbarPadded = false;
    // The default of 8 is converted from dp in the XML constructor. With the no-arg constructor it
    // stays 8, but it is then never applied, because containerId is 0.
    private int bottomInset = 8;

    // Static and shared by all instances: the scroll must add up to at least 40 px in either sign
    // before it counts.
    private static int scrollThreshold = 40;

    // Sums dy across calls without regard to sign and resets to 0 after each trigger. For example,
    // 15, 15 and 12 reach 42 and trigger, while 15 then -20 stays at -5.
    private int accumulatedScroll;
    private int containerId;

    @Override
    public void onScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, int dx, int dy, int[] consumed, int scrollDirection) {
        accumulatedScroll += dy;
        // The direction passed in comes from the base class, so a sum that crosses the threshold
        // acts on the latest direction the base class tracked, not on the sign of the sum.
        if (accumulatedScroll >= scrollThreshold || accumulatedScroll <= -scrollThreshold) {
            handleScrollDirection(child, scrollDirection);
            accumulatedScroll = 0;
        }
    }

    @Override
    public void onScrollState(CoordinatorLayout coordinatorLayout, V child, int direction, int dyConsumed, int scrollState) {
        // Scroll by itself is not controlling bottom navigation view visibility
    }

    // No threshold applies here: one fling is enough to move the child, provided scroll handling
    // is enabled.
    @Override
    protected boolean onFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int flingDirection) {
        handleScrollDirection(child, flingDirection);
        return true; // we handle this
    }

    public BottomNavigationBehavior() {
    }

    public BottomNavigationBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The id defaults to -1 when the attribute is missing, and -1 stops the container lookup
        // in onLayoutChild.
        TypedArray a = context.obtainStyledAttributes(attrs, attributes);
        containerId = a.getResourceId(0, -1);
        // The elevation attribute arrives in pixels. The fallback converts 8 dp to pixels, which
        // gives 16 px at a density of 2.
        bottomInset = a.getDimensionPixelSize(1, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                bottomInset,
                context.getResources().getDisplayMetrics()
                ));
        a.recycle();
    }

    private void handleScrollDirection(V child, int scrollDirection) {
        // Stays off from a snackbar's change callback until the snackbar is removed.
        if (!enabled) return;

        // -1: negative scroll direction shows the bar, 1: positive scroll direction hides it
        if (scrollDirection == -1 && visible) {
            // Both branches check the flag, so repeated scrolls in the same direction do not
            // restart the animation.
            visible = false;
            animateBottomBar(child, 0);
        } else if (scrollDirection == 1 && !visible) {
            visible = true;
            animateBottomBar(child, child.getHeight());
        }
    }

    private void animateBottomBar(V child, int translationY) {
        // Any running animation is cancelled first, so a quick reversal starts from the current
        // translation. The 300 ms set here replaces the 100 ms that ensureAnimator sets on
        // creation.
        ensureAnimator(child);
        animator
                .translationY(translationY)
                .setDuration(300L)
                .start();

        // Both plugin calls derive from the target translation: adjustBiddingView gets true when
        // the child moves off 0, and adjustBottomShadow gets true when it returns to 0.
        RBDrawerPlugin.singleton.adjustBiddingView(translationY != 0);
        RBDrawerPlugin.singleton.adjustBottomShadow(translationY == 0);
    }

    // Animates only when the requested state differs from the stored one, then stores it. Unlike
    // the scroll path, it ignores the enabled flag.
    public void setVisible(V child, boolean visible) {
        if (!visible && this.visible) {
            animateBottomBar(child, 0);
        } else if (visible && !this.visible) {
            animateBottomBar(child, child.getHeight());
        }
        this.visible = visible;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        // Called for each sibling on every layout pass, so snackbar padding is reapplied each
        // time.
        snackbarListener.onDependentView(parent, dependency, child);
        // Returning true only for SnackbarLayout makes the changed and removed callbacks below
        // fire just for snackbars.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    /**
     * Disabled scroll will prevent the bottom navigation view to hide when scroll
     *
     * @param enabled true for enabled, false for disabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Passing false switches scroll handling off while a snackbar is shown or moving.
        onSnackbarStateChanged(dependency, child, false);
        return super.onDependentViewChanged(parent, child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, V child, View dependency) {
        // Passing true switches scroll handling back on once the snackbar is gone.
        onSnackbarStateChanged(dependency, child, true);
        super.onDependentViewRemoved(parent, child, dependency);
    }

    /**
     * Updates scroll handling and resets the bottom navigation view's translation when a snackbar changes
     *
     * @param dependency snackbar dependency
     * @param child view of bottom navigation view
     * @param enabled enable or disable hiding on scroll
     */
    private void onSnackbarStateChanged(View dependency, V child, boolean enabled) {
        if (dependency instanceof Snackbar.SnackbarLayout) {
            this.enabled = enabled;
            // On the first such call, if the child is off 0, it snaps back without animation and
            // snackbarPadded is set. Nothing in this class clears that flag, so every later call
            // animates back to 0 instead.
            if (!snackbarPadded && androidx.core.view.ViewCompat.getTranslationY(child) != 0f) {
                androidx.core.view.ViewCompat.setTranslationY(child, 0);
                visible = false;
                snackbarPadded = true;
            } else if (snackbarPadded) {
                visible = false;
                animateBottomBar(child, 0);
            }
        }
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        // The superclass lays the child out first, so the lookup below searches views that are
        // already attached.
        boolean handled = super.onLayoutChild(parent, child, layoutDirection);

        // If no container is found, contentContainer stays null and the lookup repeats on each
        // layout.
        if (contentContainer == null && containerId != -1) {
            contentContainer = findContentContainer(child);
            applyBottomInset();
        }

        return handled;
    }

    private void applyBottomInset() {
        if (contentContainer != null) {
            // bottomInset is in pixels here and is used as the elevation, not as padding.
            androidx.core.view.ViewCompat.setElevation(contentContainer, bottomInset);
        }
    }

    private ViewGroup findContentContainer(View child) {
        // An id of 0 comes from the no-arg constructor and skips the search. findViewById only
        // searches inside the child, and the result is cast to ViewGroup, which throws
        // ClassCastException if the found view is not a ViewGroup.
        if (containerId == 0) {
            return null;
        } else {
            return (ViewGroup) child.findViewById(containerId);
        }
    }

    private void ensureAnimator(V child) {
        // The animator is created once and bound to the first child passed in. Later calls with
        // another view still animate that first child.
        if (animator == null) {
            animator = androidx.core.view.ViewCompat.animate(child);
            animator.setDuration(100L);
            animator.setInterpolator(interpolator);
        } else {
            animator.cancel();
        }
    }

    /**
     * Listener for dependent view updates
     */
    private interface DependentViewListener {
        void onDependentView(CoordinatorLayout parent, View dependency, View child);
    }

    // An inner class, so it reads and writes the enclosing behavior's snackbarOffset.
    private class SnackbarPaddingListener implements DependentViewListener {

        @Override
        public void onDependentView(CoordinatorLayout parent, View dependency, View child) {
            if (dependency instanceof Snackbar.SnackbarLayout) {
                // If the first call comes before the snackbar is laid out, 0 is cached and only
                // the child's height pads it. Caching also keeps a padded snackbar's larger height
                // from being added again on the next call.
                if (snackbarOffset == -1) {
                    snackbarOffset = dependency.getHeight();
                }
                // Example: a 48 px snackbar and a 56 px child give 104 px of bottom padding. The
                // other three paddings are left unchanged.
                final int offset = snackbarOffset + child.getMeasuredHeight();
                dependency.setPadding(
                        dependency.getPaddingLeft(),
                        dependency.getPaddingTop(),
                        dependency.getPaddingRight(),
                        offset
                );
            }
        }
    }
}
