/*
 * A full-width header bar, hidden at start, whose filter container forwards clicks to an optional
 * listener. show and hide switch visibility inside a delayed transition begun on the parent, so
 * the change animates. Both cast parent to ViewGroup, so they require the bar to be attached to
 * one.
 */
package com.landanor.RitchieBros.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R

class SubToolBar @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @BindView(R.id.lot_filter_container)
    lateinit var filterContainer: LinearLayout

    /**
     * Targets only this bar, so sibling views in the parent are not animated by it.
     */
    private var transitionSet: TransitionSet

    var subToolBarOnClick: SubToolBarClickListener? = null

    init {
        View.inflate(context, R.layout.layout_subtoolbar, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT)
        visibility = View.GONE
        ButterKnife.bind(this)
        // Clicks on the container reach onClick below.
        filterContainer.setOnClickListener(this)

        transitionSet = TransitionSet()
        val fade = AutoTransition()
        fade.addTarget(this)

        transitionSet.addTransition(fade)
    }

    fun hide() {
        val parent = parent as ViewGroup
        TransitionManager.beginDelayedTransition(parent, transitionSet)
        visibility = View.GONE
    }

    fun show() {
        val parent = parent as ViewGroup
        TransitionManager.beginDelayedTransition(parent, transitionSet)
        visibility = View.VISIBLE
    }

    /**
     * With no listener set the click is ignored.
     */
    override fun onClick(view: View?) = subToolBarOnClick?.onHeaderClicked() ?: Unit
}
