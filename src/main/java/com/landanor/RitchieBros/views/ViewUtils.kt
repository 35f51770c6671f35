/*
 * View extension helpers for showing, hiding, fading, expanding and collapsing views, binding
 * title and text pairs and dismissing the soft keyboard, with ViewUtils exposing them as static
 * calls. Fades run through ViewPropertyAnimator with a shared decelerate interpolator and the
 * platform medium animation time. Expand and collapse instead post a HeightAnimation built from
 * the view's unconstrained measured height, and collapse finishes by setting the view GONE through
 * HideOnAnimationEnd. The text binders pick visibility from whether the text is null or blank, and
 * a paired title follows its line's visibility.
 */
package com.landanor.RitchieBros.views

import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.isNullOrBlank

/**
 * One interpolator instance is shared by fadeIn and fadeOut rather than a new one being created
 * per call.
 */
private val interpolator = DecelerateInterpolator()

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun View.fadeIn() {
    // Alpha is zeroed before the view becomes visible, so it never appears at full opacity before
    // the fade starts.
    alpha = 0F
    show()
    animate()
        .alpha(1F)
        .setDuration(resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
        .setInterpolator(interpolator)
        .start()
}

fun View.expand() {
    // Only a view that is INVISIBLE or GONE expands; it is first given zero height so it becomes
    // visible without taking space.
    if (!isVisible()) {
        layoutParams.height = 0
        requestLayout()
        show()
        // Posting defers the animation until after the requested layout pass has applied the zero
        // height.
        post { startExpandAnimation() }
    }
}

private fun View.startExpandAnimation() {
    // UNSPECIFIED specs let the view report its full content height regardless of its parent's
    // bounds.
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    HeightAnimation(this, measuredHeight, 0)
        .apply {
            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            startAnimation(this)
        }
}

fun View.fadeOut(visibility: Int = View.INVISIBLE) {

    // The fade always starts from fully opaque, even if an earlier fade left alpha partway.
    alpha = 1F
    // When the fade finishes, the end action applies the requested visibility; the default
    // INVISIBLE keeps the layout space, while ViewUtils.dismiss passes GONE.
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
    // Only a VISIBLE view collapses, and the animation is posted to run after any pending layout.
    if (isVisible()) {
        post { startCollapseAnimation() }
    }
}

private fun View.startCollapseAnimation() {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

    HeightAnimation(this, 0, measuredHeight)
        .apply {
            // The listener sets the view GONE when the height animation ends.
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

/**
 * Returns the resulting visibility; text is assigned only when it is shown, so a hidden view keeps
 * its old text, and a text of "  " yields GONE.
 */
fun TextView.setTextOrHide(text: String?) =
    run {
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

/**
 * The title text is set only when the line has content, and the title's visibility then copies the
 * line's, so both are GONE for null or blank text.
 */
fun TextView.setTitleAndText(context: Context, titleView: TextView, @StringRes titleRes: Int, text: String?) {
    visibility = if (text.isNullOrBlank()) {
        View.GONE
    } else {
        titleView.text = context.getString(titleRes)
        this.text = text
        View.VISIBLE
    }

    titleView.visibility = visibility
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Hides with GONE, not INVISIBLE.
 */
fun View.hide() = setGone()

/**
 * The helpers above in the ViewUtils.x(view) call form, plus a few view settings.
 */
object ViewUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.setGone()

    @JvmStatic
    fun invisible(view: View) = view.setInvisible()

    /**
     * Hides without waiting for a running animation.
     */
    @JvmStatic
    fun hideImmediately(view: View) {
        // Stops a running View Animation, such as an expand or collapse height animation, before
        // forcing GONE.
        view.clearAnimation()
        view.setGone()
    }

    @JvmStatic
    fun isVisible(view: View) = view.isVisible()

    // True for both INVISIBLE and GONE.
    @JvmStatic
    fun isHidden(view: View) = !view.isVisible()

    /**
     * A slot is available while nothing is shown in it.
     */
    @JvmStatic
    fun isAvailable(view: View) = !view.isVisible()

    @JvmStatic
    fun collapse(view: View) = view.collapse()

    @JvmStatic
    fun fadeIn(view: View) = view.fadeIn()

    @JvmStatic
    fun dismiss(view: View) = view.fadeOut(View.GONE)

    @JvmStatic
    fun hideKeyboard(view: View) = view.hideKeyboard()

    @JvmStatic
    fun enable(view: View) {
        view.isEnabled = true
    }

    @JvmStatic
    fun disable(view: View) {
        view.isEnabled = false
    }

    @JvmStatic
    fun setText(view: TextView, text: String?) {
        view.text = text
    }

    /**
     * Hidden while it has no text; a view that is hidden already stays hidden, as it may hold an
     * earlier bind's text.
     */
    @JvmStatic
    fun updateVisibility(view: TextView) {
        if (view.text.isNullOrBlank()) view.setGone()
    }

    @JvmStatic
    fun setLineText(line: TextView, context: Context, titleView: TextView, @StringRes titleRes: Int, text: String?) =
        line.setTitleAndText(context, titleView, titleRes, text)

    @JvmStatic
    fun setLineTextRes(line: TextView, context: Context, titleView: TextView, @StringRes titleRes: Int, @StringRes textRes: Int) =
        line.bindTitleAndText(context, titleView, titleRes, textRes)

    @JvmStatic
    fun clear(view: ImageView) = view.setImageDrawable(null)

    @JvmStatic
    fun prepareWebView(webView: WebView) {
        // DOM storage is the only WebView setting changed here.
        webView.settings.domStorageEnabled = true
    }

    @JvmStatic
    fun applyLightIcons(toolbar: Toolbar) = tintIcons(toolbar, ContextCompat.getColor(toolbar.context, R.color.white))

    @JvmStatic
    fun applyDarkIcons(toolbar: Toolbar) = tintIcons(toolbar, ContextCompat.getColor(toolbar.context, R.color.rb_black))

    private fun tintIcons(toolbar: Toolbar, @ColorInt color: Int) {
        // mutate gives each icon its own drawable state so the tint does not spread to other users
        // of the same drawable; null icons are skipped.
        toolbar.navigationIcon?.mutate()?.setTint(color)
        toolbar.overflowIcon?.mutate()?.setTint(color)
    }
}
