package com.landanor.RitchieBros.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.transition.a_2
import androidx.transition.u_2
import androidx.transition.x_2
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R

class SubToolBar @JvmOverloads constructor(context: Context,
                                           attrs: AttributeSet? = null,
                                           defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener {

    @BindView
    lateinit var filterContainer: LinearLayout

    private var transitionSet: x_2

    var subToolBarOnClick: SubToolBarClickListener? = null

    init {
        View.inflate(context, R.layout.layout_subtoolbar, this)
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT)
        // Starts hidden; nothing shows until show() is called.
        visibility = View.GONE
        ButterKnife.bind(this)
        // Only taps on filterContainer reach onClick.
        filterContainer.setOnClickListener(this)

        transitionSet = x_2()
        val fade = a_2()
        fade.d(this)

        transitionSet.s0(fade)
    }

    /**
     * Requires a ViewGroup parent; the cast fails when the view is detached.
     */
    fun hide() {
        val parent = parent as ViewGroup
        u_2.b(parent, transitionSet)
        visibility = View.GONE
    }

    fun show() {
        val parent = parent as ViewGroup
        u_2.b(parent, transitionSet)
        visibility = View.VISIBLE
    }

    /**
     * A click with no listener set does nothing.
     */
    override fun onClick(view: View?) = subToolBarOnClick?.onHeaderClicked() ?: Unit
}
