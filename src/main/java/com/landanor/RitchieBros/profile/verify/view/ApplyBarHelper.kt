/*
 * Wraps a loading spinner and a next button that ButterKnife binds from a given view. startLoading
 * hides the button label behind the spinner and disables the button, and stopLoading restores the
 * label and re-enables it. Clicks go to the handler passed at construction until setClickHandler
 * replaces it. Because stopLoading always enables next, any disableNext call made before it is
 * overridden.
 */
package com.landanor.RitchieBros.profile.verify.view

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.views.ViewUtils

open class ApplyBarHelper(
    baseView: View, private val textResId: Int, contentDescription: String = "", clickHandler: () -> Unit) {
    @BindView(R.id.loading)
    lateinit var loading: ProgressBar

    @BindView(R.id.next)
    lateinit var next: Button

    private var loadingShown = false

    init {
        ButterKnife.bind(this, baseView)
        // An empty description leaves the layout's own content description in place.
        if (contentDescription != "") {
            next.contentDescription = contentDescription
        }
        next.setText(textResId)
        next.setOnClickListener { view -> runClickHandler(clickHandler, view) }
    }

    private fun runClickHandler(clickHandler: () -> Unit, view: View) {
        clickHandler.invoke()
    }

    private fun runRebindClickHandler(clickHandler: () -> Unit, view: View) {
        clickHandler.invoke()
    }

    open fun setClickHandler(clickHandler: () -> Unit) {
        next.setOnClickListener { view -> runRebindClickHandler(clickHandler, view) }
    }

    fun disableNext() {
        next.isEnabled = false
    }

    fun enableNext() {
        next.isEnabled = true
    }

    fun stopLoading() {
        ViewUtils.hide(loading)
        next.setText(textResId)
        next.isEnabled = true
        loadingShown = false
    }

    fun isNextEnabled(): Boolean {
        return next.isEnabled
    }

    fun startLoading() {
        ViewUtils.show(loading)
        // The label is cleared while the spinner shows; stopLoading puts textResId back.
        next.setText("")
        next.isEnabled = false
        loadingShown = true
    }
}
