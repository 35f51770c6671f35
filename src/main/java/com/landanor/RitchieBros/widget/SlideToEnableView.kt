/*
 * A slide-to-confirm strip that follows the finger to the right and, on release, either slides
 * fully out and reports completion or returns to its start. A quick tap instead plays a peek: it
 * moves a tenth of the width, then bounces back. Any animation stored in animator blocks touch
 * handling, and every end listener that finishes such a run resets it to null. Release durations
 * scale with the distance left against a full 300 ms, with 16 ms as the floor.
 */
package com.landanor.RitchieBros.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.BounceInterpolator
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.AnimationEndListener
import slider.SlideListener

class SlideToEnableView : LinearLayout {

    /**
     * Non-null while a stored animation runs; touches are ignored until an end listener resets it.
     */
    private var animator: ViewPropertyAnimator? = null
        set(viewPropertyAnimator) { field = viewPropertyAnimator }
    private var sliderListener: SlideListener? = null

    /**
     * startY and downTime exist only to tell a tap from a drag on release.
     */
    private var startY = 0f
    private var downTime = 0L

    private val shouldBlockTouch: Boolean
        get() = animator != null

    private val velocityTracker: VelocityTracker
    /**
     * Raw X where the drag is anchored; the translation is the current raw X minus this value.
     */
    private var startX = 0f
    private val resetListener: AnimationEndListener
    private val peekListener: AnimationEndListener
    private val bounceListener: AnimationEndListener
    private val completeListener: AnimationEndListener
    private val density: Float

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        velocityTracker = VelocityTracker.obtain()
        // Shared by slideBack, resetPosition and the slide back after a short release.
        resetListener = AnimationEndListener { animator = null }
        // After peeking, bounce back to the start position
        peekListener = AnimationEndListener {
            // Storing the bounce animator keeps touches blocked across both the peek and the
            // bounce.
            animator = animate()
                .setInterpolator(BounceInterpolator())
                .setDuration(300)
                .translationX(0f)
                .setListener(bounceListener)
        }
        bounceListener = AnimationEndListener { animator = null }
        // Clears the animator before notifying, so the view already takes touches when the
        // callback runs.
        completeListener = AnimationEndListener {
            animator = null
            sliderListener?.onSlideComplete()
        }
        // Used to turn the pixel velocity into dp per millisecond.
        density = resources.displayMetrics.density
        initView()
    }

    fun setSliderListener(sliderListener: SlideListener) {
        this.sliderListener = sliderListener
    }

    fun peek() {
        // Cancels any running animation first; for a width of 500 the peek moves 50 px.
        animator?.cancel()
        animator = animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(300)
            .translationX(width * .1f)
            .setListener(peekListener)
    }

    fun slideBack() {
        // This animation is not stored in animator, so touches are not blocked while it runs.
        animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(300)
            .translationX(0f)
            .setListener(resetListener)

    }

    fun hideOffscreen() {
        translationX = width.toFloat()
    }

    fun isFullyOut(): Boolean {
        // The translation is truncated to an int before the comparison, which is true right after
        // hideOffscreen.
        return translationX.toInt() == width
    }

    fun resetPosition() {
        if(animator != null) {
            animator!!.cancel()
            animator = null
        }
        if (translationX != 0f) {
            // Example: a translation of 150 on a width of 600 gives 75 ms. Zero or negative
            // results fall back to 16 ms.
            var duration = (300 * translationX / width).toLong()
            if(duration <= 0) {
                duration = 16
            }
            animator = animate().setDuration(duration).translationX(0f).setListener(resetListener)
        }
    }

    override fun onDetachedFromWindow() {
        if(this.animator != null) {
            this.animator!!.cancel()
        }
        // Resetting to null lets touches through again once the view is reattached.
        animator = null
        super.onDetachedFromWindow()
    }

    private fun initView() {
        inflate(getContext(), R.layout.slide_to_enable_view, this)
        ButterKnife.bind(this)
        setOnTouchListener { v, event -> onTouch(this, v, event) }
    }

    companion object {
        private fun onTouch(view: SlideToEnableView, v: View, event: MotionEvent): Boolean {
            // Returning false leaves the gesture unconsumed while an animation is running.
            if(view.shouldBlockTouch) {
                return false
            } else {
                // Every event feeds the tracker, and ACTION_DOWN clears it so the velocity covers
                // only the current gesture.
                view.velocityTracker.addMovement(event)
                var endSlider: Long
                var slideBackSlider: Long
                when(event.getAction()) {
                    MotionEvent.ACTION_DOWN -> {
                        view.downTime = System.currentTimeMillis()
                        view.startX = event.getRawX()
                        view.startY = event.getRawY()
                        view.velocityTracker.clear()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        // A units value of 1 makes the velocity pixels per millisecond.
                        view.velocityTracker.computeCurrentVelocity(1)
                        // A short tap only peeks the view instead of sliding it
                        if (event.getAction() == MotionEvent.ACTION_UP
                            && System.currentTimeMillis() - view.downTime < 300
                            && Math.abs(event.getRawX() - view.startX) < 30
                            && Math.abs(event.getRawY() - view.startY) < 30
                        ) {
                            view.peek()
                        } else {
                            val percentPlaying = view.getTranslationX()
                            // Completes past half the width, or on a fling above 2.4 dp/ms.
                            // Example: at density 2, a speed of 5 px/ms gives 2.5, so the slide
                            // completes even near the start.
                            if (percentPlaying > (view.getWidth() / 2)
                                    .toFloat()
                                || view.velocityTracker.getXVelocity() / view.density > 2.4f
                            ) {
                                // Example: a width of 600 and a translation of 400 give 300 × 200
                                // / 600 = 100 ms.
                                endSlider = (300 * (view.getWidth() - view.getTranslationX()) / view.getWidth()).toLong()
                                if (endSlider <= 0L) {
                                    endSlider = 16L
                                }
                                view.animator = view
                                    .animate()
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                                    .setDuration(endSlider)
                                    .translationX(view.getWidth().toFloat())
                                    .setListener(view.completeListener)
                            } else {
                                // Uses the same proportional timing as resetPosition, so a view
                                // near its start returns almost at once.
                                slideBackSlider =
                                    (300 * view!!.translationX / view!!.width).toLong()
                                if (slideBackSlider <= 0L) {
                                    slideBackSlider = 16L
                                }
                                view!!.animator = view!!
                                    .animate()
                                    .setInterpolator(AccelerateDecelerateInterpolator())
                                    .setDuration(slideBackSlider)
                                    .translationX(0f)
                                    .setListener(view!!.resetListener)
                            }
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Dragging left of the anchor moves the anchor instead of the view, so the
                        // strip stays at 0 and later rightward motion counts from the new point.
                        val newTransX = event.getRawX() - view.startX
                        if (newTransX >= 0) {
                            view.setTranslationX(newTransX)
                        } else {
                            view.startX = event.getRawX()
                        }
                    }
                }

                // Consumes every event it handles, so the strip keeps receiving the rest of the
                // gesture.
                return true
            }
        }
    }
}
