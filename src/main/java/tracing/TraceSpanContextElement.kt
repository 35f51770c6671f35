/*
 * Stores a Span in a coroutine context under the companion Key, where currentTraceSpan looks it
 * up. Adding another element with this key replaces the earlier span.
 */
package tracing

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Coroutine context element carrying a trace [Span].
 */
public data class TraceSpanContextElement(public val traceSpan: Span) : AbstractCoroutineContextElement(Key) {
    public companion object Key : CoroutineContext.Key<TraceSpanContextElement>

    override fun toString(): String = "TraceSpanContextElement($traceSpan)"
}
