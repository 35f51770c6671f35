/*
 * Abstract holder for three URIs. Subclasses turn them into an EndpointSet through
 * createComponents.
 */
package sdk.config;

import endpoints.EndpointSet;

import java.net.URI;

public abstract class EndpointConfig {

    protected URI pollUri;
    protected URI eventsUri;
    protected URI streamUri;

    public abstract EndpointSet createComponents();

}
