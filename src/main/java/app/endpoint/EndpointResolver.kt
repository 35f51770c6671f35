package app.endpoint

/**
 * Resolves the endpoint to use for a given operation call and input
 */
public interface EndpointResolver<T> {
    /**
     * Resolve the [Endpoint] for the given [request]
     */
    public suspend fun resolveEndpoint(request: T): Endpoint
}
