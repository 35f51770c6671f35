/*
 * Animates a view's layout height over 300 ms, either up to a target or down to zero, through one
 * reusable ValueAnimator. A new call interrupts any running animation and restarts from its
 * current height, so reversing midway continues smoothly. release detaches all listeners and
 * forgets the animator.
 */
package com.landanor.RitchieBros.util

import android.animation.ValueAnimator
import android.view.View

class HeightAnimator {
    /**
     * -1 means nothing has run yet; after that it holds the height where the previous animator
     * stood.
     */
    private var lastHeight = -1

    private var animator: ValueAnimator? = null

    private fun applyAnimatedHeight(view: View, animation: ValueAnimator) {
        val params = view.layoutParams
        params.height = animation.animatedValue as Int
        view.layoutParams = params
    }

    fun release() {
        animator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
        }
        animator = null
    }

    fun animateHeight(
        view: View,
        finalHeight: Int,
        collapse: Boolean,
        onAnimationEndListener: AnimationEndListener
    ) {
        animator?.let {
            it.pause()
            it.removeAllListeners()
            it.removeAllUpdateListeners()
            // Listeners are removed before cancel, so the old end listener doesn't fire; the
            // captured value becomes the new start.
            lastHeight = it.animatedValue as Int
            it.cancel()
        }

        if (collapse) {
            // A first collapse starts from finalHeight and a first expand from 0; after an expand
            // stopped at 120, collapsing animates from 120 to 0.
            if (lastHeight == -1) {
                lastHeight = finalHeight
            }
            animator = ValueAnimator.ofInt(lastHeight, 0)
        } else {
            if (lastHeight == -1) {
                lastHeight = 0
            }
            animator = ValueAnimator.ofInt(lastHeight, finalHeight)
        }

        animator?.let {
            it.duration = 300
            it.addUpdateListener { animation -> applyAnimatedHeight(view, animation) }
            it.addListener(onAnimationEndListener)
            it.start()
        }
    }
}
