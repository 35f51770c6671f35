package tracing

public interface TracerProvider {
    /**
     * Gets a [Tracer] instance for the given [scope].
     *
     * @param scope the scope parameter.
     * @return [Tracer] a tracer relevant for the scope.
     */
    public fun getTracer(scope: String): Tracer

    /**
     * This instance always returns Tracer.noop, whatever scope is asked for.
     */
    public companion object {
        /**
         * No-op implementation of [TracerProvider].
         */
        public val noop: TracerProvider = object : NoopTracerProvider() {}
    }
}
