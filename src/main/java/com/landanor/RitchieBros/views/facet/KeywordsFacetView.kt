/*
 * Shows a keywords facet's current keyword in quotes, with a clear control that empties both the
 * label and the facet's keyword. The view stays registered as a listener on the bound facet's
 * manager while bound and attached. It drops that registration on detach and restores it on
 * attach.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import com.landanor.RitchieBros.R

import app.facet.KeywordsFacet

import facet.FacetView

class KeywordsFacetView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FacetView(context, attrs, defStyleAttr), View.OnClickListener {
    private lateinit var facet: KeywordsFacet

    private var clickListenerBound = false
    private val keywordsText by lazy(LazyThreadSafetyMode.NONE) { findViewById<TextView>(R.id.text_view_keywords) }

    fun bindFacet(facet: KeywordsFacet) {
        // Unregisters from any previously bound facet so that only the current one reports to this
        // view.
        if (this::facet.isInitialized) this.facet.manager.listeners -= this
        this.facet = facet
        facet.manager.listeners += this
        showKeywords(facet)
    }

    private fun showKeywords(keyword: KeywordsFacet) {
        keywordsText.text = "\"${keyword.keyword}\""
        // The clear listener is attached once, however often a facet is rebound.
        if (!clickListenerBound) {
            findViewById<TextView>(R.id.text_view_clear_keywords).run { setOnClickListener(this@KeywordsFacetView) }
            clickListenerBound = true
        }
    }

    /**
     * Requires bindFacet to have run first, since facet is lateinit; clears the label at once,
     * then empties the facet's keyword.
     */
    override fun onClick(v: View) {
        keywordsText.text = ""
        facet.keyword = ""
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (this::facet.isInitialized) {
            // Removing before adding keeps a single registration when bindFacet has already added
            // this view.
            facet.manager.listeners -= this
            facet.manager.listeners += this
        }
    }

    override fun onDetachedFromWindow() {
        if (this::facet.isInitialized) facet.manager.listeners -= this
        super.onDetachedFromWindow()
    }

}
