/*
 * Moves the handle by setting its translationX from raw touch positions, clamped to a track that
 * is the outer layout's width minus the handle's width. Released past the midpoint, it animates to
 * the end and calls onSlideComplete when that animation ends. Otherwise it returns to the start.
 * reset puts it back at once.
 */
package com.landanor.RitchieBros.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.AnimationEndListener
import slider.SlideListener

/**
 * Slide-to-bid control of the timed-auction bid screens: the hamburger handle is dragged across
 * the outer layout; released past half the track it runs to the end and the listener is told,
 * otherwise it slides back.
 */
class SliderView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    @BindView(R.id.hamburger)
    @JvmField
    var hamburgerMenu: RelativeLayout? = null

    @BindView(R.id.outer_layout)
    @JvmField
    var outerLayout: RelativeLayout? = null

    private var slideListener: SlideListener? = null
    private var startX = 0f

    fun setSlideListener(slideListener: SlideListener) {
        this.slideListener = slideListener
    }

    fun reset() {
        hamburgerMenu?.animate()?.cancel()
        hamburgerMenu?.translationX = 0f
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding must come before the listener is set, since the handle and outer layout are null
        // until they are bound.
        ButterKnife.bind(this)
        hamburgerMenu?.setOnTouchListener { handle, event ->
            val track = ((outerLayout?.width ?: width) - handle.width).toFloat()
            when (event.action) {
                // Storing the offset from the current translation lets a drag resume from where
                // the handle sits.
                MotionEvent.ACTION_DOWN -> startX = event.rawX - handle.translationX
                MotionEvent.ACTION_MOVE -> handle.translationX = (event.rawX - startX).coerceIn(0f, track)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                    if (handle.translationX > track / 2) {
                        handle.animate().translationX(track).setDuration(150)
                            .setListener(AnimationEndListener { slideListener?.onSlideComplete() })
                    } else {
                        handle.animate().translationX(0f).setDuration(150).setListener(null)
                    }
            }
            // Consuming every event keeps the moves and the release coming to the handle after the
            // down.
            true
        }
    }
}
