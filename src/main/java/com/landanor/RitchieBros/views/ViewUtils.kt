package com.landanor.RitchieBros.views

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.StringRes
import com.landanor.RitchieBros.util.isNullOrBlank

/**
 * Shared by fadeIn and fadeOut so both fades use the same easing curve.
 */
private val interpolator = DecelerateInterpolator()

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.fadeIn() {
    // Alpha is set to 0 before the view is shown, so it never appears fully opaque for a frame
    // before the fade starts.
    alpha = 0F
    show()
    animate()
        .alpha(1F)
        .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        .setInterpolator(interpolator)
        .start()
}

fun View.expand() {
    // Only a view that is not VISIBLE expands. An INVISIBLE or GONE view qualifies.
    if (!isVisible()) {
        // The height is forced to 0 before the view is shown, so it stays collapsed until the
        // animation grows it.
        layoutParams.height = 0
        requestLayout()
        show()
        // Posted so the animation is measured and started after the pending layout pass.
        post { startExpandAnimation() }
    }
}

private fun View.startExpandAnimation() {
    // UNSPECIFIED lets the view report its full content height rather than the zero height set in
    // expand.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    HeightAnimation(this, measuredHeight, 0)
        .apply {
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            startAnimation(this)
        }
}

/**
 * The visibility is applied only when the fade ends. The INVISIBLE default keeps the layout space.
 */
fun View.fadeOut(visibility: Int = View.INVISIBLE) {

    // A view that is already part-way through a fade jumps back to full opacity first.
    alpha = 1F
    animate()
        .alpha(0F)
        .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        .setInterpolator(interpolator)
        .withEndAction { applyVisibilityOnEnd(visibility) }
        .start()
}

private fun View.applyVisibilityOnEnd(visibility: Int) {
    this.visibility = visibility
}

fun View.collapse() {
    // Only a VISIBLE view collapses. HideOnAnimationEnd sets it GONE afterwards.
    if (isVisible()) {
        post { startCollapseAnimation() }
    }
}

private fun View.startCollapseAnimation() {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    HeightAnimation(this, 0, measuredHeight)
        .apply {
            setAnimationListener(HideOnAnimationEnd(this@startCollapseAnimation))
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            startAnimation(this)
        }
}

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.isGone() = visibility == View.GONE

fun View.isInvisible() = visibility == View.INVISIBLE

fun View.isVisible() = visibility == View.VISIBLE

fun TextView.setTextOrHide(text: String?) =
    run {
        // Null, empty or whitespace-only text hides the view and leaves its old text in place.
        // Returns the resulting visibility.
        visibility = if (text.isNullOrBlank()) {
            View.GONE
        } else {
            this.text = text
            View.VISIBLE
        }
        visibility
    }

fun TextView.bindTitleAndText(context: Context, titleView: TextView, @StringRes titleRes: Int, @StringRes textRes: Int) =
    setTitleAndText(context, titleView, titleRes, context.getString(textRes))

fun TextView.setTitleAndText(context: Context, titleView: TextView, @StringRes titleRes: Int, text: String?) {
    visibility = if (text.isNullOrBlank()) {
        View.GONE
    } else {
        titleView.text = context.getString(titleRes)
        this.text = text
        View.VISIBLE
    }

    // The title always mirrors the text view's visibility, and its text is set only when there is
    // text.
    titleView.visibility = visibility
}

fun View.show() {
    visibility = View.VISIBLE
}
