package app.resource.ids;

/**
 * The strategy a {@link ComponentHolder} holds; it decides whether a failed step is tried again.
 */
public interface RetryStrategy {
}
