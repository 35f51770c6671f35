package com.landanor.RitchieBros.views

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

/**
 * Note the argument order: target height comes before the starting height.
 */
class HeightAnimation
/**
 * Constructor that captures the infos needed to perform the animation
 * @param view the view whose height is animated
 * @param toHeight the height at the end of the animation
 * @param fromHeight the height at the beginning of the animation
 */
(// View whose LayoutParams height is changed
        private var view: View,
        // Height at the end of the animation
        private val toHeight: Int,
        // Height at the beginning of the animation
        private var fromHeight: Int) : Animation() {

    /**
     * This method is called every frame of our animation, so here is where the
     * view's height is updated according to the current interpolation
     *
     * @param interpolatedTime progress of the animation
     * @param t the transformation, not used
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // Linear interpolation truncated to Int: from 100 to 300 at 0.25 gives 150; from 300 to
        // 100 at 0.5 gives 200.
        val newHeight = (fromHeight + (toHeight - fromHeight)
                * interpolatedTime).toInt()
        // The view must already have layout params; its height is overwritten on every frame.
        this.view.layoutParams.height = newHeight
        this.view.requestLayout()
    }

    /**
     * This methos is called when initializing the animation so returning true
     * to signal that we want to change the View bounds
     */
    override fun willChangeBounds(): Boolean {
        return true
    }

}
