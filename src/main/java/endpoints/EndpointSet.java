package endpoints;

/**
 * The poll, events and stream endpoints that an EndpointConfig makes.
 */
public interface EndpointSet {
}
