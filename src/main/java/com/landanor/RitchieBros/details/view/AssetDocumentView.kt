/*
 * Vertical section listing an asset's supporting documents under an optional header, each row
 * opening its document URL through an ExternalLinkOpener. Callers supply data with setAssetDocs
 * and setHeaderTitle, then call render to build the rows. setAPIErrorHelper creates the launcher,
 * so taps do nothing until it has been called. render adds views to the layout and does not remove
 * existing ones.
 */
package com.landanor.RitchieBros.details.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ImageLabelBinding
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.details.data.AssetDetail
import com.landanor.RitchieBros.util.hasText
import app.push.MessageNotifier
import app.links.ExternalLinkOpener

class AssetDocumentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val documents: MutableList<AssetDetail.Document> = mutableListOf()

    private var apiErrorHelper: MessageNotifier? = null

    private var headerTitle: String? = null

    private var documentLauncher: ExternalLinkOpener? = null

    init {
        orientation = VERTICAL
    }

    private fun bindDocument(document: AssetDetail.Document, index: Int) {
        val item = ImageLabelBinding.inflate(LayoutInflater.from(context), this, true)
        item.label.text = document.documentName
        // The label is 1-based: the document at index 0 gets "document.1".
        item.label.contentDescription = "document." + (index + 1)
        item.root.setOnClickListener {
            openDocument(document, it)
        }
    }

    private fun openDocument(document: AssetDetail.Document, view: View) {
        // If setAPIErrorHelper was never called the launcher is null and the tap has no effect.
        documentLauncher?.openLink(Uri.parse(document.documentURL))
    }

    private fun addHeader() {
        // The header is added only when hasText() holds for the title; otherwise the rows appear
        // without it.
        if (headerTitle.hasText()) {
            val field: TextView = TextView(context, null, 0, R.style.DetailPageHeader).apply {
                text = headerTitle
                contentDescription = "SupportingDocuments"
            }
            addView(field)
        }
    }

    fun render() {
        // With no documents the whole section is GONE and no views are added.
        if (documents.isNotEmpty()) {
            visibility = VISIBLE
            addHeader()
            documents.forEachIndexed { index, document ->
                bindDocument(document, index)
            }
        } else {
            visibility = GONE
        }
    }

    fun setAPIErrorHelper(apiErrorHelper: MessageNotifier?) {
        this.apiErrorHelper = apiErrorHelper
        // The launcher is created once, with the first helper that is set
        if (documentLauncher == null) {
            documentLauncher = ExternalLinkOpener(context, apiErrorHelper)
        }
    }

    /**
     * A null or empty list is ignored and keeps the previous documents; a non-empty list replaces
     * them.
     */
    fun setAssetDocs(assetDocs: List<AssetDetail.Document>?) {
        assetDocs?.let {
            if (it.isNotEmpty()) {
                documents.clear()
                documents.addAll(it)
            }
        }
    }

    fun setHeaderTitle(headerTitle: String?) {
        this.headerTitle = headerTitle
    }
}
