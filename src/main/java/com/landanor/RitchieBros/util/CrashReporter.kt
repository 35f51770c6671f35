/*
 * A static layer over ErrorReporter, callable from Java through @JvmStatic, where most calls pass
 * straight through. The only state kept here is the login flag. setLoggedIn stores that flag and
 * mirrors it into ErrorReporter's state, and getSessionState reports it together with
 * ErrorReporter's current screen name.
 */
package com.landanor.RitchieBros.util

/**
 * Activity-level breadcrumbs for the error reporter: pause/resume states and the login state.
 */
object CrashReporter {
    const val STATE_PAUSED = "state_paused"
    const val STATE_RESUMED = "state_resumed"

    /**
     * Volatile so that getSessionState sees the latest value from setLoggedIn on any thread.
     */
    @Volatile
    private var loggedIn = false

    @JvmStatic
    fun log(message: String?) = ErrorReporter.log(message)

    @JvmStatic
    fun log(state: String?, message: String?) = ErrorReporter.log(state, message)

    @JvmStatic
    fun log(priority: Int, tag: String?, message: String?) = ErrorReporter.log(priority, tag, message)

    @JvmStatic
    fun e(message: String?) = ErrorReporter.e(message)

    @JvmStatic
    fun recordException(throwable: Throwable) = ErrorReporter.recordException(throwable)

    @JvmStatic
    fun setLoggedIn(loggedIn: Boolean) {
        this.loggedIn = loggedIn
        ErrorReporter.state(ErrorReporter.LOGGED_IN, loggedIn)
    }

    @JvmStatic
    fun getSessionState(): String = "loggedIn=$loggedIn, screen=${ErrorReporter.currentScreenName()}"
}
