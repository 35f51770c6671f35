/*
 * RecyclerView that takes over touch streams only when they look vertical, so mostly horizontal
 * swipes stay with its children. A GestureDetectorCompat fed from onInterceptTouchEvent calls back
 * into this class. onScroll and onFling answer with isVerticalGesture, while onDown and
 * onSingleTapUp answer true. An event is intercepted only when that detector result and
 * RecyclerView's own intercept logic both agree. A touch that lands during a settling fling stops
 * the fling first.
 */
package com.landanor.RitchieBros.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

public class GesturePriorityRecyclerView extends RecyclerView implements GestureDetector.OnGestureListener {
    /**
     * Field initializers run after the super constructor, so getContext() is already set here.
     */
    private GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), this);

    public GesturePriorityRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturePriorityRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static void logGesture(String text, MotionEvent... events) {
        // Intentionally a no-op.
    }

    /**
     * Near-diagonal moves count as vertical when the two offsets differ by under 10 px. Example:
     * dx 30 and dy 25 differ by 5, so true. dx 40 and dy 10 differ by 30, and 10 < 40, so false. A
     * null event gives false.
     */
    private static boolean isVerticalGesture(MotionEvent e1OnDown, MotionEvent e2OnMove) {
        if (e1OnDown == null || e2OnMove == null) {
            return false;
        }
        float offsetY = e1OnDown.getY() - e2OnMove.getY();
        float offsetX = e1OnDown.getX() - e2OnMove.getX();
        int offsetYInt = (int) Math.abs(offsetY);
        int offsetXInt = (int) Math.abs(offsetX);
        if (Math.abs(offsetXInt - offsetYInt) < 10)
            return true;
        return offsetYInt > offsetXInt;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true makes the detector report ACTION_DOWN as handled, so super's intercept
        // logic also sees the down event.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        logGesture("onFling", e1, e2);

        return isVerticalGesture(e1, e2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && getScrollState() == SCROLL_STATE_SETTLING) {
            stopScroll();
        }
        // Short-circuit: when the detector returns false, super.onInterceptTouchEvent is skipped
        // for that event and nothing is intercepted.
        return gestureDetector.onTouchEvent(e) && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        logGesture("OnScroll", e1, e2);

        return isVerticalGesture(e1, e2);
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }
}
