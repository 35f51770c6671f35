package com.landanor.RitchieBros.util

import android.app.Activity
import android.content.Intent
import android.util.Log

/**
 * App-wide log: writes to logcat and keeps the last lines in memory, so they can be mailed from the
 * debug screen.
 */
object AppLogger {
    private const val MAX_LINES = 500
    private val lines = ArrayDeque<String>()

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String?, message: String?, throwable: Throwable? = null) = write(Log.DEBUG, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun info(tag: String?, message: String?, throwable: Throwable? = null) = write(Log.INFO, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String?, message: String?, throwable: Throwable? = null) = write(Log.WARN, tag, message, throwable)

    @JvmStatic
    @JvmOverloads
    fun error(tag: String?, message: String?, throwable: Throwable? = null) = write(Log.ERROR, tag, message, throwable)

    @JvmStatic
    fun w(tag: String?, message: String?) = warn(tag, message)

    @JvmStatic
    fun log(tag: String?, message: String?) = debug(tag, message)

    /**
     * Logged as a warning and also handed to the error reporter.
     */
    @JvmStatic
    fun reportLog(tag: String?, message: String?) {
        warn(tag, message)
        ErrorReporter.log(Log.WARN, tag, message)
    }

    /**
     * Opens a mail composer addressed to email with the kept lines as its text.
     */
    fun sendLogsByEmail(activity: Activity, email: String) {
        val body = synchronized(lines) { lines.joinToString("\n") }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("message/rfc822")
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
            .putExtra(Intent.EXTRA_SUBJECT, "Logs")
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, "Send logs"))
    }

    private fun write(priority: Int, tag: String?, message: String?, throwable: Throwable?) {
        val text = if (throwable == null) message.toString() else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(priority, tag ?: "AppLogger", text)
        synchronized(lines) {
            lines.addLast("${System.currentTimeMillis()} ${tag ?: ""}: $text")
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
    }
}
