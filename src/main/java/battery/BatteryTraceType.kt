/*
 * Names the battery-usage traces and creates Firebase Performance traces under those names.
 */
package battery

import com.google.firebase.perf.metrics.Trace

internal enum class BatteryTraceType {

    LIVE {
        override fun trackingName(): String = "Live Bidding Battery Usage"
    },
    TAL_IDP_BIDDING {
        override fun trackingName(): String = "TAL IDP & Bidding Battery Usage"
    };

    abstract fun trackingName(): String
    /**
     * Each call builds a new, unstarted trace named by its constant.
     */
    fun createTrace(): Trace = Trace.create(trackingName())
}
