/*
 * A bar that expands to 44dp to show a connectivity state's message, color, optional progress
 * spinner and touch-blocking mask, and collapses to zero height when the state has no message.
 * setState drives it: it cancels any pending auto-collapse, then either collapses at once or
 * expands and fills the child views, scheduling a delayed collapse only after CONNECTION_RESTORED.
 * View binding and the animators' height listeners are torn down on detach and restored by
 * rebindIfUnbound on attach or the next setState, with unbinder being null marking the unbound
 * state.
 */
package com.landanor.RitchieBros.views

import about.dpToPx
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.landanor.RitchieBros.R

class BiddingConnectivityView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * The two shared param objects are what animateLayoutParams compares against the container's
     * current params to pick the animator and skip repeats.
     */
    val expandedLayoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(44))
    val collapsedLayoutParam = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)

    @BindView(R.id.connectivity_status)
    lateinit var connectivityStatus: AppCompatTextView

    @BindView(R.id.connectivity_mask)
    lateinit var connectivityMask: View

    @BindView(R.id.connectivity_progress_bar)
    lateinit var connectivityProgressBar: ProgressBar

    @BindView(R.id.container)
    lateinit var container: ViewGroup

    private var unbinder: Unbinder? = null

    /**
     * Holds the delayed collapse; cleared on every setState and on detach.
     */
    val autoCollapseHandler = Handler(Looper.getMainLooper())

    /**
     * 300 ms height animators whose update listeners write each frame's height into the container.
     */
    private val expandAnimator = ValueAnimator.ofInt(0, dpToPx(44)).setDuration(300)

    private val collapseAnimator = ValueAnimator.ofInt(dpToPx(44), 0).setDuration(300)


    init {
        LayoutInflater.from(context).inflate(R.layout.bidding_connectivity_tool_bar, this, true)

        unbinder = ButterKnife.bind(this)

        // Consuming every touch keeps the views beneath the visible mask from reacting.
        connectivityMask.setOnTouchListener { _, _ -> true }

        expandAnimator.addUpdateListener { animation ->
            val newHeight = animation.animatedValue as Int
            container.layoutParams.height = newHeight
            container.requestLayout()
        }

        collapseAnimator.addUpdateListener { animation ->
            val newHeight = animation.animatedValue as Int
            container.layoutParams.height = newHeight
            container.requestLayout()
        }

    }

    /**
     * With animate false the delay is ignored and the bar collapses now; with true the collapse is
     * posted after delay milliseconds.
     */
    private fun scheduleCollapse(animate: Boolean, delay: Long) {
        if (animate) {
            autoCollapseHandler.postDelayed({ this.collapseIfBound() }, delay)
        } else {
            collapseImmediately()
        }
    }

    /**
     * Collapses only while views are bound, i.e. between attach or setState and detach.
     */
    private fun collapseIfBound() {
        if (unbinder != null) {
            collapseImmediately()
        }
    }

    /**
     * Detach removes all update listeners, so one shared listener is re-added to both animators.
     * The null check keeps a normal attach after init from adding duplicates.
     */
    private fun rebindIfUnbound() {
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this)
            val listener = ValueAnimator.AnimatorUpdateListener { animation ->
                container.layoutParams.height = animation.animatedValue as Int
                container.requestLayout()
            }
            expandAnimator.addUpdateListener(listener)
            collapseAnimator.addUpdateListener(listener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        rebindIfUnbound()
    }

    private fun collapseImmediately() {
        animateLayoutParams(container, collapsedLayoutParam)
    }

    private fun expand() {
        animateLayoutParams(container, expandedLayoutParam)
    }

    private fun animateLayoutParams(viewGroup: ViewGroup, layoutParams: ViewGroup.LayoutParams) {
        // Already in the target state, so nothing is animated or reassigned.
        if (viewGroup.layoutParams == layoutParams) {
            return
        }
        // Any params other than the expanded instance collapse.
        var animation = collapseAnimator
        if (layoutParams === expandedLayoutParam) {
            animation = expandAnimator
        }

        // The animation runs only when the container sits in a ViewGroup.
        if (container.parent is ViewGroup) {
            AnimatorSet().apply {
                play(animation)
                interpolator = AccelerateDecelerateInterpolator()
                start()
            }
        }
        // Frame updates then write heights into this shared params object, leaving it at the
        // animator's end value, 44dp or 0.
        viewGroup.layoutParams = layoutParams

    }

    override fun onDetachedFromWindow() {
        autoCollapseHandler.removeCallbacksAndMessages(null)
        // Nulling unbinder lets rebindIfUnbound bind again on reattach.
        unbinder?.unbind()
        unbinder = null
        expandAnimator.removeAllUpdateListeners()
        collapseAnimator.removeAllUpdateListeners()
        super.onDetachedFromWindow()
    }

    fun setState(biddingConnectivityState: BiddingConnectivityState) {
        // Views and listeners must be bound before any child is touched below.
        rebindIfUnbound()
        val showsProgress = biddingConnectivityState.showProgress
        val message = biddingConnectivityState.getMessage(context)
        val color = biddingConnectivityState.getColor(context)
        val showsBackgroundMask = biddingConnectivityState.showMask
        // Stops an earlier restored state's pending collapse from hiding this new message.
        autoCollapseHandler.removeCallbacksAndMessages(null)

        if (message == null) {
            // A missing message collapses immediately; the 2600 is unused because animate is
            // false.
            scheduleCollapse(false, 2600)
            return
        }

        expand()

        if (showsProgress) {
            // Visibility is written only when it actually changes.
            if (connectivityProgressBar.visibility != View.VISIBLE) {
                connectivityProgressBar.visibility = View.VISIBLE
            }
        } else {
            if (connectivityProgressBar.visibility != View.GONE) {
                connectivityProgressBar.visibility = View.GONE
            }
        }
        if (showsBackgroundMask) {
            connectivityMask.visibility = View.VISIBLE
        } else {
            connectivityMask.visibility = View.GONE
        }
        connectivityStatus.text = message
        container.setBackgroundColor(color)

        // Only a restored connection auto-collapses, 2600 ms after being shown.
        if (biddingConnectivityState == BiddingConnectivityState.CONNECTION_RESTORED) {
            scheduleCollapse(true, 2600)
        }
    }
}
