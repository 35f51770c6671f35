package tracing

/**
 * Identifies a span within its trace. The companion's invalid instance stands for spans that carry
 * no real identity.
 */
public interface SpanContext {
    /**
     * Returns the TraceId of this span.
     *
     * @return the TraceId of this span.
     */
    public val traceId: String

    /**
     * Returns the SpanId of this span.
     *
     * @return the SpanId of this span.
     */
    public val spanId: String

    /**
     * Returns whether this span is sampled.
     */
    public val isSampled: Boolean

    public companion object {
        /**
         * Invalid [SpanContext] used by [Span.noop]
         */
        public val invalid: SpanContext = InvalidSpanContext
    }
}
