/*
 * Collects the error actions taken for one API call. Handlers add actions through addAction or
 * addActions; send() then writes a debug-only summary and refuses any later sends.
 */
package app.network.errors

import analytics3.ApiMethod
import android.util.Log
import com.landanor.RitchieBros.util.DeviceInfo
import com.landanor.RitchieBros.util.ErrorReporter

class ExceptionActionLog(private val apiAnalyticsId: ApiMethod) {

    /**
     * Set by every add call, even one given an empty set, so this can be true while hasActions()
     * is false.
     */
    private var errorDisplayed = false
    private var sent = false
    /**
     * A set, so an action added twice appears once; the order in describeActions is not fixed.
     */
    private val actionTypes: HashSet<ErrorAction>

    init {
        actionTypes = HashSet()
    }

    private fun describeActions(): String {
        return actionTypes.joinToString( ", ") { it.analyticsString }
    }

    fun addAction(actionType: ErrorAction) {
        actionTypes.add(actionType)
        errorDisplayed = true
    }

    fun addActions(actionTypes: Set<ErrorAction>) {
        this.actionTypes.addAll(actionTypes)
        errorDisplayed = true
    }

    fun hasActions(): Boolean {
        return actionTypes.isNotEmpty()
    }

    /**
     * Marks the log as sent, writing its content to the debug log in debug builds.
     */
    fun send() {
        // Guard against multiple logs
        if (sent) {
            // A repeated send is reported and then ignored, without logging or changing state.
            ErrorReporter.report(IllegalStateException("Trying to send log after it was already sent, request ignored."))
            return
        }

        if (DeviceInfo.isDebugBuild()) {
            Log.w(
                "ExceptionActionLog",
                "sending log for " + apiAnalyticsId.id + ": errorDisplayed: " + errorDisplayed + ", displayType: "
                        + describeActions()
            )
        }
        // Set only after the optional debug output, on the first send.
        sent = true
    }
}
