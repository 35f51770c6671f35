package tracing

/**
 * SpanKind describes the relationship between the Span, its parents, and its children in a Trace.
 */
public enum class SpanKind {
    /**
     * Indicates that the span represents an internal operation within an application, as opposed
     * to an operation happening at the boundaries. Default value.
     */
    INTERNAL,

    /**
     * Indicates that the span describes the initiator of a remote request.
     */
    CLIENT,

    /**
     * Indicates that the span covers server-side handling of a remote request.
     */
    SERVER
}
