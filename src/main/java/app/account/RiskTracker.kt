/*
 * Sends risk-assessment, deposit and limit-increase events to the tag manager. Each public method
 * hands pushRiskEvent an event name, a screen name and a block that fills the event arguments;
 * device model, connection type and screen name are then added. The exception is
 * trackRiskAssessmentStart, which goes through the app session instead.
 */
package app.account

import android.content.Context
import analytics3.TrackingUtil
import analytics3.TrackingUtil.putIfNotBlank
import app.di.NetworkInfo2
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin
import com.landanor.RitchieBros.util.DeviceInfo
import java.util.Locale

object RiskTracker {

    /**
     * Returns before touching the tag manager when running under Robolectric.
     */
    private fun pushRiskEvent(context: Context, screenName: String?, eventName: String, block: (args: HashMap<String, String>) -> Unit) {
        if (TrackingUtil.isTestEnvironment()) {
            return
        }

        val gtm = GoogleTagManagerPlugin.instance
        val eventArgs = hashMapOf<String, String>()
        // The caller's block runs first, so the common fields written next replace any keys of the
        // same name it set.
        block(eventArgs)

        // Add common fields
        eventArgs.putIfNotBlank("rb_device_model", DeviceInfo.getDeviceName().replace(" ", "_").lowercase(Locale.getDefault()))
        // The network type is lowercased with the default locale. Blank values are skipped by
        // putIfNotBlank, as is a null screenName.
        eventArgs.putIfNotBlank("rb_connection_type", NetworkInfo2.getNetworkType(context).lowercase(Locale.getDefault()))
        eventArgs.putIfNotBlank("screenName", screenName)
        gtm.pushEventWithDefaults(eventName, eventArgs)
    }

    /**
     * Every risk-assessment event shares the "risk-assessment" screen name and carries only a
     * label; trackCompletion, trackCredit and trackPhone differ just in event name.
     */
    private fun trackRiskAssessment(eventName: String, eventLabel: String) {
        pushRiskEvent(RBApp.D, "risk-assessment", eventName) { eventArgs ->
            eventArgs.putIfNotBlank("eventLabel", eventLabel)
        }
    }

    fun trackDepositAction(action: String, label: String) {
        pushRiskEvent(RBApp.D, "place-deposit", "rbPlaceDepositAction") { eventArgs ->
            eventArgs.putIfNotBlank("eventAction", action)
            eventArgs.putIfNotBlank("eventLabel", label)
        }
    }

    /**
     * This uses the key "category" where the deposit event uses "eventAction".
     */
    fun trackLimitIncreaseStart() {
        pushRiskEvent(RBApp.D, "risk-assessment", "rbLimitIncrease") { eventArgs ->
            eventArgs.putIfNotBlank("category", "risk assessment")
            eventArgs.putIfNotBlank("eventLabel", "limit increase email")
        }
    }

    fun trackLimitIncreaseFor(screenName: String?, label: String) {
        pushRiskEvent(RBApp.D, screenName, "rbLimitIncrease") { eventArgs ->
            eventArgs.putIfNotBlank("category", "profile")
            eventArgs.putIfNotBlank("eventLabel", label)
        }
    }

    fun trackCompletion(label: String) {
        trackRiskAssessment("rbComplete", label)
    }

    fun trackCredit(label: String) {
        trackRiskAssessment("rbCredit", label)
    }

    fun trackPhone(label: String) {
        trackRiskAssessment("rbPhone", label)
    }

    /**
     * Unlike the methods above, this has no test-environment check and sends through appSession,
     * with a possibly null referrer as location_id.
     */
    fun trackRiskAssessmentStart(referrer: String?) {
        RBApp.D.appSession.trackEventBlock("risk_assessment_start") { params: MutableMap<String, Any?> ->
            params["location_id"] = referrer
        }
    }
}
