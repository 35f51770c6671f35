/*
 * Gives a Span whose setters and close discard their input, so callers can record spans
 * unconditionally.
 */
package tracing

import aws.smithy.kotlin.runtime.collections.AttributeKey

/**
 * No-op implementation of [Span].
 */
public abstract class NoopSpan : Span {
    /**
     * Every instance shares the single invalid context object.
     */
    override val spanContext: SpanContext = SpanContext.invalid

    override fun close() {
        // No-op
    }

    override fun <T : Any> setAttribute(key: AttributeKey<T>, value: T) {
        // No-op
    }

    override fun setStatus(status: StatusCode) {
        // No-op
    }
}
