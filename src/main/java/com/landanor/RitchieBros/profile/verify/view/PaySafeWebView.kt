package com.landanor.RitchieBros.profile.verify.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView

class PaySafeWebView : WebView {

    var overrideScrolling: Boolean = false

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        // Once the page hits its scroll edge, the parent may take over the gesture unless
        // overrideScrolling is set.
        requestDisallowInterceptTouchEvent(overrideScrolling)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While set, every touch stops the parent from intercepting, so the page keeps the
        // gesture.
        if (overrideScrolling) {
            requestDisallowInterceptTouchEvent(true)
        }

        return super.onTouchEvent(event)
    }
}
