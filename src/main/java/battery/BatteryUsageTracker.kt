/*
 * Measures battery drain over one session as a Firebase Performance trace. start opens the trace
 * only while unplugged, countSubscription tallies subscriptions, and stop records the drop and the
 * count. A null trace means no session is running, so only one runs at a time.
 */
package battery

import android.content.Context
import com.google.firebase.perf.metrics.Trace

internal class BatteryUsageTracker(private val type: BatteryTraceType, private val context: Context) {
    private var trace: Trace? = null
    private val batteryMetricName = "battery"
    private val subscriptionsMetricName = "subscriptions"
    private var sampler = BatterySampler()
    fun stop() {
        // Try stopping for current session
        if (trace == null) return
        sampler.sample(context)
        val drop = sampler.getBatteryDrop()
        // Trace Performance metrics
        if (drop.toInt() != 0 && !BatteryStatus.isCharging(context)) {

            trace?.putMetric(batteryMetricName, drop)
            if (sampler.subscriptionCount > 0L) trace?.putMetric(
                subscriptionsMetricName,
                sampler.subscriptionCount
            )
            trace?.stop()
            trace = null; return
        }
        // This discarded trace is never stopped, so it is not reported.
        sampler.reset(); trace = null
    }

    fun countSubscription() = sampler.incrementSubscriptionCount()

    fun start() {
        if (trace == null && !BatteryStatus.isCharging(context)) {
            sampler.reset()
            trace = type.createTrace()

            trace?.start()
            sampler.sample(context)
        }
    }
}
