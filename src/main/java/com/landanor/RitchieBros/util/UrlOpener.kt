package com.landanor.RitchieBros.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.landanor.RitchieBros.R

/**
 * Hands a link to whichever app on the device opens it.
 */
object UrlOpener {
    fun openUrl(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * As openUrl; when no app takes the link, a warning toast says so.
     */
    fun openUrlWithFallback(context: Context, uri: Uri, toasts: ToastNotificationBuilder) {
        try {
            openUrl(context, uri)
        } catch (e: ActivityNotFoundException) {
            toasts.show(context.getString(R.string.warning_could_not_connect_to_website, "0"), "warning")
        }
    }
}
