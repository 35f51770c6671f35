/*
 * Base for stream configurers. It holds the URL strings and a streaming flag, and reconnectDelay
 * defaults to 10000.
 */
package sdk.config;

import components.Configurer;
import components.StreamSettings;

public abstract class StreamConfigBase implements Configurer <StreamSettings> {

    protected String baseUrl;
    protected String eventsUrl;
    protected boolean streaming;
    protected int reconnectDelay = 10000;

}
