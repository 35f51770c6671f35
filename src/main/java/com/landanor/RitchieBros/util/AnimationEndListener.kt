/*
 * Turns an Animator listener into a single callback that runs when the animation ends; start,
 * repeat and cancel events do nothing.
 */
package com.landanor.RitchieBros.util

import android.animation.Animator

class AnimationEndListener(private val callback: () -> Unit) : Animator.AnimatorListener {

    override fun onAnimationEnd(p0: Animator) {
        callback.invoke()
    }

    override fun onAnimationRepeat(p0: Animator) {
    }

    override fun onAnimationCancel(p0: Animator) {
    }

    override fun onAnimationStart(p0: Animator) {
    }
}
