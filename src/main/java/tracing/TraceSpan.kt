package tracing

import kotlin.coroutines.CoroutineContext

/**
 * Returns the [Span] from this [CoroutineContext].
 *
 * @return the [Span] from this [CoroutineContext], or null if none is set.
 */
public fun CoroutineContext.currentTraceSpan(): Span? =
    this[TraceSpanContextElement.Key]?.traceSpan
