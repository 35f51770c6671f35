/*
 * A BottomSheetBehavior that ignores user gestures on the sheet. It never intercepts or handles
 * touch events, declines nested scrolls of both kinds, does nothing on nested pre-scroll or stop,
 * and reports every pre-fling as unhandled, so user drags do not move the sheet. No state methods
 * are overridden, so state changes made from code still go through the BottomSheetBehavior
 * superclass.
 */
package com.landanor.RitchieBros.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class UserLockBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

	/**
	 * This constructor lets a layout attach the behavior by class name from XML attributes.
	 */
	public UserLockBottomSheetBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/**
	 * Used when the behavior is created in code instead of from a layout.
	 */
	public UserLockBottomSheetBehavior() {
	}

	@Override
	public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
		return false;
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
			@NonNull View directTargetChild, @NonNull View target, int axes) {
		return false;
	}

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
			@NonNull View directTargetChild, @NonNull View target, int axes, int type) {
		return false;
	}

	@Override
	public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
			int dx, int dy, @NonNull int[] consumed) {
	}

	@Override
	public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
			@NonNull View target) {
	}

	@Override
	public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, float velocityX, float velocityY) {
		return false;
	}
}
