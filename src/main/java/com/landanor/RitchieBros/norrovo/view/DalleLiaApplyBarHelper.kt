/*
 * Drives the bid-related parts of an apply bar: it shows, restyles and hides a bid status label
 * and a bidder count label with 300 ms slides, toggles a terms checkbox, and passes slider calls
 * on to a SlideToEnableView. A theme resource id of 0 falls back to the priority-bid label. Both
 * labels start hidden. Each show method slides its label in only when it was hidden, and each hide
 * method cancels that label's pending animation before sliding it out. The inherited next view
 * carries the label text, content description and debounced click handler, and its top margin
 * changes when the checkbox appears or collapses.
 */
package com.landanor.RitchieBros.norrovo.view

import android.animation.Animator
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import butterknife.BindView
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.profile.verify.view.ApplyBarHelper
import com.landanor.RitchieBros.views.ViewUtils
import com.landanor.RitchieBros.widget.SlideToEnableView
import app.di.setDebouncedClickListener

/**
 * Provides access to the certain UI elements of an apply bar.
 *
 */
class DalleLiaApplyBarHelper(
    baseView: View,
    @StringRes private val themeResId: Int,
    contentDescription: String,
    clickHandler: () -> Unit
) : ApplyBarHelper(
    baseView,
    if (themeResId == 0) R.string.lbl_apply_priority_bid else themeResId,
    contentDescription,
    clickHandler
) {

    /**
     * Each status selects its own background drawable, text colour (white for Accepted and Error,
     * black for Warning) and fixed content-description string in setBidStatus.
     */
    enum class BidStatus {
        Warning, Error, Accepted
    }

    @JvmField
    @BindView(R.id.bid_status)
    var bidStatusView: TextView? = null

    @JvmField
    @BindView(R.id.bidder_count)
    var bidderCountView: TextView? = null

    @JvmField
    @BindView(R.id.slider)
    var sliderView: SlideToEnableView? = null

    @JvmField
    @BindView(R.id.terms_and_conditions_checkbox)
    var termsAndConditionsCheckbox: CheckBox? = null

    private val density: Float

    /**
     * Holds the latest slide animation for each label so the hide methods can cancel it. The hide
     * listeners reset it to null once the label is hidden.
     */
    private var bidStatusAnimator: ViewPropertyAnimator? = null
    private var bidderCountAnimator: ViewPropertyAnimator? = null

    /**
     * The safe calls skip labels that are not bound, so construction does not fail when they are
     * absent.
     */
    init {
        bidStatusView?.let {
            ViewUtils.hide(it)
        }
        bidderCountView?.let {
            ViewUtils.hide(it)
        }
        density = next.resources.displayMetrics.density
    }

    /**
     * Shows or hides the view and returns true only when its visibility actually changes. Showing
     * a hidden view gives !false = true, and showing a visible view gives !true = false. When
     * hiding, it returns the previous visibility.
     */
    private fun setVisibleAnimated(view: TextView, visible: Boolean): Boolean {
        var animate = ViewUtils.isVisible(view)
        if (visible) animate = !animate
        if (visible) {
            ViewUtils.show(view)
        } else {
            ViewUtils.hide(view)
        }
        return animate
    }

    /**
     * Sets the text first. If the label was hidden, it then slides down into place from one view
     * height above; a label already shown only changes its text. Throws if the bidder count view
     * is not bound.
     */
    fun setBidderInfo(bidInformation: String) {
        val textView = bidderCountView!!
        val nextVisible = setVisibleAnimated(textView, true)
        textView.text = bidInformation
        if (nextVisible) {
            textView.translationY = -textView.height.toFloat()
            // A view reuses one ViewPropertyAnimator, so setListener(null) clears the listener
            // left by hideBidderCount. Without that, the label would hide itself when this slide
            // ends.
            bidderCountAnimator = textView.animate()
                .setDuration(300)
                .translationY(0f)
                .setListener(null)
            bidderCountAnimator!!.start()
        }
    }

    /**
     * Restyles the status label for bidStatus and shows the string resId. If the label was hidden,
     * it slides up into place from one view height below.
     */
    fun setBidStatus(bidStatus: BidStatus, resId: Int) {
        val textView = bidStatusView!!
        val nextVisible = setVisibleAnimated(textView, true)

        val desc = when (bidStatus) {
            BidStatus.Accepted -> {
                textView.setBackgroundResource(R.drawable.bid_status_accepted_bg)
                textView.setTextColor(textView.resources.getColor(com.landanor.RitchieBros.R.color.rb_white, textView.context.theme))
                "pb.bid.acc.status"
            }
            BidStatus.Warning -> {
                textView.setBackgroundResource(R.drawable.bid_status_warning_bg)
                textView.setTextColor(textView.resources.getColor(com.landanor.RitchieBros.R.color.rb_black, textView.context.theme))
                "pb.bid.out.status"
            }
            BidStatus.Error -> {
                textView.setBackgroundResource(R.drawable.bid_status_error_bg)
                textView.setTextColor(textView.resources.getColor(com.landanor.RitchieBros.R.color.rb_white, textView.context.theme))
                "pb.bid.err.status"
            }
        }
        textView.contentDescription = desc
        textView.setText(resId)
        if (nextVisible) {
            textView.translationY = textView.height.toFloat()
            val anim = textView.animate().setDuration(300).translationY(0f)
            // Clears the hide listener that hideBidStatus may have left on this view's shared
            // animator, so the slide-in does not end by hiding the label.
            anim.setListener(null)
            anim.start()
            bidStatusAnimator = anim
        }
    }

    /**
     * Shows the checkbox, forwards every checked change to toggleCallback and sets next's top
     * margin to 0; hideTermsCheckbox restores that margin. The cast throws unless next sits in a
     * RelativeLayout. Does nothing when the checkbox is not bound.
     */
    fun setTermsToggleListener(toggleCallback: (Boolean) -> Unit) {
        val checkbox = termsAndConditionsCheckbox
        if (checkbox != null) {
            ViewUtils.show(checkbox)
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                toggleCallback(isChecked)
            }
            val lp = next.layoutParams as RelativeLayout.LayoutParams
            lp.topMargin = 0
        }
    }

    override fun setClickHandler(clickHandler: () -> Unit) {
        next.setDebouncedClickListener { clickHandler() }
    }

    /**
     * Each slider method only delegates to SlideToEnableView and throws if sliderView is not
     * bound.
     */
    fun resetSlider() = sliderView!!.peek()

    /**
     * Cancelling first stops a slide-in that is still running, and a label that is already hidden
     * is left alone. Otherwise the label slides up by its own height, then is hidden and the
     * animator is cleared when the slide ends.
     */
    fun hideBidderCount() {
        bidderCountAnimator?.cancel()
        val textView = bidderCountView!!
        if (!ViewUtils.isVisible(textView)) return
        val anim = textView.animate()
            .setDuration(300)
            .translationY(-textView.height.toFloat())
        bidderCountAnimator = anim
        anim.setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.hide(bidderCountView!!)
                bidderCountAnimator = null
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        bidderCountAnimator!!.start()
    }

    /**
     * Works like hideBidderCount but slides downward, the direction setBidStatus brought the label
     * in from.
     */
    fun hideBidStatus() {
        bidStatusAnimator?.cancel()
        val textView = bidStatusView!!
        if (!ViewUtils.isVisible(textView)) return
        val anim = textView.animate().setDuration(300).translationY(textView.height.toFloat())
        anim.setListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                ViewUtils.hide(bidStatusView!!)
                bidStatusAnimator = null
            }

            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        anim.start()
        bidStatusAnimator = anim
    }

    fun lockSlider() = sliderView!!.hideOffscreen()

    /**
     * Collapses the checkbox and gives next back a one-grid-unit top margin, undoing
     * setTermsToggleListener.
     */
    fun hideTermsCheckbox() {
        val checkbox = termsAndConditionsCheckbox
        if (checkbox != null) {
            ViewUtils.collapse(checkbox)
            val btnLayoutParams = next.layoutParams as RelativeLayout.LayoutParams
            btnLayoutParams.topMargin = next.resources.getDimensionPixelOffset(com.landanor.RitchieBros.R.dimen.layout_material_grid_1x)
        }
    }

    fun isSliderComplete(): Boolean = sliderView!!.isFullyOut()

    fun unlockSlider() = sliderView!!.resetPosition()

    fun setDescription(description: String) {
        next.contentDescription = description
    }

    @Suppress("unused")
    fun setLabelResource(@StringRes resId: Int) {
        next.setText(resId)
    }

    fun setLabelText(text: String) {
        next.text = text
    }

    companion object
}
