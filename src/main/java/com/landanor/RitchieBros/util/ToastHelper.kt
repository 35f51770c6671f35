/*
 * Shows a view as a banner at the top of a root layout, then animates it out and detaches it.
 * animateIn removes any card that already carries the toast id, adds the view below the status bar
 * and plays the flash-in animation. animateOut moves to the UI thread, plays the flash-out
 * animation and removes the view once it ends. Null arguments are logged and ignored.
 */
package com.landanor.RitchieBros.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.landanor.RitchieBros.R

object ToastHelper {

    @JvmStatic
    fun animateIn(context: Context?, view: View?, root: ViewGroup?) {
        if (context == null || view == null || root == null) {
            AppLogger.w("ToastHelper", "animateIn not executed due to null param(s): context=$context, view=$view, root=$root")
            return
        }

        // Removes a card left by an earlier call so banners do not stack, as long as each banner
        // carries that id.
        removeExistingToast(root)

        val margin = context.resources.getDimensionPixelSize(R.dimen._16x)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            leftMargin = margin
            rightMargin = margin
            // The top margin clears the status bar; for example, a margin of 48 px and a status
            // bar of 72 px give a top margin of 120 px.
            topMargin = margin + ScreenSizes.getStatusBarHeight(context)
        }

        root.addView(view, params)
        // Raises the banner above the children added to root before it.
        view.bringToFront()
        AnimationUtils.loadAnimation(context, R.anim.flash_in).apply {
            startOffset = 0L

            view.startAnimation(this)
        }
    }

    @JvmStatic
    fun animateOut(activity: Activity?, view: View?, root: ViewGroup?) {
        if (activity == null || view == null || root == null) {
            AppLogger.w("ToastHelper", "animateOut not executed due to null param(s): activity=$activity, view=$view, root=$root")
            return
        }

        // View and animation calls must run on the main thread, so calls from other threads are
        // moved there.
        activity.runOnUiThread {
            startOutAnimation(view, activity, root)
        }
    }

    @JvmStatic
    private fun startOutAnimation(
        view: View,
        activity: Activity,
        root: ViewGroup
    ) {
        // A view that is already detached, for example by removeExistingToast, is not animated.
        if (!view.isAttachedToWindow) {
            return
        }

        val anim = AnimationUtils.loadAnimation(activity, R.anim.flash_out)

        view.startAnimation(anim)
        anim.setAnimationListener(ViewRemovalAnimationListener(view, root))
    }

    @JvmStatic
    fun removeExistingToast(root: ViewGroup) {
        // Looks up the earlier banner by its id anywhere under root.
        root.findViewById<CardView>(R.id.rb_toast_card_view)?.apply {
            if (this.isAttachedToWindow) {
                root.removeView(this)
            }
        }
    }

    /**
     * Detaches the view from root once its out animation ends.
     */
    class ViewRemovalAnimationListener(private val view: View, private val root: ViewGroup) : Animation.AnimationListener {
        private fun removeViewIfAttached(view: View, root: ViewGroup) {
            if (view.isAttachedToWindow) {
                root.removeView(view)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }

        override fun onAnimationEnd(animation: Animation) {
            // Posting delays the removal until after the animation callback returns, instead of
            // detaching the view inside it.
            view.post {
                removeViewIfAttached(view, root)
            }
        }
    }
}
