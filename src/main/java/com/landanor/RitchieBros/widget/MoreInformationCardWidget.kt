/*
 * Shows a warning card with an icon, a message and a call-to-action button, inflated from its own
 * layout and filled with default resources when constructed. The close view is hidden at start;
 * when clicked it dismisses the card through ViewUtils. The button closes the drawer, selects
 * drawer item 4 and posts a sticky event naming the Contact section of the About screen. slideIn
 * drops the card in from above, and the stored animator is cleared only when that animation ends.
 */
package com.landanor.RitchieBros.widget

import about.AboutFragment
import about.AboutDataModel
import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.views.ViewUtils

class MoreInformationCardWidget(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var animator: ViewPropertyAnimator? = null

    /**
     * Only an end callback clears the reference; start, repeat and cancel leave it untouched.
     */
    private val animatorListener : Animator.AnimatorListener = AnimatorEndListener { animator = null }

    @BindView(R.id.information_icon)
    lateinit var icon: ImageView

    @BindView(R.id.more_info_text)
    lateinit var text: TextView

    @BindView(R.id.more_info_cta)
    lateinit var moreInfoCTA: Button

    @BindView(R.id.close)
    lateinit var close: View

    init {
        // Runs during construction, so every bound view is set before any other method can reach
        // it.
        initView()
    }

    fun slideIn() {
        // Starts one full height above its resting place; before layout the height is 0, so the
        // card appears without visible movement.
        translationY = -height.toFloat()
        animator = animate()
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
            .translationY(0f)
            .setListener(animatorListener)
    }

    private fun initView() {
        View.inflate(context, R.layout.inf_more_info_card, this)
        ButterKnife.bind(this)
        initUI()
    }

    private fun initUI() {
        // These content descriptions are fixed literal strings, not resource lookups.
        icon.setContentDescription("image.caution.2.search.page")
        text.setContentDescription("main.string.search.page")
        moreInfoCTA.setContentDescription("customer.care.string.search.page")

        hideClose()
        // The text appearance also sets a color, so the explicit setTextColor below must come
        // after it to take effect.
        moreInfoCTA.setTextAppearance(R.style.HelvRollTextColorRed)
        moreInfoCTA.setAllCaps(false)
        moreInfoCTA.setTextColor(ContextCompat.getColor(context, R.color.blue1))
        setIcon(R.drawable.trimmed_warning_ic)
        setText(R.string.moreinfo_default_text)
        setCTAText(R.string.moreinfo_default_cta_text)
        // The companion handler receives the card itself, because the clicked view is only the
        // close button.
        close.setOnClickListener { clickedView -> onCloseClicked(this, clickedView) }
        moreInfoCTA.setOnClickListener { clickedView -> onMoreInfoClicked(clickedView) }
    }

    private fun hideClose() {
        ViewUtils.hide(close)
    }

    private fun setText(text_: Int) {
        text.setText(text_)
    }

    private fun setCTAText(cta_: Int) {
        moreInfoCTA.setText(cta_)
    }

    private fun setIcon(icon_: Int) {
        icon.setImageResource(icon_)
    }

    /**
     * Forwards only animation end to the callback; the other three callbacks do nothing.
     */
    private class AnimatorEndListener(private val callback: () -> Unit) : Animator.AnimatorListener {

        override fun onAnimationEnd(animator: Animator) {
            callback.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {}

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}
    }

    companion object {

        private fun onCloseClicked(view: MoreInformationCardWidget, clickedView: View) {
            ViewUtils.dismiss(view)
        }

        private fun onMoreInfoClicked(clickedView: View) {
            // Closes the drawer first, then selects item 4 and posts a sticky event for the About
            // screen's Contact section.
            RBDrawerPlugin.singleton.drawer.closeDrawer()
            RBDrawerPlugin.singleton.drawer.setSelection(4L)
            AboutFragment.NavigateToSectionEvent(AboutDataModel.Contact::class.java).postSticky()
        }
    }
}
