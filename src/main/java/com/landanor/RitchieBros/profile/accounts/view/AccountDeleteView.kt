/*
 * Shows or hides an account-deletion call to action based on an app config flag, and opens the
 * configured deletion URL when it is tapped.
 */
package com.landanor.RitchieBros.profile.accounts.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.verify.flow.openUrl
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.StringUtils2
import app.di.AppConfig

class AccountDeleteView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    fun showDeleteCta() {
        // If the wrapper is absent, the safe calls make this a no-op.
        // AppConfig.showAccountDeletionCta alone decides visibility.
        val deleteCtaWrapper = findViewById<LinearLayout>(R.id.model_deletion_cta_wrapper)
        if (AppConfig.showAccountDeletionCta) {
            deleteCtaWrapper?.visibility = View.VISIBLE
            // The listener is attached only when the wrapper is shown, so this method never gives
            // a hidden wrapper a click listener.
            deleteCtaWrapper?.setOnClickListener(this::onDeleteAccountClickListener)
        } else {
            deleteCtaWrapper?.visibility = View.GONE
        }
    }

    /**
     * Removes UTM parameters from the configured URL, then opens it with the tapped view's
     * context.
     */
    private fun onDeleteAccountClickListener(view: View) {
        openUrl(view.context, StringUtils2.removeUtmParams(AppConfig.accountDeletionUrl))
    }

    companion object
}
