package auth

/**
 * One way of authenticating requests that an endpoint names (see app.endpoint.authSchemes).
 */
public interface AuthScheme
