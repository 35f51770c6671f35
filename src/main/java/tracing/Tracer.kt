package tracing

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import context.provider.ContextProvider

/**
 * With the defaults, a span is created as INTERNAL with no attributes and no explicit parent.
 */
public interface Tracer {
    /**
     * Creates a span.
     *
     * @param name Name of this span.
     * @param initialAttributes A set of initial attributes for the span.
     * @param spanKind The kind of this span.
     * @param parentContext An optional [ContextProvider] for the span.
     * @return a [Span].
     */
    public fun createSpan(
        name: String,
        initialAttributes: Attributes = emptyAttributes(),
        spanKind: SpanKind = SpanKind.INTERNAL,
        parentContext: ContextProvider? = null
    ): Span

    public companion object {
        /**
         * The abstract NoopTracer is used through an anonymous subclass, and all callers share
         * this one instance.
         */
        public val noop: Tracer = object : NoopTracer() {}
    }
}
