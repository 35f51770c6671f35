package tracing

/**
 * This enum represents the status of a [Span] which can be set by calling [Span.setStatus].
 */
public enum class StatusCode {
    /** This indicates that the status was not set explicitly. */
    UNSET,
    /**
     * The Span has completed successfully.
     */
    OK,
    /**
     * The Span has encountered an error.
     */
    ERROR,
}
