/*
 * Wires a link row to open the account's purchase-history page, built from the API instance's base
 * URL, and can make the link title bold.
 */
package com.landanor.RitchieBros.profile.accounts.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.verify.flow.openUrl
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.util.StringUtils2

class AccountPurchaseSummaryView : LinearLayout {

    /**
     * Assigned in bindLink, which also attaches the click listener, so openPurchaseHistory only
     * runs once this is set.
     */
    private lateinit var linkView: View

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun bindLink() {
        linkView = findViewById(R.id.link_view)
        linkView.setOnClickListener(this::openPurchaseHistory)
    }

    fun makeTitleBold() {
        // Throws if the layout has no link title view.
        findViewById<AppCompatTextView>(R.id.link_title_view)!!.setTypeface(null, Typeface.BOLD)
    }

    private fun openPurchaseHistory(view: View) {
        // Appends the purchases path to baseUrl and removes UTM parameters before opening it.
        // Throws if instance is null.
        openUrl(linkView.context, StringUtils2.removeUtmParams(instance!!.baseUrl + "myaccount/my-purchases"))
    }

    companion object
}
