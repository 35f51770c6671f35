/*
 * Times one data operation with a Firebase Performance trace. startTrace creates and starts a
 * TOTAL trace. finishTrace tags the trace with whether the result carried an error, then stops it.
 */
package com.landanor.RitchieBros.data.source

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.landanor.RitchieBros.util.DeviceInfo

class PerformanceTracer<V, D: SourceModel, LD: SourceModel> {
    companion object Factory {
        fun <V, D: SourceModel, LD: SourceModel>  createTrace(operation: Operation<V, D, LD>, configuration: Configuration2<V>, type: TraceMode): Trace? {
            return when {
                // Debug builds never trace, and a null identifier from the trace mode also skips
                // tracing.
                DeviceInfo.isDebug() -> null
                else -> type.traceIdentifierFor(operation, configuration)?.let { FirebasePerformance.getInstance().newTrace(it) }
            }
        }
    }

    private var trace: Trace? = null

    fun startTrace(operation: Operation<V, D, LD>, configuration: Configuration2<V>) {
        trace = Factory.createTrace(operation, configuration, TraceMode.TOTAL)?.apply { start() }
    }

    /**
     * Does nothing when no trace was created, as on debug builds or before startTrace.
     */
    fun finishTrace(valueWrapper: ValueWrapper<*>) {
        trace?.putAttribute("isError", (valueWrapper.error != null).toString())
        trace?.stop()
    }
}
