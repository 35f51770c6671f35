/*
 * Pins the intent to a browser package on API levels above S_V2 when the config flag is on. It
 * looks up the activities that can view the URL and targets the first one outside this app. It
 * returns false only when no such activity exists.
 */
package com.landanor.RitchieBros.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import app.di.AppConfig

fun Intent.setDefaultBrowserPackage(context: Context, url: String): Boolean {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
        if (AppConfig.intentPickDefaultBrowser) {
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            val resolveInfos: MutableList<ResolveInfo> = context.packageManager
                .queryIntentActivities(browserIntent, PackageManager.MATCH_ALL)
            var currentBrowser: ResolveInfo? =
                resolveInfos.firstOrNull { it.activityInfo.packageName != context.packageName }

            if (currentBrowser != null) {
                setPackage(currentBrowser.activityInfo.packageName)
                return true
            } else {
                UtilEvent().postToDefault()
                return false
            }
        }
    }

    // Older API levels or a disabled flag leave the intent unpinned but still report success.
    return true
}
