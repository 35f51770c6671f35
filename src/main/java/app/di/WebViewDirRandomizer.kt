/*
 * When a stored preference allows it and the OS is Android 9 or later, gives WebView a new data
 * directory suffix. It then deletes, on a background daemon thread, every other app_webview
 * directory in the app data directory. The suffix has to be set before any WebView is created in
 * the process. Cleanup keeps only the directory that matches the new suffix.
 */
package app.di

import android.content.Context
import android.os.Build
import android.util.Log
import android.webkit.WebView
import com.landanor.RitchieBros.util.SharedPrefsUtil
import java.io.File
import kotlin.math.abs

object WebViewDirRandomizer {
    private fun clearStaleWebViewDirs(context: Context, currentWebViewDir: String) {
        val startTime = System.currentTimeMillis()
        val dataDir = context.dataDir
        var dirsDeleted = 0
        dataDir.listFiles()?.forEach { file ->
            val name = file.name
            if (name.startsWith("app_webview") && name != currentWebViewDir) {
                deleteRecursively(file)
                dirsDeleted++
            }
        }
        if (isStagingBuild) Log.i(
            "WebViewDirRandomizer",
            "Deleted $dirsDeleted directories, took ${System.currentTimeMillis() - startTime} ms"
        )
    }

    /**
     * Deletes children first because File.delete fails on a non-empty directory. Errors are
     * swallowed so that one failing file does not stop cleanup of the rest.
     */
    private fun deleteRecursively(file: File) {
        try {
            if (file.isDirectory) {
                file.listFiles()?.forEach { deleteRecursively(it) }
            }
            file.delete()
        } catch (_: Throwable) {
            // ignore deletion errors
        }
    }

    fun randomizeDataDirectorySuffix(context: Context) {
        if (SharedPrefsUtil.isRandomizeWebviewDataDirectory() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The suffix is the decimal text of the absolute hash of the current millisecond time
            // string, giving a fresh directory name on each call.
            val hexString = abs(System.currentTimeMillis().toString().hashCode()).toString()
            val currentWebViewDir = "app_webview_$hexString"
            WebView.setDataDirectorySuffix(hexString)
            // Clean stale app_webview_* dirs after directory is set.
            val thread = Thread {
                clearStaleWebViewDirs(context, currentWebViewDir)
            }
            thread.isDaemon = true
            thread.start()
        } else {
            if (isStagingBuild) Log.i(
                "WebViewDirRandomizer",
                "DataDirectorySuffix is not set"
            )
        }
    }
}
