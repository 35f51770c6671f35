package tracing

/**
 * An "invalid" implementation of [SpanContext] used by [NoopSpan].
 */
internal object InvalidSpanContext : SpanContext {
    /**
     * These are constant values shared by every no-op span, which is never marked sampled.
     */
    override val traceId: String = "00000000000000000000000000000000"
    override val spanId: String = "0000000000000000"
    override val isSampled: Boolean = false
}
