package tracing

import aws.smithy.kotlin.runtime.collections.AttributeKey
import context.provider.ContextState

/**
 * A span represents a single operation within a trace.
 */
public interface Span : ContextState {
    /**
     * Returns the [SpanContext] of this span.
     *
     * @return the [SpanContext] of this span.
     */
    public val spanContext: SpanContext

    /**
     * Sets an attribute of this span.
     *
     * @param key the key of this attribute.
     * @param value the value of this attribute.
     * @param T the type of value.
     */
    public fun <T : Any> setAttribute(key: AttributeKey<T>, value: T)

    /**
     * Sets this span's status.
     *
     * @param status a Status code.
     */
    public fun setStatus(status: StatusCode)

    /**
     * Closes this span.
     */
    public override fun close()

    /**
     * This is a single shared instance returned by every no-op tracer. Calls on it have no effect,
     * so closing it does not stop later callers from using it.
     */
    public companion object {
        /**
         * No-op implementation of [Span].
         */
        public val noop: Span = object : NoopSpan() {}
    }
}
