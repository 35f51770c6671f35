/*
 * createSpan ignores its name, attributes, kind and parent, and always returns the shared
 * Span.noop.
 */
package tracing

import aws.smithy.kotlin.runtime.collections.Attributes
import context.provider.ContextProvider

/**
 * No-op implementation of [Tracer].
 */
public abstract class NoopTracer : Tracer {
    override fun createSpan(
        name: String,
        initialAttributes: Attributes,
        spanKind: SpanKind,
        parentContext: ContextProvider?
    ): Span {
        return Span.noop
    }
}
