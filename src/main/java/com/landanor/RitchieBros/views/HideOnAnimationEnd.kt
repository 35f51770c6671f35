/*
 * Animation listener that sets the given view to GONE once an animation ends and ignores start and
 * repeat events; collapse attaches it.
 */
package com.landanor.RitchieBros.views

import android.view.View
import android.view.animation.Animation

class HideOnAnimationEnd(private val view: View) : Animation.AnimationListener {

    override fun onAnimationEnd(animation: Animation?) {
        view.setGone()
    }

    override fun onAnimationRepeat(animation: Animation?) {
        // No op
    }

    override fun onAnimationStart(animation: Animation?) {
        // No op
    }
}
