/*
 * A base CoordinatorLayout behavior that accepts only vertical nested scrolls and turns the
 * nested-scroll callbacks into three hooks. onScroll receives every pre-scroll, with a direction
 * that flips only when dy reverses against its running total. onScrollState receives unconsumed
 * scroll, with a separate total and direction. onFling receives a direction taken from the sign of
 * the velocity. The other overrides only forward to the superclass.
 */
package com.landanor.RitchieBros.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;

@SuppressWarnings("unused")
public abstract class VerticalScrollingBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(
            CoordinatorLayout coordinatorLayout,
            V child,
            WindowInsetsCompat insets) {
        return super.onApplyWindowInsets(coordinatorLayout, child, insets);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, boolean consumed) {
        // The superclass result is ignored, and the subclass's onFling result is returned instead.
        // Setting flingDirection here also carries over into the next pre-scrolls until dy
        // reverses sign.
        super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
        // direction: 1 for positive velocity, -1 otherwise
        flingDirection = velocityY > 0f ? 1 : -1;
        return onFling(coordinatorLayout, child, target, velocityX, velocityY, flingDirection);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        // Example: with a total of -30, a dy of +5 resets the total to 0, sets direction 1 and
        // leaves the total at 5. From the starting state, with a total of 0 and direction 0,
        // neither branch fires, so the subclass sees direction 0 until the first reversal.
        if (dy > 0 && flingScrollTotal < 0) {
            flingScrollTotal = 0;
            flingDirection = 1;
        } else if (dy < 0 && flingScrollTotal > 0) {
            flingScrollTotal = 0;
            flingDirection = -1;
        }
        flingScrollTotal += dy;
        // Called on every pre-scroll, however small. The consumed array is passed through so the
        // subclass could fill it.
        onScroll(coordinatorLayout, child, target, dx, dy, consumed, flingDirection);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // Same reversal rule as pre-scroll, but applied to unconsumed scroll. The running total is
        // delivered as the scrollState argument, and dyConsumed is passed on unchanged.
        if (dyUnconsumed > 0 && scrollDeltaTotal < 0) {
            scrollDeltaTotal = 0;
            nestedDirection = 1;
        } else if (dyUnconsumed < 0 && scrollDeltaTotal > 0) {
            scrollDeltaTotal = 0;
            nestedDirection = -1;
        }
        scrollDeltaTotal += dyUnconsumed;
        onScrollState(coordinatorLayout, child, nestedDirection, dyConsumed, scrollDeltaTotal);
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes);
    }

    @Override
    public Parcelable onSaveInstanceState(CoordinatorLayout parent, V child) {
        return super.onSaveInstanceState(parent, child);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, so horizontal scrolls never reach these
        // callbacks.
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, V child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
    }

    private int scrollDeltaTotal; // unconsumed scroll accumulated in the current direction

    /**
     * The running dy of pre-scrolls since the last sign reversal.
     */
    private int flingScrollTotal;

    /**
     * Shared by pre-scroll and fling: a fling sets it, and pre-scroll flips it on reversal.
     */
    private int flingDirection;

    /**
     * The direction of unconsumed scroll, updated only when it reverses against scrollDeltaTotal.
     */
    private int nestedDirection;

    public VerticalScrollingBehavior() {
        scrollDeltaTotal = 0;
        flingScrollTotal = 0;
        flingDirection = 0;
        nestedDirection = 0;
    }

    /**
     * CoordinatorLayout uses the context-and-attributes constructor when a behavior is declared in
     * layout XML. The resets match the defaults set by the no-arg constructor.
     */
    public VerticalScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollDeltaTotal = 0;
        flingScrollTotal = 0;
        flingDirection = 0;
        nestedDirection = 0;
    }

    /**
     * Receives each pre-scroll dy with the tracked direction, which is 1, -1, or 0 before any
     * reversal.
     */
    public abstract void onScroll(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int direction);

    /**
     * Receives the direction of unconsumed scroll and its running total.
     */
    public abstract void onScrollState(CoordinatorLayout coordinatorLayout, V child, int direction, int dyConsumed, int scrollState);

    /**
     * Receives 1 for a positive vertical velocity and -1 otherwise. Its return value becomes the
     * result of onNestedFling.
     */
    protected abstract boolean onFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY, int flingDirection);
}
