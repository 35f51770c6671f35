package com.landanor.RitchieBros.analytics

import android.app.Dialog
import android.content.Context

/**
 * Dialog that dismisses itself on back press
 */
class BackDismissDialog internal constructor(context: Context, theme: Int) : Dialog(context, theme) {
    /**
     * Dismisses even when not cancelable, and no cancel listener runs.
     */
    override fun onBackPressed() {
        dismiss()
    }
}
