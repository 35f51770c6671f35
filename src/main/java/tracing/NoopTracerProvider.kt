package tracing

/**
 * No-op implementation of [TracerProvider].
 */
public abstract class NoopTracerProvider : TracerProvider {
    override fun getTracer(scope: String): Tracer {
        // The scope is ignored, and every call returns the same shared no-op tracer.
        return Tracer.noop
    }
}
